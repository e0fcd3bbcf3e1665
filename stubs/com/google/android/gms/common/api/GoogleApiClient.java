// Stand-in for Google Play services' GoogleApiClient (outside code): the connection calls are made
// through.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
