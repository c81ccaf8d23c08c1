// Stand-in for DBFlow's Where: conditions, ORDER BY and LIMIT of a query, run as a list, a row test or asynchronously.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SELECT from the Select's columns, the adapter's table name, the condition group and
 * optional ORDER BY and LIMIT, runs it raw, and closes the cursor after each run.
 */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions;
    private final StringBuilder orderBy = new StringBuilder();
    /**
     * The default -1, or any negative value, adds no LIMIT; 0 and above are written as given.
     */
    private int limit = -1;

    Where(From<T> from, OperatorGroup conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() > 0 ? "," : "").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    public Class<T> getTable() {
        return from.table;
    }

    private Cursor query(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(from.select.columns()).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName()).append(" WHERE ");
        conditions.appendConditionToQuery(sql, args);
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /** The matching rows as models, in a new list the caller may change. */
    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        Cursor cursor = query(wrapper);
        try {
            return adapter.loadAll(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Whether any row matches (for a count query: whether the count is above 0). */
    public boolean hasData(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() && (!from.select.count || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }
}
