/*
 * Image view that finishes its hosting screen when tapped, installing the same click handler in
 * each of its three constructors.
 */
package rd.uikit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RDBackImage extends ImageView
{
	
	private Context context=null;

	public RDBackImage(Context context)
	{
		super(context);
		this.context=context;
		setOnClickListener(new Back());
	}
	public RDBackImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		setOnClickListener(new Back());
	}
	
	public RDBackImage(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		this.context=context;
		setOnClickListener(new Back());
	}
	
	
	/**
	 * 内部类，单击触发事件，回退至上一个页面
	 */
	class Back implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The cast requires the view's context to be an Activity; any other context throws
			// ClassCastException on the first tap.
			Activity activity=(Activity)context;
			activity.finish();
		}
	}
}
