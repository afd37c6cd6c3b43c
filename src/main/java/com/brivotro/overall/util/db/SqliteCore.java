/*
 * Maps plain Java objects onto tables of one SQLite file through reflection, with a single static
 * handle shared by all methods. Initialization must run first: it sets the path, creates the
 * ClassName table that pairs each registered class's full name with its table name, and sets the
 * flag that getDB and the table and row methods check. CREATETABLE writes a table and its mapping
 * row, and the other operations find the table through getClassNameBean. Values are written from
 * getX getters and read back through setX setters named after each declared field. Most operations
 * reopen the handle through createDB and close it when they finish.
 */
package com.brivotro.overall.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqliteCore {

	/**
	 * The one handle every method shares. The local variables named db below point at this same
	 * object, so closing one closes it for every caller.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * createDB opens this path, so Initialization has to set it before any other call.
	 */
	private static String dbpath = null;
	/** 数据库是否初始化标志 */
	private static boolean ISINIT = false;
	/** class_name表名 */
	private static final String CLASSNAME = "ClassName";

	/**
	 * The path is the app files directory plus dataname, so "app.db" gives filesDir/app.db. The
	 * mapping table is created only when sqlite_master lacks it. Its first row registers ClassName
	 * itself, so getClassNameBean(ClassName.class) succeeds, which DROPTABLE relies on when it
	 * deletes a mapping row.
	 */
	public static void Initialization(Context context, String dataname) {
		dbpath = context.getFilesDir().toString() + "/" + dataname;
		db = createDB();
		// tabIsExist reads the static handle directly, so it must run right after createDB has
		// opened it.
		if (!tabIsExist(CLASSNAME)) {
			db.beginTransaction();
			try {
				String create_class_name_sql = "CREATE TABLE " + CLASSNAME
						+ " (className VARCHAR(50) PRIMARY KEY NOT NULL UNIQUE,"
						+ "tableName VARCHAR(50))";
				db.execSQL(create_class_name_sql);
				db.execSQL("INSERT INTO " + CLASSNAME + " VALUES('" + ClassName.class.getName() + "','"
						+ ClassName.class.getSimpleName() + "')");
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// When the table already existed the handle stays open, and otherwise it is closed
				// here; later calls reopen it through createDB.
				db.close();
			}
		}
		// Set last, after the mapping table exists. getDB and the table and row methods throw
		// SqliteIsnotInitException while this is false.
		ISINIT = true;
	}

	/** 创建数据库 */
	private static SQLiteDatabase createDB() {
		SQLiteDatabase db_time = null;
		// Reopens the file at dbpath when the handle was never opened or was closed by an earlier
		// operation, and otherwise reuses the open one, so callers may call this repeatedly.
		if (db == null) {
			db_time = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
			db = db_time;
		} else if (!db.isOpen()) {
			db_time = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
			db = db_time;
		} else {
			db_time = db;
		}
		return db_time;
	}

	/** 获取数据库对象 */
	public static SQLiteDatabase getDB() throws SqliteIsnotInitException {
		// Returns the same shared handle as createDB, so a caller that closes it closes it for
		// everyone.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		else
			return SqliteCore.createDB();
	}

	/** 关闭数据库对象 */
	public static void CLOSEDB() {
		// Does nothing when the handle is null or already closed; the next operation reopens it.
		if (db != null) {
			if (db.isOpen())
				db.close();
		}
	}

	/**
	 * 创建表
	 * 
	 * @param fields
	 *            列
	 * @param cls
	 *            类名
	 */
	public static void CREATETABLE(Map<String, String> fields, Class cls)
			throws SqliteIsnotInitException {
		// fields maps column names to SQL type text. INSERT writes and QUERY reads columns named
		// after the class's declared fields, so the keys need to be those names.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		/* 创表前先确定 表已存在? */
		ClassName cl = getClassNameBean(cls);
		// A class that already has a mapping row only logs a warning, and no table is created or
		// changed.
		if (cl != null) {
			Log.w("datebase error!!!!", "该表已创建!!!!!");
		} else {
			String sql = "CREATE TABLE ";
			// The table takes the simple class name, so com.a.User becomes User.
			String tableName = cls.getSimpleName();
			sql = sql + tableName + " (";

			if (fields.size() > 0) {
				Set<Map.Entry<String, String>> set = fields.entrySet();

				// flag lets only the first pair go without a leading comma. With {id=INTEGER,
				// name=TEXT} the statement becomes CREATE TABLE User (id INTEGER,name TEXT), in
				// the map's iteration order.
				int flag = 0;
				for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
						.hasNext();) {

					Map.Entry<String, String> entry = it.next();
					/* 拼接字段及类型 */
					if (flag == 0) {
						sql += entry.getKey() + " " + entry.getValue();
					} else {
						sql += "," + entry.getKey() + " " + entry.getValue();
					}
					flag++;
				}

			}

			sql = sql + ")";
			// Opened after getClassNameBean, because its QUERY call closes the shared handle.
			SQLiteDatabase db = createDB();
			// The table and its mapping row share one transaction, so a failed CREATE leaves no
			// mapping row behind.
			db.beginTransaction();
			try {
				db.execSQL(sql);
				String enterClassName = "INSERT INTO " + CLASSNAME + " VALUES('"
						+ cls.getName() + "','" + cls.getSimpleName() + "')"; // 写入表名对应关系
				db.execSQL(enterClassName);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/**
	 * 删除表
	 * 
	 * @return 0, 失败, 1 成功
	 */
	public static int DROPTABLE(Class cls) throws SqliteIsnotInitException,
			SqliteNoTableException {
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		/* 查询表名是否存在 */
		ClassName classnameb = getClassNameBean(cls);
		// Returns 1 when the table is dropped and its mapping row deleted. Returns 0 when the DROP
		// statement fails, and the mapping row is then kept.
		if (classnameb != null) {
			SQLiteDatabase db = createDB();
			String sql = "drop table " + classnameb.getTableName();
			try {
				db.beginTransaction();
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			} finally {
				db.endTransaction();
				db.close();
			}
			// The mapping row is removed only after the drop succeeded and the handle was closed.
			// DELETE reopens through getDB and finds ClassName's own mapping row, written by
			// Initialization.
			SqliteCore.DELETE(ClassName.class, "className=?",
					new String[] { classnameb.getClassName() });
		} else {
			throw new SqliteNoTableException();
		}
		return 1;
	}

	/**
	 * 插入至指定表
	 * 
	 * @return 返回插入条数
	 * @throws SqliteNoTableException
	 */
	public static int INSERT(List ob) throws SqliteNoTableException,
			SqliteIsnotInitException {
		// Every element is treated as the class of the first: its table, field names and field
		// types are read once from element 0 and reused for each row.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		int number = 0;
		SQLiteDatabase db = createDB();
		if (ob != null && ob.size() > 0) {
			ClassName cn = getClassNameBean(ob.get(0).getClass());
			if (cn != null) {

				String[] attrubutes = getAttributes(ob.get(0));
				String[] types = getAttributesType(ob.get(0).getClass());

				// getClassNameBean's QUERY closed the handle opened above, so it is reopened
				// before the transaction starts.
				db = createDB();
				// All rows go in one transaction. If any statement throws, no row is kept and the
				// exception propagates.
				db.beginTransaction();

				try {
					String sql;
					for (int i = 0; i < ob.size(); i++) {
						sql = getInsertSQL(ob.get(i), attrubutes, types,
								cn.getTableName());
						db.execSQL(sql);
						number++;
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					db.close();
				}
			} else {
				throw new SqliteNoTableException();
			}
		}
		// A null or empty list returns 0.
		return number;
	}

	/**
	 * The overload is chosen by static type, so a List held as Object lands here and is passed on
	 * to the list version. Any other object is written as one row without a transaction, and a
	 * null object returns 0.
	 */
	public static int INSERT(Object ob) throws SqliteNoTableException,
			SqliteIsnotInitException {
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		int number = 0;
		if (ob instanceof List) {
			number = INSERT((List) ob);
		} else {

			/* 添加到数据库 */
			SQLiteDatabase db = createDB();
			if (ob != null) {
				ClassName cn = getClassNameBean(ob.getClass());
				if (cn != null) {
					/* 是否存在表 */
					try {
						String[] attrubutes = getAttributes(ob);
						String[] types = getAttributesType(ob.getClass());
						String sql = getInsertSQL(ob, attrubutes, types,
								cn.getTableName());
						// Reopened because getClassNameBean closed the handle.
						db = createDB();
						db.execSQL(sql);
						// Counts executed statements, since execSQL reports no affected-row count.
						number++;
					} finally {
						db.close();
					}
				} else {
					/* 抛出异常: 该表不存在!!! */
					throw new SqliteNoTableException();
				}
			}
		}
		return number;
	}

	/**
	 * 删除表中记录
	 * 
	 * @param cls
	 *            表
	 * @param selection
	 *            条件
	 * @param selectionArgs
	 *            条件参数
	 * @return 删除条数
	 */
	public static int DELETE(Class cls, String selection, String[] selectionArgs)
			throws SqliteIsnotInitException, SqliteNoTableException {
		// Returns the row count from SQLiteDatabase.delete. selectionArgs fill the ? placeholders
		// in selection, and a null selection deletes every row in the table.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		ClassName clss = SqliteCore.getClassNameBean(cls);
		int number = 0;
		if (clss != null) {
			SQLiteDatabase db = getDB();
			try {
				number = db.delete(clss.getTableName(), selection,
						selectionArgs);
			} finally {
				db.close();
			}
		} else {
			throw new SqliteNoTableException();
		}
		return number;
	}

	/**
	 * 更新表中记录
	 * 
	 * @param ob
	 *            更新为
	 * @param primarykey
	 *            主键属性名
	 * @return 更新条数
	 */
	public static int UPDATE(Object ob, String primarykey)
			throws SqliteIsnotInitException, SqliteNoTableException {
		// primarykey is the field name used in the WHERE clause. Every other declared field is
		// overwritten from the object's getters, so a field without a getter is written as NULL.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		int number = 0;
		if (ob instanceof List) {
			number = UPDATE((List) ob, primarykey);
		} else {

			/* 更新到数据库 */
			SQLiteDatabase db = createDB();
			if (ob != null) {
				ClassName cn = getClassNameBean(ob.getClass());
				if (cn != null) {
					/* 是否存在表 */
					try {
						String[] attrubutes = getAttributes(ob);
						String[] types = getAttributesType(ob.getClass());
						String sql = getUpdateSQL(ob, attrubutes, types,
								cn.getTableName(), primarykey);
						db = createDB();
						db.execSQL(sql);
						// Counts one per statement, even when the WHERE clause matches no row.
						number++;
					} finally {
						db.close();
					}
				} else {
					throw new SqliteNoTableException();
				}
			}
		}
		return number;
	}

	/**
	 * 更新表中记录
	 * 
	 * @param ob
	 *            更新为
	 * @param primarykey
	 *            主键属性名
	 * @return 更新条数
	 */
	public static int UPDATE(List ob, String primarykey)
			throws SqliteIsnotInitException, SqliteNoTableException {
		// Follows the batch pattern of INSERT(List): table and types come from element 0, all
		// statements run in one transaction, and the count is statements executed.
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		int number = 0;

		/* 更新到数据库 */
		SQLiteDatabase db = createDB();
		if (ob != null && ob.size() > 0) {
			ClassName cn = getClassNameBean(ob.get(0).getClass());
			if (cn != null) {
				String[] attrubutes = getAttributes(ob.get(0));
				String[] types = getAttributesType(ob.get(0).getClass());
				db = createDB();
				db.beginTransaction();
				try {
					String sql;
					for (int i = 0; i < ob.size(); i++) {
						sql = getUpdateSQL(ob.get(i), attrubutes, types,
								cn.getTableName(), primarykey);
						db.execSQL(sql);
						number++;
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
					db.close();
				}
			} else {
				/* 抛出异常 该表不存在 */
				throw new SqliteNoTableException();
			}
		}
		return number;
	}

	/**
	 * Runs raw SQL and builds one cls instance per row through its no-argument constructor. For
	 * each declared field of type String, int, long, float, double or their wrappers, the column
	 * with the same name is read and passed to the field's setter. Fields of other types keep
	 * their default values.
	 */
	public static List QUERY(String sql, String[] selectionArgs, Class cls)
			throws SqliteIsnotInitException {
		if (!ISINIT)
			throw new SqliteIsnotInitException();
		SQLiteDatabase db = createDB();
		List obs = new ArrayList();
		try {
			Cursor cursor = db.rawQuery(sql, selectionArgs);

			String[] attrubutes = getAttributes(cls);
			String[] types = getAttributesType(cls);
			// The result needs a column for each supported field name, since getColumnIndex
			// returns -1 for a missing one.
			while (cursor.moveToNext()) {
				try {
					Object bean = Class.forName(cls.getName()).newInstance();
					for (int i = 0; i < attrubutes.length; i++) {
						// Types are compared as Field.getGenericType().toString() text: primitives
						// read like int, and classes read like class java.lang.String.
						if (("class " + String.class.getName())
								.equals(types[i])) {
							SqliteCore.setAttribute(
									attrubutes[i],
									types[i],
									bean,
									cursor.getString(cursor
											.getColumnIndex(attrubutes[i])));
						} else if ("int".equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getInt(cursor
											.getColumnIndex(attrubutes[i])));
						} else if (("class " + Integer.class.getName())
								.equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getInt(cursor
											.getColumnIndex(attrubutes[i])));
						} else if ("long".equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getLong(cursor
											.getColumnIndex(attrubutes[i])));
						} else if (("class " + Long.class.getName())
								.equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getLong(cursor
											.getColumnIndex(attrubutes[i])));
						} else if ("float".equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getFloat(cursor
											.getColumnIndex(attrubutes[i])));
						} else if (("class " + Float.class.getName())
								.equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getFloat(cursor
											.getColumnIndex(attrubutes[i])));
						} else if ("double".equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getDouble(cursor
											.getColumnIndex(attrubutes[i])));
						} else if (("class " + Double.class.getName())
								.equals(types[i])) {
							SqliteCore.setAttribute(attrubutes[i], types[i],
									bean,
									cursor.getDouble(cursor
											.getColumnIndex(attrubutes[i])));
						}
					}

					obs.add(bean);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			cursor.close();
			return obs;
		} finally {
			// Closes the shared handle even on success, which is why callers of getClassNameBean
			// reopen it afterwards.
			db.close();
		}
	}

	/**
	 * 通过SQL语句获取表名
	 * 
	 * @param sql
	 *            SQL语句
	 * @return 表名
	 */
	private static String getTableName(String sql) {
		String outTableString = sql.trim().substring(6).trim().substring(5)
				.trim();
		int index = outTableString.indexOf("(");
		String tableName = outTableString.substring(0, index).trim();
		return tableName;
	}

	/**
	 * 插入SQL
	 * 
	 * @param ob
	 *            对象
	 * @param attrubutes
	 *            对象的属性数组
	 * @param types
	 *            对象的属性类型数组
	 * @param tableName
	 *            表名
	 * @return 插入SQL
	 */
	private static String getInsertSQL(Object ob, String[] attrubutes,
			String[] types, String tableName) {
		// Builds literal SQL from getter values. For a User with id 7 and name O'Neil it gives
		// INSERT INTO User(id,name) VALUES (7,'O''Neil'). String values are quoted with inner
		// quotes doubled, any null value becomes null, and other values are written by their
		// toString text.
		String sql = "INSERT INTO " + tableName + "(";
		for (int i = 0; i < attrubutes.length; i++) {
			if (i == 0) {
				sql += attrubutes[i];
			} else {
				sql += "," + attrubutes[i];
			}
		}
		sql += ") VALUES (";
		for (int i = 0; i < attrubutes.length; i++) {
			if (i == 0) {
				if (("class " + String.class.getName()).equals(types[i])) {
					if (getFieldValueByName(attrubutes[i], ob) != null) {
						sql += "'"
								+ getFieldValueByName(attrubutes[i], ob)
										.toString().replace("'", "''") + "'";
					} else {
						sql += "null";
					}
				} else {
					sql += getFieldValueByName(attrubutes[i], ob);
				}
			} else {
				if (("class " + String.class.getName()).equals(types[i])) {
					if (getFieldValueByName(attrubutes[i], ob) != null) {
						sql += ",'"
								+ getFieldValueByName(attrubutes[i], ob)
										.toString().replace("'", "''") + "'";
					} else {
						sql += ",null";
					}
				} else {
					sql += "," + getFieldValueByName(attrubutes[i], ob);
				}
			}
		}
		sql += ")";
		Log.e("SQL", sql);
		return sql;
	}

	/**
	 * 获取更新SQL
	 * 
	 * @param ob
	 *            数据源
	 * @param attrubutes
	 *            对象的属性
	 * @param types
	 *            对象的属性类型
	 * @param tableName
	 *            表名
	 * @param primarykey
	 *            对象的主键
	 * @return 更新SQL
	 */
	private static String getUpdateSQL(Object ob, String[] attrubutes,
			String[] types, String tableName, String primarykey) {
		if (primarykey == null) {
			return null;
		}
		String sql = "UPDATE " + tableName + " SET ";
		int flagpk = -1;
		// When the key is the first field, it is dropped into shorter arrays so that the first
		// assignment written has no leading comma. The other branch skips the key in place, which
		// works because index 0 is then not the key.
		if (attrubutes[0].equals(primarykey)) {
			flagpk = 0;
			String[] attrubutes_no = new String[attrubutes.length - 1];// 除去主键后其余属性的数组
			String[] types_no = new String[types.length - 1];// 除去主键后其余属性的类型的数组
			for (int i = 0; i < attrubutes.length; i++) {
				if (i > 0) {
					attrubutes_no[i - 1] = attrubutes[i];
					types_no[i - 1] = types[i];
				}
			}
			for (int i = 0; i < attrubutes_no.length; i++) {
				if (i == 0) {
					sql += attrubutes_no[i] + "=";
					if (("class " + String.class.getName()).equals(types_no[i])) {
						if (getFieldValueByName(attrubutes_no[i], ob) != null) {
							sql += "'"
									+ getFieldValueByName(attrubutes_no[i], ob)
											.toString().replace("'", "''") + "'";
						} else {
							sql += "null";
						}
					} else {
						sql += getFieldValueByName(attrubutes_no[i], ob);
					}
				} else {
					sql += "," + attrubutes_no[i] + "=";
					if (("class " + String.class.getName()).equals(types_no[i])) {
						if (getFieldValueByName(attrubutes_no[i], ob) != null) {
							sql += "'"
									+ getFieldValueByName(attrubutes_no[i], ob)
											.toString().replace("'", "''") + "'";
						} else {
							sql += "null";
						}
					} else {
						sql += getFieldValueByName(attrubutes_no[i], ob);
					}
				}
			}
		} else {
			// With fields id and name and key name, this gives UPDATE User SET id=7 where
			// name='a'. With key id instead, the branch above gives UPDATE User SET name='a' where
			// id=7.
			for (int i = 0; i < attrubutes.length; i++) {
				if (attrubutes[i].equals(primarykey)) {
					flagpk = i;
				} else if (i == 0) {
					sql += attrubutes[i] + "=";
					if (("class " + String.class.getName()).equals(types[i])) {
						if (getFieldValueByName(attrubutes[i], ob) != null) {
							sql += "'"
									+ getFieldValueByName(attrubutes[i], ob)
											.toString().replace("'", "''") + "'";
						} else {
							sql += "null";
						}
					} else {
						sql += getFieldValueByName(attrubutes[i], ob);
					}
				} else {
					sql += "," + attrubutes[i] + "=";
					if (("class " + String.class.getName()).equals(types[i])) {
						if (getFieldValueByName(attrubutes[i], ob) != null) {
							sql += "'"
									+ getFieldValueByName(attrubutes[i], ob)
											.toString().replace("'", "''") + "'";
						} else {
							sql += "null";
						}
					} else {
						sql += getFieldValueByName(attrubutes[i], ob);
					}
				}
			}
		}
		// primarykey must name a declared field whose value is non-null, because flagpk indexes
		// the type array and the value's toString is called.
		if (("class " + String.class.getName()).equals(types[flagpk])) {
			sql += " where " + primarykey + "='"
					+ getFieldValueByName(attrubutes[flagpk], ob).toString().replace("'", "''")
					+ "'";
		} else {
			sql += " where " + primarykey + "="
					+ getFieldValueByName(attrubutes[flagpk], ob).toString();
		}
		Log.e("SQL", sql);
		return sql;
	}

	/**
	 * 获取类所有属性类型
	 * 
	 * @param clazz
	 *            类
	 * @return 对象属性类型数组
	 */
	private static String[] getAttributesType(Class clazz) {
		// Lists only the fields declared on the class itself, static ones included; inherited
		// fields are left out. Entries pair by index with getAttributes, since both come from
		// getDeclaredFields.
		Field[] fields = clazz.getDeclaredFields();
		String[] fieldNames = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			fieldNames[i] = fields[i].getGenericType().toString();
		}
		return fieldNames;
	}

	/**
	 * 获取对象所有属性名
	 * 
	 * @param ob
	 *            对象
	 * @return 对象属性名称数组
	 */
	private static String[] getAttributes(Object ob) {
		try {
			// Gives the same list as getAttributes(Class) for the object's runtime class.
			Field[] fields = ob.getClass().getDeclaredFields();
			String[] fieldNames = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				fieldNames[i] = fields[i].getName();
			}
			return fieldNames;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过反射获取类属性名字
	 * 
	 * @param clazz
	 *            类
	 * @return 属性名字数组
	 */
	private static String[] getAttributes(Class clazz) {
		try {
			Field[] fields = clazz.getDeclaredFields();
			String[] fieldNames = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				fieldNames[i] = fields[i].getName();
			}
			return fieldNames;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过反射获取对象属性值
	 * 
	 * @param fieldName
	 *            属性名称
	 * @param o
	 *            对象
	 * @return 属性对象
	 */
	@SuppressWarnings("unchecked")
	private static Object getFieldValueByName(String fieldName, Object o) {
		try {
			// Derives the getter from the field name, so name gives getName. If there is no public
			// no-argument method of that name, or the getter throws, the result is null.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();

			String getter = "get" + firstLetter + fieldName.substring(1);

			Method method = o.getClass().getMethod(getter, new Class[] {});

			Object value = method.invoke(o, new Object[] {});

			return value;
		} catch (Exception e) {
			Log.e("DB_Errot", "属性不存在");
			return null;
		}
	}

	/**
	 * 通过反射设置对象属性
	 * 
	 * @param feildName
	 *            属性名称
	 * @param feildtype
	 *            属性类型
	 * @param o
	 *            对象
	 * @param args
	 *            属性值
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void setAttribute(String feildName, String feildtype,
			Object o, Object args) {
		// The setter must take exactly the field's declared type, so an int field needs
		// setAge(int). Reflection unboxes the boxed cursor value for primitive parameters. Lookup
		// failures are logged, and the field is left unchanged.
		String firstLetter = feildName.substring(0, 1).toUpperCase();
		String setter = "set" + firstLetter + feildName.substring(1);
		Method method = null;
		try {
			if (("class " + String.class.getName()).equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { String.class });
			else if ("int".equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { int.class });
			else if (("class " + Integer.class.getName()).equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { Integer.class });
			else if ("long".equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { long.class });
			else if (("class " + Long.class.getName()).equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { Long.class });
			else if ("float".equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { float.class });
			else if (("class " + Float.class.getName()).equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { Float.class });
			else if ("double".equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { double.class });
			else if (("class " + Double.class.getName()).equals(feildtype))
				method = o.getClass().getMethod(setter, new Class[] { Double.class });

			method.invoke(o, new Object[] { args });
		} catch (NoSuchMethodException e1) {
			Log.e("DB_Errot", "属性不存在");
			e1.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断表是否存在
	 * 
	 * @param tableName
	 *            表名
	 * @return 存在:true
	 */
	private static boolean tabIsExist(String tableName) {
		boolean result = false;

		if (tableName != null) {
			try {
				// Counts sqlite_master rows of type table with this name. Any query error is
				// printed and reported as false.
				String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
						+ tableName.trim() + "' ";
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 通过类名获取类名与表名的对应记录
	 * 
	 * @param cls
	 *            类名
	 * @return 对应记录, 不存在时为null
	 */
	private static ClassName getClassNameBean(Class cls) {
		ClassName className = null;
		try {
			// Reads the whole mapping table and matches on the full class name. Returns null when
			// no row matches or when the database is not initialised, and the QUERY call leaves
			// the shared handle closed.
			List<ClassName> classlist = QUERY("select * from " + CLASSNAME,
					new String[] {}, ClassName.class);
			for (int i = 0; i < classlist.size(); i++) {
				if (classlist.get(i).getClassName().equals(cls.getName())) {
					className = classlist.get(i);
					break;
				}
			}
		} catch (SqliteIsnotInitException e) {
			e.printStackTrace();
		}
		return className;
	}
}
