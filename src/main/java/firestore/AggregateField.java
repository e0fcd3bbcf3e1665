package firestore;

/**
 * An aggregate over a field: its alias and field path.
 */
public class AggregateField {
    /**
     * Neither value is checked, so a null alias or path is kept as is.
     */
    public final String alias;
    public final String fieldPath;

    public AggregateField(String alias, String fieldPath) {
        this.alias = alias;
        this.fieldPath = fieldPath;
    }

    public String getFieldPath() {
        return this.fieldPath;
    }
}
