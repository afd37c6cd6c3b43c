/*
 * Looks up the notice detail screen's title bar widgets and web view once and keeps them in public
 * fields. The title children are searched inside R.id.title, so the root must contain that view.
 * The web view is searched on the whole root.
 */
package com.brivotro.train.ui.notification_content.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDJSWebView;

public class Notification_content_Object {
	
	public View title = null;
	public RDBackImage title_back = null;
	public TextView title_titlename = null;
	public TextView title_right_text = null;
	public ImageView title_right_btn = null;
	
	/**
	 * Script-capable web view. The activity loads the notice page into it and registers the page's
	 * bridge methods on it.
	 */
	public RDJSWebView webView = null;
	
	public Notification_content_Object(View view){
		title = view.findViewById(R.id.title);
		title_back = (RDBackImage) title.findViewById(R.id.back);
		title_titlename = (TextView) title.findViewById(R.id.titlename);
		title_right_text = (TextView) title.findViewById(R.id.right_text);
		title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
		
		webView = (RDJSWebView) view.findViewById(R.id.webView);
	}
}
