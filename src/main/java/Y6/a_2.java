package Y6;

/**
 * Opens a submenu after a hover delay; kind tells the role.
 */
public class a_2 implements Runnable {
    public final Object owner;
    public final Object menu;
    public final Object item;
    public final Object token;
    public final int kind;

    public a_2(Object owner, Object menu, Object item, Object token, int kind) {
        this.owner = owner;
        this.menu = menu;
        this.item = item;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
