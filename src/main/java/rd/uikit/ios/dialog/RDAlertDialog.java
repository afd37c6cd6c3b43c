/*
 * Wraps an AlertDialog.Builder: the setters pass straight to the builder, except the outside-touch
 * flag, which is held until show creates the dialog. Button listeners are adapted so they receive
 * the clicked button view.
 */
package rd.uikit.ios.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：new RDAlertDialog(context).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show()，按钮点击后对话框关闭
 */
public class RDAlertDialog {
	private final AlertDialog.Builder builder;
	private boolean canceledOnTouchOutside = true;
	/**
	 * Set only by show; the button adapters read it, which works because buttons can only be
	 * clicked after show.
	 */
	private AlertDialog dialog;

	public RDAlertDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/**
	 * Builds nothing; it returns this only so call chains can start with it.
	 */
	public RDAlertDialog builder() {
		return this;
	}

	public RDAlertDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public RDAlertDialog setMsg(String msg) {
		builder.setMessage(msg);
		return this;
	}

	public RDAlertDialog setCancelable(boolean cancel) {
		builder.setCancelable(cancel);
		return this;
	}

	public RDAlertDialog setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
		return this;
	}

	public RDAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		builder.setPositiveButton(text, forward(listener));
		return this;
	}

	public RDAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		builder.setNegativeButton(text, forward(listener));
		return this;
	}

	public void show() {
		dialog = builder.create();
		// Applied here because the builder has no such setter; calling setCanceledOnTouchOutside
		// after show does not change the dialog already shown.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	private DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The dialog passes the button constant as which, so getButton returns the pressed
				// button view.
				listener.onClick(dialog.getButton(which));
			}
		};
	}
}
