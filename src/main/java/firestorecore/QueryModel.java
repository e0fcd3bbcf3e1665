package firestorecore;

/**
 * A query: its order and the target it reads, made once.
 */
public class QueryModel {
    public Object orderBy;
    public TargetSpec target;

    public TargetSpec toTarget(Object orderBy) {
        return new TargetSpec() { };
    }
}
