/*
 * Reflection collects the bean's fields once, and onCreate turns them into the table the first
 * time the database opens. Writes turn each field into text through values, and reads build a new
 * bean per row and convert each column back through set. The database file is the class's full
 * name plus ".db", and close comes from SQLiteOpenHelper.
 */
package com.melsanor.lib.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite storage for one bean class: one database and one table per class, a TEXT column per
 * field and an "id" field as INTEGER PRIMARY KEY. Values always go in as SQL parameters.
 */
public class SqliteHelper<T> extends SQLiteOpenHelper implements SqlHelperInterface<T> {
	private static final String ID = "id";
	private final Class<T> cls;
	private final String table;
	/**
	 * Holds only the class's own fields, not inherited ones, and leaves out static, transient and
	 * synthetic fields.
	 */
	private final List<Field> fields = new ArrayList<Field>();

	public static <T> SqlHelperInterface<T> getSqlHelper(Context context, Class<T> cls) {
		return new SqliteHelper<T>(context, cls);
	}

	private SqliteHelper(Context context, Class<T> cls) {
		super(context, cls.getName() + ".db", null, 1);
		this.cls = cls;
		this.table = cls.getSimpleName();
		for (Field f : cls.getDeclaredFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE \"" + table + "\" (");
		for (int i = 0; i < fields.size(); i++) {
			String name = fields.get(i).getName();
			// For SqliteBean this builds "id" INTEGER PRIMARY KEY AUTOINCREMENT and TEXT columns
			// for username and password, in getDeclaredFields order. Reads find columns by name,
			// so the order does not matter.
			sql.append(i > 0 ? ", \"" : "\"").append(name)
					.append(ID.equals(name) ? "\" INTEGER PRIMARY KEY AUTOINCREMENT" : "\" TEXT");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void addData(T bean) throws SQLException {
		try {
			// values leaves id out, so SQLite assigns it and returns it as the row id.
			long rowId = getWritableDatabase().insertOrThrow(table, null, values(bean));
			Field id = field(ID);
			// Writes the row id back into the bean, so the first insert into a new table gives 1.
			// A bean without an id field skips this step.
			if (id != null) {
				set(bean, id, String.valueOf(rowId));
			}
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updateData(T bean) throws SQLException {
		try {
			// Needs an id field; without one, the NullPointerException becomes an SQLException.
			// The id is sent as text, which SQLite converts to compare with the INTEGER column,
			// and an id with no row changes nothing.
			getWritableDatabase().update(table, values(bean), "\"" + ID + "\" = ?",
					new String[] { String.valueOf(field(ID).get(bean)) });
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public List<T> findAllData() throws SQLException {
		return query(null, null);
	}

	@Override
	public List<T> findData(String column, Object value) throws SQLException {
		// column checks the name, so only a field name ever reaches the SQL text; the value goes
		// in as a parameter.
		return query(column(column) + " = ?", new String[] { String.valueOf(value) });
	}

	@Override
	public void deleteData(String column, Object value) throws SQLException {
		try {
			getWritableDatabase().delete(table, column(column) + " = ?",
					new String[] { String.valueOf(value) });
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteAll() throws SQLException {
		try {
			getWritableDatabase().delete(table, null, null);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	private List<T> query(String where, String[] args) throws SQLException {
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = getReadableDatabase().query(table, null, where, args, null, null, null);
			while (c.moveToNext()) {
				// Needs a no-argument constructor the code can reach, or the exception is wrapped
				// in an SQLException.
				T bean = cls.newInstance();
				for (Field f : fields) {
					set(bean, f, c.getString(c.getColumnIndexOrThrow(f.getName())));
				}
				list.add(bean);
			}
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	/** A column name must be one of the bean's fields; it is quoted, as it cannot be a parameter. */
	private String column(String name) throws SQLException {
		if (field(name) == null) {
			throw new SQLException("no column " + name + " in " + table);
		}
		// Java field names cannot contain a double quote, so quoting them needs no escaping.
		return "\"" + name + "\"";
	}

	private Field field(String name) {
		for (Field f : fields) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		return null;
	}

	private ContentValues values(T bean) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : fields) {
			Object v = f.get(bean);
			if (!ID.equals(f.getName())) {
				// null stays SQL NULL; any other value is stored as its String.valueOf text.
				values.put(f.getName(), v == null ? null : String.valueOf(v));
			}
		}
		return values;
	}

	private static void set(Object bean, Field f, String s) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (s == null) {
			// A primitive field keeps its default, such as 0, when the column is NULL.
			if (!t.isPrimitive()) {
				f.set(bean, null);
			}
		} else if (t == int.class || t == Integer.class) {
			f.set(bean, Integer.valueOf(s));
		} else {
			// Any type other than int or Integer gets the text itself, so only String fields
			// accept it; other types make Field.set throw.
			f.set(bean, s);
		}
	}
}
