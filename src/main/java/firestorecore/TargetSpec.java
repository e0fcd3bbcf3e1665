package firestorecore;

/**
 * What a query reads.
 */
public interface TargetSpec {
}
