/*
 * Collects a staff number, account name and password, checks that none is blank, then posts them
 * with the user's token to be checked as employee details. onClick runs checkInPut, which trims
 * and stores the three inputs in fields. Only if that passes does it disable the button and call
 * checkEmployee, which reads those fields. A success reply toasts the server value and closes the
 * screen. A message matching the login-expired text opens the login screen, and any other failure
 * is shown in a dialog.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.CheckIsStaffBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.CheckEmployeeBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.MyEditText;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class EmployeeActivity extends BaseSwipeActivity {
	private MyEditText employeeNo;
	private MyEditText userName;
	private MyEditText password;
	/**
	 * Trimmed inputs written by checkInPut and read by checkEmployee, so checkInPut must run first
	 * or stale values are sent.
	 */
	private String tempEn;
	private String tempUn;
	private String tempPw;
	private Button commitBtn;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);
		initView();
	}
	private void initView() {
		context = this;
		setBackButtonHandler();
		employeeNo = (MyEditText) findViewById(R.id.employee_no_input);
		userName = (MyEditText) findViewById(R.id.username_input);
		password = (MyEditText) findViewById(R.id.password_input);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		// The activity itself handles the click, and onClick routes it by view id.
		commitBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit_btn:
				// The button stays disabled while the check is in flight. onError or any
				// response enables it again.
				if (checkInPut()){
					commitBtn.setEnabled(false);
					checkEmployee();
				}else{
					commitBtn.setEnabled(true);
				}
				break;
			default:
				super.onClick(v);
		}
	}
	private void checkEmployee() {
		CheckEmployeeBody body = new CheckEmployeeBody();
		body.setStaffId(tempEn);
		body.setAccountName(tempUn);
		// The password is sent as the trimmed text the user typed.
		body.setPassword(tempPw);
		HttpRequestBody<CheckEmployeeBody> updateInfoBean = new HttpRequestBody<CheckEmployeeBody>();
		updateInfoBean.setRequestBody(body);
		// The sign is taken over the inner body only, and the Token header comes from shared
		// preferences.
		updateInfoBean.setSign(DigestMD5.signHash(body));
		String url = Constants.EMPLOYEE_INFO_URL;
		OkHttpUtils.postString().url(url).addHeader("Token", SharePrefUtil.getToken(this))
				.addHeader("content-type", "application/json").mediaType(Constants.JSON)
				.content(GsonTools.createGsonString(updateInfoBean)).build().execute(new HttpResultCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						ProgressDialog.showProgressDialog(context);
					}
					@Override
					public void onAfter() {
						super.onAfter();
						ProgressDialog.dismissProgressDialog();
					}
					@Override
					public void inProgress(float progress) {
						super.inProgress(progress);
					}
					@Override
					public void onError(Request request, Exception e) {
						commitBtn.setEnabled(true);
						// The button is enabled again so the user can retry after a network
						// failure.
						ToastUtil.showToast(context,R.string.network_error36);
					}

					@Override
					public void onResponse(String response) {
						// The button is enabled again before the result is parsed, so any
						// reply, an empty one too, leaves it usable.
						commitBtn.setEnabled(true);
						if (!GlobalUtil.isEmpty(response)) {
							CheckIsStaffBean bean = GsonTools.changeGsonToBean(response,
									CheckIsStaffBean.class);
							if (bean.getResult()) {
								// On success the server's objValue is the toast text, and then the
								// screen closes.
								ToastUtil.showToast(context, bean.getObjValue());
								finish();
							} else {
								// This message means the login is no longer valid: go to the login screen
								if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1){
									GlobalBean.goLoginActivity(context,(Activity)context,
											LoginActivity.class,bean.getMsg(),LoginActivity.EMPLOYEE_JUMP_MARK);
								}else{
								    // Other failures keep the screen open with the entered values,
								    // so the user can correct them and submit again.
								    showRadioDialog(bean.getMsg());
								}
							}
						}
					}
				});
	}
	/**
	 * Fields are checked in a fixed order, and only the first blank one is reported. For example,
	 * with the number filled and the name and password blank, only text_prompt26 is shown. Inputs
	 * are trimmed first, so a field of only spaces becomes an empty string before the check.
	 */
	private boolean checkInPut() {
		boolean inPut = true;
		tempEn = employeeNo.getText().toString().trim();
		tempUn = userName.getText().toString().trim();
		tempPw = password.getText().toString().trim();
		if (GlobalUtil.isEmpty(tempEn)) {
			ToastUtil.showToast(context, R.string.text_prompt25);
			inPut = false;
		} else if (GlobalUtil.isEmpty(tempUn)){
			ToastUtil.showToast(context, R.string.text_prompt26);
			inPut = false;
		} else if (GlobalUtil.isEmpty(tempPw)){
			ToastUtil.showToast(context, R.string.text_prompt27);
			inPut = false;
		}
		return inPut;
	}
}
