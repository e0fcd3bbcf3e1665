package dart;

/**
 * The messenger of the Dart side.
 */
public class DartMessenger extends io.flutter.embedding.engine.dart.DartExecutor {
}
