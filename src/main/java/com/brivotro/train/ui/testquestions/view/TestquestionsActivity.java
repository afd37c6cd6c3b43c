/*
 * Runs an online test or survey screen: it loads a paper through the presenter (or, for a test,
 * resumes one saved in shared preferences), shows one question at a time with its answer controls,
 * and hands the paper back to the presenter on submit or when the countdown runs out. The current
 * question is held both in the questionObject field and by the isNow flag on each QuestionObject.
 * Answers live on the QuestionObject and QuestionOption instances themselves, so every view
 * handler writes straight into the paper. addOrder must run once after the paper is set, because
 * refOrder indexes colView by question position. A Handler-driven runnable ticks each second while
 * isInTheExam is true.
 */
package com.brivotro.train.ui.testquestions.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.Paper;
import com.brivotro.train.entity.QuestionObject;
import com.brivotro.train.entity.QuestionOption;
import com.brivotro.train.ui.testquestions.presenter.Testquestions_Presenter;
import com.brivotro.train.ui.testresult.view.TestresultActivity;
import com.brivotro.train.util.ActivityController;
import com.brivotro.train.util.Convert;
import com.brivotro.train.util.Global;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.RDSPFObjectUtil;
import rd.uikit.RDFullDialog;
import rd.uikit.ios.dialog.RDAlertDialog;

public class TestquestionsActivity extends BaseActivity implements Testquestions_View,OnClickListener{

	/**
	 * 界面控制器
	 */
	private Testquestions_Object testquestions_Object = null;
	/**
	 * 界面逻辑处理
	 */
	private Testquestions_Presenter testquestions_Presenter = null;
	/**
	 * 题型
	 * 0：在线测试
	 * 1：在线调研
	 */
	private int type = 0;
	/**
	 * 试卷id
	 */
	private String paperid = null;
	/**
	 * 试卷
	 */
	private Paper paper = null;
	/**
	 * 问题
	 */
	private QuestionObject questionObject = null;
	/**
	 * 计时器
	 */
	private int time = 0;
	/**
	 * Runs CountDownRunnable on the main thread; posted ticks are never removed, so the runnable
	 * checks isInTheExam before doing anything.
	 */
	private Handler handler = new Handler();
	
	/**
	 * One order-grid cell per question, appended in question order by addOrder, so index i is the
	 * cell of question i; refOrder relies on this.
	 */
	private List<TextView> colView = new ArrayList<TextView>();
	
	/**
	 * Loading dialog shown while a paper is fetched and dismissed in getTestPaperSuccess.
	 */
	private RDFullDialog fulldialog;
	private TextView fulldialogText;

	/**
	 * Preferences file holding unfinished test papers, keyed by paper id.
	 */
	private SharedPreferences spf = null;
	private Editor editor = null;
	/**
	 * True only while a saved paper is being restored, so text watchers fired by setText do not
	 * call refOrder before addOrder has filled colView.
	 */
	private boolean isInitialization = false;
	/**
	 * 1 turns on saving the paper to preferences on every tick; it is read from the intent only in
	 * the test flow.
	 */
	private int isneedcontinue = 0;
	
	private String papername = null;
	private String paperinfo = null;
	/**
	 * "1" means the paper is already collected, so the star starts filled; the value is also
	 * forwarded to the result screen.
	 */
	private String xinflg = null;
	/**
	 * Gates the countdown; cleared on submit, on timeout and in onDestroy, so a pending tick does
	 * nothing.
	 */
	private boolean isInTheExam = false;
	
	/**
	 * Passed to the presenter's collection call; read from the string extra named "type".
	 */
	private String collectionType = "";
	/**
	 * Partial wake lock held while a timed test runs; null whenever it is not held.
	 */
	PowerManager.WakeLock wakeLock = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testquestions);
		// Registered here and removed again in onDestroy.
		ActivityController.addActivity(TestquestionsActivity.this);
		
		//初始化Object
		testquestions_Object = new Testquestions_Object(getWindow().getDecorView());
		testquestions_Presenter = new Testquestions_Presenter(this);
		testquestions_Object._title_right_btn.setImageResource(R.mipmap.xing1);
		testquestions_Object._title_right_btn.setOnClickListener(this);
		
		//初始化答题记录
		spf = RDSPFObjectUtil.getSharedPreferences(Global.SEARCHHISTORYLIST,this);
		editor = RDSPFObjectUtil.getEditor(spf);
		// Must be set before any create method or addOrder runs, since they all inflate through
		// it.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testquestions_Object.next.setOnClickListener(this);
		testquestions_Object.previous.setOnClickListener(this);
		testquestions_Object.sub.setOnClickListener(this);
		//初始化数据
		type = getIntent().getIntExtra("type",0);
		paperid = getIntent().getStringExtra("paperid");
		xinflg = getIntent().getStringExtra("xinflg");
		collectionType = getIntent().getStringExtra("type");
		fulldialog = new RDFullDialog(this,getWindowManager());
		fulldialog.setContentView(R.layout.view_loading);
		fulldialogText = (TextView)fulldialog.findViewById(R.id.text);
		fulldialogText.setText("加载中");
		fulldialog.setCancelable(false);
		
		// Star state comes from the intent's xinflg, not from a server call.
		if("1".equals(xinflg)){
			testquestions_Object._title_right_btn.setImageResource(R.mipmap.xing1_full);
		}else{
			testquestions_Object._title_right_btn.setImageResource(R.mipmap.xing1);
		}
		
		if(type == 0){
			//在线测试
			testquestions_Object.introduce.setText("测试规则:");
			isneedcontinue = getIntent().getIntExtra("isneedcontinue",0);
			// A non-null object means the countdown saved an unfinished attempt of this paper; the
			// user chooses to resume it or fetch a fresh copy.
			paper = (Paper) RDSPFObjectUtil.getObject(spf,paperid);
			testquestions_Object._title_titlename.setText("在线测试");
			if(paper == null){
				testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
				fulldialog.show();
				testquestions_Presenter.getTestPaper(type, paperid);
			}else{
				RDAlertDialog builder = new RDAlertDialog(this);
				builder.builder();
				builder.setTitle("提示")
					.setMsg("是否继续上一次考试")
					.setNegativeButton("取消", new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// Declining fetches a new paper; the saved copy stays in preferences
							// until a hand-over removes it.
							testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
							fulldialog.show();
							testquestions_Presenter.getTestPaper(type, paperid);
						}
					}).setPositiveButton("确定", new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// Raised so restoring saved text into completion fields does not
								// call refOrder while colView is still empty; lowered again at the
								// end.
								isInitialization = true;
								isInTheExam = true;
								testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
								// The question flagged isNow becomes current; if it is the last
								// one, navigation is swapped for the submit button.
								for(int i = 0;i<paper.getQuestionObjectList().size();i++){
									if(paper.getQuestionObjectList().get(i).isNow()){
										questionObject = paper.getQuestionObjectList().get(i);
										if(i == paper.getQuestionObjectList().size() - 1){
											testquestions_Object.answerLayout.setVisibility(View.GONE);
											testquestions_Object.sub.setVisibility(View.VISIBLE);
										}
									}
								}
								testquestions_Object.paperName.setText(paper.getName());
								testquestions_Object.paperSpec.setText(paper.getIntroduction());
								testquestions_Object.timeLimit.setText("限时："+paper.getTimelong()+":00");
								// Restores the seconds left as stored by the last tick, instead of
								// the full time limit.
								time = paper.getCountDownTime();
								refQuestion();
								addOrder();
								acquireWakeLock();
								//启动倒计时
								handler.postDelayed(new CountDownRunnable(), 1000);
								isInitialization = false;
								}
						});
				builder.setCanceledOnTouchOutside(false);
				builder.show();//显示对话框
			}
		}
		
		// Surveys have no timer, no star and no resume offer; they always fetch the paper.
		if(type == 1){
			//在线调研
			testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
			testquestions_Object._title_titlename.setText("在线调研");
			testquestions_Object._title_right_btn.setVisibility(View.GONE);
			papername = getIntent().getStringExtra("papername");
			paperinfo = getIntent().getStringExtra("paperinfo");
			testquestions_Object.timeLimitLayout.setVisibility(View.GONE);
			fulldialog.show();
			testquestions_Presenter.getTestPaper(type, paperid);
			testquestions_Object.introduce.setText("调研简介:");
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		//next按钮被点击
		if(id == testquestions_Object.next.getId()){
			// Moves only if a later question exists. The position comes from indexOf on the
			// current object, so the list must hold this very instance. Landing on the last
			// question hides navigation and shows submit.
			if(paper.getQuestionObjectList().indexOf(questionObject)+1 < paper.getQuestionObjectList().size()){
				questionObject.setNow(false);
				questionObject = paper.getQuestionObjectList().get(paper.getQuestionObjectList().indexOf(questionObject)+1);
				questionObject.setNow(true);
				refQuestion();
				refOrder();
				if(paper.getQuestionObjectList().indexOf(questionObject)+1 == paper.getQuestionObjectList().size()){
					testquestions_Object.answerLayout.setVisibility(View.GONE);
					testquestions_Object.sub.setVisibility(View.VISIBLE);
				}
			}
		}
		//previous按钮被点击
		if(id == testquestions_Object.previous.getId()){
			// Going back always restores navigation and hides submit, because the target cannot be
			// the last question.
			if(paper.getQuestionObjectList().indexOf(questionObject)-1 >= 0){
				questionObject.setNow(false);
				questionObject = paper.getQuestionObjectList().get(paper.getQuestionObjectList().indexOf(questionObject)-1);
				questionObject.setNow(true);
				testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
				testquestions_Object.sub.setVisibility(View.GONE);
				refQuestion();
				refOrder();
			}else{
				Toast.makeText(TestquestionsActivity.this, "已经是第一题", Toast.LENGTH_SHORT).show();
			}
		}
		//交卷按钮被点击
		if(id == testquestions_Object.sub.getId()){
			// The presenter decides completeness; a complete paper is submitted at once, otherwise
			// a survey is refused and a test asks the user to confirm.
			if(testquestions_Presenter.isAllAnswered(paper)){
				// Cleared before handing over, so the countdown stops and cannot submit a second
				// time.
				isInTheExam = false;
				testquestions_Presenter.handOver(type,paper);
			}else{
				if(type  == 1){
					//在线调研
					Toast.makeText(this, "您有未作答调研，请作答后提交", Toast.LENGTH_SHORT).show();
				}else{
					RDAlertDialog builder = new RDAlertDialog(this);
					builder.builder();
					builder.setTitle("提示")
						.setMsg("您有未作答题目，是否提交")
						.setNegativeButton("取消", new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						}).setPositiveButton("确定", new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									isInTheExam = false;
									testquestions_Presenter.handOver(type,paper);
								}
							});
					builder.show();
				}
			}
		}
		if(id == R.id.right_btn && paper != null){
			// paper must already be loaded, so a press before the paper arrives does nothing.
			testquestions_Presenter.collection(Global.getUser().getUserid(),paperid,"测试",paper.getName(),collectionType);
		}
		
	}

	@Override
	public void getTestPaperSuccess(Paper paper) {
		fulldialog.dismiss();
		isInTheExam = true;
		this.paper = paper;
		// The first question becomes current, so the list must not be empty.
		questionObject = this.paper.getQuestionObjectList().get(0);
		questionObject.setNow(true);
		if(type == 0){
			// Full limit in seconds; for example, a getTimelong() of 30 gives 1800.
			time = this.paper.getTimelong()*60;
			testquestions_Object.timeLimit.setText("限时："+this.paper.getTimelong()+":00");
			acquireWakeLock();
			//启动倒计时
			handler.postDelayed(new CountDownRunnable(), 1000);
		}
		if(type == 1){
			// Survey papers take their id, name and introduction from the intent; paperid must be
			// decimal text or parseInt throws.
			this.paper.setId(Integer.parseInt(paperid));
			this.paper.setName(papername);
			this.paper.setIntroduction(paperinfo);
		}
		testquestions_Object.paperName.setText(this.paper.getName());
		testquestions_Object.paperSpec.setText(this.paper.getIntroduction());
		refQuestion();
		addOrder();
		// A one-question paper shows the submit button straight away.
		if(this.paper.getQuestionObjectList().size() == 1){
			testquestions_Object.answerLayout.setVisibility(View.GONE);
			testquestions_Object.sub.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void handOverSuccess(String scoreid) {
		isInTheExam = false;
		if(type == 0){
			// Deletes the progress copy the countdown stores under the paper id, so the next visit
			// will not offer to resume it; survey runs simply close.
			editor.remove(""+paper.getId());
			editor.commit();
			Intent intent = new Intent(TestquestionsActivity.this, TestresultActivity.class);
			intent.putExtra("paperid", ""+paper.getId());
			intent.putExtra("scoreid", scoreid);
			intent.putExtra("xinflg", xinflg);
			// source and cltcourseid are passed through unchanged from this screen's intent.
			String source = getIntent().getStringExtra("source");
			intent.putExtra("source", source);
			intent.putExtra("cltcourseid", getIntent().getStringExtra("cltcourseid"));
			startActivity(intent);
		}
		finish();
	}
	
	
	/**
	 * 每秒执行一次
	 */
	class CountDownRunnable implements Runnable{
	    @Override  
	    public void run() {
	    	// Once the exam is no longer running, the tick returns without reposting itself, which
	    	// ends the chain.
	    	if(isInTheExam){
	        time--;
	        paper.setCountDownTime(time);
	        
	        // Shows minutes and seconds without padding; for example, a time of 125 gives "2:5".
	        testquestions_Object.countdown.setText((""+time/60+":"+time%60));
	        // Above zero, the paper is saved (when continuation is on) and the next tick is
	        // posted; at zero, the lock is released and the paper is submitted automatically.
	        if(time>0){
	        	if(isneedcontinue == 1){
	        		RDSPFObjectUtil.putObject(editor,paper,""+paper.getId());
	        	}
	        	handler.postDelayed(this, 1000);
	        }else{
	        	releaseWakeLock();
	        	isInTheExam = false;
	        	Toast.makeText(TestquestionsActivity.this, "考试时间已经耗尽，系统已经自动提交试卷", Toast.LENGTH_SHORT).show();
	        	testquestions_Presenter.handOver(type,paper);
	        }
	    	}
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending tick from touching the paper, and releases the wake lock if it is
		// still held.
		isInTheExam = false;
		releaseWakeLock();
		ActivityController.removeActivity(TestquestionsActivity.this);
	}

	@Override
	public void collectionSuccess(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Star state is chosen by comparing the returned message with the success text; only a
		// successful add also requests points for the user.
		if("收藏成功".equals(message)){
			testquestions_Object._title_right_btn.setImageResource(R.mipmap.xing1_full);
			testquestions_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
		}else{
			testquestions_Object._title_right_btn.setImageResource(R.mipmap.xing1);
		}
	}

	@Override
	public void collectionFail(String errorMessage) {
		Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void userIntegralSuccess(String message) {
		Toast.makeText(this, "增加用户积分"+message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void userIntegralFail(String message) {
		Toast.makeText(this, "增加用户积分"+message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void getPaperError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// The screen closes because there is no paper to show.
		finish();
	}
	
	private LayoutInflater inflater = null;
	/**
	 * 选中复合选项时追加答案输入框，否则移除
	 */
	private void createFuhe(){
		// True when any selected option carries isfuhe 1.
		boolean frag = false;
		List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
		for(int i = 0;i<questionOptionList.size();i++){
			if(questionOptionList.get(i).isSelected() && questionOptionList.get(i).getIsfuhe() == 1){
				frag = true;
			}
		}
		// Assumes the last child of the answer area wraps a LinearLayout whose first child is an
		// EditText only when it is the extra input appended here; option rows start with other
		// views.
		FrameLayout layout = (FrameLayout)testquestions_Object.answer.getChildAt(testquestions_Object.answer.getChildCount()-1);
		LinearLayout linearlayout = (LinearLayout)layout.getChildAt(0);
		// Adds the extra input once; it is filled from the question-level answer and writes back
		// to it through FuheTextWatcher.
		if(!(linearlayout.getChildAt(0) instanceof EditText) && frag){
			FrameLayout answerLayout = new FrameLayout(this);
			inflater.inflate(R.layout.view_question_briefanswer, answerLayout);
			EditText completionEditText = (EditText)answerLayout.findViewById(R.id.answer_text);
			completionEditText.addTextChangedListener(new FuheTextWatcher());
			completionEditText.setText(questionObject.getAnswer());
			testquestions_Object.answer.addView(answerLayout);
		}
		// Removes the input when no selected option needs it, for example after switching a single
		// choice to a plain option.
		if(linearlayout.getChildAt(0) instanceof EditText && !frag ){
			testquestions_Object.answer.removeViewAt(testquestions_Object.answer.getChildCount()-1);
		}
	}
	
	/**
	 * 生成单选答案部分
	 */
	private void createSingleElection(){
		// Controls are rebuilt for each question, so the area is cleared first.
		testquestions_Object.answer.removeAllViews();
		//生成选项
		List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
		for(int i = 0;i<questionOptionList.size();i++){
			FrameLayout answerFrameLayout = new FrameLayout(this);
			inflater.inflate(R.layout.view_question_singleelection, answerFrameLayout);
			ImageView radio = (ImageView)answerFrameLayout.findViewById(R.id.radio);
			// The tag links each view to its option, so the click handler updates the model
			// directly.
			radio.setTag(questionOptionList.get(i));
			radio.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any click counts as answered. Selection is exclusive, so every radio in the
					// area and its option are reset before the clicked one is set; children
					// without a radio, such as the extra input, give a null lookup and are
					// skipped.
					questionObject.setAnswered(true);
					refOrder();
					//全部重置
					for(int i = 0;i<testquestions_Object.answer.getChildCount();i++){
						if(testquestions_Object.answer.getChildAt(i).findViewById(R.id.radio) instanceof ImageView){
							ImageView radio = (ImageView)(testquestions_Object.answer.getChildAt(i).findViewById(R.id.radio));
							radio.setImageResource(R.mipmap.question_radio);
							QuestionOption questionOption = (QuestionOption)radio.getTag();
							questionOption.setSelected(false);
							questionOption.setNow(false);
						}
					}
					//设置点击的对象
					QuestionOption questionOption = (QuestionOption)v.getTag();
					((ImageView)v).setImageResource(R.mipmap.question_radio_checked);
					questionOption.setSelected(true);
					questionOption.setNow(true);
					createFuhe();
				}
			});
			if(questionOptionList.get(i).isSelected()){
				radio.setImageResource(R.mipmap.question_radio_checked);
			}
			TextView text = (TextView)answerFrameLayout.findViewById(R.id.text);
			text.setText(questionOptionList.get(i).getName());
			testquestions_Object.answer.addView(answerFrameLayout);
		}
		// Restores the extra input when a saved selection needs it.
		createFuhe();
	}
	
	private void createMultiSelection(){
		testquestions_Object.answer.removeAllViews();
		//生成选项
		List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
		for(int i = 0;i<questionOptionList.size();i++){
			FrameLayout answerFrameLayout = new FrameLayout(this);
			inflater.inflate(R.layout.view_question_multiselection, answerFrameLayout);
			ImageView checkbox = (ImageView)answerFrameLayout.findViewById(R.id.checkbox);
			checkbox.setTag(questionOptionList.get(i));
			checkbox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					questionObject.setAnswered(true);
					refOrder();
					//设置点击的对象
					QuestionOption questionOption = (QuestionOption)v.getTag();
					// Toggles this option only; the question stays marked answered even if every
					// box is later unticked.
					if(questionOption.isSelected()){
						((ImageView)v).setImageResource(R.mipmap.question_checkbox);
						questionOption.setSelected(false);
					}else{
						((ImageView)v).setImageResource(R.mipmap.question_checkbox_checked);
						questionOption.setSelected(true);
					}
					
					for(int i = 0;i<testquestions_Object.answer.getChildCount();i++){
						if(testquestions_Object.answer.getChildAt(i).findViewById(R.id.radio) instanceof ImageView){
							ImageView radio = (ImageView)(testquestions_Object.answer.getChildAt(i).findViewById(R.id.radio));
							radio.setImageResource(R.mipmap.question_radio);
							QuestionOption questionOption2 = (QuestionOption)radio.getTag();
							questionOption2.setNow(false);
						}
					}
					// The clicked option becomes the one flagged isNow.
					questionOption.setNow(true);
					createFuhe();
				}
			});
			if(questionOptionList.get(i).isSelected()){
				checkbox.setImageResource(R.mipmap.question_checkbox_checked);
			}
			TextView text = (TextView)answerFrameLayout.findViewById(R.id.text);
			text.setText(questionOptionList.get(i).getName());
			testquestions_Object.answer.addView(answerFrameLayout);
		}
		createFuhe();
	}
	
	private void createJudge(){
		// True/false questions reuse the single-choice controls, so their choices come from the
		// option list like any other.
		createSingleElection();
	}
	
	private void createCompletion(){
		testquestions_Object.answer.removeAllViews();
		//生成选项
		List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
		for(int i = 0;i<questionOptionList.size();i++){
			FrameLayout answerLayout = new FrameLayout(this);
			inflater.inflate(R.layout.view_question_completion, answerLayout);
			EditText completionEditText = (EditText)answerLayout.findViewById(R.id.answer_text);
			completionEditText.setTag(questionOptionList.get(i));
			// The watcher is added before setText, so restoring a saved answer also runs it;
			// isInitialization decides whether that touches the grid.
			completionEditText.addTextChangedListener(new CompletionTextWatcher(completionEditText));
			TextView orderText = (TextView)answerLayout.findViewById(R.id.order);
			// Labels each blank by its position i+1, converted through Convert.
			orderText.setText("第"+Convert.convert(i+1)+"个空");
			completionEditText.setText(questionOptionList.get(i).getAnswer());
			testquestions_Object.answer.addView(answerLayout);
		}
	}
	
	private void createBriefAnswer(){
		testquestions_Object.answer.removeAllViews();
		//生成选项
		List<QuestionOption> questionOptionList = questionObject.getQuestionOptionList();
		for(int i = 0;i<questionOptionList.size();i++){
			FrameLayout answerLayout = new FrameLayout(this);
			inflater.inflate(R.layout.view_question_briefanswer, answerLayout);
			EditText completionEditText = (EditText)answerLayout.findViewById(R.id.answer_text);
			completionEditText.setTag(questionOptionList.get(i));
			// Uses the same watcher as fill-in, one field per option, each storing its own
			// option's answer.
			completionEditText.addTextChangedListener(new CompletionTextWatcher(completionEditText));
			completionEditText.setText(questionOptionList.get(i).getAnswer());
			testquestions_Object.answer.addView(answerLayout);
		}
	}
	
	/**
	 * 根据题型生成答案部分并确定題干显示
	 */
	private void refQuestion(){
		// Types 1 to 5 map to single, multiple, true/false, brief answer and fill-in; type 3 gets
		// the same suffix as single choice, and any other type leaves the answer area unchanged
		// with no suffix.
		String fuhe = "";
		//单选题
        if(questionObject.getType() == 1){
        	if(questionObject.getIsfuhe() == 1){
        		fuhe = "(复合单选题)";
        	}else{
        		fuhe = "(单选题)";
        	}
        	createSingleElection();
        }
        //多选题
        if(questionObject.getType() == 2){
        	if(questionObject.getIsfuhe() == 1){
        		fuhe = "(复合多选题)";
        	}else{
        		fuhe = "(多选题)";
        	}
        	createMultiSelection();
        }
        //判断题
        if(questionObject.getType() == 3){
        	if(questionObject.getIsfuhe() == 1){
        		fuhe = "(复合单选题)";
        	}else{
        		fuhe = "(单选题)";
        	}
        	createJudge();
        }
        //简答题
        if(questionObject.getType() == 4){
        	createBriefAnswer();
        	fuhe = "(简答题)";
        }
        //填空题
        if(questionObject.getType() == 5){
        	createCompletion();
        	fuhe = "(填空题)";
        }
        //确定题目
        testquestions_Object.question.setText(questionObject.getName()+fuhe);
        
	}
	
	/**
	 * 添加固定序列
	 */
	private void addOrder(){
		// Rows of nine cells; for example, 20 questions give 20/9 = 2 plus one for the remainder
		// of 2, so 3 rows, the last holding 2 cells.
		int rows = paper.getQuestionObjectList().size()/9;
		int cow = paper.getQuestionObjectList().size()%9;
		if(cow>0){
			rows++;
		}
		for(int i = 0;i<rows;i++){
			FrameLayout linearLayout = new FrameLayout(TestquestionsActivity.this);
			inflater.inflate(R.layout.view_question_order, linearLayout);
			testquestions_Object.serialNumber.addView(linearLayout);
			LinearLayout rowLayout = (LinearLayout)linearLayout.findViewById(R.id.rowLayout);
			int count = 9;
			if(i == rows-1 && paper.getQuestionObjectList().size()%9 > 0){
				count = paper.getQuestionObjectList().size()%9;
			}
			for(int x = 0;x<count;x++){
				int order = i*9+x;
				// Each row layout must hold at least nine RelativeLayout cells; cells beyond count
				// keep their inflated visibility.
				RelativeLayout relativeLayout = (RelativeLayout)rowLayout.getChildAt(x);
				relativeLayout.setVisibility(View.VISIBLE);
				TextView textView = (TextView)relativeLayout.getChildAt(0);
				textView.setText(""+(order+1));
				// Cell number order+1 is tagged with the question at index i*9+x.
				textView.setTag(paper.getQuestionObjectList().get(order));
				textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping a cell clears isNow on every question, makes the tapped one
						// current, and shows submit only on the last question.
						QuestionObject setQuestion = (QuestionObject)v.getTag();
						for(int i =0;i<paper.getQuestionObjectList().size();i++){
							paper.getQuestionObjectList().get(i).setNow(false);
						}
						setQuestion.setNow(true);
						questionObject = setQuestion;
						refQuestion();
						refOrder();
						if(paper.getQuestionObjectList().indexOf(questionObject)+1 == paper.getQuestionObjectList().size()){
							testquestions_Object.answerLayout.setVisibility(View.GONE);
							testquestions_Object.sub.setVisibility(View.VISIBLE);
						}else{
							testquestions_Object.answerLayout.setVisibility(View.VISIBLE);
							testquestions_Object.sub.setVisibility(View.GONE);
						}
					}
				});
				// Answered questions turn gray; the current one overrides this with red and the
				// marker background.
				if(paper.getQuestionObjectList().get(order).isAnswered()){
					textView.setTextColor(getResources().getColor(R.color.word_gray));
				}
				if(paper.getQuestionObjectList().get(order).isNow()){
					textView.setTextColor(getResources().getColor(R.color.audi_red));
					textView.setBackgroundResource(R.mipmap.question_now);
				}
				colView.add(textView);
			}
		}
	}
	
	/**
	 * 根据试卷状态刷新序列
	 */
	private void refOrder(){
		// Current question gets red and the marker, answered ones gray, all others black on a
		// transparent background; this assumes colView has one entry per question.
		for(int i = 0;i<paper.getQuestionObjectList().size();i++){
			TextView orderView = colView.get(i);
			if(paper.getQuestionObjectList().get(i).isNow()){
				orderView.setTextColor(getResources().getColor(R.color.audi_red));
				orderView.setBackgroundResource(R.mipmap.question_now);
			}else{
				orderView.setTextColor(getResources().getColor(R.color.word_black));
				orderView.setBackgroundResource(R.color.trans);
			}
			if(paper.getQuestionObjectList().get(i).isAnswered() && !paper.getQuestionObjectList().get(i).isNow()){
				orderView.setTextColor(getResources().getColor(R.color.word_gray));
			}
		}
	}
	
	class CompletionTextWatcher implements TextWatcher{
		private EditText editText;
		public CompletionTextWatcher(EditText editText){
			this.editText = editText;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every change writes the option's answer, including an empty string. Only non-empty
			// text outside restoration marks the question answered, and clearing the field never
			// unmarks it.
			QuestionOption questionOption = (QuestionOption)this.editText.getTag();
			questionOption.setAnswer(s.toString());
			if(!"".equals(s.toString()) && !isInitialization){
				questionObject.setAnswered(true);
				refOrder();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	}
	class FuheTextWatcher implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stores the extra input on the question itself, not on an option.
			questionObject.setAnswer(s.toString());
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	}
	
	private void acquireWakeLock()  
    {  
        // Created and acquired only when none is held, so the resume and fresh-load paths end up
        // holding a single lock.
        if (null == wakeLock)  
        {  
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);  
            // A partial lock keeps the CPU running for the countdown while the screen may be off.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");  
            if (null != wakeLock)  
            {  
                wakeLock.acquire();  
            }  
        }  
    }  
	private void releaseWakeLock()  
    {  
        if (null != wakeLock)  
        {  
            // Nulling lets a later acquire create a new lock, and makes repeated release calls
            // from timeout and onDestroy do nothing.
            wakeLock.release();  
            wakeLock = null;  
        }  
    } 
}
