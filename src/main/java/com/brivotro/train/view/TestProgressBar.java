/*
 * Step progress bar that shows the current step as "n/total" with a percentage, and moves a label
 * cursor along a background bar. setTotal must be called before the first layout, because the
 * layout and every update divide by total. The first onLayout sizes the background and places the
 * cursor at step 1. Each setProgress then posts a Pro task that resizes the background and moves
 * the cursor. The background's width is the part still to go, so it shrinks as progress grows.
 */
package com.brivotro.train.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.foundationkit.RDDensityUtil;

@SuppressLint("NewApi")
public class TestProgressBar extends LinearLayout {
	
	/**
	 * Created with the constructing thread's looper, so setProgress may be called from any thread
	 * while Pro runs on that thread.
	 */
	private Handler handler = new Handler();
	
	private int total = 0;
	private int offset = 0;
	private int offsetRight = 0;
	private int offsetLeft = 0;
	private int width = 0;
	private int height = 0;
	private int proWidth = 0;
	
	private ImageView bg = null;
	private ImageView cursor = null;
	private TextView cursorText = null;
	private RelativeLayout cursorLayout = null;
	private TextView percent = null;
	
	private boolean isFirst = true;
	private Context context = null;

	public TestProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public TestProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public TestProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TestProgressBar(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height= wm.getDefaultDisplay().getHeight();
		LayoutInflater.from(context).inflate(R.layout.view_test_progressbar, this);
		bg = findViewById(R.id.bg);
		cursor = findViewById(R.id.cursor);
		cursorText = findViewById(R.id.cursorText);
		cursorLayout = findViewById(R.id.cursorLayout);
		percent = findViewById(R.id.percent);
	}
	
	public void setTotal(int total){
		this.total = total;
		cursorText.setText("1/"+this.total);
		// Integer percent of the first step; for example, total 3 gives 33%. A total of 0 throws
		// ArithmeticException.
		percent.setText((100/total)+"%");
	}
	
	public void setProgress(int pro){
		handler.post(new Pro(pro));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only the first pass sizes the bar, so later layouts do not reset a cursor that Pro has
		// moved. Example: width 400 and total 4 give w = 300 and the cursor centred at x 100.
		if(isFirst){
			offsetLeft = l;
			offsetRight = r;
			proWidth = offsetRight - offsetLeft;
			int w = proWidth-proWidth/total;
			ViewGroup.LayoutParams bgLayoutParams = bg.getLayoutParams();
			bgLayoutParams.width = w;
			bg.setLayoutParams(bgLayoutParams);
			ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
			// With one step, w is 0, so the cursor is right-aligned at the bar's end instead of
			// centred on it, which keeps it inside the bar.
			if(1 != total){
				cursorLayout.setX(proWidth-w-layoutParams.width/2);
			} else {
				cursorLayout.setX(proWidth-w-layoutParams.width);
			}
			ViewGroup.LayoutParams textLayoutParams = cursorText.getLayoutParams();
			// Two-digit totals get a wider label to fit text such as "10/12".
			if(total >= 10){
				textLayoutParams.width = RDDensityUtil.dip2px(context, 50);
			} else {
				textLayoutParams.width = RDDensityUtil.dip2px(context, 30);
			}
			cursorText.setLayoutParams(textLayoutParams);
			if(1 != total){
				cursorText.setX(proWidth-w-textLayoutParams.width/2);
			} else {
				cursorText.setX(proWidth-w-textLayoutParams.width);
			}
			isFirst = false;
		}
	}
	
	class Pro implements Runnable{
		
		private int proSet = 0;
		
		public Pro(int pro){
			this.proSet = pro;
		}

		@Override
		public void run() {
			// Example: proWidth 400, total 4 and step 2 give ow 200 and w 200, so the cursor
			// centres at x 200. At the last step w is 0 and the cursor is right-aligned at the
			// end.
			int ow = proSet*proWidth/total;
			int w = proWidth-ow;
			ViewGroup.LayoutParams bgLayoutParams = bg.getLayoutParams();
			bgLayoutParams.width = w;
			bg.setLayoutParams(bgLayoutParams);
			if(proSet == total){
				ViewGroup.LayoutParams layoutParams = cursorLayout.getLayoutParams();
				cursorLayout.setX(proWidth-w-layoutParams.width);
				ViewGroup.LayoutParams textLayoutParams = cursorText.getLayoutParams();
				cursorText.setX(proWidth-w-textLayoutParams.width);
			} else {
				ViewGroup.LayoutParams layoutParams = cursorLayout.getLayoutParams();
				cursorLayout.setX(proWidth-w-layoutParams.width/2);
				ViewGroup.LayoutParams textLayoutParams = cursorText.getLayoutParams();
				cursorText.setX(proWidth-w-textLayoutParams.width/2);
			}
			cursorText.setText(""+proSet+"/"+total+"");
			percent.setText((proSet*100/total)+"%");
		}
		
	}

}
