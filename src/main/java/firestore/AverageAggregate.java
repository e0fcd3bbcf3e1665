/*
 * Adds no fields or behavior; only the subclass type tells it apart.
 */
package firestore;

/**
 * The average aggregate.
 */
public class AverageAggregate extends AggregateField {
    public AverageAggregate(String alias, String fieldPath) {
        super(alias, fieldPath);
    }
}
