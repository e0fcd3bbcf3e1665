// Stand-in for Google Play services' Result (outside code): the outcome of an API call.
package com.google.android.gms.common.api;

public interface Result {
}
