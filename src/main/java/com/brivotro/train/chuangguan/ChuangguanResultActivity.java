/*
 * Shows the per-question outcome of a finished challenge. onCreate reads a serialized list of
 * TestPaperDetail from the launching intent, then initView sets up the title bar and hands that
 * list to a RecyclerResultAdapter on a vertical RecyclerView. The back icon in the title bar
 * closes the screen.
 */
package com.brivotro.train.chuangguan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.TestPaperDetail;

import java.util.List;

import rd.uikit.RDBackImage;

public class ChuangguanResultActivity extends BaseActivity implements View.OnClickListener {
    private List<TestPaperDetail> resultList;
    View title;
    public RDBackImage title_back = null;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangguan_result);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("resultList") != null) {
                // The extra is cast without a type check, so callers must put a serializable List
                // of TestPaperDetail under the key resultList.
                resultList = (List<TestPaperDetail>) intent.getSerializableExtra("resultList");
            }
        }

        // Runs after the extra is read because the adapter is built with whatever resultList holds
        // at this point.
        initView();
    }

    /**初始控件*/
    private void initView(){
        title = findViewById(R.id.title);
        TextView view = (TextView)title.findViewById(R.id.name);
        // The heading text is fixed and does not depend on how many answers were right.
        view.setText("闯关失败");
        this.title_back = (RDBackImage)this.title.findViewById(R.id.back);
        this.title_back.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerResultAdapter(mRecyclerView, this, resultList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
