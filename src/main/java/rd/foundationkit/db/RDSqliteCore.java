/*
 * Maps plain Java model classes onto SQLite tables by reflection. It keeps one shared static
 * connection and a registry table that records which class names own a table. Initialization must
 * run first: it sets the database file path and creates the registry, and each public operation
 * checks the init flag before touching the database. Writes look the class up in the registry,
 * take column names and types from the class's declared fields, build SQL text and run it; reads
 * map each cursor row back through setters. Most operations close the shared connection when done,
 * and createDB reopens it on the next call.
 */
package rd.foundationkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RDSqliteCore {
	
	/**
	 * Single shared connection, closed at the end of most public calls and reopened lazily by
	 * createDB, so a handle returned by getDB can be closed by the next call made here.
	 */
	static private SQLiteDatabase db;
	/**
	 * Absolute database file path set by Initialization; createDB cannot open anything before it
	 * is set.
	 */
	static private String dbpath;
	/**
	 * Name of the registry table that maps a class's full name to its table name.
	 */
	static private final String CLASSNAME="ClassName";
	/**
	 * Becomes true only after Initialization finishes; while it is false the public operations
	 * throw SqliteIsnotInitException.
	 */
	static private boolean ISINIT=false;
	
	/**
	 * 采用何种方式进行初始化，必须调用该方法
	 * @param mContext
	 * @param dbname
	 */
	static public void Initialization(Context mContext,String dbname){		
		dbpath=mContext.getFilesDir().toString()+  "/"+dbname;
		// The registry is created only once; on later starts the existing table and its rows are
		// kept.
		if (!tabIsExist(CLASSNAME)) {
			SQLiteDatabase db=createDB();
			try {
				// Creating the registry and inserting its own row in one transaction leaves either
				// both or neither if a statement fails.
				db.beginTransaction();
				db.execSQL("CREATE TABLE "+CLASSNAME+" (className VARCHAR(50) PRIMARY KEY NOT NULL UNIQUE,"
						+ "tableName VARCHAR(50))");
				// The registry registers itself so that DROPTABLE can remove registry rows through
				// DELETE(ClassName.class, ...), which looks tables up in this same registry.
				db.execSQL("INSERT INTO "+CLASSNAME+" VALUES('"+ClassName.class.getName()+"','"+ClassName.class.getSimpleName()+"')");
				db.setTransactionSuccessful();
			} finally{
				db.endTransaction();
				// This closes the shared static connection, because createDB returns that same
				// object.
				db.close();
			}
		}
		ISINIT=true;
	}
	 
	static private SQLiteDatabase createDB() {
		// Reopens when the field is null or an earlier call closed it; an open connection is
		// reused as is.
		if (db==null) {
			db=SQLiteDatabase.openOrCreateDatabase(dbpath, null);
		}else if(!db.isOpen()){
			db=SQLiteDatabase.openOrCreateDatabase(dbpath, null);
		}
		return db;
	}
	
	/**
	 * 获取数据库连接
	 * @return
	 * @throws SqliteIsnotInitException 
	 */
	static public SQLiteDatabase getDB() throws SqliteIsnotInitException {
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		return createDB();
	}
	
	/**
	 * 关闭数据库
	 */
	static public void CLOSEDB(){
		if (db!=null&&db.isOpen()) {
			db.close();
		}		
	}
	
	/**
	 * Creates a table named after the class's simple name from column-name to SQL-type entries,
	 * then registers the class. Returns 1 on success, 0 if the class is already registered and -1
	 * if any statement fails. Registration is checked by full class name in the registry, not in
	 * sqlite_master.
	 */
	static public int CREATETABLE(Map<String, String>sqlColumn,Class clazz) throws SqliteIsnotInitException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase sdb=createDB();
		try {
			if (getClassNameBean(clazz,sdb)!=null) {
				Log.w("datebase error!!!!", "该表已创建!!!!!");
				return 0;
			}else{
				String createTabSql="CREATE TABLE "+clazz.getSimpleName()+" (";
				int index=0;
				if (sqlColumn.size()>0) {
					// Columns follow the map's iteration order; e.g. {id=INTEGER PRIMARY KEY,
					// name=TEXT} for class a.b.User yields CREATE TABLE User (id INTEGER PRIMARY
					// KEY,name TEXT). An empty map leaves CREATE TABLE User (), which SQLite
					// rejects, so the method returns -1.
					for (Map.Entry<String, String> entry : sqlColumn.entrySet()) {
						if (index==0) {
							createTabSql+=entry.getKey()+" "+entry.getValue();
						}else{
							createTabSql+=","+entry.getKey()+" "+entry.getValue();
						}						
						index++;
					}
				}	
				createTabSql=createTabSql+")";
				sdb.execSQL(createTabSql);
				// The registry row stores the full name as key and the simple name as table name,
				// matching the name used in CREATE TABLE above.
				sdb.execSQL("INSERT INTO "+CLASSNAME+" VALUES('"+clazz.getName()+"','"+clazz.getSimpleName()+"')");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			// finally runs before the 0, -1 or 1 is returned, so the shared connection is closed
			// on every path.
			sdb.close();
		}
			
		return 1;
	}
	/**
	 * Drops the class's registered table and then removes its registry row; returns 1 on success
	 * and 0 if the class is unregistered or the drop fails.
	 */
	static public int DROPTABLE(Class clazz) throws SqliteIsnotInitException, SqliteNoTableException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase db=createDB();
		ClassName bean;
		try {
			bean=getClassNameBean(clazz,db);
			if (bean!=null) {
				db.execSQL("drop table "+bean.getTableName());
			}else{
				// Thrown inside the try, so the catch below turns it into a 0 return and it does
				// not reach the caller.
				throw new SqliteNoTableException();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}finally{
			db.close();
		}
		// Runs after the connection is closed; DELETE reopens it through createDB. 1 is returned
		// whatever DELETE reports.
		DELETE(ClassName.class,"className=?", new String[]{bean.getClassName()});
		return 1;
	}
	
	
	/**
	 * Inserts all elements in one transaction and returns how many statements ran: 0 for a null or
	 * empty list, or -1 if anything failed, in which case none of the rows are kept.
	 */
	static public int INSERT(List insertList) throws SqliteNoTableException, SqliteIsnotInitException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase db=createDB();
		if (insertList==null) {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
			return 0;
		}
		int successNum=0;
		try {		
			if (insertList.size()>0) {
				// Table, field names and field types come from the first element only and are
				// reused for every element.
				ClassName bean=getClassNameBean(insertList.get(0).getClass(),db);
				if (bean!=null) {
					String[]attributes=getAttributes(insertList.get(0));
					String[]types=getAttributesType(insertList.get(0).getClass());
					db.beginTransaction();
					for (int i = 0; i < insertList.size(); i++) {
						String insertSQL=getInsertSQL(insertList.get(i),attributes,types,bean.getTableName());
						db.execSQL(insertSQL);
						successNum++;
					}
					// Without this call, endTransaction in finally rolls back every row inserted
					// so far.
					db.setTransactionSuccessful();
				}else{
					throw new SqliteNoTableException();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
		}
		return successNum;
	}
	
	/**
	 * Inserts one model: a List argument goes to the list overload, null returns 0, success
	 * returns 1 and failure returns -1.
	 */
	static public int INSERT(Object insertModel) throws SqliteNoTableException, SqliteIsnotInitException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		if (insertModel instanceof List) {
			return INSERT((List)insertModel);
		}
		SQLiteDatabase db=createDB();
		if (insertModel==null) {
			db.close();
			return 0;
		}
		try {		
				ClassName bean=getClassNameBean(insertModel.getClass(),db);
				if (bean!=null) {
					String[]attributes=getAttributes(insertModel);
					String[]types=getAttributesType(insertModel.getClass());
					String insertSQL=getInsertSQL(insertModel,attributes,types,bean.getTableName());
					db.execSQL(insertSQL);
				}else{
					throw new SqliteNoTableException();
				}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			db.close();
		}
		Log.e("successNum", ""+1);
		return 1;
	}
	
	
	/**
	 * Deletes rows from the class's registered table with a where clause whose ? placeholders are
	 * bound from params. Returns the deleted row count, or -1 on any failure, including an
	 * unregistered class.
	 */
	static public int DELETE(Class clazz,String where,String[] params) throws SqliteIsnotInitException, SqliteNoTableException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase db=createDB();
		int del=0;
		try {
			ClassName bean=getClassNameBean(clazz,db);
			if (bean!=null) {
				 // Passing null for where deletes every row of the table.
				 del=db.delete(bean.getTableName(), where, params);
			}else{
				throw new SqliteNoTableException();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			db.close();
		}
		return del;
	}
	
	
	
	/**
	 * Updates the row whose primaryKey field matches the model's value: List arguments go to the
	 * list overload, null returns 0, success returns 1 and failure returns -1.
	 */
	static public int UPDATE(Object um,String primaryKey) throws SqliteIsnotInitException, SqliteNoTableException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		if (um instanceof List) {
			return UPDATE((List)um,primaryKey);
		}
		SQLiteDatabase db=createDB();
		if (um==null) {
			db.close();
			return 0;
		}
		try {		
				ClassName bean=getClassNameBean(um.getClass(),db);
				if (bean!=null) {
					String[]attributes=getAttributes(um);
					String[]types=getAttributesType(um.getClass());
					// getUpdateSQL returns null when primaryKey is null.
					String updateSQL=getUpdateSQL(um,attributes,types,bean.getTableName(),primaryKey);
					db.execSQL(updateSQL);
				}else{
					throw new SqliteNoTableException();
				}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			db.close();
		}
		return 1;
	}
	
	/**
	 * Runs one UPDATE per element inside a single transaction. successNum counts statements run,
	 * not rows changed, so an element with no matching row still counts. Any failure rolls back
	 * the batch and returns -1.
	 */
	static public int UPDATE(List<?> insertList,String primaryKey) throws SqliteIsnotInitException, SqliteNoTableException{
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase db=createDB();
		if (insertList==null) {
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
			return 0;
		}
		int successNum=0;
		try {		
			if (insertList.size()>0) {
				// As in INSERT, the first element fixes the table and the fields for the whole
				// batch.
				ClassName bean=getClassNameBean(insertList.get(0).getClass(),db);
				if (bean!=null) {
					String[]attributes=getAttributes(insertList.get(0));
					String[]types=getAttributesType(insertList.get(0).getClass());
					db.beginTransaction();
					for (int i = 0; i < insertList.size(); i++) {
						String updateSQL=getUpdateSQL(insertList.get(i),attributes,types,bean.getTableName(),primaryKey);
						db.execSQL(updateSQL);
						successNum++;
					}
					db.setTransactionSuccessful();
				
				}else{
					throw new SqliteNoTableException();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			if (db.inTransaction()) {
				db.endTransaction();
			}
			db.close();
		}
		return successNum;
	}
	
	/**
	 * Reads rows of the table named after modelClazz's simple name and returns one new instance
	 * per row. where is appended after the table name as is, so it must start with WHERE or be
	 * empty, and it may hold ? placeholders bound from params. Errors are logged and yield an
	 * empty or partial list, never null.
	 */
	static public List QUERY(String where,String[]params,Class modelClazz) throws SqliteIsnotInitException{
		String sql="SELECT * FROM "+modelClazz.getSimpleName()+" "+where;
		if (!ISINIT) {
			throw new SqliteIsnotInitException();
		}		
		SQLiteDatabase db=createDB();
		List list=new ArrayList();
		Cursor cursor=null;
		try {
			cursor= db.rawQuery(sql, params);
			String[] attributes=getAttributes(modelClazz);
			String[] types=getAttributesType(modelClazz);
			while (cursor.moveToNext()) {
				try {
					// Each row needs a public no-argument constructor; if instantiation fails the
					// row is skipped and the loop goes on.
					Object obj=Class.forName(modelClazz.getName()).newInstance();
					for (int j = 0; j < attributes.length; j++) {
						// Type strings come from getGenericType().toString(): primitives read as
						// int, long and so on, classes as class java.lang.String. Columns are
						// found by field name, and fields of other types are not read and keep
						// their defaults.
						if (("class "+String.class.getName()).equals(types[j])) {
							setAttribute(attributes[j], types[j], obj, cursor.getString(cursor.getColumnIndex(attributes[j])));
						}else if("int".equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getInt(cursor.getColumnIndex(attributes[j])));						
						}else if(("class "+Integer.class.getName()).equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getInt(cursor.getColumnIndex(attributes[j])));
						}else if("long".equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getLong(cursor.getColumnIndex(attributes[j])));
						}else if(("class "+Long.class.getName()).equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getLong(cursor.getColumnIndex(attributes[j])));
						}else if("float".equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getFloat(cursor.getColumnIndex(attributes[j])));
						}else if(("class "+Float.class.getName()).equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getFloat(cursor.getColumnIndex(attributes[j])));
						}else if("double".equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getDouble(cursor.getColumnIndex(attributes[j])));
						}else if(("class "+Double.class.getName()).equals(types[j])){
							setAttribute(attributes[j], types[j], obj, cursor.getDouble(cursor.getColumnIndex(attributes[j])));		
						}
					}
					list.add(obj);					
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
			db.close();
		}

		return list;
	}
	
	/**
	 * Drops the first six characters (CREATE), then five (TABLE), then everything from the first
	 * (; e.g. CREATE TABLE User (id INTEGER) gives User.
	 */
	static private String getTableName(String createTabSql){
		createTabSql=createTabSql.trim().substring(6);
		createTabSql=createTabSql.trim().substring(5);
		createTabSql=createTabSql.trim().substring(0,createTabSql.trim().indexOf("("));
		return createTabSql.trim();
	}
	
	
	/**
	 * Builds a literal INSERT from the model's getter values. String values are quoted with each '
	 * doubled, and a null String becomes null; other values are appended by string conversion, so
	 * a null wrapper also gives null. E.g. name O'Neil and age 3 into User gives INSERT INTO
	 * User(name,age) VALUES ('O''Neil',3).
	 */
	static private String getInsertSQL(Object model , String [] attributes, String[] attributeType, String tableName) {
		String insert="INSERT INTO "+tableName+"(";
		for (int i = 0; i < attributes.length; i++) {
			if (i==0) {
				insert+=attributes[i];
			}else{
				insert+=","+attributes[i];
			}
		}
		insert+=") VALUES (";
		for (int i = 0; i < attributes.length; i++) {
			if (i==0) {
				if (("class "+String.class.getName()).equals(attributeType[i])) {
					if (getFieldValueByName(attributes[i], model)!=null) {
						insert+="'"+getFieldValueByName(attributes[i], model).toString().replace("'", "''")+"'";
					}else{
						insert+="null";
					}					
				}else{
					insert+=getFieldValueByName(attributes[i], model);
				}
			}else{
				if (("class "+String.class.getName()).equals(attributeType[i])) {
					if (getFieldValueByName(attributes[i], model)!=null) {
						insert+=",'"+getFieldValueByName(attributes[i], model).toString().replace("'", "''")+"'";
					}else{
						insert+=",null";
					}					
				}else{
					insert+=","+getFieldValueByName(attributes[i], model);
				}
			}
		}				
		insert+=")";
		Log.e("SQL", insert);
		return insert;
		
	}
	
	// Builds an UPDATE that sets every field except the primary key and matches rows on the primary key.
	static private String getUpdateSQL(Object model , String[] attributes, String[] attributeType, String tableName,String primaryKey){
		// With no primary key no WHERE clause can be built, so null is returned.
		if (primaryKey==null) {
			return null;
		}
		String insert="UPDATE "+tableName+" SET ";
		int key=-1;
		// When the key is the first field, the other fields are copied into shorter arrays, so
		// index 0 of the copies is the first SET item with no leading comma.
		if (attributes[0].equals(primaryKey)) {
			key=0;
			String[]_attributes=new String[attributes.length-1];
			String[]_attributeType=new String[attributeType.length-1];
			for (int i = 0; i < attributes.length; i++) {
				if (i>0){
					_attributes[i-1]=attributes[i];
					_attributeType[i-1]=attributeType[i];
				}
			}
			for (int i = 0; i < _attributes.length; i++) {
				if (i==0) {
					insert+=_attributes[i]+"=";
					if (("class "+String.class.getName()).equals(_attributeType[i])) {
						if (getFieldValueByName(_attributes[i], model)!=null) {
							insert+="'"+getFieldValueByName(_attributes[i], model).toString().replace("'", "''")+"'";
						}else{
							insert+="null";
						}						
					}else{
						insert+=getFieldValueByName(_attributes[i], model);
					}
				}else{
					insert+=","+_attributes[i]+"=";
					if (("class "+String.class.getName()).equals(_attributeType[i])) {
						if (getFieldValueByName(_attributes[i], model)!=null) {
							insert+="'"+getFieldValueByName(_attributes[i], model).toString().replace("'", "''")+"'";
						}else{
							insert+="null";
						}						
					}else{
						insert+=getFieldValueByName(_attributes[i], model);
					}
				}
			}
		}else{
			// Here index 0 is never the key, so the i==0 branch always writes the first SET item
			// without a leading comma.
			for (int i = 0; i < attributes.length; i++) {
				if (attributes[i].equals(primaryKey)) {
					key=i;
				}else{
					if (i==0) {
						insert+=attributes[i]+"=";
						if (("class "+String.class.getName()).equals(attributeType[i])) {
							if (getFieldValueByName(attributes[i], model)!=null) {
								insert+="'"+getFieldValueByName(attributes[i], model).toString().replace("'", "''")+"'";
							}else{
								insert+="null";
							}						
						}else{
							insert+=getFieldValueByName(attributes[i], model);
						}
					}else{
						insert+=","+attributes[i]+"=";
						if (("class "+String.class.getName()).equals(attributeType[i])) {
							if (getFieldValueByName(attributes[i], model)!=null) {
								insert+="'"+getFieldValueByName(attributes[i], model).toString().replace("'", "''")+"'";
							}else{
								insert+="null";
							}						
						}else{
							insert+=getFieldValueByName(attributes[i], model);
						}
					}
				}
			}
		}
		
		// key is the primary key's index in the full arrays. If primaryKey names no field it stays
		// -1 and this indexing throws, which the callers report as -1. E.g. id=7 (int) and name Bo
		// with key id give UPDATE User SET name='Bo' where id=7.
		if (("class "+String.class.getName()).equals(attributeType[key])) {
			insert+=" where "+primaryKey+"='"+getFieldValueByName(attributes[key], model).toString().replace("'", "''")+"'";
		}else{
			insert+=" where "+primaryKey+"="+getFieldValueByName(attributes[key], model).toString();
		}
		Log.e("SQL", insert);
		return insert;
	}
	
	/**
	 * Lists declared field type strings in the same order and with the same exclusions as
	 * getAttributes, so index j in both arrays describes one field. $change and serialVersionUID
	 * are skipped so they never become columns; other static fields are kept.
	 */
	static private String[] getAttributesType(Class cla) {
		Field[] fields=cla.getDeclaredFields();
		List<String> _attributesType=new ArrayList<String>();
		for (int i = 0; i < fields.length; i++) {
			if (!"$change".equals(fields[i].getName())){
				if (!"serialVersionUID".equals(fields[i].getName())) {
					_attributesType.add(fields[i].getGenericType().toString());
				}
			}
		}
		String[] result_attributesType=new String[_attributesType.size()];
		for (int i = 0; i < _attributesType.size(); i++) {			
			result_attributesType[i]=_attributesType.get(i);
		}
		return result_attributesType;
	}
	
	/**
	 * Builds the same field-name list from the object's runtime class; returns null only if
	 * reflection is denied.
	 */
	static private String[] getAttributes(Object cla) {
		Field[] fields;
		try {
			fields = cla.getClass().getDeclaredFields();		
			List<String> _attributes=new ArrayList<String>();
			for (int i = 0; i < fields.length; i++) {
				if (!"$change".equals(fields[i].getName())){
					if (!"serialVersionUID".equals(fields[i].getName())) {
						_attributes.add(fields[i].getName());
					}
				}
			}
			String[] result_attributes=new String[_attributes.size()];
			for (int i = 0; i < _attributes.size(); i++) {
				result_attributes[i]=_attributes.get(i);
			}
			return result_attributes;
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The overload QUERY uses: Java picks it when the argument's static type is Class, while a
	 * model typed as Object goes to the overload above.
	 */
	static private String[] getAttributes(Class cla) {
		Field[] fields;
		try {
			fields = cla.getDeclaredFields();		
			List<String> _attributes=new ArrayList<String>();
			for (int i = 0; i < fields.length; i++) {
				if (!"$change".equals(fields[i].getName())){
					if (!"serialVersionUID".equals(fields[i].getName())) {
						_attributes.add(fields[i].getName());
					}
				}
			}
			String[] result_attributes=new String[_attributes.size()];
			for (int i = 0; i < _attributes.size(); i++) {
				result_attributes[i]=_attributes.get(i);
			}
			return result_attributes;
		} catch (SecurityException e) {
			 e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Calls the public getter built from the field name, e.g. name becomes getName(). A missing
	 * getter or any other failure logs and returns null, which INSERT and UPDATE then write as
	 * null.
	 */
	static private Object getFieldValueByName(String fieldName, Object o) {
		
		try {
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = o.getClass().getMethod(getter);
			return method.invoke(o);
		} catch (Exception e) {
			 Log.e("DB_Errot", "属性不存在");
			return null;
		}
	}
	
	/**
	 * Finds the public setter that takes the field's declared type, e.g. age of type int gives
	 * setAge(int), and calls it with the cursor value, which invoke unboxes for primitive
	 * parameters. QUERY calls it only with its nine supported type strings, so a setter lookup
	 * always runs.
	 */
	static private void setAttribute(String propertyName,String propertyType,Object obj,Object params) {
		String  propertySet="set"+propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
		Method me=null;
		try {
			if (("class "+String.class.getName()).equals(propertyType)) {
				me=obj.getClass().getMethod(propertySet, String.class);				
			}else if("int".equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, int.class);			
			}else if(("class "+Integer.class.getName()).equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, Integer.class);
			}else if("long".equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, long.class);
			}else if(("class "+Long.class.getName()).equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, Long.class);
			}else if("float".equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, float.class);
			}else if(("class "+Float.class.getName()).equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, Float.class);
			}else if("double".equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, double.class);
			}else if(("class "+Double.class.getName()).equals(propertyType)){
				me=obj.getClass().getMethod(propertySet, Double.class);
			}
			me.invoke(obj, params);
		} catch (NoSuchMethodException e) {
			Log.e("DB_Errot", "属性不存在");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断SQL表是否存在
	 * @param tableName
	 */
	static public boolean tabIsExist(String tableName){
		boolean result=false;
		if(tableName==null){
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db=createDB();			
			// Counts sqlite_master entries of type table with the trimmed name. The finally closes
			// the shared connection, so Initialization reopens it through createDB.
			String sql = "select count(*) from sqlite_master where type ='table' and name =? ";
			Log.e("sql", sql);
			Cursor cursor = db.rawQuery(sql,new String[]{tableName.trim()});
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
		return result;
	}
	
	// Looks up the registry row for the given class; returns null if the class has no table.
	static private ClassName getClassNameBean(Class clazz,SQLiteDatabase db) {
		// One bean is refilled for each row and returned on the first row whose className equals
		// the class's full name.
		ClassName result = new ClassName();
		// Needs the registry table, so Initialization must have run; the connection stays open for
		// the caller to close.
		Cursor cursor = db.rawQuery("select * from "+CLASSNAME,new String[] {});
		try {
			while (cursor.moveToNext()) {
				result.setClassName(cursor.getString(cursor.getColumnIndex("className")));
				result.setTableName(cursor.getString(cursor.getColumnIndex("tableName")));
				if(result.getClassName().equals(clazz.getName())){
					return result;
				}
			}
		} finally {
			cursor.close();
		}
		return null;
	}
}
