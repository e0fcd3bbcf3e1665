// Stand-in for Flutter's FlutterRenderer (outside code: the Flutter engine's renderer is not rebuilt).
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
}
