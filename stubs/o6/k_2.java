// Stand-in for Play services' task factory.
package o6;

public final class k_2 {
    /** A task already completed with the result. */
    public static <T> p_2<T> d(T result) {
        p_2<T> task = new p_2<>();
        task.o(result);
        return task;
    }
}
