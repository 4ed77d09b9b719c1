package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport (library not served here): a row of the table that
 * LitePal keeps for the subclass; save() inserts or updates it, delete() removes it.
 */
public class LitePalSupport {
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Sets the row id, also into a field named "id" where the subclass has one. */
    public void assignId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == int.class) f.setInt(this, (int) id);
                else if (f.getType() == long.class) f.setLong(this, id);
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.table(getClass());
            String table = LitePal.tableName(getClass());
            android.content.ContentValues values = LitePal.values(this);
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table, null, values);
                if (id < 0) return false;
                assignId(id);
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = LitePal.table(getClass()).delete(LitePal.tableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }
}
