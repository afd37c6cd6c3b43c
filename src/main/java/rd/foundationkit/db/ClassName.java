/*
 * Plain bean with two string fields and their accessors; both read null until set, and nothing
 * here validates or links them.
 */
package rd.foundationkit.db;

/**
 * ClassName 表的一行：建过表的类的全名与其表名
 */
public class ClassName {
	private String className;
	private String tableName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
