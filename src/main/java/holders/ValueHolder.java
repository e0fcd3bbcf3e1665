package holders;

/**
 * One entry of a ToStringHelper's chain: a name (or none) and a value; kind tells its role.
 */
public final class ValueHolder {
    public final int kind;
    public String name;
    public Object value;
    public ValueHolder next;

    /**
     * name, value and next start null; a null next ends the chain.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
