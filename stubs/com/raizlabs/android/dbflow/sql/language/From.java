// Stand-in for DBFlow's From: the table a query reads.
package com.raizlabs.android.dbflow.sql.language;

/**
 * where() ANDs all given conditions into one group, and no conditions match every row.
 */
public class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        OperatorGroup group = OperatorGroup.clause();
        for (SQLOperator condition : conditions) {
            group.and(condition);
        }
        return new Where<>(this, group);
    }
}
