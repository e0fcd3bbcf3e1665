package aggregation;

import com.google.android.gms.tasks.Task;

/**
 * An aggregate query; fetch() runs it and gives an AggregateResult. The database hands it in.
 */
public interface AggregateRequest {
    /**
     * The returned Task's result, once complete, is an AggregateResult.
     */
    Task fetch();
}
