// Stand-in for Flutter's FlutterEngine (outside code: the Flutter engine is not rebuilt): holds the
// Dart executor whose messenger the channels use.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return this.dartExecutor;
    }
}
