package systemchannels;

/**
 * The system bar colours and brightness an app asks for.
 */
public class SystemChromeStyle {
    /**
     * Boxed fields may be null, meaning not requested; the brightness fields are plain ints.
     */
    public Integer statusBarColor;
    public int statusBarIconBrightness;
    public Boolean statusBarContrastEnforced;
    public Integer navigationBarColor;
    public int navigationBarIconBrightness;
    public Integer navigationBarDividerColor;
    public Boolean navigationBarContrastEnforced;
}
