/*
 * Collects the old, new and confirm passwords and validates them in checkInPut. If they pass, it
 * posts a signed reset-password request with the stored token. checkInPut saves the trimmed values
 * into tempOp, tempNp and tempCp, which changePassword reads, so validation must run first. On
 * success it shows a toast and finishes. A session-related failure routes to LoginActivity, and
 * other failures show a dialog.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.ResetPasswordBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.MyEditText;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/**
 * Description：修改密码
 */
public class ChangePasswordActivity extends BaseSwipeActivity {

	/**
	 * 旧密码
	 */
	private MyEditText oldPwd;

	/**
	 * 新密码
	 */
	private MyEditText newPwd;

	/**
	 * 新密码确认
	 */
	private MyEditText confirmPwd;

	private Button commitBtn;

	/**
	 * Trimmed inputs captured by checkInPut. Only tempOp and tempNp are sent; tempCp is only
	 * compared locally.
	 */
	private String tempOp, tempNp, tempCp;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initView();
	}

	private void initView() {
		context = this;
		setBackButtonHandler();
		
		oldPwd = (MyEditText) findViewById(R.id.old_pwd_input);
		newPwd = (MyEditText) findViewById(R.id.new_pwd_input);
		confirmPwd = (MyEditText) findViewById(R.id.confirm_pwd_input);

		commitBtn = (Button) findViewById(R.id.commit_btn);
		commitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			// Disabled before sending to stop double submits. It is re-enabled on error or on any
			// response.
			if (checkInPut()) {
				commitBtn.setEnabled(false);
				changePassword();
			} else {
				// Validation shows its own dialog, so the button simply stays usable for another
				// try.
				commitBtn.setEnabled(true);
			}
			break;

		default:
			super.onClick(v);
			break;

		}
	}

	/**
	 * 修改密码
	 */
	private void changePassword() {
		// The confirmation value is not sent; matching is enforced only by checkInPut.
		ResetPasswordBody body=new ResetPasswordBody();
		body.setOldPassword(tempOp);
		body.setNewPassword(tempNp);
		HttpRequestBody<ResetPasswordBody> updateInfoBean = new HttpRequestBody<>();
		updateInfoBean.setRequestBody(body);
		updateInfoBean.setSign(DigestMD5.signHash(body));
		OkHttpUtils
				.postString()
				.url(Constants.RESET_PASSWORD_URL)
				.addHeader("Token", SharePrefUtil.getToken(this))
				.addHeader("content-type","application/json")
				.mediaType(Constants.JSON)
				.content(GsonTools.createGsonString(updateInfoBean))
				.build()
				.execute(new HttpResultCallback() {
							@Override
							public void onBefore(Request request){
								super.onBefore(request);
								ProgressDialog.showProgressDialog(context);
							}

							@Override
							public void onAfter(){
								super.onAfter();
								ProgressDialog.dismissProgressDialog();
							}

							@Override
							public void inProgress(float progress){
								super.inProgress(progress);
							}

							@Override
							public void onError(Request request, Exception e) {
								commitBtn.setEnabled(true);
								// Network failures show a dialog rather than a toast, unlike the
								// success path.
								showRadioDialog(R.string.network_error23);

							}

							@Override
							public void onResponse(String response) {
								commitBtn.setEnabled(true);
								if (!GlobalUtil.isEmpty(response)) {
									CommonResource bean=GsonTools.changeGsonToBean(response, CommonResource.class);
									if (bean.getResult()) {
										ToastUtil.showToast(context, bean.getMsg());
										finish();
									}else{
										// A message containing the network_error1 text sends the
										// user to LoginActivity with RESET_PASSWORD_JUMP_MARK. Any other
										// failure shows the message in a dialog.
										if(bean.getMsg().indexOf(GlobalUtil.getString(context,R.string.network_error1))!=-1) {
											GlobalBean.goLoginActivity(context, (Activity) context, LoginActivity.class, bean.getMsg(), LoginActivity.RESET_PASSWORD_JUMP_MARK);
										}else{
											showRadioDialog(bean.getMsg());
										}
									}

								}

							}
						});
	}

	/**
	 * 用户输入内容的校验
	 * 
	 */
	private boolean checkInPut() {
		
		// The first failing check shows its dialog and returns false. The new password must be 6
		// to 32 characters after trimming: "abc12" (5) fails with text_prompt18, and 33 characters
		// fail with text_prompt19. The old password is only checked for being non-empty.
		boolean inPut = true;

		tempOp = oldPwd.getText().toString().trim();
		tempNp = newPwd.getText().toString().trim();
		tempCp = confirmPwd.getText().toString().trim();

		if (GlobalUtil.isEmpty(tempOp)) {
			showRadioDialog(R.string.text_prompt15);
			inPut = false;
			return inPut;
		} else if (GlobalUtil.isEmpty(tempNp)) {
			showRadioDialog(R.string.text_prompt16);
			inPut = false;
			return inPut;
		} else if (tempNp.length() < 6) {
			showRadioDialog(R.string.text_prompt18);
			inPut = false;
			return inPut;
		} else if (tempNp.length() > 32) {
			showRadioDialog(R.string.text_prompt19);
			inPut = false;
			return inPut;
		} else if (GlobalUtil.isEmpty(tempCp)) {
			showRadioDialog(R.string.text_prompt17);
			inPut = false;
			return inPut;
		} else if (!tempNp.equals(tempCp)) {// 确认密码和新密码是否一致
			showRadioDialog(R.string.text_prompt7);
			inPut = false;
			return inPut;
		} 

		return inPut;
	}

	
}
