package G5;

/**
 * A measurement service: zzj() is its log.
 */
public class a_2 {
    public final u3.N_2 log = new u3.N_2();

    public u3.N_2 zzj() {
        return this.log;
    }
}
