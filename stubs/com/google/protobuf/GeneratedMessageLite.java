// Stand-in for protobuf-lite's generated message base (outside code): its builder, whose instance is
// the message being built, copyOnWrite() readies it for a change, and build() hands it out.
package com.google.protobuf;

public abstract class GeneratedMessageLite {
    public static class Builder {
        public Object instance;

        public Builder(Object message) {
            this.instance = message;
        }

        /**
         * Empty here, so changes after build() alter the built message; protobuf copies it first.
         */
        public void copyOnWrite() {
        }

        public Object build() {
            return this.instance;
        }
    }
}
