/*
 * Adds no fields or behavior; only the subclass type tells it apart.
 */
package firestore;

/**
 * The count aggregate.
 */
public class CountAggregate extends AggregateField {
    public CountAggregate(String alias, String fieldPath) {
        super(alias, fieldPath);
    }
}
