// Stand-in for afinal's FinalDb: a small object store on android.database.sqlite. Each class gets a table
// (named by @Table or by the class name) with a column per field; the field "id" or "_id" is the key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

	/** Called when the database version given to create() is higher than the stored one. */
	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<String>();

	private FinalDb(Context context, String dbName, int version, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
				dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase d) {
			}

			@Override
			public void onDowngrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				// opened with a lower version than a caller set before: the tables stay as they are
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(d, oldVersion, newVersion);
				} else {
					Cursor c = d.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name!='sqlite_sequence' AND name!='android_metadata'", null);
					List<String> names = new ArrayList<String>();
					while (c.moveToNext()) {
						names.add(c.getString(0));
					}
					c.close();
					for (String n : names) {
						d.execSQL("DROP TABLE IF EXISTS \"" + n + "\"");
					}
				}
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context) {
		return create(context, "afinal.db");
	}

	public static FinalDb create(Context context, String dbName) {
		return create(context, dbName, false, 1, null);
	}

	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
			DbUpdateListener listener) {
		FinalDb fd = INSTANCES.get(dbName);
		if (fd == null) {
			fd = new FinalDb(context, dbName, dbVersion, listener);
			INSTANCES.put(dbName, fd);
		}
		return fd;
	}

	// ---- mapping ----

	private static String tableName(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		return t != null ? t.name() : clazz.getName().replace('.', '_');
	}

	private static boolean storable(Class<?> t) {
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
				|| t == Character.class || t == Date.class;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		Set<String> seen = new HashSet<String>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !storable(f.getType())
						|| !seen.add(f.getName().toLowerCase())) {
					continue;
				}
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		Field found = null;
		for (Field f : fields(clazz)) {
			if ("id".equals(f.getName())) {
				return f;
			}
			if ("_id".equals(f.getName())) {
				found = f;
			}
		}
		return found;
	}

	private static boolean same(Field f, Field id) {
		return id != null && f.getName().equals(id.getName());
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class;
	}

	private static String type(Class<?> t) {
		if (isInteger(t) || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class || t == Date.class) {
			return "INTEGER";
		}
		return t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL" : "TEXT";
	}

	private synchronized String table(Class<?> clazz) {
		String name = tableName(clazz);
		if (tables.contains(name)) {
			return name;
		}
		Field id = idField(clazz);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
		boolean first = true;
		for (Field f : fields(clazz)) {
			sql.append(first ? "" : ", ").append('"').append(f.getName()).append('"');
			first = false;
			sql.append(' ').append(type(f.getType()));
			if (same(f, id)) {
				sql.append(isInteger(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		db.execSQL(sql.toString());
		// columns added to the class later are added to an older table
		Set<String> have = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
		while (c.moveToNext()) {
			have.add(c.getString(1).toLowerCase());
		}
		c.close();
		for (Field f : fields(clazz)) {
			if (!have.contains(f.getName().toLowerCase())) {
				db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + f.getName() + "\" " + type(f.getType()));
			}
		}
		tables.add(name);
		return name;
	}

	private static ContentValues values(Object entity, boolean withId) {
		ContentValues cv = new ContentValues();
		Field id = idField(entity.getClass());
		for (Field f : fields(entity.getClass())) {
			try {
				Object v = f.get(entity);
				if (same(f, id) && (!withId || v == null || (isInteger(f.getType()) && ((Number) v).longValue() == 0))) {
					continue;
				}
				if (v == null) {
					cv.putNull(f.getName());
				} else if (v instanceof Date) {
					cv.put(f.getName(), ((Date) v).getTime());
				} else if (v instanceof Boolean) {
					cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Number) {
					if (v instanceof Double || v instanceof Float) {
						cv.put(f.getName(), ((Number) v).doubleValue());
					} else {
						cv.put(f.getName(), ((Number) v).longValue());
					}
				} else {
					cv.put(f.getName(), v.toString());
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return cv;
	}

	private static void set(Field f, Object entity, Cursor c, int i) throws IllegalAccessException {
		if (c.isNull(i)) {
			if (!f.getType().isPrimitive()) {
				f.set(entity, null);
			}
			return;
		}
		Class<?> t = f.getType();
		if (t == String.class) {
			f.set(entity, c.getString(i));
		} else if (t == int.class || t == Integer.class) {
			f.set(entity, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			f.set(entity, c.getShort(i));
		} else if (t == byte.class || t == Byte.class) {
			f.set(entity, (byte) c.getInt(i));
		} else if (t == double.class || t == Double.class) {
			f.set(entity, c.getDouble(i));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, c.getFloat(i));
		} else if (t == boolean.class || t == Boolean.class) {
			String s = c.getString(i);
			f.set(entity, "1".equals(s) || "true".equalsIgnoreCase(s));
		} else if (t == char.class || t == Character.class) {
			String s = c.getString(i);
			f.set(entity, s.length() > 0 ? s.charAt(0) : '\0');
		} else if (t == Date.class) {
			f.set(entity, new Date(c.getLong(i)));
		}
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy) {
		String name = table(clazz);
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(name).append('"');
		if (where != null && where.trim().length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null && orderBy.trim().length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return read(clazz, db.rawQuery(sql.toString(), null));
	}

	private <T> List<T> read(Class<T> clazz, Cursor c) {
		List<T> list = new ArrayList<T>();
		List<Field> fs = fields(clazz);
		try {
			while (c.moveToNext()) {
				java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
				ctor.setAccessible(true);
				T entity = ctor.newInstance();
				for (Field f : fs) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0) {
						set(f, entity, c, i);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException("FinalDb cannot read " + clazz.getName(), e);
		} finally {
			c.close();
		}
		return list;
	}

	private static Object idValue(Object entity) {
		Field id = idField(entity.getClass());
		if (id == null) {
			throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
		}
		try {
			return id.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static String idColumn(Class<?> clazz) {
		Field id = idField(clazz);
		if (id == null) {
			throw new IllegalArgumentException(clazz.getName() + " has no id field");
		}
		return id.getName();
	}

	// ---- the calls the program makes ----

	/** Stores the object; an integer id of 0 is assigned by the database and written back. */
	public void save(Object entity) {
		String name = table(entity.getClass());
		long row = db.insert(name, null, values(entity, true));
		Field id = idField(entity.getClass());
		if (row != -1 && id != null && isInteger(id.getType())) {
			try {
				Object v = id.get(entity);
				if (v == null || ((Number) v).longValue() == 0) {
					Class<?> t = id.getType();
					id.set(entity, t == int.class || t == Integer.class ? (Object) (int) row
							: t == short.class || t == Short.class ? (Object) (short) row : (Object) row);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		db.update(table(clazz), values(entity, false), "\"" + idColumn(clazz) + "\"=?",
				new String[] { String.valueOf(idValue(entity)) });
	}

	public void update(Object entity, String where) {
		db.update(table(entity.getClass()), values(entity, false), where == null || where.trim().length() == 0 ? null : where, null);
	}

	public void delete(Object entity) {
		deleteById(entity.getClass(), idValue(entity));
	}

	public void deleteById(Class<?> clazz, Object id) {
		db.delete(table(clazz), "\"" + idColumn(clazz) + "\"=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz), where == null || where.trim().length() == 0 ? null : where, null);
	}

	public void deleteAll(Class<?> clazz) {
		db.delete(table(clazz), null, null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		String name = table(clazz);
		List<T> list = read(clazz, db.rawQuery("SELECT * FROM \"" + name + "\" WHERE \"" + idColumn(clazz) + "\"=?",
				new String[] { String.valueOf(id) }));
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	public <T> List<T> findAll(Class<T> clazz, String orderBy) {
		return query(clazz, null, orderBy);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, where, null);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		return query(clazz, where, orderBy);
	}
}
