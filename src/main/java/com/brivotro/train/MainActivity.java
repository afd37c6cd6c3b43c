/*
 * Runs the home screen: a banner carousel, a recommendation list, a left slide-in menu and a
 * bottom tab bar. onCreate wires the bar and menu and shows a placeholder banner. It then sends
 * two POSTs to the same endpoint, and their callbacks fill loopImages and recommends and refresh
 * the carousel and the list adapter. When launched with message extras it also forwards straight
 * to a detail screen. A tab tap either opens a screen or shows a popup list, and
 * startActivity(int,int) maps the popup's row positions to screens. is_closed, kept up to date by
 * the menu listener, decides what back does, and dispatchTouchEvent hands every touch to the
 * reside menu.
 */
package com.brivotro.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.activity.CommonWebActivity;
import com.brivotro.train.activity.KcListActivity;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.activity.MainSearchActivity;
import com.brivotro.train.activity.charge.ModelsKnowledgeActivity;
import com.brivotro.train.ui.notification_content.view.Notification_contentActivity;
import com.brivotro.train.activity.qa.QaListActivity;
import com.brivotro.train.activity.sell.SellProcessActivity;
import com.brivotro.train.activity.technology_platform.TechnologyPlatformListActivity;
import com.brivotro.train.activity.test.TestListActivity;
import com.brivotro.train.adapter.MainListAdapter;
import com.brivotro.train.adapter.MainPopListAdapter;
import com.brivotro.train.event.NoticEvent;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.view.LoopImageView;
import com.brivotro.train.view.residemenu.MenuLeftSide;
import com.brivotro.train.view.residemenu.MenuUserView;
import com.brivotro.train.view.residemenu.ResideMenu;
import com.brivotro.train.vo.LoopImage;
import com.brivotro.train.vo.MainPopList;
import com.brivotro.train.entity.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Filled by MainActivity$$ViewBinder from the activity_main ids, and set back to null by its
	 * unbind.
	 */
	@Bind(R.id.loopText)
	TextView loopText;
	@Bind(R.id.loopImageView)
	LoopImageView loopImageView;
	@Bind(R.id.btn_search)
	ImageView btn_search;
	@Bind(R.id.recommendList)
	PullToRefreshListView recommendList;
	@Bind(R.id.focusTextView)
	TextView focusTextView;
	
	/**
	 * Stays null if the RDImageLoader constructor throws in onCreate, where the exception is only
	 * printed.
	 */
	private RDImageLoader imageLoader = null;
	@Bind(R.id.reside)
	ImageView reside;
	/**
	 * Mirrors the reside menu's state. menuListener sets it on open and close, and onResume sets
	 * it when it closes the menu. onKeyDown uses it to choose between closing the menu and
	 * leaving.
	 */
	private boolean is_closed = true;
	private ResideMenu resideMenu = null;
	private MenuUserView muv = null;
	private MenuLeftSide mls = null;
	
	/**
	 * labelnames, labelIds, labelSigns and labelSelects are parallel arrays indexed by tab
	 * position 0 to 4, so they must keep the same length and order. Index 2 is the home tab:
	 * setUpBottom skips it, and change never gives it its selected look.
	 */
	private String[] labelnames = { "品牌｜产品", "流程｜技巧", "主页", "在线测试", "互动交流" };
	private int[] labelIds = { R.id.interaction, R.id.charge, R.id.homepage,
			R.id.onlinetest, R.id.qa };
	private int[] labelSigns = { R.drawable.main_interaction_sign,
			R.drawable.main_charge_sign, R.drawable.root_homepage_normal,
			R.drawable.main_onlinetest_sign, R.drawable.main_qa_sign };

	private ArrayList<View> views;
	/**
	 * Highlighted icon for each tab, which change uses instead of labelSigns for the tab that
	 * matches.
	 */
	private int[] labelSelects = { R.drawable.main_interaction_select,
			R.drawable.root_processskills_selected,
			R.drawable.main_homepage_sign, R.drawable.root_onlinetest_selected,
			R.drawable.root_interaction_selected};
			
	
	/**
	 * Banner items, appended by getLoopImage. initViewPageContent builds one carousel page per
	 * entry, and the click and page callbacks index into this list by page position.
	 */
	private List<LoopImage> loopImages = new ArrayList<LoopImage>();
	
	private MainListAdapter mlAdapter = null;
	/**
	 * The same list object is handed to mlAdapter in onCreate, so getRecommend appends to it and
	 * only has to call notifyDataSetChanged.
	 */
	private List<LoopImage> recommends = new ArrayList<LoopImage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so NoticEvent posts reach
		// onEventMainThread while the activity exists.
		EventBus.getDefault().register(this);
		try {
			imageLoader = new RDImageLoader(this);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}
		reside.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		mlAdapter = new MainListAdapter(this, recommends);
		recommendList.setAdapter(mlAdapter);
		
		focusTextView.requestFocus();
		
		// Must run before onResume, which uses the muv and mls objects created here.
		setUpMenu();
		setUpBottom();
		
		// The first call shows one placeholder page because loopImages is still empty;
		// getLoopImage calls it again once items arrive.
		initViewPageContent();
		getLoopImage();
		getRecommend();
		// When launched from a message, type "tz", "zx" or "kj" opens the matching detail screen
		// on top of this one. Integer extras are passed on as strings, so a missing "noticeid" or
		// "id" becomes "-1".
		if("message".equals(getIntent().getStringExtra("from"))){
			if("tz".equals(getIntent().getStringExtra("type"))){
				Intent intent = new Intent(MainActivity.this, Notification_contentActivity.class);
				intent.putExtra("id", getIntent().getIntExtra("noticeid", -1) + "");
				intent.putExtra("greenum", "0");
				startActivity(intent);
			}
			if("zx".equals(getIntent().getStringExtra("type"))){
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, CommonWebActivity.class);
				intent.putExtra("id", getIntent().getIntExtra("id", -1)+"");
	            intent.putExtra("titleName", getIntent().getStringExtra("titleName"));
	            intent.putExtra("type", getIntent().getStringExtra("type"));
	            intent.putExtra("greenum", "0");
	            startActivity(intent);
			}
			if("kj".equals(getIntent().getStringExtra("type"))){
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, KcWebActivity.class);
				intent.putExtra("id", getIntent().getIntExtra("id", -1)+"");
				intent.putExtra("titleName", getIntent().getStringExtra("titleName"));
				intent.putExtra("greenum", "0");
				intent.putExtra("testpaperid", getIntent().getStringExtra("testpaperid"));
				intent.putExtra("lessontype", getIntent().getStringExtra("lessontype"));
				intent.putExtra("score", getIntent().getStringExtra("score"));
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns, refreshes the menu's user block and notice count, closes a
		// menu left open and resets the tab bar to the home state.
		muv.updateUser();
		mls.updateNoticNum();
		if (!is_closed) {
			resideMenu.closeMenu();
			is_closed = true;
		}
		// With the home id, change leaves index 2 alone and resets every other tab to gray text
		// and its normal icon.
		change(labelIds[2]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted NoticEvent.
	 */
	public void onEventMainThread(NoticEvent event) {
		mls.updateNoticNum();
	}

	private void setUpBottom() {
		for (int i = 0; i < labelnames.length; i++) {
			// The home tab (index 2) gets no text, icon or click listener here.
			if(i==2){
				continue;
			}
			TextView labelname = (TextView) findViewById(labelIds[i]).findViewById(R.id.labelname);
			labelname.setText(labelnames[i]);
			ImageView img = (ImageView) findViewById(labelIds[i]).findViewById(R.id.img);
			img.setImageResource(labelSigns[i]);
			findViewById(labelIds[i]).setOnClickListener(this);
		}
	}

	private void setUpMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		resideMenu.setShadowVisible(false);
		resideMenu.setMenuListener(menuListener);
		resideMenu.setScaleValue(0.475f);
		// Only the left menu can be opened; its contents are the MenuLeftSide and MenuUserView
		// built below.
		resideMenu.setDirectionDisable(ResideMenu.DIRECTION_RIGHT);
		muv = new MenuUserView(this, new User());
		mls = new MenuLeftSide(this);
		resideMenu.addLeftMenu(mls, muv);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.btn_search) {
			startActivity(new Intent(this, MainSearchActivity.class));
		}
		// reside is matched by view identity, not by id.
		if (v.equals(reside)) {
			resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
		}
		// Popup tabs pass a type code (charge 0, interaction 1, qa 4), and both getData and
		// startActivity(int,int) switch on that code. The tab stays highlighted while its popup is
		// open, and onDismiss resets the bar to home.
		if(id == R.id.charge){
			showPopwindow(v, 0);
			change(R.id.charge);
		}
		if(id == R.id.interaction){
			showPopwindow(v,1);
			change(R.id.interaction);
		}
		if(id == R.id.onlinetest){
			// The highlight set on the next line lasts until onResume resets the bar on return.
			startActivity(new Intent(this, TestListActivity.class));
			change(R.id.onlinetest);
		}
		if(id == R.id.qa){
			showPopwindow(v, 4);
			change(R.id.qa);
		}
	}
	
	/**
	 * The tab whose id matches gets red text and its labelSelects icon; every other tab gets gray
	 * text and its labelSigns icon. A matching home tab (index 2) is skipped. For example,
	 * change(R.id.charge) highlights index 1 and also resets home to gray text and
	 * root_homepage_normal.
	 */
	private void change(int id){
		for (int i = 0; i < labelIds.length; i++) {
			if (id == labelIds[i]) {
				if(i==2){
					continue;
				}
				TextView labelname = (TextView) findViewById(labelIds[i])
						.findViewById(R.id.labelname);
				labelname.setTextColor(getResources().getColor(R.color.audi_red));
				ImageView img = (ImageView) findViewById(labelIds[i]).findViewById(
						R.id.img);
				img.setImageResource(labelSelects[i]);
			} else {
				TextView labelname = (TextView) findViewById(labelIds[i])
						.findViewById(R.id.labelname);
				labelname.setTextColor(getResources().getColor(R.color.word_gray));
				ImageView img = (ImageView) findViewById(labelIds[i]).findViewById(
						R.id.img);
				img.setImageResource(labelSigns[i]);
			}
		}
	}

	/**
	 * Keeps is_closed in step with the menu's real state, so onResume and onKeyDown react
	 * correctly.
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
			is_closed = false;
		}

		@Override
		public void closeMenu() {
			is_closed = true;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If the menu is closed, the activity finishes and the process is ended; if it is
			// open, back only closes it. In both cases the back key is consumed by returning true.
			if (is_closed) {
				finish();
				System.exit(0);// 强制终止虚拟机
				super.onBackPressed();// finish activity
			} else {
				resideMenu.closeMenu();
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@SuppressLint("NewApi")
	private void showPopwindow(View v,final int type) {
		View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
			.inflate(R.layout.popwindowlayout, null);
		final PopupWindow popupWindow  = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		
		// Being focusable and having a background drawable lets the popup take key events and be
		// dismissed by touching outside it or pressing back.
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000); // 第一个参数，透明度的设置方式：ff,例如完全不透明为ffffffff
		popupWindow.setBackgroundDrawable(dw);
		
		ListView listView = (ListView) contentView.findViewById(R.id.pop_list);
		// Rows come from getData(type), so row positions line up with the p cases in
		// startActivity(type, p).
		MainPopListAdapter adapter = new MainPopListAdapter(this, getData(type));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Calls the two-argument overload below, not Activity.startActivity.
				startActivity(type, position);
				popupWindow.dismiss();
			}
		});
		// The x offset is the anchor's X rotation truncated to an int, which is 0 for an unrotated
		// tab; y is 15 pixels below the anchor.
		popupWindow.showAsDropDown(v, (int) v.getRotationX(), 15); 
		// Any dismissal, whether by row click or by an outside touch, puts the bar back to the
		// home state.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				change(R.id.homepage);
				
			}
		});
	}
	
	/**
	 * Maps a popup type and row position to a target screen. jump starts true, so a row that has a
	 * case here opens the class that case sets. Only rows 0 and 1 of type 4 set jump to false, and
	 * they open ExpectActivity instead. Example: type 1 with p 2 opens
	 * TechnologyPlatformListActivity with no extras.
	 */
	private void startActivity(int type,int p) {
		boolean jump = true;
		Intent intent = new Intent();
		switch (type) {
		case 0:
			switch (p) {
			case 0:
				jump = true;
				intent.setClass(this, SellProcessActivity.class);
				break;
			case 1:
				jump = true;
				intent.setClass(this, KcListActivity.class);
				// The KcListActivity rows differ only in titleName; all of them pass storedatatype
				// "kc".
				intent.putExtra("titleName", "销售技巧");
				intent.putExtra("storedatatype", "kc");
				break;
			case 2:
				jump = true;
				intent.setClass(this, KcListActivity.class);
				intent.putExtra("titleName", "管理技巧");
				intent.putExtra("storedatatype", "kc");
				break;
			case 3:
				jump = true;
				intent.setClass(this, KcListActivity.class);
				intent.putExtra("titleName", "案例分享");
				intent.putExtra("storedatatype", "kc");
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (p) {
			case 0:
				jump = true;
				intent.setClass(this, KcListActivity.class);
				intent.putExtra("titleName", "品牌知识");
				intent.putExtra("storedatatype", "kc");
				break;
			case 1:
				jump = true;
				intent.setClass(this, ModelsKnowledgeActivity.class);
				break;
			case 2:
				jump = true;
				intent.setClass(this, TechnologyPlatformListActivity.class);
				
				break;
			default:
				break;
			}
			break;
		case 4:
			switch (p) {
			case 0:
				jump = false;
				break;
			case 1:
				jump = false;
				break;
			case 2:
				jump = true;
				intent.setClass(this, QaListActivity.class);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		if(jump){
			startActivity(intent);
		}else{
			startActivity(new Intent(this, ExpectActivity.class));
		}
	}
	
	/**
	 * Builds the popup rows for a type: 4 rows for type 0, 3 for type 1, 3 for type 4, and an
	 * empty list for any other type. Each label is stored with a leading space.
	 */
	private List<MainPopList> getData(int type) {
		List<MainPopList> data = new ArrayList<MainPopList>();
		if(type == 0){
			String[] date0 = { " 销售流程", " 销售技巧", " 管理技巧", " 案例分享" };
			for (int i = 0; i < date0.length; i++) {
				MainPopList mainPopList = new MainPopList();
				mainPopList.setItemNameString(date0[i]);
				data.add(mainPopList);
			}
			return data;
		}
		if(1 == type){
				String[] date1 = { " 品牌知识", " 车型知识", " 技术平台" };
				for (int i = 0; i < date1.length; i++) {
					MainPopList mainPopList = new MainPopList();
					mainPopList.setItemNameString(date1[i]);
					data.add(mainPopList);
				}
		}else if(4== type){
				String[] date4 = { " 销售培训师地盘", " 学员地盘", " 问答无忧" };
				for (int i = 0; i < date4.length; i++) {
					MainPopList mainPopList = new MainPopList();
					mainPopList.setItemNameString(date4[i]);
					data.add(mainPopList);
				}
		}
		
		return data;
	}
	
	/**
	 * Banner request: sends "modulename" "tu" to getFrontpagePicList.do. getRecommend uses the
	 * same endpoint with "ke".
	 */
	private void getLoopImage(){
		RDRequestParams params = new RDRequestParams();
		params.put("modulename", "tu");
		RDHttpClient.POST(this, MUrl.url("getFrontpagePicList.do"), params,new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// A false status leaves loopImages empty and keeps the placeholder page.
					boolean status = response.getBoolean("status");
					if (status) {
						JSONArray frontPageList = response.getJSONArray("frontPageList");
						for (int i = 0; i < frontPageList.length(); i++) {
							LoopImage li = new LoopImage();
							li.exJson(frontPageList.getJSONObject(i));
							loopImages.add(li);
						}
						initViewPageContent();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
			}

		});
	}
	
	private void initViewPageContent(){
		// Rebuilds the page list and resets the click and page-change callbacks on every call, so
		// the call made after loading replaces the placeholder.
		views = new ArrayList<View>();
		  
		// An empty list gives one centered placeholder page. Otherwise each item gets a stretched
		// page that is set to the placeholder before DisplayImage is asked for the photo at
		// getPhotopath.
		if (loopImages == null ||loopImages.size() == 0) {
			ImageView image = new ImageView(this);  
			image.setBackgroundResource(R.drawable.test_def);
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			views.add(image);
		} else {
			for (int i = 0; i < loopImages.size(); i++) {
			          
	            ImageView image = new ImageView(this);  
	            image.setImageResource(R.drawable.test_def);
	            image.setScaleType(ImageView.ScaleType.FIT_XY);
	            imageLoader.DisplayImage(loopImages.get(i).getPhotopath(),image, false);
	            views.add(image);  
			}
		}
          
        
        loopImageView.setViewPagerViews(views);
        loopImageView.setOnViewClick(new LoopImageView.OnViewClick() {
			
			@Override
			public void onClick(View v, int i) {
				// The single placeholder page has no banner item behind it.
				if (i >= loopImages.size()) {
					return;
				}
				String typeString = null;
				String url = loopImages.get(i).getPhotourl();
				int id = loopImages.get(i).getUrlid();
				// A "notice" flag maps to type "gg" and "news" to "zx"; any other flag leaves
				// typeString null. urlid is passed both as the list id to query and as the id for
				// the detail screen.
				if(loopImages.get(i).getFlag().equals("notice")){
					typeString = "gg";
				}else if(loopImages.get(i).getFlag().equals("news")){
					typeString = "zx";
				}
				getCLickNum(loopImages.get(i).getUrlid(),loopImages.get(i).getFlag(),id,url,typeString);
			}
		});
        loopImageView.getPageChange(new LoopImageView.OnPageChange() {
			
			@Override
			public void onChange(int i) {
				// With no items there is no title to show, so the text is left unchanged.
				if (loopImages == null ||loopImages.size() == 0){
					
				} else{
					loopImageView.setLoopText(loopImages.get(i).getTitle());
				}
			}
		});
        
	}
	
	/**
	 * Results are appended to recommends, which mlAdapter already holds, and then the list is told
	 * to redraw. A false status or a parse error leaves the list as it was.
	 */
	private void getRecommend(){
		RDRequestParams params = new RDRequestParams();
		params.put("modulename", "ke");
		RDHttpClient.POST(this, MUrl.url("getFrontpagePicList.do"), params,new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("==========", response.toString());
				try {
					boolean status = response.getBoolean("status");
					if (status) {
						JSONArray frontPageList = response.getJSONArray("frontPageList");
						for (int i = 0; i < frontPageList.length(); i++) {
							LoopImage li = new LoopImage();
							li.exJson(frontPageList.getJSONObject(i));
							recommends.add(li);
						}
						mlAdapter.notifyDataSetChanged();
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient", "onFinish");
			}

		});
	}
	
	/**
	 * Fetches the item's detail record for its greenum count, then opens WebActivity with that
	 * count and the id, url and typeString captured from the banner. A failed request or a missing
	 * detailbean field opens nothing. The literal string "null" is replaced by "0".
	 */
	private void getCLickNum(int urlid,final String type,final int id,final String url,final String typeString){
		RDRequestParams params = new RDRequestParams();
		params.put("listid", urlid+"");
		params.put("listtype",type);
		RDHttpClient.POST(MainActivity.this, MUrl.url("getDetailBeant.do"), params, new RDJsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				Log.e("213123123",response.toString());
				try {
					String like = response.getJSONObject("detailbean").getString("greenum");
					if("null".equals(like)){
						like = "0";
					}
					Log.e("--------", response.getJSONObject("detailbean").getString("greenum"));
					Intent intent = new Intent(MainActivity.this, WebActivity.class);
					// id goes as an int extra here, whereas onCreate forwards ids as strings.
					intent.putExtra("id", id);
					intent.putExtra("url", url);
					intent.putExtra("type", typeString);
					intent.putExtra("greenum", like);
					MainActivity.this.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {}
		});
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] location = new int[2];
        loopImageView.getLocationOnScreen(location);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按在轮播图上且菜单未打开时，禁止侧滑菜单滚动
            if(ev.getRawY()>location[1]&&ev.getY() < location[1]+loopImageView.getHeight()&&!resideMenu.isOpened()){
            	// CAN_SCROLL is a class-wide flag on ResideMenu, so this choice holds until the
            	// next down or up event sets it again.
            	ResideMenu.CAN_SCROLL = false;
            }else{
            	ResideMenu.CAN_SCROLL = true;
            }
        }

        // Lifting the finger always re-enables menu scrolling, so a gesture that began on the
        // banner does not leave the menu locked.
        if (ev.getAction() == MotionEvent.ACTION_UP){
        	ResideMenu.CAN_SCROLL = true;
        }
        // Every event goes to the menu, and its result is returned.
        return resideMenu.dispatchTouchEvent(ev);
         
    }
	
}
