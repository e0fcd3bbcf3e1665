package systemchannels;

/**
 * One generation of the settings sent to the engine.
 */
public class ConfigGeneration {
    /**
     * Fixed at construction; a new generation needs a new instance.
     */
    public final int generation;

    public ConfigGeneration(int generation) {
        this.generation = generation;
    }
}
