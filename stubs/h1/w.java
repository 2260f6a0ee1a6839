// Stand-in for Room's RoomDatabase (and its Builder) under the build's short names: hands on to the real ones.
package h1;

import androidx.room.RoomDatabase;

import java.util.concurrent.Executor;

public abstract class w extends RoomDatabase {
    /** beginTransaction */
    public void c() {
        beginTransaction();
    }

    /** setTransactionSuccessful */
    public void p() {
        setTransactionSuccessful();
    }

    /** endTransaction */
    public void k() {
        endTransaction();
    }

    /** RoomDatabase.Builder: fields as the callers set them, applied to the real builder by b(). */
    public static final class a_2 {
        public final RoomDatabase.Builder<? extends w> builder;
        /** requireMigration (false with o = true is fallbackToDestructiveMigration) */
        public boolean n = true;
        /** allowDestructiveMigrationOnDowngrade */
        public boolean o;
        /** query executor */
        public Executor e;
        /** transaction executor */
        public Executor f;

        public a_2(RoomDatabase.Builder<? extends w> builder) {
            this.builder = builder;
        }

        /** build */
        public w b() {
            if (!n) {
                builder.fallbackToDestructiveMigration();
            } else if (o) {
                builder.fallbackToDestructiveMigrationOnDowngrade();
            }
            if (e != null) {
                builder.setQueryExecutor(e);
            }
            if (f != null) {
                builder.setTransactionExecutor(f);
            }
            return builder.build();
        }
    }
}
