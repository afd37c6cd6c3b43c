/*
 * Checked exception for a class with no registered table; logs a message when printed.
 */
package rd.foundationkit.db;

import android.util.Log;

public class SqliteNoTableException extends Exception{

	@Override
	public void printStackTrace() {
		Log.e("SqliteNoTableException", "this table is not exit!");
		super.printStackTrace();
	}
	
	
}
