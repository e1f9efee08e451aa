// Part of the LitePal stand-in: opens the SQLite database named in assets/litepal.xml and maps model classes.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;
    private static Context opened; // the application the database was opened for

    private final List<String> classNames;

    private DatabaseHelper(Context context, String name, int version, List<String> classNames) {
        super(context, name, null, version);
        this.classNames = classNames;
    }

    static synchronized SQLiteDatabase db() {
        if (instance == null || opened != LitePalApplication.getContext()) {
            Context context = LitePalApplication.getContext();
            opened = context;
            if (context == null) {
                throw new IllegalStateException("the Application must extend LitePalApplication");
            }
            String name = null;
            int version = 1;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                    if (ev != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(p.getName())) {
                        name = p.getAttributeValue(null, "value");
                    } else if ("version".equals(p.getName())) {
                        version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(p.getName())) {
                        classes.add(p.getAttributeValue(null, "class").trim());
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (name == null || name.trim().isEmpty()) {
                throw new IllegalStateException("litepal.xml has no dbname");
            }
            name = name.trim();
            if (!name.endsWith(".db")) {
                name = name + ".db";
            }
            instance = new DatabaseHelper(context.getApplicationContext(), name, version, classes);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String className : classNames) {
            db.execSQL(createSql(load(className)));
        }
    }

    // The tables hold cached data only, so an upgrade rebuilds them from the current classes.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // LitePal itself upgrades by altering the tables and keeps the rows of columns that are
        // still mapped, but this stub drops each mapped table, so a version change loses every
        // saved row.
        for (String className : classNames) {
            db.execSQL("DROP TABLE IF EXISTS " + table(load(className)));
        }
        onCreate(db);
    }

    private static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
        }
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    static String table(Class<?> c) {
        return quote(c.getSimpleName());
    }

    static boolean isId(Field f) {
        Class<?> t = f.getType();
        return f.getName().equalsIgnoreCase("id")
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    // The fields that are columns: non-static, non-transient, of a plain type, declared below DataSupport.
    static List<Field> fields(Class<?> c) {
        List<Field> result = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                String key = f.getName().toLowerCase();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || names.contains(key)) {
                    continue;
                }
                f.setAccessible(true);
                names.add(key);
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Only String, int, long, boolean, double, float and their wrappers get a column here. LitePal
     * also stores fields such as short, char and java.util.Date, which this stub's fields() skips
     * without any error.
     */
    static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    static String createSql(Class<?> c) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(c))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) {
            if (!isId(f)) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
        }
        return sql.append(')').toString();
    }

    // Inserts a new row, or updates the row it came from; returns the row id.
    static long save(SQLiteDatabase db, DataSupport obj, long rowId) throws IllegalAccessException {
        List<Field> columns = new ArrayList<>();
        for (Field f : fields(obj.getClass())) {
            if (!isId(f)) {
                columns.add(f);
            }
        }
        String table = table(obj.getClass());
        if (rowId > 0) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(columns.get(i).getName())).append(" = ?");
            }
            if (!columns.isEmpty()) {
                SQLiteStatement st = db.compileStatement(sql.append(" WHERE id = ?").toString());
                try {
                    bind(st, obj, columns);
                    st.bindLong(columns.size() + 1, rowId);
                    if (st.executeUpdateDelete() > 0) {
                        return rowId;
                    }
                } finally {
                    st.close();
                }
            }
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table);
        if (columns.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(columns.get(i).getName()));
                marks.append(i > 0 ? ", ?" : "?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            bind(st, obj, columns);
            return st.executeInsert();
        } finally {
            st.close();
        }
    }

    private static void bind(SQLiteStatement st, Object obj, List<Field> columns) throws IllegalAccessException {
        for (int i = 0; i < columns.size(); i++) {
            Object v = columns.get(i).get(obj);
            int index = i + 1;
            if (v == null) {
                st.bindNull(index);
            } else if (v instanceof String) {
                st.bindString(index, (String) v);
            } else if (v instanceof Boolean) {
                st.bindLong(index, (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                st.bindDouble(index, ((Number) v).doubleValue());
            } else {
                st.bindLong(index, ((Number) v).longValue());
            }
        }
    }

    // Builds one object per row, filling the fields whose columns the cursor holds.
    static <T> List<T> read(Cursor cursor, Class<T> c) {
        List<Field> fields = fields(c);
        List<T> result = new ArrayList<>();
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                T obj = ctor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equalsIgnoreCase("id") && obj instanceof DataSupport) {
                        ((DataSupport) obj).baseObjId = cursor.getLong(i);
                    }
                    for (Field f : fields) {
                        if (f.getName().equalsIgnoreCase(names[i])) {
                            setField(obj, f, cursor, i);
                        }
                    }
                }
                result.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void setField(Object obj, Field f, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(obj, null);
            }
        } else if (t == String.class) {
            f.set(obj, cursor.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(obj, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(obj, cursor.getLong(i));
        } else if (t == double.class || t == Double.class) {
            f.set(obj, cursor.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            f.set(obj, cursor.getFloat(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(obj, cursor.getLong(i) != 0);
        }
    }

    // Puts a new row id into the model's own id field, if it has one.
    static void setId(Object obj, long id) throws IllegalAccessException {
        for (Field f : fields(obj.getClass())) {
            if (isId(f)) {
                Class<?> t = f.getType();
                f.set(obj, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
            }
        }
    }
}
