package aggregation;

/**
 * An aggregate over one field; its alias is the operator, "_" and the field's path.
 */
public abstract class AggregateField {
    public final FieldRef field;
    public final String operator;
    public final String alias;

    protected AggregateField(FieldRef field, String operator) {
        this.field = field;
        this.operator = operator;
        // For example, operator "sum" over path "a.b" gives alias "sum_a.b".
        this.alias = operator + "_" + field.path;
    }
}
