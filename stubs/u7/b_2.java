// Stand-in for Room's coroutine helpers (CoroutinesRoom.execute, DBUtil.query) and Kotlin/coroutines helpers under the build's short names.
package u7;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;

public final class b_2 {
    /**
     * CoroutinesRoom.execute(db, false, signal, callable): runs the read on the database's query
     * executor. The signal reaches no query here (a0 passes none to DBUtil.query).
     */
    public static <R> Object x(RoomDatabase db, CancellationSignal signal, Callable<R> callable, Continuation<? super R> continuation) {
        return execute(db, "QueryDispatcher", db.getQueryExecutor(), callable, continuation);
    }

    /**
     * CoroutinesRoom.execute(db, true, callable): runs the write on the database's transaction
     * executor. The callables answer la.j_2 (the build's Unit); Kotlin gets kotlin.Unit.
     */
    @SuppressWarnings("unchecked")
    public static Object y(RoomDatabase db, Callable<?> callable, Continuation<?> continuation) {
        Callable<Object> write = () -> {
            Object result = callable.call();
            return result instanceof la.j_2 ? Unit.INSTANCE : result;
        };
        return execute(db, "TransactionDispatcher", db.getTransactionExecutor(), write, (Continuation<Object>) continuation);
    }

    /** DBUtil.query(db, query, false, null) */
    public static Cursor a0(RoomDatabase db, SupportSQLiteQuery query) {
        return DBUtil.query(db, query, false, null);
    }

    /** A not-null check */
    public static void K(Object value) {
        Objects.requireNonNull(value);
    }

    /** BuildersKt.launch with default arguments: mask bit 1 keeps the context empty; the start is DEFAULT. */
    public static Job R(CoroutineScope scope, CoroutineContext context,
                        Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    // withContext(the executor's dispatcher, kept in the database's backing-field map) { callable.call() }
    private static <R> Object execute(RoomDatabase db, String key, Executor executor, Callable<R> callable, Continuation<? super R> continuation) {
        CoroutineContext dispatcher = (CoroutineContext) db.getBackingFieldMap().computeIfAbsent(key, k -> ExecutorsKt.from(executor));
        return BuildersKt.withContext(dispatcher, (scope, inner) -> {
            try {
                return callable.call();
            } catch (Exception e) {
                throw b_2.<RuntimeException>sneakyThrow(e);
            }
        }, continuation);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
