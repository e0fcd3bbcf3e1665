package links;

/**
 * Finds the dynamic link an app was opened with.
 */
public interface LinkService {
    /**
     * Answers a Task; the link is known only once the Task completes.
     */
    com.google.android.gms.tasks.Task getLink(android.content.Intent intent);
}
