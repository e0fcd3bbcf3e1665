package block;

/**
 * A handler's configuration; kind tells whose.
 */
public final class ConfigBlock {
    /**
     * One config class serves several handlers, told apart by kind.
     */
    public final int kind;

    public ConfigBlock(int kind) {
        this.kind = kind;
    }
}
