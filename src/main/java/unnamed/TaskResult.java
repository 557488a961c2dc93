package unnamed;

/**
 * A finished task: its result, or its exception. A canceled task has neither and is not successful.
 */
public final class TaskResult {

    public final Object result;
    public final Exception exception;
    public final boolean canceled;

    public TaskResult(Object result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public boolean isSuccessful() {
        return !canceled && exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
