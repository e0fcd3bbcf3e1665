// Stand-in for Flutter's BinaryMessenger (outside code: the Flutter engine): carries messages
// between Dart and the Android side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
