package u3;

/**
 * The kinds of consent an app may be given.
 */
public enum w0_2 {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
