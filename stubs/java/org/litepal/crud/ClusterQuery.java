// Stand-in for LitePal's ClusterQuery: a select/where query over one model's table.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private String[] columns;
    private String[] conditions;

    ClusterQuery() {
    }

    ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    // conditions[0] is an SQL fragment with ? marks; the rest are the values, passed as parameters.
    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, 0);
    }

    <T> List<T> find(Class<T> modelClass, int limit) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            sql.append("id");
            for (String c : columns) {
                sql.append(", ").append(DatabaseHelper.quote(c.trim()));
            }
        }
        sql.append(" FROM ").append(DatabaseHelper.table(modelClass));
        String[] args = null;
        if (conditions != null && conditions.length > 0 && conditions[0] != null
                && !conditions[0].trim().isEmpty()) {
            sql.append(" WHERE ").append(conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        // This stub always sorts by id, but LitePal's ClusterQuery adds no order by default, and
        // its order(), limit() and offset() are absent here.
        sql.append(" ORDER BY id");
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return DatabaseHelper.read(DatabaseHelper.db().rawQuery(sql.toString(), args), modelClass);
    }
}
