// Stand-in for afinal's net.tsz.afinal.db.FinalDb (library not served by any registry): a small ORM
// over android.database.sqlite with the members the app calls. Own code, written from the callers.
// One table per bean class (ClassUtils.getTableName), made on first use from the bean's simple
// fields. The field "id" is the primary
// key (an int/long id is given by the database on save and set back on the bean). "where" and
// "orderBy" strings come from the app as written; values built here are bound parameters.
package net.tsz.afinal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import net.tsz.afinal.db.reflect.ClassUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final String TAG = "FinalDb";

    /** 每个数据库文件一个实例 */
    private static final Map<String, FinalDb> sDbs = new HashMap<>();

    private final SQLiteDatabase mDb;
    private final boolean mDebug;
    /** 本库中已确认存在 (且列齐全) 的表 */
    private final Set<String> mCheckedTables = new HashSet<>();

    /**
     * 数据库版本升级时回调
     */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private FinalDb(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        mDebug = isDebug;
        mDb = new Helper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                dbName, dbVersion, listener).getWritableDatabase();
    }

    /**
     * 打开 (或新建) 数据库. 同一个库文件只打开一次.
     *
     * @param isDebug   打印 SQL 日志
     * @param dbVersion 数据库版本, 比已有的大时回调 listener
     * @param listener  可为 null: 表保留, 缺少的列在用到时补上
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener listener) {
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        FinalDb fdb = sDbs.get(path);
        if (fdb == null || !fdb.mDb.isOpen()) {
            fdb = new FinalDb(context, dbName, isDebug, dbVersion, listener);
            sDbs.put(path, fdb);
        }
        return fdb;
    }

    // ------------------------------------------------------------------ 写

    /**
     * 插入一条记录. 整数主键为 0/null 时由数据库生成, 并写回 bean.
     *
     * @return 是否插入成功
     */
    public boolean save(Object entity) {
        // Unlike afinal's save, which returns nothing and leaves the bean's id untouched, this one
        // reports success and writes a generated integer key back to the bean, as afinal's
        // saveBindId does.
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        Field idField = ClassUtils.getPrimaryKeyField(clazz);
        boolean autoId = idField != null && ClassUtils.isIntegerKey(idField.getType())
                && isEmptyId(readField(idField, entity));
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        collectValues(entity, autoId ? idField : null, columns, values);
        String table = ClassUtils.getTableName(clazz);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table));
        if (columns.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(quote(columns.get(i)));
                marks.append(i > 0 ? ", ?" : "?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        debugSql(sql + " " + values);
        long rowId;
        SQLiteStatement statement = mDb.compileStatement(sql.toString());
        try {
            bind(statement, values);
            rowId = statement.executeInsert();
        } catch (SQLException e) {
            Log.w(TAG, "save failed: " + table, e);
            return false;
        } finally {
            statement.close();
        }
        if (rowId == -1) {
            return false;
        }
        if (autoId) {
            writeId(idField, entity, rowId);
        }
        return true;
    }

    /**
     * 按主键更新一条记录
     */
    public void update(Object entity) {
        Class<?> clazz = entity.getClass();
        Field idField = requireId(clazz);
        checkTable(clazz);
        Object id = readField(idField, entity);
        if (id == null) {
            throw new IllegalArgumentException("update: " + clazz.getName() + " has no id value");
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        collectValues(entity, idField, columns, values);
        if (columns.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(ClassUtils.getTableName(clazz))).append(" SET ");
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(columns.get(i))).append("=?");
        }
        sql.append(" WHERE ").append(quote(idField.getName())).append("=?");
        values.add(toSqlValue(id));
        debugSql(sql + " " + values);
        SQLiteStatement statement = mDb.compileStatement(sql.toString());
        try {
            bind(statement, values);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /**
     * 按主键删除 bean 对应的记录
     */
    public void delete(Object entity) {
        Class<?> clazz = entity.getClass();
        deleteById(clazz, readField(requireId(clazz), entity));
    }

    public void deleteById(Class<?> clazz, Object id) {
        Field idField = requireId(clazz);
        if (id == null) {
            return;
        }
        checkTable(clazz);
        String table = ClassUtils.getTableName(clazz);
        debugSql("delete from " + table + " where id=" + id);
        mDb.delete(quote(table), quote(idField.getName()) + "=?", new String[]{String.valueOf(toSqlValue(id))});
    }

    /**
     * 按条件删除; where 为空时删除整张表的记录
     */
    public void deleteByWhere(Class<?> clazz, String where) {
        checkTable(clazz);
        String table = ClassUtils.getTableName(clazz);
        String w = TextUtils.isEmpty(where) ? null : where;
        debugSql("delete from " + table + (w == null ? "" : " where " + w));
        mDb.delete(quote(table), w, null);
    }

    /**
     * 删掉库中所有的表 (用到时再建)
     */
    public void clearDatabase() {
        synchronized (mCheckedTables) {
            List<String> tables = new ArrayList<>();
            Cursor c = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'"
                    + " AND name<>'android_metadata'", null);
            try {
                while (c.moveToNext()) {
                    tables.add(c.getString(0));
                }
            } finally {
                c.close();
            }
            for (String table : tables) {
                debugSql("drop table " + table);
                mDb.execSQL("DROP TABLE IF EXISTS " + quote(table));
            }
            mCheckedTables.clear();
        }
    }

    // ------------------------------------------------------------------ 读

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    /**
     * 按条件查询; where 为空时查询全部. 没有记录时返回空列表.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, where, null, orderBy);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        checkTable(clazz);
        String table = ClassUtils.getTableName(clazz);
        String w = TextUtils.isEmpty(where) ? null : where;
        String o = TextUtils.isEmpty(orderBy) || TextUtils.isEmpty(orderBy.trim()) ? null : orderBy.trim();
        debugSql("select * from " + table + (w == null ? "" : " where " + w) + (o == null ? "" : " order by " + o));
        List<T> result = new ArrayList<>();
        Cursor cursor = mDb.query(quote(table), null, w, args, null, null, o);
        try {
            List<Field> fields = ClassUtils.getColumnFields(clazz);
            int[] index = new int[fields.size()];
            for (int i = 0; i < index.length; i++) {
                index[i] = cursor.getColumnIndex(fields.get(i).getName());
            }
            while (cursor.moveToNext()) {
                T bean = newInstance(clazz);
                for (int i = 0; i < index.length; i++) {
                    if (index[i] >= 0) {
                        readColumn(cursor, index[i], fields.get(i), bean);
                    }
                }
                result.add(bean);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ------------------------------------------------------------------ 表

    /**
     * 首次用到一个类时建表
     */
    private void checkTable(Class<?> clazz) {
        String table = ClassUtils.getTableName(clazz);
        synchronized (mCheckedTables) {
            if (mCheckedTables.contains(table)) {
                return;
            }
            List<Field> fields = ClassUtils.getColumnFields(clazz);
            if (fields.isEmpty()) {
                throw new IllegalArgumentException(clazz.getName() + " has no fields to store");
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(f.getName())).append(' ');
                if (ClassUtils.ID_FIELD.equals(f.getName())) {
                    sql.append(ClassUtils.isIntegerKey(f.getType()) ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                            : ClassUtils.getColumnType(f.getType()) + " PRIMARY KEY");
                } else {
                    sql.append(ClassUtils.getColumnType(f.getType()));
                }
            }
            sql.append(')');
            debugSql(sql.toString());
            mDb.execSQL(sql.toString());
            mCheckedTables.add(table);
        }
    }

    // ------------------------------------------------------------------ 字段 <-> 列

    /** bean 的各列名与值 (skip 字段除外) */
    private static void collectValues(Object entity, Field skip, List<String> columns, List<Object> values) {
        for (Field f : ClassUtils.getColumnFields(entity.getClass())) {
            if (f != skip) {
                columns.add(f.getName());
                values.add(toSqlValue(readField(f, entity)));
            }
        }
    }

    private static void bind(SQLiteStatement statement, List<Object> values) {
        for (int i = 0; i < values.size(); i++) {
            Object v = values.get(i);
            int index = i + 1;
            if (v == null) {
                statement.bindNull(index);
            } else if (v instanceof String) {
                statement.bindString(index, (String) v);
            } else if (v instanceof Float || v instanceof Double) {
                statement.bindDouble(index, ((Number) v).doubleValue());
            } else {
                statement.bindLong(index, ((Number) v).longValue());
            }
        }
    }

    /** boolean -> 0/1, Date -> 毫秒 */
    private static Object toSqlValue(Object v) {
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        return v;
    }

    private static void readColumn(Cursor cursor, int i, Field f, Object bean) {
        Class<?> type = f.getType();
        try {
            if (cursor.isNull(i)) {
                if (!type.isPrimitive()) {
                    f.set(bean, null);
                }
                return;
            }
            if (type == String.class) {
                f.set(bean, cursor.getString(i));
            } else if (type == int.class || type == Integer.class) {
                f.set(bean, cursor.getInt(i));
            } else if (type == long.class || type == Long.class) {
                f.set(bean, cursor.getLong(i));
            } else if (type == short.class || type == Short.class) {
                f.set(bean, cursor.getShort(i));
            } else if (type == boolean.class || type == Boolean.class) {
                f.set(bean, readBoolean(cursor, i));
            } else if (type == float.class || type == Float.class) {
                f.set(bean, cursor.getFloat(i));
            } else if (type == double.class || type == Double.class) {
                f.set(bean, cursor.getDouble(i));
            } else if (type == Date.class) {
                f.set(bean, new Date(cursor.getLong(i)));
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, "cannot set " + f.getName(), e);
        }
    }

    /** 0/1, 也认 "true"/"false" 文本 */
    private static boolean readBoolean(Cursor cursor, int i) {
        if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
            String s = cursor.getString(i).trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        return cursor.getLong(i) != 0;
    }

    private static Object readField(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + f.getName(), e);
        }
    }

    private static boolean isEmptyId(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    private static void writeId(Field idField, Object entity, long rowId) {
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(entity, (int) rowId);
            } else {
                idField.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, "cannot set id", e);
        }
    }

    private static Field requireId(Class<?> clazz) {
        Field idField = ClassUtils.getPrimaryKeyField(clazz);
        if (idField == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no id field");
        }
        return idField;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private void debugSql(String sql) {
        if (mDebug) {
            Log.d(TAG, sql);
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        private final DbUpdateListener mListener;

        Helper(Context context, String name, int version, DbUpdateListener listener) {
            super(context, name, null, version);
            mListener = listener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 表在第一次用到时建
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A null listener keeps the old tables here, whereas afinal's helper drops every table
            // on an upgrade when no DbUpdateListener was given.
            if (mListener != null) {
                mListener.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
