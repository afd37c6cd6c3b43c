/*
 * Checked exception for operations called before Initialization; logs a message when printed.
 */
package rd.foundationkit.db;

import android.util.Log;

public class SqliteIsnotInitException extends Exception{

	@Override
	public void printStackTrace() {
		Log.e("SqliteIsnotInitException", "is not init db object!");
		super.printStackTrace();
	}
	
	
}
