/*
 * Shows the posts for a business as a multi-select list and returns the chosen ones to the caller.
 * onCreate reads business and a comma-separated postId from the intent, starts the presenter
 * request and builds the views. The faceTtoPosts list is both the adapter's data and the selection
 * state, and requestFaceTtoPostSuccess refills it in place. Posts whose id appears in postId start
 * selected. Pressing back returns the comma-joined ids and names when at least one post is
 * selected.
 */
package com.brivotro.train.ui.weike.choiceposts.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.weike.choicepostsadapter.view.Choice_postsAdapter;
import com.brivotro.train.bean.FaceTtoPost;
import com.brivotro.train.ui.weike.choiceposts.presenter.ChoicePosts_Presenter;
import com.brivotro.train.util.StackActivity;

import java.util.ArrayList;
import java.util.List;

import rd.uikit.RDBackImage;

public class ChoicePostsActivity extends Activity implements ChoicePosts_View, View.OnClickListener {
    private ChoicePosts_Presenter choice_posts_Presenter = null;

    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public ListView lv_choice = null;

    private Choice_postsAdapter adapter;
    private String business;
    /**
     * Passed to the adapter in initView and afterwards only cleared and refilled with addAll,
     * never reassigned.
     */
    private List<FaceTtoPost> faceTtoPosts = new ArrayList<>();
    private String postId;
    private Handler handler = new Handler();
    /**
     * Accumulators for the comma-joined result; the back handler appends to them and strips the
     * final comma.
     */
    private String id = "";
    private String name = "";
    /**
     * Entries of postId, set only when postId is non-empty; requestFaceTtoPostSuccess reads it
     * under the same check.
     */
    private String[] split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_choice_posts);
        choice_posts_Presenter = new ChoicePosts_Presenter(this);
        business = getIntent().getStringExtra("business");
        postId = getIntent().getStringExtra("postId");
        // An empty postId means nothing is preselected and leaves split null; for example "3,7"
        // gives split {"3","7"}.
        if(!postId.equals("")){
            split = postId.split(",");
        }

        choice_posts_Presenter.requestFaceTtoPostData(business);
        StackActivity.newInstance().add(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView() {
        title = findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_back.setOnClickListener(this);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_titlename.setText("选择岗位");
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        lv_choice = (ListView) findViewById(R.id.lv_choice);
        adapter = new Choice_postsAdapter(this, faceTtoPosts);
        lv_choice.setAdapter(adapter);
        lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the post's selected flag, and the redraw is posted through the
                // handler rather than run inline.
                if (faceTtoPosts.get(position).isaBoolean()) {
                    faceTtoPosts.get(position).setaBoolean(false);
                } else {
                    faceTtoPosts.get(position).setaBoolean(true);
                }
                handler.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // booleans only counts unselected posts. A result is set only when that count
                // differs from the list size, that is, when at least one post is selected. With no
                // selection, or an empty list, the caller gets no RESULT_OK.
                List<String> booleans = new ArrayList<>();
                for (int i = 0; i < faceTtoPosts.size(); i++) {
                    if (!faceTtoPosts.get(i).isaBoolean()) {
                        booleans.add("1");
                    }
                }
                if (booleans.size() != faceTtoPosts.size()) {
                    for (int i = 0; i < faceTtoPosts.size(); i++) {
                        if (faceTtoPosts.get(i).isaBoolean()) {
                            // Example: four posts with ids 3 and 7 selected give an unselected
                            // count of 2, which is not 4, so id becomes "3,7," before its trailing
                            // comma is cut.
                            id += faceTtoPosts.get(i).getId() + ",";
                            name += faceTtoPosts.get(i).getName() + ",";
                        }
                    }
                    Intent intent = new Intent();
                    // The check above guarantees at least one appended entry, so both strings end
                    // in a comma that substring removes.
                    intent.putExtra("id", id.substring(0, id.length() - 1));
                    intent.putExtra("name", name.substring(0, name.length() - 1));
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void requestFaceTtoPostSuccess(List<FaceTtoPost> faceTtoPosts) {
        this.faceTtoPosts.clear();
        if (faceTtoPosts != null) {
            this.faceTtoPosts.addAll(faceTtoPosts);
            if(!postId.equals("")){
                for (int i = 0; i < this.faceTtoPosts.size(); i++) {
                    for (int j = 0; j < split.length; j++) {
                        if (this.faceTtoPosts.get(i).getId().equals(split[j])) {
                            this.faceTtoPosts.get(i).setaBoolean(true);
                        }
                    }
                }
            }
        }
        handler.post(() -> adapter.notifyDataSetChanged());
    }
}
