// Stand-in for DBFlow's AsyncQuery: runs a query on its database's transaction queue and reports the list on the main thread.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class AsyncQuery<T> {

    private final Where<T> query;
    private QueryTransaction.QueryResultListCallback<T> listCallback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        listCallback = callback;
        return this;
    }

    public void execute() {
        FlowManager.getDatabaseForTable(query.getTable())
                .beginTransactionAsync(new QueryTransaction<>(query, listCallback)).build().execute();
    }
}
