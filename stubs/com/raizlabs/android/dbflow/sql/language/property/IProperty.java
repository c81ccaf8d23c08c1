// Stand-in for DBFlow's IProperty: a column usable in selects and ORDER BY.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name. */
    String getQuery();
}
