/*
 * Collects the widgets of a collection screen into public fields so other code can use them
 * without repeated lookups. The constructor takes a root view and first finds the title bar. It
 * then resolves the back button, title text, right text and right button inside that title bar
 * only. The five category tabs with their line views, the refresh layout, the list and the footer
 * are found on the root. Every field is null until the constructor runs, and a cast throws
 * ClassCastException if an id names a view of another type.
 */
package com.brivotro.train.ui.my_collection.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

import rd.uikit.RDBackImage;

public class My_collection_Object {
	
	public View title = null;;
	public LinearLayout _title_view_title = null;;
	public RDBackImage _title_back = null;;
	public TextView _title_titlename = null;;
	public TextView _title_right_text = null;;
	public ImageView _title_right_btn = null;;
	
	/**
	 * Five category tabs, each declared next to its line view; unlike the title children, they are
	 * looked up on the whole root view.
	 */
	public LinearLayout classroom = null;
	public View classroomLine = null;
	public LinearLayout askQuestion = null;
	public View askQuestionLine = null;
	public LinearLayout test = null;
	public View testLine = null;
	public LinearLayout news = null;
	public View newsLine = null;
	public LinearLayout notice = null;
	public View noticeLine = null;

	/**
	 * Pull-to-refresh container, list and GIF footer, all resolved on the root view.
	 */
	public SmartRefreshLayout _refreshLayout = null;
	/*使用ListView,那就踏踏实实ListView*/
	public ListView _listView = null;
	public LinearLayout _footlayout = null;
	public GifImageView _foot = null;
	
	public My_collection_Object(View view)
	{
		// The title children below are searched only inside this view, so the root must contain
		// R.id.title or the next line throws NullPointerException.
		title = view.findViewById(R.id.title);
		_title_view_title = (LinearLayout) title.findViewById(R.id.view_title);
		_title_back = (RDBackImage) title.findViewById(R.id.back);
		_title_titlename = (TextView) title.findViewById(R.id.titlename);
		_title_right_text = (TextView) title.findViewById(R.id.right_text);
		_title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
		
		
		//互动等分类
		classroom = (LinearLayout)view.findViewById(R.id.classroom);
		classroomLine  = (View)view.findViewById(R.id.classroomLine);
		askQuestion = (LinearLayout)view.findViewById(R.id.askQuestion);
		askQuestionLine = (View)view.findViewById(R.id.askQuestionLine);
		test = (LinearLayout)view.findViewById(R.id.test);
		testLine = (View)view.findViewById(R.id.testLine);
		news = (LinearLayout)view.findViewById(R.id.news);
		newsLine = (View)view.findViewById(R.id.newsLine);
		notice = (LinearLayout)view.findViewById(R.id.notice);
		noticeLine = (View)view.findViewById(R.id.noticeLine);
		
		
		// findViewById returns null for an id that is absent from the layout, so these fields can
		// stay null for a layout without a refresh area.
		_refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		/*使用ListView,那就踏踏实实ListView*/
        _listView = (ListView) view.findViewById(R.id.listView);
        _footlayout = (LinearLayout) view.findViewById(R.id.footlayout);
        _foot = (GifImageView) view.findViewById(R.id.foot);
		
	}

}
