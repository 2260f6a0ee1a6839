/*
 * Keeps a lazily created AppDatabase singleton along with the Context passed when it was first
 * created, and builds the Room purchase database from that Context. getInstance must run before
 * getDao, because getDao reads appContext and only InstanceHolder.getInstance sets it. Each getDao
 * call runs the Room builder again and returns the DAO of the database it has just built.
 */
package app.purchase;

import android.content.Context;

import com.velrito.database.BalconyDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xa.v_2;

public final class AppDatabase {
    public static final AppDatabase.InstanceHolder holder = new AppDatabase.InstanceHolder();
    public static Context appContext;
    public static AppDatabase instance;

    // Kotlin callers write AppDatabase.getInstance(context)
    public static AppDatabase getInstance(Context context) {
        return holder.getInstance(context);
    }

    // Builds the purchase database for the current package and returns its DAO
    public static PurchaseDao getDao() {
        Context context = appContext;

        // For a package named org.demo, the database name ends in "_org.demo_db". The part before
        // the underscore comes from p.a_2.j(4).
        StringBuilder name = new StringBuilder();
        name.append(p.a_2.j(4));
        name.append('_');
        Context packageContext = appContext;

        name.append(packageContext.getPackageName());
        name.append("_db");
        RoomDatabase.Builder<BalconyDatabase> builder = Room.databaseBuilder(context, BalconyDatabase.class, name.toString());
        // When the stored schema version has no migration, Room drops and recreates the tables, so
        // existing purchase rows are lost.
        builder.fallbackToDestructiveMigration();
        v_2 executor = new v_2();
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        builder.setQueryExecutor(executor);
        // Transactions all run on one thread, so write transactions execute one after another.
        builder.setTransactionExecutor(singleThreadExecutor);
        return builder.build().purchaseDao();
    }

    public static final class InstanceHolder {
        public final AppDatabase getInstance(Context context) {
            AppDatabase current = AppDatabase.instance;
            if (current == null) {
                synchronized (this) {
                    // The value is read again under the lock, so two threads that both pass the
                    // first null check create only one instance. The first caller's Context is the
                    // one kept.
                    current = AppDatabase.instance;
                    if (current == null) {
                        AppDatabase.appContext = context;
                        current = new AppDatabase();
                        AppDatabase.instance = current;
                    }
                }
            }

            return current;
        }
    }
}
