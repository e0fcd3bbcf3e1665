package aggregation;

import java.util.Map;

/**
 * The values of an aggregate query, by alias: "count", and each field's alias.
 */
public final class AggregateResult {
    public final Map<String, Object> values;

    public AggregateResult(Map<String, Object> values) {
        this.values = values;
    }

    public long count() {
        // With no "count" entry this throws NullPointerException; a value that is not a Number
        // throws ClassCastException.
        return ((Number) this.values.get("count")).longValue();
    }

    public Object sum(SumField field) {
        // An alias not in the map gives null.
        return this.values.get(field.alias);
    }

    public Object average(AverageField field) {
        return this.values.get(field.alias);
    }
}
