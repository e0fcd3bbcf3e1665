package firestore;

/**
 * Why a backend call failed.
 */
public enum StatusCode {
    /**
     * Only these two values exist; a switch over them needs just two cases.
     */
    OK,
    UNAVAILABLE
}
