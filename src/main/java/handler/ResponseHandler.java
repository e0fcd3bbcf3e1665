package handler;

/**
 * Handles the response that arrives for a request; the response waits in response until then.
 */
public abstract class ResponseHandler {
    /**
     * Made once and final, so every response is stored in this same object.
     */
    public final Response response = new Response();

    public abstract void handleResponse(Response response);

    /** A response; data is null until it arrives. */
    public static final class Response {
        public Object data;
    }
}
