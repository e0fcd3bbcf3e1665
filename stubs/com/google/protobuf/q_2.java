// Stand-in for a protobuf-lite exception type (outside code): a failed read.
package com.google.protobuf;

public class q_2 extends java.io.IOException {
    public q_2(String message, Throwable cause) {
        super(message, cause);
    }
}
