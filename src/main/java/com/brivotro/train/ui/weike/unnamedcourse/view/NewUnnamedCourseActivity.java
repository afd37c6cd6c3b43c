/*
 * Collects the fields of a new course and hands them on to SelectPictureActivity. Four free-text
 * values (name, introduction, score, lesson count) are edited in InputPageActivity. Seven labels
 * are picked in NewChoicePostsActivity from dictionary lists that loadDictionaryData fetches once
 * in onCreate. Each edit is started with startActivityForResult under its own request code, and
 * onActivityResult writes the returned text, or the returned id and name, back into the matching
 * TextView and *_post field. Pressing the title bar's right-hand text validates the values and
 * forwards them. Until the dictionary request succeeds, the lists are null, so a label picker
 * opened earlier receives a null listData extra.
 */
package com.brivotro.train.ui.weike.unnamedcourse.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.bean.UnnamedCourse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.weike.choiceposts.view.NewChoicePostsActivity;
import com.brivotro.train.ui.weike.selectpicture.view.SelectPictureActivity;
import com.brivotro.train.ui.weike.unnamedcourse.presenter.UnnamedCourse_Presenter;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.InputPageActivity;
import com.brivotro.train.util.NoDoubleClickUtils;
import com.brivotro.train.util.StackActivity;
import com.brivotro.train.util.ToastUtil;
import com.brivotro.train.util.WaitingDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.RDBackImage;

/**
 * 创建新课程的页面
 */
public class NewUnnamedCourseActivity extends BaseActivity implements UnnamedCourse_View,View.OnClickListener {

	/**
	 * Presenter constructed in onCreate with this activity as its UnnamedCourse_View.
	 */
	private UnnamedCourse_Presenter unnamed_course_Presenter = null;
	/**
	 * Shown when the dictionary request starts and dismissed by whichever request callback runs
	 * first; the isShowing checks make the later callbacks no-ops.
	 */
	private WaitingDialogUtil waitingDialogUtil;

	public View title = null;
	public RDBackImage title_back = null;
	public TextView title_titlename = null;
	public TextView title_right_text = null;
	public ImageView title_right_btn = null;

	public LinearLayout course_name = null;
	public TextView tv_course_name = null;
	/**
	 * Request code for the name editor; onActivityResult tells the results apart by these codes,
	 * so all eleven must stay distinct. For example, COURSEINFO_CODE is 1011, outside the 101 to
	 * 110 run, and still unique.
	 */
	final int COURSENAME_CODE = 101;

	public LinearLayout courseInfo=null;
	public TextView tv_courseInfo=null;
	final int COURSEINFO_CODE=1011;

	public LinearLayout gradescore=null;
	public TextView tv_gradescore=null;
	final int GRADESCORE_CODE=102;

	public LinearLayout lessonnum=null;
	public TextView tv_lessonnum=null;
	final int LESSONNUM_CODE=103;

	public LinearLayout ooplablename=null;
	public TextView  tv_ooplablename=null;
	final int OPPLABLENAME_CODE=104;
	/**
	 * Holds the id returned by the picker, not the displayed name. It starts as "", which is what
	 * gets forwarded if nothing is chosen.
	 */
	public String ooplable_post="";//面向对象

	public LinearLayout projectView=null;
	public TextView tv_project = null;
	final int PROJECT_CODE = 105;
	public String project_post = "";//应用项目

	public LinearLayout salestepView=null;
	public TextView tv_salestep = null;
	final int SALESTEP_CODE = 106;
	public String salestep_post = "";//销售流程步骤

	public LinearLayout carTypeView=null;
	public TextView tv_carType = null;
	final int CARTYPE_CODE = 107;
	public String carType_post = "";//车型

	public LinearLayout resourcetypeView=null;
	public TextView tv_resourcetype= null;
	final int RESOURCETYPE_CODE = 108;
	public String resourcetype_post = "";//资源类别

	public LinearLayout applycourseView=null;
	public TextView tv_applycourse = null;
	final int APPLYCOURSE_CODE = 109;
	public String applycourse_post = "";//应用课程

	public LinearLayout brandView=null;
	public TextView tv_brand = null;
	final int BRAND_CODE = 110;
	public String brand_post = "";//品牌

	//下面是接收各自list的listData
	List<FaceTtoPost> ooplable_listData = null;
	/**
	 * These lists, like ooplable_listData above, stay null until a SUCCEED response is parsed; a
	 * failed request or another status leaves them as they were.
	 */
	List<FaceTtoPost> project_listData = null;
	List<FaceTtoPost> salestep_listData = null;
	List<FaceTtoPost> cartype_listData = null;
	List<FaceTtoPost> resourcetype_listData = null;
	List<FaceTtoPost> applycourse_listData = null;
	List<FaceTtoPost> brand_listData = null;

	/**
	 * The dialog and presenter are created before loadDictionaryData because the request shows the
	 * dialog at once. initView can follow the request, since the response callback touches only
	 * the lists, not the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weike_activity_unnamed_course2);

		waitingDialogUtil = new WaitingDialogUtil(this);

		unnamed_course_Presenter = new UnnamedCourse_Presenter(this);

		loadDictionaryData();

		initView();

		StrictMode.VmPolicy.Builder newBuilder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(newBuilder.build());
		newBuilder.detectFileUriExposure();

		// Registers this activity with StackActivity; paired with the delete() call in onDestroy.
		StackActivity.newInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		StackActivity.newInstance().delete();
	}

	/**
	 * 从接口getCourseWareLable.do中获取课程字典表
	 */

	private void loadDictionaryData() {
		// TreeMap keeps the parameter keys in sorted order when the map is handed to GetKey for
		// signing. Only userid is signed, and the same userid is also sent next to the sign.
		Map<String, Object> map = new TreeMap<>();
		map.put("userid", Global.getUser().getUserid());

		String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getCourseWareLable.do", "YOUR_SIGN_SECRET");
		RDRequestParams params = new RDRequestParams();
		params.put("sign", sign);
		params.put("userid", Global.getUser().getUserid());

		waitingDialogUtil.showWaitingDialog("加载中");

		// Expects a JSON object with a status string, a message, and seven arrays: object,
		// project, salestep, cartype, resourcetype, applycourse and brand.
		RDHttpClient.GET(APP.GCONTEXT, URL.getUrl("getCourseWareLable.do"), params, new RDJsonHttpResponseHandler() {

			// On failure only the dialog is closed; no message is shown and the lists stay null.
			@Override
			public void onFailure(Throwable error, String responseString) {
				if (waitingDialogUtil.isShowing()) {
					waitingDialogUtil.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (waitingDialogUtil.isShowing()) {
					waitingDialogUtil.dismiss();
				}
				Log.d("======课程字典表", response.toString());
				try {
					response.getString("status");
					// Any status other than SUCCEED shows the server's message and leaves every
					// list untouched.
					if (!"SUCCEED".equals(response.getString("status"))) {
						Toast.makeText(NewUnnamedCourseActivity.this,
								response.getString("message"),
								Toast.LENGTH_SHORT).show();
					} else {
						// 面向对象的dataList
						ooplable_listData = new ArrayList<FaceTtoPost>();
						// Each list is assigned before its array is read, so a missing key throws
						// JSONException partway through. For example, if "salestep" is absent, the
						// ooplable and project lists are filled, salestep_listData is an empty
						// list, and cartype through brand remain null.
						JSONArray set = response.getJSONArray("object");
						for (int i = 0; i < set.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set.getJSONObject(i));
							ooplable_listData.add(c);
						}

						// 项目的dataList
						project_listData = new ArrayList<FaceTtoPost>();
						JSONArray set2 = response.getJSONArray("project");
						for (int i = 0; i < set2.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set2.getJSONObject(i));
							project_listData.add(c);
						}
						// 销售流程步骤的dataList
						salestep_listData = new ArrayList<FaceTtoPost>();
						JSONArray set3 = response.getJSONArray("salestep");
						for (int i = 0; i < set3.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set3.getJSONObject(i));
							salestep_listData.add(c);
						}
						// 车型的dataList
						cartype_listData = new ArrayList<FaceTtoPost>();
						JSONArray set4 = response.getJSONArray("cartype");
						for (int i = 0; i < set4.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set4.getJSONObject(i));
							cartype_listData.add(c);
						}
						// 资源类别的dataList
						resourcetype_listData = new ArrayList<FaceTtoPost>();
						JSONArray set5 = response.getJSONArray("resourcetype");
						for (int i = 0; i < set5.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set5.getJSONObject(i));
							resourcetype_listData.add(c);
						}
						// 应用课程的dataList
						applycourse_listData = new ArrayList<FaceTtoPost>();
						JSONArray set6 = response.getJSONArray("applycourse");
						for (int i = 0; i < set6.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set6.getJSONObject(i));
							applycourse_listData.add(c);
						}
						// 品牌的dataList
						brand_listData = new ArrayList<FaceTtoPost>();
						JSONArray set7 = response.getJSONArray("brand");
						for (int i = 0; i < set7.length(); i++) {
							FaceTtoPost c = new FaceTtoPost();
							c.analyseJson(set7.getJSONObject(i));
							brand_listData.add(c);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				if (waitingDialogUtil.isShowing()) {
					waitingDialogUtil.dismiss();
				}
			}
		});



	}

	/**
	 * Binds the title bar and each form row. All click listeners point to onClick, which
	 * dispatches on the view id.
	 */
	private void initView() {
		title = (View) findViewById(R.id.title);
		// The back image, title and right-hand controls are looked up inside the title view rather
		// than the whole window.
		title_back = (RDBackImage) title.findViewById(R.id.back);
		title_titlename = (TextView) title.findViewById(R.id.titlename);
		title_titlename.setText("创建课程");
		title_right_text = (TextView) title.findViewById(R.id.right_text);
		title_right_text.setOnClickListener(this);
		// The right-hand text acts as the next-step button handled by the right_text case in
		// onClick.
		title_right_text.setText("下一步");
		title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

		course_name = (LinearLayout) findViewById(R.id.course_name);
		tv_course_name = (TextView) findViewById(R.id.tv_course_name);
		course_name.setOnClickListener(this);


		//课程简介
		courseInfo =(LinearLayout)findViewById(R.id.courseInfo);
		tv_courseInfo=(TextView)findViewById(R.id.tv_courseInfo);
		courseInfo.setOnClickListener(this);

		//积分
		gradescore=(LinearLayout)findViewById(R.id.gradescore);
		tv_gradescore=(TextView)findViewById(R.id.tv_gradescore);
		gradescore.setOnClickListener(this);

		//课时
		lessonnum=(LinearLayout) findViewById(R.id.lessonnum);
		tv_lessonnum=(TextView) findViewById(R.id.tv_lessonnum);
		lessonnum.setOnClickListener(this);

		//面向对象
		ooplablename = (LinearLayout) findViewById(R.id.ooplablename);
		tv_ooplablename = (TextView) findViewById(R.id.tv_ooplablename);
		ooplablename.setOnClickListener(this);

		//应用项目
		projectView = (LinearLayout) findViewById(R.id.projectlablename);
		tv_project = (TextView) findViewById(R.id.tv_projectlablename);
		projectView.setOnClickListener(this);

		//销售流程步骤
		salestepView = (LinearLayout) findViewById(R.id.processlablename);
		tv_salestep = (TextView) findViewById(R.id.tv_processlablename);
		salestepView.setOnClickListener(this);

		//车型
		carTypeView = (LinearLayout) findViewById(R.id.modellablename);
		tv_carType = (TextView) findViewById(R.id.tv_modellablename);
		carTypeView.setOnClickListener(this);

		//资源类别
		resourcetypeView = (LinearLayout) findViewById(R.id.sourceTypelablename);
		tv_resourcetype = (TextView) findViewById(R.id.tv_sourceTypelablename);
		resourcetypeView.setOnClickListener(this);

		//应用课程
		applycourseView = (LinearLayout) findViewById(R.id.curriculumlablename);
		tv_applycourse = (TextView) findViewById(R.id.tv_curriculumlablename);
		applycourseView.setOnClickListener(this);

		//品牌
		brandView = (LinearLayout) findViewById(R.id.brandlablename);
		tv_brand = (TextView) findViewById(R.id.tv_brandlablename);
		brandView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()){
			case  R.id.course_name://课程名称
				intent = new Intent(this, InputPageActivity.class);
				intent.putExtra("content", tv_course_name.getText().toString());
				startActivityForResult(intent, COURSENAME_CODE);
				break;

			case R.id.courseInfo://课程简介
				intent = new Intent(this, InputPageActivity.class);
				intent.putExtra("content", tv_courseInfo.getText().toString());
				startActivityForResult(intent,COURSEINFO_CODE);
				break;

			case R.id.gradescore://积分
				intent = new Intent(this, InputPageActivity.class);
				intent.putExtra("content", tv_gradescore.getText().toString());
				startActivityForResult(intent,GRADESCORE_CODE);
				break;

			case R.id.lessonnum://课时
				intent = new Intent(this, InputPageActivity.class);
				intent.putExtra("content", tv_lessonnum.getText().toString());
				startActivityForResult(intent,LESSONNUM_CODE);
				break;

			case R.id.ooplablename:  //面向对象
				// NoDoubleClickUtils.isFastClick drops rapid repeat taps, so the picker is not
				// opened twice.
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "面向对象");
				// The cast lets the list travel as an intent extra; it is an ArrayList once
				// loaded, or null before the response arrives.
				intent.putExtra("listData", (Serializable) ooplable_listData);
				// postId carries the id stored by the previous pick, or "" when no pick has been
				// made.
				if (!ooplable_post.equals("")) {
					intent.putExtra("postId", ooplable_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, OPPLABLENAME_CODE);
				break;

			case R.id.projectlablename://应用项目
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "应用项目");
				intent.putExtra("listData", (Serializable) project_listData);
				if (!"".equals(project_post)) {
					intent.putExtra("postId", project_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, PROJECT_CODE);
				break;

			case R.id.processlablename://销售流程步骤
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "销售流程步骤");
				intent.putExtra("listData", (Serializable) salestep_listData);
				if (!"".equals(salestep_post)) {
					intent.putExtra("postId", salestep_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, SALESTEP_CODE);
				break;

			case R.id.modellablename://车型
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", " 车型");
				intent.putExtra("listData", (Serializable) cartype_listData);
				if (!"".equals(carType_post)) {
					intent.putExtra("postId", carType_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, CARTYPE_CODE);
				break;

			case R.id.sourceTypelablename://资源类别
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "  资源类别");
				intent.putExtra("listData", (Serializable) resourcetype_listData);
				if (!"".equals(resourcetype_post)) {
					intent.putExtra("postId", resourcetype_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, RESOURCETYPE_CODE);
				break;

			case R.id.curriculumlablename://应用课程
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "  应用课程");
				intent.putExtra("listData", (Serializable) applycourse_listData);
				if (!"".equals(applycourse_post)) {
					intent.putExtra("postId", applycourse_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, APPLYCOURSE_CODE);
				break;

			case R.id.brandlablename://品牌
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				intent = new Intent(this, NewChoicePostsActivity.class);
				intent.putExtra("title", "  品牌");
				intent.putExtra("listData", (Serializable) brand_listData);
				if (!"".equals(brand_post)) {
					intent.putExtra("postId", brand_post);
				} else {
					intent.putExtra("postId", "");
				}
				startActivityForResult(intent, BRAND_CODE);
				break;


			// Validation stops at the first failing check, in this order: required name, score and
			// lesson count, then length limits. For example, an empty name shows its toast and
			// exits even when the score is also empty.
			case R.id.right_text:
				if (NoDoubleClickUtils.isFastClick()) {
					return;
				}
				if (tv_course_name.getText().toString().equals("")) {
					ToastUtil.show(this, "课程名称必填");
					return;
				}

				if (tv_gradescore.getText().toString().equals("")) {
					ToastUtil.show(this, "积分必填");
					return;
				}

				if (tv_lessonnum.getText().toString().equals("")) {
					ToastUtil.show(this, "课时必填");
					return;
				}

				// Limits count characters of the raw, untrimmed text: name up to 100, introduction
				// up to 300.
				if(tv_course_name.getText().toString().length()>100){
					ToastUtil.show(this, "课程名称不能大于100个字符");
					return;
				}
				if(tv_courseInfo.getText().toString().length()>300){
					ToastUtil.show(this, "课程简介不能大于300个字符");
					return;
				}
				// This is a length check, not a numeric range. For example, "12345678901" (11
				// characters) passes, while a 12-character value is rejected. Whether the text is
				// numeric is not checked here.
				if(tv_gradescore.getText().toString().length()>11){
					ToastUtil.show(this, "积分不能大于11位");
					return;
				}
				if(tv_lessonnum.getText().toString().length()>11){
					ToastUtil.show(this, "课时不能大于11位");
					return;
				}
				// Text values are sent trimmed. Each label is sent as its stored id under a key
				// named after its row, with "" for any label never chosen. startActivity is used,
				// so no result comes back to this screen.
				intent = new Intent(this, SelectPictureActivity.class);
				intent.putExtra("coursewarename", tv_course_name.getText().toString().trim());
				intent.putExtra("introduction", tv_courseInfo.getText().toString().trim());
				intent.putExtra("gradescore", tv_gradescore.getText().toString().trim());
				intent.putExtra("lessonnum", tv_lessonnum.getText().toString().trim());
				intent.putExtra("ooplablename", ooplable_post);//面向对象postId放进去
				intent.putExtra("projectlablename", project_post);//应用项目postId放进去
				intent.putExtra("processlablename", salestep_post);//销售流程步骤postId放进去
				intent.putExtra("modellablename", carType_post);//车型id postId放进去
				intent.putExtra("sourceTypelablename", resourcetype_post);//资源类别id postId放进去
				intent.putExtra("curriculumlablename", applycourse_post);//应用课程id postId放进去
				intent.putExtra("brandlablename", brand_post);//品牌id postId放进去
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case COURSENAME_CODE:
					tv_course_name.setText(data.getStringExtra("content"));
					break;

				case COURSEINFO_CODE:
					tv_courseInfo.setText(data.getStringExtra("content"));
					break;

				case GRADESCORE_CODE:
					tv_gradescore.setText(data.getStringExtra("content"));
					break;

				case LESSONNUM_CODE:
					tv_lessonnum.setText(data.getStringExtra("content"));
					break;

				case OPPLABLENAME_CODE://面向对象
					ooplable_post = data.getStringExtra("id");
					tv_ooplablename.setText(data.getStringExtra("name"));
					break;

				case PROJECT_CODE://应用项目
					project_post = data.getStringExtra("id");
					tv_project.setText(data.getStringExtra("name"));
					break;

				case SALESTEP_CODE://销售流程步骤
					salestep_post = data.getStringExtra("id");
					tv_salestep.setText(data.getStringExtra("name"));
					break;

				case CARTYPE_CODE://车型
					carType_post = data.getStringExtra("id");
					tv_carType.setText(data.getStringExtra("name"));
					break;

				case RESOURCETYPE_CODE://资源类别
					resourcetype_post = data.getStringExtra("id");
					tv_resourcetype.setText(data.getStringExtra("name"));
					break;

				case APPLYCOURSE_CODE://应用课程
					applycourse_post = data.getStringExtra("id");
					tv_applycourse.setText(data.getStringExtra("name"));
					break;

				case BRAND_CODE://品牌
					brand_post = data.getStringExtra("id");
					tv_brand.setText(data.getStringExtra("name"));
					break;
			}
		}
	}

	/**
	 * The UnnamedCourse_View callbacks have empty bodies here, so anything delivered through them
	 * is discarded. The label lists come only from loadDictionaryData.
	 */
	@Override
	public void requestCourseClassificationSuccess(List<UnnamedCourse> listData) {

	}

	@Override
	public void requestCourseLevelSuccess(List<UnnamedCourse> listData) {

	}

	@Override
	public void setCourseid(int courseid ,String coursename) {

	}

	@Override
	public void saveFail() {

	}

	@Override
	public void requestFaceTtoPostSuccess(List<FaceTtoPost> listData) {

	}

	@Override
	public void requestCourseLabelSuccess(List<UnnamedCourse> listData) {

	}

}
