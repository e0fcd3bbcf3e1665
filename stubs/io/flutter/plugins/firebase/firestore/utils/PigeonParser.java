// Stand-in for FlutterFire's Firestore message helpers (outside code), with the members called.
package io.flutter.plugins.firebase.firestore.utils;

public final class PigeonParser {
    private PigeonParser() {
    }

    /** The query source Dart names: "server", "cache" or the default. */
    public static Object parsePigeonSource(Object source) {
        return source == null ? "default" : source;
    }

    /** How server timestamps are read: "estimate", "previous" or none. */
    public static Object parsePigeonServerTimestampBehavior(Object timestampBehavior) {
        return timestampBehavior == null ? "none" : timestampBehavior;
    }

    /** A query result as Dart takes it: the result and the timestamp behavior. */
    public static Object toPigeonQuerySnapshot(Object result, Object timestampBehavior) {
        java.util.HashMap map = new java.util.HashMap();
        map.put("result", result);
        map.put("serverTimestampBehavior", timestampBehavior);
        return map;
    }
}
