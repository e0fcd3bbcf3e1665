// Stand-in for Play services' pair holder (outside code): two objects.
package com.google.android.gms.common.internal;

public final class s_2 {
    public Object b;
    public Object c;
}
