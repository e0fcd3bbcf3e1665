/*
 * Describes one aggregation as an operator slot and an alias. setCount, setSum and setAvg all
 * write the same slot on the instance they are given, so the last operator call replaces any
 * earlier one.
 */
package firestoreproto;

/**
 * One aggregation of a query, under its alias.
 */
public class Aggregation {
    public Object operator;
    public String alias;

    public static com.google.protobuf.GeneratedMessageLite.Builder newBuilder() {
        return new com.google.protobuf.GeneratedMessageLite.Builder(new Aggregation());
    }

    public static void setCount(Aggregation aggregation, Count count) {
        aggregation.operator = count;
    }

    public static void setSum(Aggregation aggregation, Sum sum) {
        aggregation.operator = sum;
    }

    public static void setAvg(Aggregation aggregation, Avg avg) {
        aggregation.operator = avg;
    }

    public static void setAlias(Aggregation aggregation, String alias) {
        aggregation.alias = alias;
    }
}
