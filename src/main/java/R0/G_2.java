package R0;

/**
 * A menu provider: a handles its items.
 */
public class G_2 {
    public Handler a;

    /** The item handler; q() tells whether it handled the click. */
    public interface Handler {
        boolean q();
    }
}
