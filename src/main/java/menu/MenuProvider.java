package menu;

/**
 * A menu provider: its handler takes its items.
 */
public class MenuProvider {
    /**
     * Null until set; without it there is nothing to call.
     */
    public Handler handler;

    /** The item handler; it tells whether it handled the click. */
    public interface Handler {
        boolean onMenuItemSelected();
    }
}
