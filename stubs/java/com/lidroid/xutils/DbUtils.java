// Stand-in for xUtils 2 com.lidroid.xutils.DbUtils: keeps entities in Android SQLite, a table per class, a column per field, the @Id field as key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public synchronized void save(Object entity) throws DbException {
        Table table = table(entity.getClass());
        try {
            boolean newId = table.autoId && isZero(table.id.get(entity));
            ContentValues values = new ContentValues();
            for (Field f : table.columns) {
                if (f != table.id || !newId) {
                    put(values, f.getName(), f.get(entity));
                }
            }
            long rowId = db.insertOrThrow(table.name, null, values);
            if (newId) {
                Class<?> t = table.id.getType();
                table.id.set(entity, t == int.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> list = query(entityType, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, "");
    }

    public synchronized void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        try {
            db.delete(table.name, quote(table.id.getName()) + "=?", new String[]{String.valueOf(table.id.get(entity))});
        } catch (IllegalAccessException | SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        try {
            db.delete(table.name, null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> entityType, String limit) throws DbException {
        Table table = table(entityType);
        List<T> result = new ArrayList<>();
        Cursor c = null;
        try {
            Constructor<T> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            c = db.rawQuery("SELECT * FROM " + quote(table.name) + " ORDER BY rowid" + limit, null);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : table.columns) {
                    int i = c.getColumnIndex(f.getName());
                    Object v = i < 0 ? null : read(c, i, f.getType());
                    if (v != null || !f.getType().isPrimitive() && i >= 0) {
                        f.set(entity, v);
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | SQLException e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private Table table(Class<?> cls) throws DbException {
        Table table = tables.get(cls);
        if (table != null) {
            return table;
        }
        table = new Table();
        table.name = cls.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                String type = sqlType(f.getType());
                if (type == null || f.isSynthetic() || (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                    continue;
                }
                f.setAccessible(true);
                table.columns.add(f);
                if (sql.length() > 0) {
                    sql.append(", ");
                }
                sql.append(quote(f.getName())).append(' ');
                if (f.isAnnotationPresent(Id.class)) {
                    table.id = f;
                    table.autoId = "INTEGER".equals(type);
                    sql.append(table.autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : type + " PRIMARY KEY");
                } else {
                    sql.append(type);
                }
            }
        }
        // Here a class without an @Id field is rejected. xUtils 2 also accepts a field named id or
        // _id as the primary key.
        if (table.id == null) {
            throw new DbException(new IllegalArgumentException(cls.getName() + " has no @Id field"));
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table.name) + " (" + sql + ")");
        } catch (SQLException e) {
            throw new DbException(e);
        }
        tables.put(cls, table);
        return table;
    }

    /**
     * Only int, long and String fields become columns in this stub. Fields of any other type are
     * skipped without error, so they are neither saved nor loaded, whereas xUtils 2 converts many
     * more types, such as boolean, double and Date.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class) {
            return "INTEGER";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return null;
        }
        if (t == int.class) return c.getInt(i);
        if (t == long.class) return c.getLong(i);
        return c.getString(i);
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static boolean isZero(Object v) {
        return v == null || ((Number) v).longValue() == 0;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static class Table {
        String name;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<>();
    }
}
