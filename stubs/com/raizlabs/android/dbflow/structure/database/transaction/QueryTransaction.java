// Stand-in for DBFlow's QueryTransaction: runs a list query in a transaction and hands the result to the main thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<TResult> implements ITransaction {

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, @NonNull List<TResult> tResult);
    }

    private final Where<TResult> query;
    private final QueryResultListCallback<TResult> callback;

    public QueryTransaction(Where<TResult> query, QueryResultListCallback<TResult> callback) {
        this.query = query;
        this.callback = callback;
    }

    /** The rows come as a new ArrayList that the callback may change; it runs on the main looper. */
    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<TResult> result = query.queryList(databaseWrapper);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onListQueryResult(QueryTransaction.this, result);
            }
        });
    }
}
