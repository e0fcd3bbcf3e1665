/*
 * Adds no fields or behavior; only the subclass type tells it apart.
 */
package firestore;

/**
 * The sum aggregate.
 */
public class SumAggregate extends AggregateField {
    public SumAggregate(String alias, String fieldPath) {
        super(alias, fieldPath);
    }
}
