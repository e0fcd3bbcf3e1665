package t1;

/**
 * The timing a streaming session reports.
 */
public class A_2 {
    public long startTimeMs;
}
