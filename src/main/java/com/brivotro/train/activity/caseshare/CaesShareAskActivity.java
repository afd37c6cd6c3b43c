/*
 * Question-posting screen where the user enters a question, chooses student or teacher answering
 * with a radio group, and taps the image to submit. The radio listener keeps asktype in step with
 * the checked button. onClick checks the text before loadData posts it with the user id to
 * saveQuestion.do. When the response status is true, the screen toasts, triggers the user-integral
 * award and closes; otherwise it shows the server's message.
 */
package com.brivotro.train.activity.caseshare;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CommonSearchGridviewAdapter;
import com.brivotro.train.view.DoUserIntegral;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.CommonSearch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaesShareAskActivity extends BaseActivity implements View.OnClickListener {
	//问答无忧调用
	private ImageView askImageView;
	private EditText askEditText;
	private RadioGroup ansRadioGroup;
	private RadioButton studentButton;
	private RadioButton teacherButton;
	@Bind(R.id.gridview)
	GridView gridView;
	CommonSearchGridviewAdapter mAdapter;
	private List<CommonSearch> date = new ArrayList<CommonSearch>();
	private String subclass="";
	/**
	 * Holds the student value until the radio listener sees a teacher check, so an untouched group
	 * posts as student-answered.
	 */
	private String asktype="学员解答";
	
	@Override
	protected void onCreate(@Nullable Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_askquestion);
		initView();
	}
	private void initView() {
		// The grid holds a single subject entry, so position 0 is the only selectable item.
		CommonSearch commonSearch2=new CommonSearch();
		commonSearch2.setName("流程管理");
		date.add(commonSearch2);
		askImageView=(ImageView)findViewById(R.id.img_askquestion);
		askEditText=(EditText)findViewById(R.id.et_question);
		ansRadioGroup=(RadioGroup)findViewById(R.id.radiogroup_answer);
		studentButton=(RadioButton)findViewById(R.id.rb_student);
		teacherButton=(RadioButton)findViewById(R.id.rb_teacher);
		askImageView.setOnClickListener(this);
		ansRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == studentButton.getId()) {
					Drawable leftDrawable = getResources()
							.getDrawable(R.drawable.collect_click);
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// first set to its minimum size; otherwise it would render with empty bounds.
					leftDrawable.setBounds(0, 0,
							leftDrawable.getMinimumWidth(),
							leftDrawable.getMinimumHeight());
					// The icon goes in the right-hand slot; the checked button gets collect_click
					// and the other gets collect_unclick, so exactly one shows as selected.
					studentButton.setCompoundDrawables(null, null,
							leftDrawable, null);
					Drawable rightDrawable = getResources().getDrawable(R.drawable.collect_unclick);
					rightDrawable.setBounds(0, 0,
							rightDrawable.getMinimumWidth(),
							rightDrawable.getMinimumHeight());
					teacherButton.setCompoundDrawables(null, null,
							rightDrawable, null);
					asktype="学员解答";
				} else if (checkedId == teacherButton.getId()) {
					Drawable leftDrawable1 = getResources().getDrawable(
							R.drawable.collect_unclick);
					leftDrawable1.setBounds(0, 0,
							leftDrawable1.getMinimumWidth(),
							leftDrawable1.getMinimumHeight());
					studentButton.setCompoundDrawables(null, null,
							leftDrawable1, null);
					Drawable rightDrawable1 = getResources().getDrawable(
							R.drawable.collect_click);
					rightDrawable1.setBounds(0, 0,
							rightDrawable1.getMinimumWidth(),
							rightDrawable1.getMinimumHeight());
					teacherButton.setCompoundDrawables(null, null,
							rightDrawable1, null);
					asktype="老师解答";
				}
			}
		});
		// GridView适配器
		mAdapter = new CommonSearchGridviewAdapter(CaesShareAskActivity.this,
				date);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				mAdapter.selItem(position);
				mAdapter.notifyDataSetChanged();
				// 设置GridView的Item里面的状态
				subclass=date.get(position).getName();
			}
		});
		
	}
	//添加问题
	@Override
	public void onClick(View v) {
		// Whitespace-only text does not equal the empty string, so it is submitted.
		if(askEditText.getText().toString().equals("")){
			toast("请输入内容");
		}else{
			loadData();
		}
	}
	private void loadData(){
		Log.e("edittext", askEditText.getText().toString());
		RDRequestParams params = new RDRequestParams();
		// Assumes Global.USER was set at login; if it is null this throws before any
		// request is sent.
		params.put("userid", Global.USER.getUserid());
		params.put("askquestion", askEditText.getText().toString());
		params.put("bigsubject", "问答无忧");
		params.put("subclass", "流程管理");
		
		params.put("asktype", asktype);
		RDHttpClient.POST(CaesShareAskActivity.this, MUrl.url("saveQuestion.do"), params,
				new RDJsonHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						// A failed request is only logged, leaving the screen open with the text
						// intact for another tap.
						Log.e("HttpClient", "onFailure");
					}

					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						Log.e("HttpClient--success", response.toString());
						try {
							// getBoolean throws JSONException if status is missing or not a
							// boolean; that case is only printed, so the user sees no toast and
							// the screen stays open.
							if (response.getBoolean("status")) {
								// 成功之后的代码
								toast("提问成功");
								// The award call is made with the action label for asking, before
								// finish, so it starts while the activity is still alive.
								DoUserIntegral doUserIntegral=new DoUserIntegral(CaesShareAskActivity.this, "提问");
								doUserIntegral.userIntegral();
								CaesShareAskActivity.this.finish();
								
							} else {
								toast(response.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						Log.e("HttpClient", "onFinish");
					}

				});
	}

}
