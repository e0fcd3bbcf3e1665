package engine;

/**
 * Handles the events of the engine.
 */
public interface EngineHandler {
}
