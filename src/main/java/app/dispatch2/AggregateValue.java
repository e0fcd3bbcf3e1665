/*
 * One aggregate result entry: a label, a nullable value and a type code, which setType refuses to
 * set to zero.
 */
package app.dispatch2;

public final class AggregateValue {
    public String label;
    public Double value;
    public int type;
    public final void setType(int type) {
        if (type == 0) {
            throw new IllegalStateException("Nonnull field \"type\" is null.");
        }
        this.type = type;
    }
}
