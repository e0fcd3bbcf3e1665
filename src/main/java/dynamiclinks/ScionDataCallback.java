/*
 * Completes a dynamic link task with the returned data, then forwards analytics events carried in
 * the link's extras. Under the extras key scionData, each entry's key is taken as an event name
 * and its bundle as the parameters. Events are skipped when origin fdl is banned, when the name is
 * banned, or when a banned parameter is present. The rest are passed to the connector's
 * measurement client with origin fdl.
 */
package dynamiclinks;

import analytics.EventConnector;
import analytics.EventConnectorImpl;

import android.os.Bundle;

import collect.FixedList;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import events.EventRules;

import inject.ComponentProvider;

import links.LinkData;

public final class ScionDataCallback extends ResultCallbackStub {
    public final ComponentProvider analyticsRef;
    public final TaskCompletionSource taskSource;

    public ScionDataCallback(ComponentProvider analyticsRef, TaskCompletionSource taskSource) {
        this.analyticsRef = analyticsRef;
        this.taskSource = taskSource;
    }

    @Override // dynamiclinks.ResultCallbackStub
    public final void onDataResult(Status status, DynamicLinkData dynamicLinkData) {
        // The task is completed before any event is forwarded; null data gives a null result, and
        // the status decides between result and exception.
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(status, dynamicLinkData == null ? null : new LinkData(dynamicLinkData), this.taskSource);
        // With no data there are no extras, so nothing is forwarded.
        if (dynamicLinkData == null) {
            return;
        }
        Bundle extras = dynamicLinkData.extras;
        // Missing extras are treated as an empty bundle, so getBundle returns null and no events
        // are sent.
        Bundle bundle = (extras == null ? new Bundle() : extras).getBundle("scionData");
        if (bundle != null && bundle.keySet() != null) {
            // The connector is looked up only when scionData is present; a null connector ends the
            // method without sending anything.
            EventConnector connector = (EventConnector) this.analyticsRef.get();
            if (connector == null) {
                return;
            }
            for (String str : bundle.keySet()) {
                Bundle bundle2 = bundle.getBundle(str);
                EventConnectorImpl connectorImpl = (EventConnectorImpl) connector;
                // A null parameter bundle becomes an empty one, so the checks and the send below
                // still get a bundle.
                if (bundle2 == null) {
                    bundle2 = new Bundle();
                }
                // This check does not depend on the event, so a banned fdl origin skips every
                // event.
                if (EventRules.bannedOrigins.contains("fdl")) {
                    continue;
                }
                // An event is dropped when its name is banned or it carries a banned parameter.
                boolean allowed = !EventRules.bannedEvents.contains(str);
                if (allowed) {
                    FixedList bannedParams = EventRules.bannedParams;
                    int size = bannedParams.size();
                    for (int index = 0; index < size; index++) {
                        if (bundle2.containsKey((String) bannedParams.get(index))) {
                            allowed = false;
                            break;
                        }
                    }
                }
                if (!allowed) {
                    continue;
                }
                // Both checks in this branch repeat ones already passed above, so a _cmp event
                // that reaches here gets _cis set to fdl_integration and is then sent.
                if ("_cmp".equals(str)) {
                    boolean tagged = false;
                    if (!EventRules.bannedOrigins.contains("fdl")) {
                        FixedList bannedParams = EventRules.bannedParams;
                        int size = bannedParams.size();
                        tagged = true;
                        for (int index = 0; index < size; index++) {
                            if (bundle2.containsKey((String) bannedParams.get(index))) {
                                tagged = false;
                                break;
                            }
                        }
                        if (tagged) {
                            bundle2.putString("_cis", "fdl_integration");
                        }
                    }
                    if (!tagged) {
                        continue;
                    }
                }
                // Each event that passes is handed to the measurement client with origin fdl, its
                // key and its parameter bundle.
                connectorImpl.measurement.client.zzb("fdl", str, bundle2);
            }
        }
    }
}
