package menu;

/**
 * A menu provider: a handles its items.
 */
public class MenuProvider {
    public Handler a;

    /** The item handler; q() tells whether it handled the click. */
    public interface Handler {
        boolean q();
    }
}
