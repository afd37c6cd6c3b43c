/*
 * Runs the password-change screen: it inflates the layout, wraps its widgets in a holder, and
 * hands itself to a presenter as the view. A click on the next button checks the entries locally
 * and, only if every check passes, asks the presenter to update the password along with the stored
 * user id, mobile and email. The presenter answers through updateSuccess or updateFail; success
 * saves the new password to the stored user and blanks the password kept in the stored user info
 * before showing the result.
 */
package com.brivotro.train.ui.password_modify.view;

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
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.ui.changeinfo_success.view.Changeinfo_successActivity;
import com.brivotro.train.ui.password_modify.presenter.Password_modify_Presenter;
import com.brivotro.train.util.Global;

public class Password_modifyFragment extends Fragment implements Password_modify_View,View.OnClickListener {

	/**
	 * Both are created in onCreateView and read by the click and result callbacks, so those
	 * callbacks rely on the view having been created first.
	 */
	private Password_modify_Object password_modify_Object = null;
	private Password_modify_Presenter password_modify_Presenter = null;
	
	private View view = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_password_modify, container, false);
		//初始化界面控件
		password_modify_Object = new Password_modify_Object(view);
		password_modify_Presenter = new Password_modify_Presenter(this);
		//给按钮添加监听
		password_modify_Object.next.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id==R.id.next) {
			// The checks run in order and only the first that fails shows its message; for
			// example, a wrong old password is reported even if the two new entries also differ.
			if(!Global.getUser().getPassword().equals(password_modify_Object.old_password.getText().toString())) {
				Toast.makeText(getActivity(), "原密码输入错误", Toast.LENGTH_SHORT).show();
			}else if("".equals(password_modify_Object.new_password.getText().toString())) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
			}else if(password_modify_Object.new_password.getText().toString().length()>=16) {
				Toast.makeText(getActivity(), "您的密码过长，请设置少于16位的密码", Toast.LENGTH_SHORT).show();
			}else if(Global.getUser().getPassword().equals(password_modify_Object.new_password.getText().toString())) {
				Toast.makeText(getActivity(), "原密码与新密码相同", Toast.LENGTH_SHORT).show();
			}else if(!password_modify_Object.new_password.getText().toString().equals(password_modify_Object.repeat_password.getText().toString())) {
				Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			}else {
				password_modify_Presenter.updatePassword(Global.getUser().getUserid(),password_modify_Object.new_password.getText().toString(), 
						Global.getUser().getMobile(), Global.getUser().getEmail());
			}
		}
	}

	@Override
	public void updateSuccess() {
		// The server has taken the change, so the stored user follows it even when the screen is gone.
		User user = Global.getUser(APP.GCONTEXT);
		user.setPassword(password_modify_Object.new_password.getText().toString());
		Global.saveUser(APP.GCONTEXT, user);
		UserInfo userInfo = Global.getUserInfo(APP.GCONTEXT);
		userInfo.setPassword("");
		Global.saveUserInfo(APP.GCONTEXT, userInfo);
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(getActivity(), Changeinfo_successActivity.class));
	}

	@Override
	public void updateFail() {
		if (getActivity() == null) {
			return;
		}
		Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
	}
	
}
