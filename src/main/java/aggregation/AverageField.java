/*
 * Marks an aggregate field as an average, so AggregateResult.average accepts it.
 */
package aggregation;

public final class AverageField extends AggregateField {
    public AverageField(FieldRef field, String operator) {
        super(field, operator);
    }
}
