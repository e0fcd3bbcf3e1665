package U3;

/**
 * A list of the tracks of a session.
 */
public class j0_2 extends java.util.ArrayList {
}
