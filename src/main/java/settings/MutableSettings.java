package settings;

/**
 * Focus mode parts being merged.
 */
public class MutableSettings {
    public Object exposureMode;
    public Object flashMode;
    public Object tagValue;
    /**
     * Public and unchecked; every field starts null or zero.
     */
    public int mode;
}
