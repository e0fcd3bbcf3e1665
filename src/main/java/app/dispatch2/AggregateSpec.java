/*
 * One requested aggregate: the field it applies to and its type code.
 */
package app.dispatch2;

public final class AggregateSpec {
    public String field;
    public int aggregateType;

}
