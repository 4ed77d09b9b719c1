package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal (library not served here): each LitePalSupport subclass is a table of the
 * app's "litepal.db", one column per plain field (numbers, booleans, strings); "id" is the row id.
 */
public class LitePal {
    private static SQLiteOpenHelper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = android.app.ActivityThread.currentApplication();
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.getName().equals("id")) continue;
                if (f.getType().isPrimitive() || Number.class.isAssignableFrom(f.getType())
                        || f.getType() == String.class || f.getType() == Boolean.class) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    /** A name quoted for SQL, so that words such as "order" may name a column. */
    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    public static String tableName(Class<?> type) {
        return quote(type.getSimpleName().toLowerCase());
    }

    /** Creates the table of type, and columns that fields added later need. */
    public static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = db();
        String table = tableName(type);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> existing = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(1));
        }
        for (Field f : columns(type)) {
            String col = f.getName().toLowerCase();
            if (!existing.contains(col)) db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(col) + " " + sqlType(f.getType()));
        }
        return db;
    }

    public static ContentValues values(Object o) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : columns(o.getClass())) {
            Object x = f.get(o);
            String col = quote(f.getName().toLowerCase());
            if (x == null) v.putNull(col);
            else if (x instanceof Boolean) v.put(col, (Boolean) x ? 1 : 0);
            else if (x instanceof Character) v.put(col, (int) (Character) x);
            else v.put(col, x.toString());
        }
        return v;
    }

    /** Every row of type's table, oldest first. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        SQLiteDatabase db = table(type);
        try (Cursor c = db.query(tableName(type), null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                row.assignId(c.getLong(c.getColumnIndexOrThrow("id")));
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName().toLowerCase());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(row, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
                    else if (t == short.class || t == Short.class) f.set(row, c.getShort(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
