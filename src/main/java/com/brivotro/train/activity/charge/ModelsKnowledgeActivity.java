package com.brivotro.train.activity.charge;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotro.overall.util.base.BaseActivity;
import com.brivotro.train.R;
import com.brivotro.train.activity.ModelsKnowledgeFragment;

/**
 * 车型知识 (old popup entry, no extras): the course list of the big subject 车型知识, shown by the
 * newer ModelsKnowledgeFragment; a row opens KcWebActivity.
 */
public class ModelsKnowledgeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_models_knowledge);
		((TextView) findViewById(R.id.name)).setText("车型知识");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only on first creation. After recreation the FragmentManager restores the existing
		// fragment, and replacing it again would throw away its state.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.frameLayout_container, new ModelsKnowledgeFragment()).commit();
		}
	}
}
