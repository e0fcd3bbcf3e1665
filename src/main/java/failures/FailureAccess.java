package failures;

/**
 * The base of futures whose stored failure may be read without get().
 */
public abstract class FailureAccess {
}
