// Stand-in for DBFlow's ModelAdapter: saves (insert or update by primary key), deletes and loads one table's models.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract T newInstance();

    public abstract void bindToInsertValues(ContentValues contentValues, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getTableName();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    /** Updates the row with the model's primary key, or inserts one when there is none. */
    public boolean save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToInsertValues(values, model);
            List<String> args = new ArrayList<>();
            String where = whereOf(model, args);
            // An update that changes no row returns false here; DBFlow's save then falls back to
            // an insert instead.
            return wrapper.update(getTableName(), values, where, args.toArray(new String[0])) > 0;
        }
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // The new row id is dropped here; DBFlow writes it back into the model's
            // auto-increment field and posts a change notification, and neither happens in this
            // stub.
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        String where = whereOf(model, args);
        return databaseDefinition.getWritableDatabase().delete(getTableName(), where, args.toArray(new String[0])) > 0;
    }

    /** Reads every row of the cursor into new models. */
    public List<T> loadAll(Cursor cursor) {
        List<T> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            T model = newInstance();
            loadFromCursor(cursor, model);
            list.add(model);
        }
        return list;
    }

    private String whereOf(T model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return where.toString();
    }
}
