package u0;

/**
 * Told to go on.
 */
public interface a_2 {
    void s();
}
