// Stand-in for DBFlow's DatabaseDefinition: opens the database through SQLiteOpenHelper and runs transactions on one background queue in order.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class DatabaseDefinition {

    final Map<String, Class<?>> modelTableNames = new HashMap<>();
    final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;
    private ExecutorService queue;

    public DatabaseDefinition() {
    }

    /**
     * The stub never reads this or backupEnabled: DBFlow runs an integrity check and keeps a
     * backup database when they are true, and here neither happens.
     */
    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean backupEnabled();

    public abstract boolean isForeignKeysSupported();

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isInMemory();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        ModelAdapter<T> adapter = modelAdapters.get(table);
        // DBFlow returns null for a class that has no adapter; this stub throws instead.
        if (adapter == null) {
            throw new IllegalArgumentException(table.getName() + " is not a table of " + getDatabaseName());
        }
        return adapter;
    }

    /** Opens the database on first use; every table is created (IF NOT EXISTS) on create and on upgrade. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), isInMemory() ? null : getDatabaseName() + ".db",
                    null, getDatabaseVersion()) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // DBFlow runs the database's migrations on upgrade; this stub only reruns the
                    // create queries.
                    onCreate(db);
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Runs the transaction here and now inside one SQLite transaction. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The single background thread that runs this database's async transactions in the order given. */
    public synchronized ExecutorService getTransactionQueue() {
        if (queue == null) {
            queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "DBFlow Transaction Queue " + getDatabaseName());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return queue;
    }

    synchronized void destroy() {
        if (queue != null) {
            queue.shutdownNow();
            queue = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
            wrapper = null;
        }
    }
}
