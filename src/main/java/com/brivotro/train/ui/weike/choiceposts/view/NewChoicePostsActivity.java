/*
 * The same multi-select post list, but filled from a serializable listData extra rather than a
 * network request, with its title taken from the intent. Both preselection and the returned values
 * use post names. postId entries are compared with names, and on back both the id and name extras
 * carry the comma-joined names of the selected posts. The list received from the intent serves as
 * the adapter's data and holds the selection flags.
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

public class NewChoicePostsActivity extends Activity implements ChoicePosts_View, View.OnClickListener {
    private ChoicePosts_Presenter choice_posts_Presenter = null;

    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public ListView lv_choice = null;

    private Choice_postsAdapter adapter;
    /**
     * Reassigned in onCreate to the list from the intent before initView builds the adapter, so
     * the adapter and the click handler share that list.
     */
    private List<FaceTtoPost> faceTtoPosts = new ArrayList<>();
    private Handler handler = new Handler();
    private String id = "";
    private String name = "";
    private String postId;
    /**
     * Title text from the intent, shown in the title bar by initView.
     */
    private String titleStr="";
    private String[] split;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_choice_posts);
        choice_posts_Presenter = new ChoicePosts_Presenter(this);
        titleStr = getIntent().getStringExtra("title");
        // The deserialized list is used directly; preselection and taps set flags on its elements.
        faceTtoPosts = (List<FaceTtoPost>) getIntent().getSerializableExtra("listData");
        postId = getIntent().getStringExtra("postId");
        // Preselection runs at once on the received list and matches postId entries against names,
        // not ids. For example, postId "Cook,Driver" selects the posts named Cook and Driver.
        if(!postId.equals("")){
            split = postId.split(",");
            for (int i = 0; i < faceTtoPosts.size(); i++) {
                for (int j = 0; j < split.length; j++) {
                    if (faceTtoPosts.get(i).getName().equals(split[j])) {
                        faceTtoPosts.get(i).setaBoolean(true);
                    }
                }
            }
        }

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
        _title_titlename.setText(titleStr);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);

        lv_choice = (ListView) findViewById(R.id.lv_choice);
        adapter = new Choice_postsAdapter(this, faceTtoPosts);
        lv_choice.setAdapter(adapter);
        lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped post's selection flag and posts the redraw through the
                // handler.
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
                // Counts unselected posts; a result is set only when at least one post is
                // selected.
                List<String> booleans = new ArrayList<>();
                for (int i = 0; i < faceTtoPosts.size(); i++) {
                    if (!faceTtoPosts.get(i).isaBoolean()) {
                        booleans.add("1");
                    }
                }
                if (booleans.size() != faceTtoPosts.size()) {
                    for (int i = 0; i < faceTtoPosts.size(); i++) {
                        if (faceTtoPosts.get(i).isaBoolean()) {
                            // Both accumulators take the post name, and both extras below are
                            // built from name alone.
                            id += faceTtoPosts.get(i).getName() + ",";
                            name += faceTtoPosts.get(i).getName() + ",";
                        }
                    }
                    Intent intent = new Intent();
                    // Example: selected names Cook and Driver give "Cook,Driver" for both id and
                    // name after the trailing comma is cut.
                    intent.putExtra("id", name.substring(0, name.length() - 1));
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
                        if (this.faceTtoPosts.get(i).getName().equals(split[j])) {
                            this.faceTtoPosts.get(i).setaBoolean(true);
                        }
                    }
                }
            }
        }
        handler.post(() -> adapter.notifyDataSetChanged());
    }
}
