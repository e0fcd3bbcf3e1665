package support;

import listener.ExceptionCallback;

/**
 * A part that writes to a named file and reports its failures.
 */
public interface Component {
    void setFileName(String name);

    /**
     * Failures are reported through this callback rather than thrown.
     */
    void setExceptionCallback(ExceptionCallback callback);
}
