/*
 * Pages through the questions that match a keyword and subclass. load posts the user id, a row
 * offset, page size 10, the subclass and the keyword to QuestionAskfind.do. Offset 0 replaces qas
 * and any other offset appends to it. onResume reloads from offset 0 every time the screen comes
 * back, for example from CheckQaActivity. A 同问 tap from the adapter reaches handler, which refuses
 * the user's own question and otherwise calls sameAsk; success reloads page 0.
 */
package com.brivotro.train.activity.qa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshBase;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.QaAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.Qa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Questions matching a search. Extras: "askquestion" (the keyword) and "subclass" ("" = all).
 * Pages of 10 from QuestionAskfind.do: pulling down reloads, pulling up appends. A row opens
 * CheckQaActivity (QaAdapter); "同问" asks the same question.
 */
public class QaSearchResultListActivity extends BaseActivity {

	private PullToRefreshListView starList;
	private QaAdapter qaAdapter;
	private final List<Qa> qas = new ArrayList<Qa>();
	/**
	 * Missing extras keep the empty string, so the request always sends both fields.
	 */
	private String askquestion = "";
	private String subclass = "";
	/** Row offset of the last page asked for: 0, 10, 20 … */
	private int pagenum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audi_star);
		if (getIntent().getStringExtra("askquestion") != null) {
			askquestion = getIntent().getStringExtra("askquestion");
		}
		if (getIntent().getStringExtra("subclass") != null) {
			subclass = getIntent().getStringExtra("subclass");
		}
		((TextView) findViewById(R.id.title).findViewById(R.id.name)).setText("问答无忧");
		starList = (PullToRefreshListView) findViewById(R.id.starList);
		// BOTH turns on pull-down for a reload and pull-up for the next page.
		starList.setMode(PullToRefreshBase.Mode.BOTH);
		starList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next offset follows the last one loaded: after offsets 0 and 10, pull-up
				// asks for 20. pagenum moves only on a successful response, so a failed pull-up
				// asks for the same offset next time.
				load(pagenum + 10);
			}
		});
		qaAdapter = new QaAdapter(this, qas, handler);
		starList.setAdapter(qaAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, which is why onCreate itself does not load.
		load(0);
	}

	/** Loads the page at offset; offset 0 replaces the list, later offsets append. */
	private void load(final int offset) {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("pagenum", offset + "");
		params.put("pagesize", "10");
		params.put("subclass", subclass);
		params.put("askquestion", askquestion);
		RDHttpClient.POST(this, MUrl.url("QuestionAskfind.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					if (response.getBoolean("status")) {
						JSONArray list = response.getJSONArray("amtpQaAsklist");
						// Only offset 0 drops the old rows. A later page is appended, even when it
						// is empty.
						if (offset == 0) {
							qas.clear();
						}
						for (int i = 0; i < list.length(); i++) {
							Qa qa = new Qa();
							qa.exJson(list.getJSONObject(i));
							qas.add(qa);
						}
						// Set even when the page comes back empty: offset 20 returning nothing
						// still sets pagenum to 20, so the next pull-up asks for 30.
						pagenum = offset;
						qaAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				// Ends the pull-to-refresh indicator once the request has finished.
				starList.onRefreshComplete();
			}
		});
	}

	/** what 1 from QaAdapter: "同问" on the row at "position", asked by "userid". */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int position = msg.getData().getInt("position");
				// The row's userid arrives as an int and is turned into text to compare with the
				// logged-in id. position indexes qas as it stands when the message is handled.
				if (String.valueOf(msg.getData().getInt("userid")).equals(Global.USER.getUserid())) {
					toast("不可同问自己的提问");
				} else {
					sameAsk(qas.get(position).getId());
				}
			}
		}
	};

	private void sameAsk(int qaaskid) {
		RDRequestParams params = new RDRequestParams();
		params.put("userid", Global.USER.getUserid());
		params.put("qaaskid", qaaskid + "");
		params.put("agree", "1");
		RDHttpClient.POST(this, MUrl.url("QuestionAskthesameask.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					// The server's message is shown whatever the outcome; only status true reloads
					// page 0.
					toast(response.getString("message"));
					if (response.getBoolean("status")) {
						load(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
