package dynamiclinks;

/**
 * The link service: its API, through which link tasks run, and the analytics they log to.
 */
public class LinkServiceImpl implements links.LinkService {
    public final Api api;
    public final inject.ComponentProvider analytics;

    public LinkServiceImpl(Api api, inject.ComponentProvider analytics) {
        this.api = api;
        this.analytics = analytics;
    }

    /** A link the intent carries: its extras; none without extras. */
    @Override
    public com.google.android.gms.tasks.Task getLink(android.content.Intent intent) {
        // Any extras count as link data here, whether or not they hold a link.
        android.os.Bundle extras = intent.getExtras();
        // The task is already complete; no service call is made and analytics is not used.
        return com.google.android.gms.tasks.Tasks.forResult(extras == null ? null : new links.LinkData(new DynamicLinkData(extras)));
    }

    /** Runs task calls against the link service's client. */
    public static final class Api {
        public final com.google.android.gms.common.api.Api.AnyClient client;

        public Api(com.google.android.gms.common.api.Api.AnyClient client) {
            this.client = client;
        }

        public com.google.android.gms.tasks.Task doWrite(com.google.android.gms.common.api.internal.TaskApiCall call) {
            com.google.android.gms.tasks.TaskCompletionSource source = new com.google.android.gms.tasks.TaskCompletionSource();
            // doExecute must complete source; until it does, the returned task stays pending.
            call.doExecute(this.client, source);
            return source.getTask();
        }
    }
}
