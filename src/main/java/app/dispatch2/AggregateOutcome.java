/*
 * Carries the error of an aggregate run; the no-argument form leaves it null.
 */
package app.dispatch2;

import aggregation.AggregateException;

public final class AggregateOutcome {
    public final Exception error;

    public AggregateOutcome() {
        this.error = null;
    }

    public AggregateOutcome(AggregateException error) {
        this.error = error;
    }
}
