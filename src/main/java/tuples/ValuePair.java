package tuples;

/**
 * A Pair under the name the status tasks use.
 */
public final class ValuePair extends Pair {
    /**
     * Adds nothing to Pair; it only gives it another name.
     */
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
