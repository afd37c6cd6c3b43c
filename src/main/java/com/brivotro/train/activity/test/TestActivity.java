/*
 * Runs an online test over the shared question list VARIABLE.TESTPAPERDETAILLIST, showing one
 * question at a time and grading it as the user leaves it. onCreate draws question paperNum
 * through initSubject. The before and after handlers save the ticked option indexes into the
 * question, mark it right or wrong, move paperNum and redraw. On the last question, after grades
 * and then calls collect, which totals the score and refills VARIABLE.ERRORTESTPAPERDETAILLIST
 * with the wrong questions. When a question is unanswered it asks through dialog before sub posts
 * everything and opens the finish screen. The list must hold at least one question before onCreate
 * runs.
 */
package com.brivotro.train.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import rd.networkkit.RDHttpClient;
import com.brivotro.overall.util.base.BaseActivity;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;
import rd.uikit.ios.dialog.RDAlertDialog;
import com.brivotro.train.R;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;
import com.brivotro.train.view.TestProgressBar;
import com.brivotro.train.entity.TestPaperDetail;
import com.brivotro.train.entity.TestPoolAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线测试页
 */
public class TestActivity extends BaseActivity {

	@Bind(R.id.title) View title;
	
	@Bind(R.id.testProgessBar) TestProgressBar testProgessBar;
	
	@Bind(R.id.subject) TextView subject;
	

	@Bind(R.id.test) LinearLayout test;
	
	@Bind(R.id.before) TextView before;
	
	@Bind(R.id.after) TextView after;
	
	/**
	 * Set in onCreate before initSubject runs, because initSubject uses it to build each option
	 * row.
	 */
	private LayoutInflater inflater = null;
	
	/**当前题目数*/
	private int paperNum = 0;
	
	/**
	 * Holds the current question's option rows in display order, the same views added to test. The
	 * handlers read each row's check tag by its position here, so position i is option i.
	 */
	private List<View> tests = new ArrayList<View>();
	
	/**
	 * collect recomputes this from zero; sub then reads it and passes it to the finish screen.
	 */
	private int score = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		((TextView)title.findViewById(R.id.name)).setText("在线测试");
		
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Draws question 0 first; the progress bar's total is the question count.
		initSubject();
		
		testProgessBar.setTotal(VARIABLE.TESTPAPERDETAILLIST.size());
	}
	
	/**
	 * Redraws the question at paperNum. It sets the navigation buttons for that position, the
	 * question text with a 多选 (multiple) or 单选 (single) suffix, and one row per answer option,
	 * ticked from the question's saved checked string.
	 */
	private void initSubject(){
		
		// A one-question test is both first and last: before gets test_last and after reads 提交
		// (submit). Otherwise the first question pairs test_last with 下一题 (next), the last pairs
		// test_next with 提交, and the rest pair test_next with 下一题.
		if((VARIABLE.TESTPAPERDETAILLIST.size() - 1) == 0){
			
			before.setBackground(getResources().getDrawable(R.drawable.test_last));
			after.setText("提交");
		}else {

			if(paperNum == 0){
				
				before.setBackground(getResources().getDrawable(R.drawable.test_last));
				after.setText("下一题");
				
			}else{
				
				if(paperNum == (VARIABLE.TESTPAPERDETAILLIST.size() - 1)){
					
					before.setBackground(getResources().getDrawable(R.drawable.test_next));
					after.setText("提交");
					
				}else{
					
					before.setBackground(getResources().getDrawable(R.drawable.test_next));
					after.setText("下一题");
				}
			}
		}
		
		TestPaperDetail tpd = VARIABLE.TESTPAPERDETAILLIST.get(paperNum);
		
		if("多选".equals(tpd.getQuetiontype()))
			subject.setText(tpd.getQuestion() + "（多选）");
		else
			subject.setText(tpd.getQuestion() + "（单选）");

		// checked holds zero-based option indexes joined by commas, such as "0,2". With nothing
		// saved the array stays empty and every option starts unticked.
		String[] tpdCheck = new String[0];
		if(!Util.ISNULL(tpd.getChecked()))
			tpdCheck = tpd.getChecked().split(",");
		
		List<TestPoolAnswer> tpas = tpd.getTestPoolAnswerList();
		
		// Old rows are removed from both the layout and tests, so the two stay in step for the new
		// question.
		test.removeAllViews();
		tests.clear();
		for (int i = 0; i < tpas.size(); i++) {

			FrameLayout fl = new FrameLayout(this);
			inflater.inflate(R.layout.view_test_subject, fl);
			
			TextView option = (TextView) fl.findViewById(R.id.option);
			option.setText(tpas.get(i).getAnswer());
			
			ImageView check = (ImageView) fl.findViewById(R.id.check);
			// The tag carries each option's ticked state as a Boolean. The handlers read it back
			// when saving, so every check view must have one.
			check.setTag(false);
			check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
			
			if(tpdCheck.length > 0){
			
				// Option i is ticked when any saved index equals it: for "0,2", rows 0 and 2 are
				// ticked and row 1 is not. Integer.parseInt throws on a part that is not a number.
				for (int j = 0; j < tpdCheck.length; j++) {
					
					if(i == Integer.parseInt(tpdCheck[j])){
						
						check.setTag(true);
						check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_checked));
						
						break;
					}else{

						check.setTag(false);
						check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
					}
				}
			
			}else{
				
				check.setTag(false);
				check.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
			}
			
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The question type is read at click time from the question at paperNum, not
					// when the row was built. Multiple choice flips this option's tag and image.
					// Single choice walks every row in test and ticks only the one whose check
					// view is v.
					if("多选".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getQuetiontype())){
					
						Boolean is_check = (Boolean) v.getTag();
						ImageView iv = (ImageView) v;
						if(is_check){
							
							is_check = false;
							iv.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
							
							v.setTag(is_check);			
						}else{
							
							is_check = true;
							iv.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_checked));
							
							v.setTag(is_check);
						}
					}else{
						
						ImageView view = (ImageView) v;
						for (int i = 0; i < test.getChildCount(); i++) {
							
							boolean is_check;
							ImageView tci;
							if(test.getChildAt(i).findViewById(R.id.check).equals(v)){
								is_check = true;
								tci = (ImageView) test.getChildAt(i).findViewById(R.id.check);
								tci.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_checked));
								tci.setTag(is_check);
							}else{
								is_check = false;
								tci = (ImageView) test.getChildAt(i).findViewById(R.id.check);
								tci.setImageDrawable(getResources().getDrawable(R.drawable.test_radio_none));
								tci.setTag(is_check);
							}
						}
					}
				}
			});
			
			tests.add(fl);
			test.addView(fl);
		}
	}

	@OnClick({R.id.before})
	public void onBeforeClick(View view) {
		
		// On the first question nothing is saved or graded; only a toast appears. Otherwise the
		// current answer is saved and graded before paperNum steps back one.
		if(paperNum != 0){
			
			String checked = "";
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
			// Builds checked from the tags in row order (rows 1 and 3 ticked give "1,3") and
			// stores it on the question.
			for (int i = 0; i < tests.size(); i++) {

				ImageView iv = (ImageView) tests.get(i).findViewById(R.id.check);
				Boolean is_check = (Boolean) iv.getTag();
				
				if(is_check){
					
					if(Util.ISNULL(checked)){
						
						checked = checked + i;
					}else{
						
						checked = checked + "," + i;
					}
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(checked);
			
			// rights lists, in ascending order, the indexes of the options whose isrightanswer is
			// 是 (yes).
			List<String> rights = new ArrayList<String>();
			for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().size(); i++) {
				
				if("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().get(i).getIsrightanswer())){
					
					rights.add(i + "");
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(rights);
			
			// Both lists are in ascending index order, so equal length plus element-wise equality
			// means exactly the right options were ticked. With rights ["1","3"], "1,3" is right
			// while "1" or "1,2" is wrong. An empty checked splits to one empty string, so an
			// untouched question never counts as right.
			String[] checkeds = checked.split(",");
			
			if(rights.size() != checkeds.length){

				VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
				
				paperNum -= 1;
				// Progress is one-based: question index 2 shows as 3.
				testProgessBar.setProgress(paperNum + 1);
				
				initSubject();
				return;
			}
			
			for (int i = 0; i < rights.size(); i++) {
				
				if(!checkeds[i].equals(rights.get(i))){

					VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
					
					paperNum -= 1;
					testProgessBar.setProgress(paperNum + 1);
					
					initSubject();
					return;
				}
			}
			
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
			paperNum -= 1;
			testProgessBar.setProgress(paperNum + 1);
			
			initSubject();
			
		}else{
			
			toast("已经是第一题");
		}
	}

	@OnClick({R.id.after})
	public void onAfterClick(View view) {

		// Away from the last question, this saves, grades and moves forward the same way
		// onBeforeClick moves back. On the last question it saves and grades, then calls collect
		// without moving.
		if(paperNum != (VARIABLE.TESTPAPERDETAILLIST.size() - 1)){
			
			String checked = "";
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
			for (int i = 0; i < tests.size(); i++) {

				ImageView iv = (ImageView) tests.get(i).findViewById(R.id.check);
				Boolean is_check = (Boolean) iv.getTag();
				
				if(is_check){
					
					if(Util.ISNULL(checked)){
						
						checked = checked + i;
					}else{
						
						checked = checked + "," + i;
					}
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(checked);
			
			List<String> rights = new ArrayList<String>();
			for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().size(); i++) {
				
				if("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().get(i).getIsrightanswer())){
					
					rights.add(i + "");
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(rights);
			
			String[] checkeds = checked.split(",");
			
			if(rights.size() != checkeds.length){

				VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
				
				paperNum += 1;
				testProgessBar.setProgress(paperNum + 1);
				
				initSubject();
				return;
			}
			
			for (int i = 0; i < rights.size(); i++) {
				
				if(!checkeds[i].equals(rights.get(i))){

					VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
					
					paperNum += 1;
					testProgessBar.setProgress(paperNum + 1);
					
					initSubject();
					return;
				}
			}
			
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
			paperNum += 1;
			testProgessBar.setProgress(paperNum + 1);
			
			initSubject();
		}else{
			
			String checked = "";
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked("");
			for (int i = 0; i < tests.size(); i++) {

				ImageView iv = (ImageView) tests.get(i).findViewById(R.id.check);
				Boolean is_check = (Boolean) iv.getTag();
				
				if(is_check){
					
					if(Util.ISNULL(checked)){
						
						checked = checked + i;
					}else{
						
						checked = checked + "," + i;
					}
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setChecked(checked);
			
			List<String> rights = new ArrayList<String>();
			for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().size(); i++) {
				
				if("是".equals(VARIABLE.TESTPAPERDETAILLIST.get(paperNum).getTestPoolAnswerList().get(i).getIsrightanswer())){
					
					rights.add(i + "");
				}
			}
			VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setRightAnswer(rights);
			
			String[] checkeds = checked.split(",");
			
			if(rights.size() != checkeds.length){

				VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
			}else{

				for (int i = 0; i < rights.size(); i++) {
					
					if(!checkeds[i].equals(rights.get(i))){

						VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(false);
						
						// A wrong last answer still reaches collect; the return only skips the
						// setOk(true) below.
						collect();
						return;
					}
				}
				VARIABLE.TESTPAPERDETAILLIST.get(paperNum).setOk(true);
			}

			collect();
			
		}
	}

	/**
	 * Adds up score from every question marked ok and rebuilds the shared wrong-question list from
	 * the rest. It then submits directly, or asks first if any question has an empty checked
	 * string.
	 */
	private void collect(){
		
		score = 0;
		
		boolean isAllAnswer = false;
		
		VARIABLE.ERRORTESTPAPERDETAILLIST.clear();
		for (int j = 0; j < VARIABLE.TESTPAPERDETAILLIST.size(); j++) {
			
			if(VARIABLE.TESTPAPERDETAILLIST.get(j).isOk())
				score += VARIABLE.TESTPAPERDETAILLIST.get(j).getScore();
			else
				VARIABLE.ERRORTESTPAPERDETAILLIST.add(VARIABLE.TESTPAPERDETAILLIST.get(j));
			
			// isAllAnswer turns true at the first question with no saved choice, which sends the
			// flow to dialog instead of sub.
			if(Util.ISNULL(VARIABLE.TESTPAPERDETAILLIST.get(j).getChecked()))
				isAllAnswer = true;
		}
		
		if(isAllAnswer){
			dialog();
		} else{
			sub();
		}
	}
	
	/**
	 * Submits through sub only on 是 (yes). 否 (no) does nothing further, so the user stays on the
	 * last question.
	 */
	protected void dialog(){
		
		new RDAlertDialog(this).builder()
		.setTitle("提示")
		.setMsg("您有未答的题！")
		.setPositiveButton("是", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				sub();
			}
		})
		.setNegativeButton("否", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				return;
			}
		})
		.show();
	}

	/**
	 * Posts the user id, the paperid extra from the launching intent, the question count and the
	 * score. For each question n (one-based) it adds questionN with the question id and checkboxN
	 * with the ids of the ticked options.
	 */
	private void sub(){
		
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("paperid", getIntent().getStringExtra("paperid"));
		params.put("quetioncount", VARIABLE.TESTPAPERDETAILLIST.size() + "");
		
		params.put("scorenum", score +"");
		
		for (int i = 0; i < VARIABLE.TESTPAPERDETAILLIST.size(); i++) {
			
			params.put("question" + (i + 1), VARIABLE.TESTPAPERDETAILLIST.get(i).getId() + "");
			
			// Saved indexes become option ids: checked "0,2" turns into the ids of options 0 and 2
			// joined by a comma. An unanswered question sends an empty string.
			String checkid = "";
			if(!Util.ISNULL(VARIABLE.TESTPAPERDETAILLIST.get(i).getChecked())){
				
				String[] index = VARIABLE.TESTPAPERDETAILLIST.get(i).getChecked().split(",");
				for (int j = 0; j < index.length; j++) {
					
					if(j == 0)
						checkid +=  VARIABLE.TESTPAPERDETAILLIST.get(i).getTestPoolAnswerList().get(Integer.parseInt(index[j])).getId() + "";
					else
						checkid +=  "," + VARIABLE.TESTPAPERDETAILLIST.get(i).getTestPoolAnswerList().get(Integer.parseInt(index[j])).getId() + "";
					
				}
			}
			
			params.put("checkbox" + (i + 1), checkid);
		}
		
		RDHttpClient.POST(this, MUrl.url("editTestPaperDetail.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) { 
				Log.e("HttpClient", "onFailure"); 
			}
			@Override
			public void onSuccess(int statusCode, JSONObject response) {

				try {
					
					boolean status = response.getBoolean("status");
					// Only a true status moves on: the finish screen gets the score and both
					// counts, and this activity finishes so back does not return to the test. A
					// false status or a failed request only writes a log line.
					if(status){
						
						int zrs = response.getInt("zrs");//总人数
						int cgrs = response.getInt("cgrs");//成功人数
						
						Intent intent = new Intent(TestActivity.this, TestFinishActivity.class);
						intent.putExtra("score", score + "");
						intent.putExtra("zrs", zrs);
						intent.putExtra("cgrs", cgrs);
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("HttpClient",  "onFinish"); 
			}
		});
	}
}
