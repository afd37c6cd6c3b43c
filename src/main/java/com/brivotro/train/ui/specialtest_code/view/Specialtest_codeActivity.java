/*
 * Shows a code-entry screen for a special test and, when the server accepts the code, opens the
 * question screen for that paper. onCreate reads the paper id, xinflg and isneedcontinue from the
 * launching intent and wires the confirm button. onClick rejects an empty entry and otherwise
 * hands the code to the presenter, whose reply arrives at checkSuccess or checkFail. The intent
 * values are forwarded to TestquestionsActivity.
 */
package com.brivotro.train.ui.specialtest_code.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.specialtest_code.presenter.Specialtest_code_Presenter;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.util.Global;

public class Specialtest_codeActivity extends BaseActivity implements
		Specialtest_code_View,View.OnClickListener{
	
	private Specialtest_code_Object specialtest_code_Object = null;//必写，模块的view对象
	private Specialtest_code_Presenter specialtest_code_Presenter = null;
	private String paperid,userid,vcode;
	/**
	 * type is not reassigned in this class, so the question screen receives 0 here.
	 */
	private int type = 0;
    private String xinflg;
	private int isneedcontinue = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialtest_code);//必写
		
		specialtest_code_Object = new Specialtest_code_Object(getWindow().getDecorView());//必写
		specialtest_code_Presenter = new Specialtest_code_Presenter(this);//必写
		
		Intent intent = getIntent();
		// A missing paperid becomes an empty string, while xinflg below stays null when absent and
		// is forwarded as null.
		if(intent.getStringExtra("paperid") == null){
			paperid = "";
		}else{
			paperid = intent.getStringExtra("paperid");
		}
        xinflg = intent.getStringExtra("xinflg");
		isneedcontinue=intent.getIntExtra("isneedcontinue", 0);

		// onClick reads the user id from Global again when sending, rather than using this field.
		userid = Global.getUser().getUserid();
		specialtest_code_Object.confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			//验证验证码
			vcode= specialtest_code_Object.code.getText().toString();
			// Only an exactly empty entry is rejected; a code of spaces is still sent to the
			// server.
			if ("".equals(vcode)) {
				Toast.makeText(Specialtest_codeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				//判断是否可以考试
				specialtest_code_Presenter.CheckSpecialTestChance(vcode, paperid, Global.getUser().getUserid());
			}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void checkSuccess() {
		//可以考试，验证码正确，跳转试卷
		Intent intent = new Intent(Specialtest_codeActivity.this,TestquestionsActivity.class);
		// The extras are copied from what onCreate read, so the question screen sees the same
		// paper id, xinflg and isneedcontinue this screen was started with.
		intent.putExtra("paperid", paperid);
		intent.putExtra("type", type);
        intent.putExtra("xinflg", xinflg);
		intent.putExtra("isneedcontinue",isneedcontinue);
		startActivity(intent);
		
	}

	@Override
	public void checkFail(String message) {
		Toast.makeText(Specialtest_codeActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	
	
}
