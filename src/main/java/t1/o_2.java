package t1;

/**
 * A track and its loader: a() is its URI.
 */
public class o_2 {
    public final u_2 track;
    public final e b;

    public o_2(u_2 track) {
        this.track = track;
        this.b = new e(this);
    }

    public android.net.Uri a() {
        return this.track.uri;
    }

    @Override
    public String toString() {
        return String.valueOf(a());
    }
}
