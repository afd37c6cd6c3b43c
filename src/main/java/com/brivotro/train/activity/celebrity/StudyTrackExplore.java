/*
 * Searches the user's study records by keyword on the device. search posts only the user id to
 * selectall.do and gets back all study and test records. It keeps the study rows whose title
 * contains the keyword and the test rows whose paper name contains it, and copies both into
 * StudyTrack items tagged study or test. The merged list is sorted newest first by addtime and
 * shown through the adapter built on the date list. The search button and the keyboard's search or
 * Enter key both go through search.
 */
package com.brivotro.train.activity.celebrity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.adapter.StudyTrackAdapter;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MUrl;
import com.brivotro.train.vo.StudyTrack;
import com.brivotro.train.vo.StudyTrack_Tamt;
import com.brivotro.train.vo.StudyTrack_Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Search in the user's study track (no extras): the records of selectall.do whose course title or
 * test paper name contains the keyword, newest first.
 */
public class StudyTrackExplore extends BaseActivity {

	private EditText search_name;
	/**
	 * Passed to the adapter in onCreate; each successful search clears and refills this same list
	 * before notifyDataSetChanged.
	 */
	private final List<StudyTrack> date = new ArrayList<StudyTrack>();
	private StudyTrackAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_track_explore);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_name = (EditText) findViewById(R.id.search_name);
		adapter = new StudyTrackAdapter(this, date);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		search_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Some keyboards report IME_ACTION_SEARCH and others only an Enter key event, so
				// both are accepted. Returning true marks the action as consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	private void search() {
		final String keyword = search_name.getText().toString();
		// Only a completely empty field is rejected; a keyword made of spaces passes and is
		// matched literally.
		if ("".equals(keyword)) {
			toast("请输入内容");
			return;
		}
		RDRequestParams params = new RDRequestParams();
		// The keyword is not sent to the server. Every search downloads the user's full record set
		// and filters it in onSuccess.
		params.put("userid", Global.USER.getUserid());
		RDHttpClient.POST(this, MUrl.url("selectall.do"), params, new RDJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				Log.e("HttpClient", "onFailure");
			}

			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				try {
					JSONArray studies = response.getJSONArray("tamtpuserstudy");
					JSONArray tests = response.getJSONArray("tamtptest");
					// date is cleared only after both arrays are read. A response missing either
					// key therefore throws first, and the previous results stay on screen.
					date.clear();
					for (int i = 0; i < studies.length(); i++) {
						StudyTrack_Tamt record = new StudyTrack_Tamt();
						record.exJson(studies.getJSONObject(i));
						// contains is a case-sensitive substring match: the keyword ab matches
						// xabc but not xAbc.
						if (record.getTitle() != null && record.getTitle().contains(keyword)) {
							StudyTrack study = new StudyTrack();
							study.setType("study");
							study.setAddtime(record.getAddtime());
							study.setCourseid(record.getCourseid());
							study.setBigsubject(record.getBigsubject());
							study.setTitle(record.getTitle());
							study.setPic(record.getPic());
							study.setGradescore(record.getGradescore());
							study.setPagenum(record.getPagenum());
							study.setAllpagenum(record.getAllpagenum());
							study.setVideotime(record.getVideotime());
							study.setAllvideotime(record.getAllvideotime());
							date.add(study);
						}
					}
					for (int i = 0; i < tests.length(); i++) {
						StudyTrack_Test record = new StudyTrack_Test();
						record.exJson(tests.getJSONObject(i));
						if (record.getPapername().contains(keyword)) {
							StudyTrack test = new StudyTrack();
							test.setType("test");
							test.setAddtime(record.getAddtime());
							test.setPapername(record.getPapername());
							test.setScorenum(record.getScorenum());
							date.add(test);
						}
					}
					// addtime is compared as a double with b before a, so larger values come
					// first: addtimes 20 and 35 sort as 35, then 20. Study and test rows end up
					// interleaved by this order.
					Collections.sort(date, new Comparator<StudyTrack>() {
						@Override
						public int compare(StudyTrack a, StudyTrack b) {
							return Double.compare(Double.parseDouble(b.getAddtime()), Double.parseDouble(a.getAddtime()));
						}
					});
					adapter.notifyDataSetChanged();
					// The list has already been emptied and redrawn, so a search with no match
					// also clears the earlier results.
					if (date.isEmpty()) {
						toast("暂无搜索内容");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
