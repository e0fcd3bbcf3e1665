/*
 * Mutable holder of a session's name, config, two counters and extras map.
 */
package app.dispatch2;

import java.util.Map;

public final class SessionState {
    public String name ;
    public SessionConfig config ;
    public int retryCount ;
    public int startCount ;
    public Map extras ;
}
