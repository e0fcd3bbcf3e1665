// Stand-in for a protobuf-lite message builder (outside code): b is the message being built, d()
// readies it for a change, and b() hands it out.
package com.google.protobuf;

public class C_2 {
    public Object b;

    public C_2(Object message) {
        this.b = message;
    }

    public void d() {
    }

    public Object b() {
        return this.b;
    }
}
