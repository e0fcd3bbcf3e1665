package injection;

/**
 * A type under a qualifier annotation; two keys are equal when both classes are.
 */
public final class QualifiedKey {
    public final Class qualifier;
    public final Class type;

    public QualifiedKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof QualifiedKey)) {
            return false;
        }
        QualifiedKey key = (QualifiedKey) other;
        // Both classes must be non-null here, or equals and hashCode throw NullPointerException.
        return this.qualifier.equals(key.qualifier) && this.type.equals(key.type);
    }

    @Override
    public int hashCode() {
        // For example, hashes 7 and 3 give 7 * 31 + 3 = 220; an overflow wraps around without
        // error.
        return this.qualifier.hashCode() * 31 + this.type.hashCode();
    }
}
