package a1;

/**
 * A media format: n is its sample MIME type.
 */
public class r_2 {
    public String n;
}
