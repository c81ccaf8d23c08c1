// Stand-in for DBFlow's Select: the column part of a query (all columns, given columns, or a row count).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    final boolean count;
    private final IProperty[] properties;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    String columns() {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
        }
        if (count) {
            return "COUNT(" + (columns.length() > 0 ? columns : "*") + ")";
        }
        return columns.length() > 0 ? columns.toString() : "*";
    }
}
