/*
 * Maps PrePoint objects to and from rows of a five-column SQLite table through DBFlow's
 * ModelAdapter contract. The static Property fields name each column for query building, and
 * getProperty resolves a column name to one of them. Writes go through bindToInsertValues or
 * bindToInsertStatement, whose positions follow the column order of the compiled INSERT, and reads
 * come back through loadFromCursor. A row's identity rests on the id column alone, which
 * getPrimaryConditionClause and exists both use.
 */
package com.garlaza.garlaza.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This module helps configure and reference the <code>PrePoint</code> table.
 */
public final class PrePoint_Table extends ModelAdapter<PrePoint> {
    public PrePoint_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PrePoint> getModelClass() {
        return PrePoint.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Brings the name to its backtick-quoted form, so both "devId" and "`devId`" match the
        // case labels below.
        String nameNormalize = QueryBuilder.quoteIfNeeded(columnName);
        switch (nameNormalize) {
            case "`id`":
                return id;
            case "`devId`":
                return devId;
            case "`imagePath`":
                return imagePath;
            case "`name`":
                return name;
            case "`serNum`":
                return serNum;
            default:
                // Any unknown name, including a column of another table, fails at once instead of
                // yielding null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final PrePoint newInstance() {
        return new PrePoint();
    }


    @Override
    public final void bindToInsertValues(ContentValues contentValues, PrePoint model) {

        String _id = model.getId();
        // Keys carry backticks to match the quoted column names, and a null field ends up as SQL
        // NULL.
        contentValues.put("`id`",  _id != null ? _id : null);
        String _devId = model.getDevId();
        contentValues.put("`devId`",  _devId != null ? _devId : null);
        String _imagePath = model.getImagePath();
        contentValues.put("`imagePath`",  _imagePath != null ? _imagePath : null);
        String _name = model.getName();
        contentValues.put("`name`",  _name != null ? _name : null);
        // serNum is put directly, with no null branch like the text columns have.
        contentValues.put("`serNum`", model.getSerNum());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, PrePoint model, int start) {

        // Positions are offset by start so these values can follow parameters bound earlier; with
        // start 2, id lands at 3 and serNum at 7, while start 0 fills the five placeholders in the
        // order id, devId, imagePath, name, serNum.
        String _id = model.getId();
        if (_id != null) {
            statement.bindString(1 + start, _id);
        } else {
            statement.bindNull(1 + start);
        }
        String _devId = model.getDevId();
        if (_devId != null) {
            statement.bindString(2 + start, _devId);
        } else {
            statement.bindNull(2 + start);
        }
        String _imagePath = model.getImagePath();
        if (_imagePath != null) {
            statement.bindString(3 + start, _imagePath);
        } else {
            statement.bindNull(3 + start);
        }
        String _name = model.getName();
        if (_name != null) {
            statement.bindString(4 + start, _name);
        } else {
            statement.bindNull(4 + start);
        }
        // serNum is always bound as a long, never as NULL.
        statement.bindLong(5 + start, model.getSerNum());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, PrePoint model) {
        // Reuses the insert binding with offset 0, so any statement bound here must list its
        // parameters in the INSERT column order.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PrePoint model) {
        // An index of -1 means the column is absent from the result set, as with a partial
        // projection. It is handled like NULL, so the field is reset rather than keeping a stale
        // value.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }
        int index_devId = cursor.getColumnIndex("devId");
        if (index_devId != -1 && !cursor.isNull(index_devId)) {
            model.setDevId(cursor.getString(index_devId));
        } else {
            model.setDevId(null);
        }
        int index_imagePath = cursor.getColumnIndex("imagePath");
        if (index_imagePath != -1 && !cursor.isNull(index_imagePath)) {
            model.setImagePath(cursor.getString(index_imagePath));
        } else {
            model.setImagePath(null);
        }
        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }
        int index_serNum = cursor.getColumnIndex("serNum");
        if (index_serNum != -1 && !cursor.isNull(index_serNum)) {
            model.setSerNum(cursor.getInt(index_serNum));
        } else {
            // A missing or NULL serNum becomes 0, so after loading a stored 0 looks the same as no
            // value.
            model.setSerNum(0);
        }
    }

    @Override
    public final boolean exists(PrePoint model, DatabaseWrapper wrapper) {
        // Runs a count query limited to this model's id on the given wrapper, and the result tells
        // whether a row with that id is stored.
        return SQLite.selectCountOf()
        .from(PrePoint.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(PrePoint model) {
        OperatorGroup clause = OperatorGroup.clause();
            // Only id forms the key, matching PRIMARY KEY(`id`) in the creation query.
            clause.and(id.eq(model.getId()));
        return clause;
    }

    /**
     * These column handles serve both query building and the getProperty lookup.
     */
    public static final Property<String> id = new Property<>(PrePoint.class, "id");

    public static final Property<String> devId = new Property<>(PrePoint.class, "devId");

    public static final Property<String> imagePath = new Property<>(PrePoint.class, "imagePath");

    public static final Property<String> name = new Property<>(PrePoint.class, "name");

    public static final Property<Integer> serNum = new Property<>(PrePoint.class, "serNum");

    /**
     * The order matches the INSERT column list and the binding positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,devId,imagePath,name,serNum};

    @Override
    public final String getTableName() {
        return "`PrePoint`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // bindToInsertStatement fills the five placeholders at positions start+1 through start+5.
        return "INSERT INTO `PrePoint`(`id`,`devId`,`imagePath`,`name`,`serNum`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run when the table already exists without failing. id is TEXT
        // and the sole primary key.
        return "CREATE TABLE IF NOT EXISTS `PrePoint`(`id` TEXT,`devId` TEXT,`imagePath` TEXT,`name` TEXT,`serNum` INTEGER, PRIMARY KEY(`id`));";
    }
}
