package engine;

/**
 * What the engine is bound to.
 */
public interface EngineBinding {
}
