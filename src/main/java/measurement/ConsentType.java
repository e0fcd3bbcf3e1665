package measurement;

/**
 * The kinds of consent an app may be given.
 */
public enum ConsentType {
    /**
     * Declaration order sets each type's ordinal, so reordering changes it.
     */
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
