/*
 * Contract for the change-password screen: the presenter saves passwords and the view reports
 * progress, success or errors.
 */
package com.brivazo.mine.settings;

public interface IGDSettingpassword {
	public interface Presenter{
		void savePwd(String oldPwd, String newPwd, String surePwd);
	}

	public interface View{
		void showProgressBar();
		void hideProgressBar();
		void editSuccess();
		void showError(String msg);
	}
}
