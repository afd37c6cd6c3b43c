/*
 * Shows a pull-to-refresh list of AudiStar entries under a titled header. onCreate sets the header
 * title and reveals the header's search icon. It then fills the backing list with twenty
 * default-constructed entries and attaches an adapter over that same list.
 */
package com.brivotro.train.activity.audistar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.overall.util.view.pulltorefresh.library.PullToRefreshListView;
import com.brivotro.train.R;
import com.brivotro.train.adapter.AudiStarAdapter;
import com.brivotro.train.entity.AudiStar;

import java.util.ArrayList;
import java.util.List;

public class AudiStarActivity extends BaseActivity {

    private PullToRefreshListView starList = null;
    private AudiStarAdapter asAdapter = null;
    private List<AudiStar> audiStars = new ArrayList<AudiStar>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audi_star);
        // The title and search views are looked up inside the header container, so their ids
        // resolve within this header and not elsewhere in the layout.
        TextView tv_title = (TextView) findViewById(R.id.title).findViewById(R.id.name);
        tv_title.setText("奥迪之星");
        findViewById(R.id.title).findViewById(R.id.search).setVisibility(View.VISIBLE);

        //test
        for (int i = 0; i < 20; i++) {
            audiStars.add(new AudiStar());
        }

        starList = (PullToRefreshListView) findViewById(R.id.starList);
        asAdapter = new AudiStarAdapter(AudiStarActivity.this, audiStars);
        starList.setAdapter(asAdapter);
    }

}
