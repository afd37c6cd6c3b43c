/*
 * Dialog that, once its content is set, sizes its window to the full screen width and the height
 * below the status bar.
 */
package rd.uikit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivotro.overall.util.R;

/**
 * 对话框页面，内容设置后铺满状态栏以下的屏幕区域
 */
public class RDFullDialog extends Dialog
{
	private WindowManager wm=null;

	public RDFullDialog(Context context)
	{
		super(context);
	}


	/**
	 * Only this constructor applies the full_dialog style and supplies the window manager used for
	 * screen metrics.
	 */
	public RDFullDialog(Context context,WindowManager wm)
	{
		super(context, R.style.full_dialog);
		this.wm=wm;
	}


	protected RDFullDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}


    private void setParams(ViewGroup.LayoutParams lay)
    {
		DisplayMetrics dm=new DisplayMetrics();
		(wm!=null?wm:getWindow().getWindowManager()).getDefaultDisplay().getMetrics(dm);

		Rect rect=new Rect();
		View view=getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Subtracts the visible frame's top, the status bar height; a 1920 px screen with a 72 px
        // bar gives 1848.
        lay.height=dm.heightPixels-rect.top;
		lay.width=dm.widthPixels;
    }
    

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
		// Sizing runs after the content is set, so the window and decor view already exist.
		WindowManager.LayoutParams lay=this.getWindow().getAttributes();
		setParams(lay);
	}


	@Override
	public void show()
	{
		// Skipping show while already visible makes repeated calls harmless.
		if(!isShowing())
		{
			super.show();
		}
	}
}
