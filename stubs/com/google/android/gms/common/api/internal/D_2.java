// Stand-in for Play services' task runnable (outside code: Play services' work is not rebuilt):
// kind names the task and b its object; running it does nothing here.
package com.google.android.gms.common.api.internal;

public final class D_2 implements Runnable {
    public final int kind;
    public Object b;

    public D_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
