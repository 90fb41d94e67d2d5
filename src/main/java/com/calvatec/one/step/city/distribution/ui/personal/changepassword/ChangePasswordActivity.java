/*
 * Screen where a logged-in user changes their password. It checks the three text fields locally,
 * then hands a multipart form to ChangePasswordPresenter, which calls back into the View methods
 * below. showLoading and hideLoading wrap the request in a progress dialog. The presenter reports
 * the outcome through changePasswordSuccess or changePasswordFail.
 */
package com.calvatec.one.step.city.distribution.ui.personal.changepassword;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangePasswordActivity extends
		BaseActivity<ChangePasswordPresenter> implements
		ChangePasswordContract.View, View.OnClickListener {
	@Bind(R.id.toolbar_title)
	TextView toolbarTitle;
	@Bind(R.id.et_newpassword)
	EditText et_newpassword;
	@Bind(R.id.et_oldpassword)
	EditText et_oldpassword;
	@Bind(R.id.et_confirmpassword)
	EditText et_confirmpassword;
	@Bind(R.id.bt_sure)
	Button bt_sure;
	@Override
	public int getLayoutId() {
		return R.layout.change_password_activity;
	}
	@Override
	public void initToolBar() {
		setTitle("");
		toolbarTitle.setText("修改密码");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Closes the screen on the toolbar's up arrow; the item is still passed to the
			// superclass afterwards.
			finish_Activity(this);
		}

		return super.onOptionsItemSelected(item);
	}
	@Override
	@OnClick({ R.id.bt_sure })
	public void onClick(View v) {
		// Inputs are trimmed and checked in a fixed order, and only the first failing check shows
		// a toast. An empty old password is therefore reported even if everything else is wrong.
		// For example, old "abc" with new and confirm both "12345" passes the empty checks but
		// stops at the length check.
		if (v.getId() == R.id.bt_sure) {
			String oldPassword= et_oldpassword.getText().toString().trim();
			String newpassword = et_newpassword.getText().toString().trim();
			String newpassword2=et_confirmpassword.getText().toString().trim();
			if(oldPassword.equals("")){
				ToastUtils.showSingleToast("请输入旧密码");
			}else if(newpassword.equals("")){
				
				ToastUtils.showSingleToast("请输入新密码");
			}
			else if(newpassword2.equals("")){
				
				ToastUtils.showSingleToast("请输入确认密码");
			}
			else if (newpassword.length()<6){	
				ToastUtils.showSingleToast("密码必须大于6位数");
				}

			else if(!newpassword.equals(newpassword2)){
				ToastUtils.showSingleToast("新密码与确认密码不一致");
			}
			
			else{
				// Each field is sent as its own form-data part. The confirmation value is only
				// compared locally and is not part of the request.
				Map< String   , RequestBody > map = new HashMap<>();
				map.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
				map.put("password", RequestBody.create(MediaType.parse("multipart/form-data"), newpassword));
				map.put("oldPassword", RequestBody.create(MediaType.parse("multipart/form-data"), oldPassword));
				mPresenter.changePassword(map);
			}
		}
	}
	@Override
	public void initView() {
	}
	@Override
	public void changePasswordSuccess(BaseResult result) {
		// Clears all three fields so the form starts empty again, then shows the message returned
		// by the server.
		et_confirmpassword.setText("");
		et_newpassword.setText("");
		et_oldpassword.setText("");
		ToastUtils.showSingleToast(result.getMessage());
	}
	@Override
	public void showLoading() {
		startProgressDialog("正在修改密码....");
	}
	@Override
	public void hideLoading() {
		stopProgressDialog();
	}
	@Override
	public void changePasswordFail(String message) {
		ToastUtils.showSingleToast(message);
	}
}
