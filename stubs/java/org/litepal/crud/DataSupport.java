// Stand-in for LitePal's DataSupport: base class of models stored in the app's SQLite database.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

public class DataSupport {

    // Row id once saved or loaded; 0 for a new object. Transient, so Gson leaves it out.
    transient long baseObjId;

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    // The row with the lowest id, or null when the table is empty.
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = new ClusterQuery().find(modelClass, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    // Returns the number of rows deleted.
    public static int delete(Class<?> modelClass, long id) {
        return DatabaseHelper.db().delete(DatabaseHelper.table(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    // Deletes every row of the model's table; returns the number deleted.
    public static int deleteAll(Class<?> modelClass) {
        return DatabaseHelper.db().delete(DatabaseHelper.table(modelClass), null, null);
    }

    // Saves every object in one transaction; a null collection saves nothing.
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = DatabaseHelper.db();
        db.beginTransaction();
        try {
            for (T obj : collection) {
                ((DataSupport) obj).saveTo(db);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }

    // Inserts this object, or updates its row when it was saved or loaded before.
    public boolean save() {
        try {
            saveTo(DatabaseHelper.db());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void saveTo(SQLiteDatabase db) throws IllegalAccessException {
        long id = DatabaseHelper.save(db, this, baseObjId);
        if (id <= 0) {
            throw new IllegalStateException("insert into " + getClass().getSimpleName() + " failed");
        }
        baseObjId = id;
        DatabaseHelper.setId(this, id);
    }
}
