package u4;

/**
 * Keeps the registrations of queries.
 */
public class e {
    public final java.util.ArrayList<d_2> registrations = new java.util.ArrayList<>();

    public void w(d_2 registration) {
        this.registrations.add(registration);
    }
}
