// Stand-in for Google Play services' API client type (outside code): the client a task call runs
// against.
package com.google.android.gms.common.api;

public interface b_2 {
}
