/*
 * Shows one question with its answers and handles votes on them. refreshData posts the user id and
 * question id to QuestionAskgetQuestionAsk.do. When status is true, it parses amtpQaAsk into a
 * CheckQa, and show writes that into the header views and the answer list. The answer adapter gets
 * the asker's user id, the number of accepted answers and handler. A vote message from the adapter
 * calls agree, which posts to QuestionAskagree.do and, on success, reloads everything through
 * refreshData.
 */
package com.brivotro.train.activity.qa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.adapter.CheckQaAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.CheckQa;
import com.brivotro.train.vo.CheckQa.AmtpQaAnswerList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rd.foundationkit.RDCalculateTimeDifference;
import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Question detail of the old Q&A screens. Extras: "amtpqaaskid" (int, the question id); the list
 * screens also send "userid", "samequestionnum", "answercount" and "asktype", which the loaded
 * question supersedes. Shows the question and its answers; the asker can accept an answer
 * (CheckQaAdapter, then refreshData), anyone can vote an answer up or down.
 */
public class CheckQaActivity extends BaseActivity {

	/**
	 * Read from the intent in onCreate. It is 0 when the extra is missing, and 0 is still sent as
	 * the question id.
	 */
	private int amtpqaaskid;
	private final List<AmtpQaAnswerList> answers = new ArrayList<AmtpQaAnswerList>();
	private ListView answerList;
	private TextView usernameText, asktimeText, questionText, subclassText, answercountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_qa);
		amtpqaaskid = getIntent().getIntExtra("amtpqaaskid", 0);
		((TextView) findViewById(R.id.name)).setText("问题详情");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		usernameText = (TextView) findViewById(R.id.tv_username);
		asktimeText = (TextView) findViewById(R.id.tv_asktime);
		questionText = (TextView) findViewById(R.id.tv_question);
		subclassText = (TextView) findViewById(R.id.tv_subclass);
		answercountText = (TextView) findViewById(R.id.tv_answercount);
		answerList = (ListView) findViewById(R.id.answer_list);
		refreshData();
	}

	/** Loads the question with its answers again (also after an answer is accepted). */
	public void refreshData() {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("amtpqaaskid", amtpqaaskid + "");
		RDHttpClient.POST(this, MUrl.url("QuestionAskgetQuestionAsk.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// status must be a boolean or the text true or false. Otherwise getBoolean
					// throws, and the JSONException is only printed.
					if (response.getBoolean("status")) {
						CheckQa checkQa = new CheckQa();
						checkQa.exJson(response.getJSONObject("amtpQaAsk"));
						show(checkQa);
					} else {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void show(CheckQa checkQa) {
		usernameText.setText(checkQa.getUsername());
		asktimeText.setText(RDCalculateTimeDifference.timeDifference(checkQa.getAddtime()));
		questionText.setText(checkQa.getAskquestion());
		subclassText.setText(checkQa.getSubclass());
		answercountText.setText(checkQa.getAnswercount());
		// Cleared and refilled from the parsed question on every load, so a reload replaces the
		// answers instead of appending to them.
		answers.clear();
		// Counts the answers whose isaccept equals 是: three answers with one accepted give 1. A
		// null answer list leaves answers empty and the count at 0.
		int acceptCount = 0;
		if (checkQa.getAmtpQaAnswerList() != null) {
			answers.addAll(checkQa.getAmtpQaAnswerList());
			for (AmtpQaAnswerList answer : answers) {
				if ("是".equals(answer.getIsaccept())) {
					acceptCount++;
				}
			}
		}
		// A new adapter is built on each load, so the asker id and accept count it holds come from
		// the latest response.
		answerList.setAdapter(new CheckQaAdapter(this, answers, checkQa.getUserid(), acceptCount, handler));
	}

	/** what 1 from CheckQaAdapter: a vote on an answer ("answerid", "agree" 1 = up, 2 = down). */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The vote values travel in the message's Bundle, not in arg1 or arg2; a missing
				// key reads as 0.
				agree(msg.getData().getInt("answerid"), msg.getData().getInt("agree"));
			}
		}
	};

	private void agree(int answerid, int agree) {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("answerid", answerid + "");
		params.put("agree", agree + "");
		RDHttpClient.POST(this, MUrl.url("QuestionAskagree.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// On success the whole question is reloaded, so the vote counts shown come
					// from the server.
					if (response.getBoolean("status")) {
						refreshData();
					} else {
						toast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
