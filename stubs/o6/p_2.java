// Stand-in for Play services' task: completes once with a result or an exception.
package o6;

public final class p_2<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    /** Completes with a result. */
    public synchronized void o(T result) {
        this.result = result;
        this.complete = true;
    }

    /** Completes with an exception. */
    public synchronized void p(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }

    /** The result; the exception itself when it is a {@code type}, wrapped otherwise. */
    public synchronized <X extends Throwable> T j(Class<X> type) throws X {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }
}
