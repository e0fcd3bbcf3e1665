package U3;

/**
 * A list of the timings of tracks.
 */
public class L_2 extends java.util.ArrayList {
}
