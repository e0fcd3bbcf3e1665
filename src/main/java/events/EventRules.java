package events;

import collect.FixedList;

import java.util.List;
import java.util.Set;

/**
 * The origins, event names and parameters that other components may not log through analytics:
 * those the analytics service itself reserves.
 */
public final class EventRules {
    /**
     * Set.of makes these immutable, and contains(null) on them throws NullPointerException.
     */
    public static final Set<String> bannedOrigins = Set.of("fcm", "fiam", "frc");
    public static final Set<String> bannedEvents = Set.of("ad_activeview", "ad_click", "ad_exposure",
            "ad_impression", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data",
            "app_exception", "app_remove", "app_upgrade", "app_install", "app_update", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
            "notification_open", "notification_receive", "os_update", "screen_view", "session_start",
            "user_engagement");
    /**
     * Reserved parameter names, each starting with an underscore, kept in a FixedList rather than
     * a Set.
     */
    public static final FixedList bannedParams = new FixedList(List.of("_e", "_f", "_iap", "_s", "_au", "_ui",
            "_cd"));

    private EventRules() {
    }
}
