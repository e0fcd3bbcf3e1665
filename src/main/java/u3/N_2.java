package u3;

/**
 * The measurement log, by level and kind.
 */
public class N_2 {
    public final P_2 f = new P_2(android.util.Log.ERROR);
    public final P_2 X = new P_2(android.util.Log.ERROR);
    public final P_2 Y = new P_2(android.util.Log.ERROR);
    public final P_2 Z = new P_2(android.util.Log.WARN);
    public final P_2 j0 = new P_2(android.util.Log.WARN);
    public final P_2 k0 = new P_2(android.util.Log.WARN);
    public final P_2 l0 = new P_2(android.util.Log.VERBOSE);
    public final P_2 m0 = new P_2(android.util.Log.DEBUG);
    public final P_2 n0 = new P_2(android.util.Log.INFO);
}
