/*
 * Shows the signed-in user's profile and lets them save a new phone number and email. On creation
 * the fragment wires its widgets through Personal_infomation_Object, hands itself to
 * Personal_infomation_Presenter as the Personal_infomation_View, and asks for the profile of the
 * user held by Global. Load results arrive in selectSuccess or selectFail, and save results arrive
 * in updateSuccess or updateFail. After a save succeeds, the copy of the user kept by Global is
 * updated from the form, and then the confirmation screen opens.
 */
package com.brivotro.train.ui.personal_infomation.view;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivotro.train.APP;
import com.brivotro.train.R;
import com.brivotro.train.entity.User;
import com.brivotro.train.ui.changeinfo_success.view.Changeinfo_successActivity;
import com.brivotro.train.ui.personal_infomation.presenter.Personal_infomation_Presenter;
import com.brivotro.train.util.Global;

import org.json.JSONObject;

import rd.foundationkit.RDJSONUtil;

public class Personal_infomationFragment extends Fragment implements
		Personal_infomation_View, View.OnClickListener {
	private View view = null;
	private Personal_infomation_Object personal_infomation_Object = null;
	private Personal_infomation_Presenter personal_infomation_Presenter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal_infomation,
				container, false);
		// The holder must be built from the inflated view before the click listener and the load
		// request below touch its fields.
		personal_infomation_Object = new Personal_infomation_Object(view);
		personal_infomation_Presenter = new Personal_infomation_Presenter(this);

		personal_infomation_Object.save.setOnClickListener(this);
		// The load starts as soon as the view exists, and selectSuccess overwrites every field, so
		// anything typed before the reply arrives is lost.
		personal_infomation_Presenter.selectUserInfo(Global.getUser().getUserid());
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			// Only an exactly empty phone is rejected, so a phone made of spaces passes and email
			// may be empty; the user id and password come from Global, not from the form.
			if(!"".equals(personal_infomation_Object.phone.getText().toString())){
				personal_infomation_Presenter.updatePersonalInfo(
						Global.getUser().getUserid(),
						Global.getUser().getPassword(),
						personal_infomation_Object.phone.getText().toString(),
						personal_infomation_Object.email.getText().toString());
			}
			else{
				Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();			
			}
			break;
		}
	}

	@Override
	public void updateSuccess() {
		// The server has taken the change, so the stored user follows it even when the screen is gone.
		User user = Global.getUser(APP.GCONTEXT);
		// The values are read from the fields when the callback runs, so they are whatever the
		// fields hold at that moment.
		user.setMobile(personal_infomation_Object.phone.getText().toString());
		user.setEmail(personal_infomation_Object.email.getText().toString());
		Global.saveUser(APP.GCONTEXT, user);
		// Fragment.startActivity throws when the fragment is not attached, so the store above runs
		// first and only the navigation is skipped.
		if (getActivity() == null) {
			return;
		}
		startActivity(new Intent(getActivity(), Changeinfo_successActivity.class));
	}

	@Override
	public void updateFail() {
		// A detached fragment has no context for the toast, so the failure is dropped silently in
		// that case.
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void selectSuccess(JSONObject jo) {
		// Each field takes one key of the reply, for example mobile goes to phone and dealercode
		// goes to dealer_code; whatever RDJSONUtil returns for a missing key is what the field
		// shows.
		personal_infomation_Object.name.setText(RDJSONUtil.getJsonString(jo, "username"));
		personal_infomation_Object.sex.setText(RDJSONUtil.getJsonString(jo, "sex"));
		personal_infomation_Object.phone.setText(RDJSONUtil.getJsonString(jo, "mobile"));
		personal_infomation_Object.email.setText(RDJSONUtil.getJsonString(jo, "email"));
		personal_infomation_Object.big_area.setText(RDJSONUtil.getJsonString(jo, "bareaname"));
		personal_infomation_Object.small_area.setText(RDJSONUtil.getJsonString(jo, "sareaname"));
		personal_infomation_Object.dealer.setText(RDJSONUtil.getJsonString(jo, "dealername"));
		personal_infomation_Object.dealer_code.setText(RDJSONUtil.getJsonString(jo, "dealercode"));
		personal_infomation_Object.address.setText(RDJSONUtil.getJsonString(jo, "address"));
		personal_infomation_Object.P_code.setText(RDJSONUtil.getJsonString(jo, "pcode"));
		personal_infomation_Object.post.setText(RDJSONUtil.getJsonString(jo, "postname"));
		personal_infomation_Object.education.setText(RDJSONUtil.getJsonString(jo, "education"));
		personal_infomation_Object.nation.setText(RDJSONUtil.getJsonString(jo, "nation"));
		personal_infomation_Object.hasDriving_license.setText(RDJSONUtil.getJsonString(jo, "ishavelicense"));
		personal_infomation_Object.id_code.setText(RDJSONUtil.getJsonString(jo, "idcard"));
		personal_infomation_Object.enterDepartment_time.setText(RDJSONUtil.getJsonString(jo, "addindate"));
	}

	@Override
	public void selectFail() {
		Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
	}
}
