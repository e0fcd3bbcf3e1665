/*
 * Marks an aggregate field as a sum, so AggregateResult.sum accepts it.
 */
package aggregation;

public final class SumField extends AggregateField {
    public SumField(FieldRef field, String operator) {
        super(field, operator);
    }
}
