// Stand-in for DBFlow's SQLOperator: a WHERE condition that writes itself with ? placeholders and their values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
