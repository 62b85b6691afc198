// Stand-in for afinal's net.tsz.afinal.db.reflect.ClassUtils (library not served by any registry):
// how FinalDb maps a bean class to its table and columns. Own code, written from the app's callers.
package net.tsz.afinal.db.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ClassUtils {

    /** 主键字段名 */
    public static final String ID_FIELD = "id";

    private static final Map<Class<?>, List<Field>> sColumns = new ConcurrentHashMap<>();

    /**
     * 表名: 类的全名, '.' 换成 '_'
     */
    public static String getTableName(Class<?> clazz) {
        // No table annotation is read here; afinal uses the name set by its Table annotation
        // before falling back to this class name with dots replaced.
        return clazz.getName().replace('.', '_');
    }

    /**
     * 可存入数据库的字段: 本类及父类中非 static、非 transient 的简单类型字段 (子类的同名字段优先)
     */
    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> fields = sColumns.get(clazz);
        if (fields != null) {
            return fields;
        }
        fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                if (!isSimpleType(f.getType()) || !names.add(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        fields = Collections.unmodifiableList(fields);
        sColumns.put(clazz, fields);
        return fields;
    }

    /**
     * 主键字段 (名为 id 的字段), 没有时返回 null
     */
    public static Field getPrimaryKeyField(Class<?> clazz) {
        // Only a field named id is the key here; afinal first takes a field marked with its Id
        // annotation, else one named _id or id.
        for (Field f : getColumnFields(clazz)) {
            if (ID_FIELD.equals(f.getName())) {
                return f;
            }
        }
        return null;
    }

    public static boolean isSimpleType(Class<?> type) {
        return type == String.class
                || type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == boolean.class || type == Boolean.class
                || type == float.class || type == Float.class
                || type == double.class || type == Double.class
                || type == Date.class;
    }

    /** 整数主键: 由数据库自增生成 */
    public static boolean isIntegerKey(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * SQLite 中的列类型
     */
    public static String getColumnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // 整数、布尔 (0/1)、日期 (毫秒)
        return "INTEGER";
    }
}
