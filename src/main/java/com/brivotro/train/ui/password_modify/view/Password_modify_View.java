/*
 * Result callbacks the password screen receives after an update request.
 */
package com.brivotro.train.ui.password_modify.view;

public interface Password_modify_View {
	
	/**
	 * 修改密码成功
	 */
	void updateSuccess();
	
	/**
	 * 修改密码失败
	 */
	void updateFail();
	
}
