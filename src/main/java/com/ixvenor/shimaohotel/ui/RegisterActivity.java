/*
 * Registration screen that collects a phone number, an SMS code, a password with its confirmation
 * and agreement to the terms. The get-code button validates the number and posts a signed request.
 * On success it starts a 60-second countdown that keeps that button locked. The register button
 * runs checkInPut, then posts a signed RegisterBody; it closes the screen on success or shows the
 * server message in a dialog. Each button is disabled before its request and re-enabled in onError
 * or onResponse, so a second tap cannot send a duplicate request while one is pending.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvenor.shimaohotel.BaseUserTermsActivity;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.RegisterBody;
import com.ixvenor.shimaohotel.request.Resource;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.MyEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseUserTermsActivity {

    /**
     * Holds this activity, set in initView, so the anonymous HTTP callbacks can reach it for
     * toasts and intents, where this would mean the callback.
     */
    private Context context;

    private Button verification_code_btn;   //获取验证码
    private Button register_btn;    //注册

    private MyEditText phone_number;    //手机号码
    private MyEditText code_input;    //验证码
    private MyEditText user_pwd;    //密码
    private MyEditText confirm_pwd; //确认密码密码

    private CheckBox agree_terms;

    private TextView textTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // initView must follow setContentView, because findViewById only finds views once the
        // layout is set.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        context = this;

        setBackButtonHandler();

        textTerms = (TextView) findViewById(R.id.tx_terms);
        // Clicks on the terms link and on both buttons go to onClick below.
        textTerms.setOnClickListener(this);

        verification_code_btn = (Button) findViewById(R.id.verification_code_btn);
        verification_code_btn.setOnClickListener(this);

        register_btn = (Button) findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);

        phone_number = (MyEditText) findViewById(R.id.tel_input);
        code_input = (MyEditText) findViewById(R.id.code_input);
        user_pwd = (MyEditText) findViewById(R.id.user_pwd);
        confirm_pwd = (MyEditText) findViewById(R.id.confirm_pwd);

        agree_terms = (CheckBox) findViewById(R.id.agree_terms);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The inherited termsURl is filled from the URL cached in shared preferences; only when
        // that is empty is it requested again through getUserTerms.
        String tempUrl = SharePrefUtil.getUserTerms(this);
        if (!GlobalUtil.isEmpty(tempUrl)) {
            termsURl = tempUrl;
        } else {
            getUserTerms();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_btn:
                //获取验证码
                verification_code_btn.setEnabled(false);
                // The button is disabled before validation; checkNumber re-enables it when the
                // number is rejected, otherwise the request callbacks do.
                String number = phone_number.getText().toString();
                if (checkNumber(number)) {
                    getVerificationCode();
                }
                break;
            case R.id.register_btn:
                // 注册
                if (checkInPut()) {
                    // The button stays disabled until onError runs or a response arrives.
                    register_btn.setEnabled(false);
                    register();
                } else {
                    // On this path the button was never disabled, so it stays usable once the user
                    // dismisses the validation dialog.
                    register_btn.setEnabled(true);
                }
                break;
            case R.id.tx_terms:
                // 用户条款
                Intent intent = new Intent();
                intent.setClass(context, WebviewActivity.class);
                Bundle bundle = new Bundle();
                // WebviewActivity receives the terms address under "HtmlURl" together with the
                // page mark 1.
                bundle.putString("HtmlURl", termsURl);
                bundle.putInt("PageMark", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                // Ids not handled here go to the base class handler.
                super.onClick(v);
                break;
        }
    }

    // 验证码读秒
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, e.g. 42500 ms
            // gives "42s后重新获取".
            verification_code_btn.setText(millisUntilFinished / 1000 + "s后重新获取");
            // Disabling again on every tick undoes the brief re-enable done in onResponse, so the
            // button stays locked for the full 60 seconds.
            verification_code_btn.setEnabled(false);
            verification_code_btn.setBackgroundResource(R.drawable.theme_gray_border_bg);
        }

        @Override
        public void onFinish() {
            // 恢复获取验证数
            verification_code_btn.setText(R.string.get_code_text);
            // Restores the original label, enabled state and white border so a new code can be
            // requested.
            verification_code_btn.setEnabled(true);
            verification_code_btn.setBackgroundResource(R.drawable.theme_white_border_bg);
        }
    };

    /**
     * 注册请求
     */
    private void register() {
        // The fields are sent as typed, without the trim that checkInPut applied when it validated
        // them.
        RegisterBody registerBody = new RegisterBody();
        registerBody.setMobile(phone_number.getText().toString());
        registerBody.setPassword(user_pwd.getText().toString());
        registerBody.setSecurityCode(code_input.getText().toString());

        HttpRequestBody<RegisterBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(registerBody);
        // The sign is the hash of the inner RegisterBody and travels beside it in the envelope
        // that Gson serializes as the POST body.
        bean.setSign(DigestMD5.signHash(registerBody));

        OkHttpUtils
                .postString()
                .url(Constants.REGISTER_URL)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(new Gson().toJson(bean))
                .build()
                .execute(new HttpResultCallback() {
                    // These three overrides only delegate to HttpResultCallback.
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure the button is re-enabled without any message, so
                        // the user can simply tap again.
                        register_btn.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Re-enabled on any reply; an empty one runs nothing else and the page
                        // stays open.
                        register_btn.setEnabled(true);
                        if (!GlobalUtil.isEmpty(response)) {
                            // Parsed with the raw Resource class, so only getResult and getMsg
                            // decide the outcome.
                            Resource<String> result = new Gson().fromJson(response, Resource.class);
                            if (result.getResult()) {
                                // 注册成功
                                ToastUtil.showToast(context, result.getMsg());
                                // The toast is shown first with the server message, then the
                                // screen closes.
                                finish();
                            } else {
                                // 注册失败
                                showRadioDialog(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        HttpRequestBody body = new HttpRequestBody<>();
        body.setRequestBody("");
        // Here the hash is taken over the whole envelope after its empty body is set and before
        // its sign is, unlike register, which hashes the inner body.
        body.setSign(DigestMD5.signHash(body));

        String number = phone_number.getText().toString();
        // The phone number is appended to the endpoint address as typed, untrimmed, exactly as
        // checkNumber saw it.
        String url = Constants.GET_VERIFICATION_CODE + number;

        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(body))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // No countdown runs after a failure, so the button is unlocked right away
                        // for a retry.
                        verification_code_btn.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Re-enabled on any reply. This enables the button only briefly on
                        // success. CountDownTimer calls onTick as soon as it starts, and onTick
                        // disables the button again.
                        verification_code_btn.setEnabled(true);
                        if (!GlobalUtil.isEmpty(response)) {
                            Resource<String> result = new Gson().fromJson(response, Resource.class);
                            // Only a successful result starts the countdown; a failed one leaves
                            // the button enabled and shows the server message.
                            if (result.getResult()) {
                                // 成功执行读秒
                                timer.start();
                            } else {
                                // 失败提示错误信息
                                showRadioDialog(result.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 校验输入框
     */
    private boolean checkInPut() {
        // Checks run in a fixed order, and only the first failing one shows its prompt. For
        // example, a valid phone number and code with the password "abc12" (5 characters) stop at
        // the length check with text_prompt18. Passwords must be 6 to 32 characters after
        // trimming, and the confirmation must match the trimmed password exactly.
        boolean inPut = true;

        String tempPn = phone_number.getText().toString().trim();
        String tempCi = code_input.getText().toString().trim();
        String tempUp = user_pwd.getText().toString().trim();
        String tempCp = confirm_pwd.getText().toString().trim();

        if (GlobalUtil.isEmpty(tempPn)) {
            showRadioDialog(R.string.text_prompt1);
            inPut = false;
        } else if (!GlobalUtil.isMobileNo(tempPn)) {
            showRadioDialog(R.string.text_prompt2);
            inPut = false;
        } else if (GlobalUtil.isEmpty(tempCi)) {
            showRadioDialog(R.string.text_prompt3);
            inPut = false;
        } else if (GlobalUtil.isEmpty(tempUp)) {
            showRadioDialog(R.string.text_prompt5);
            inPut = false;
        } else if (tempUp.length() < 6) {
            showRadioDialog(R.string.text_prompt18);
            inPut = false;
        } else if (tempUp.length() > 32) {
            showRadioDialog(R.string.text_prompt19);
            inPut = false;
        } else if (GlobalUtil.isEmpty(tempCp)) {
            showRadioDialog(R.string.text_prompt6);
            inPut = false;
        } else if (!tempUp.equals(tempCp)) {
            showRadioDialog(R.string.text_prompt7);
            inPut = false;
        } else if (!agree_terms.isChecked()) {
            showRadioDialog(R.string.text_prompt8);
            inPut = false;
        }

        return inPut;
    }

    /**
     * 校验账号
     */
    private boolean checkNumber(String number) {
        // Applies the same first two checks as checkInPut to the untrimmed number. Because onClick
        // disabled the get-code button before calling this, each rejection re-enables it.
        boolean inPut = true;
        if (GlobalUtil.isEmpty(number)) {
            showRadioDialog(R.string.text_prompt1);
            inPut = false;
            verification_code_btn.setEnabled(true);
        } else if (!GlobalUtil.isMobileNo(number)) {
            showRadioDialog(R.string.text_prompt2);
            inPut = false;
            verification_code_btn.setEnabled(true);
        }
        return inPut;
    }

    /**
     * 弹出框
     */
    private void showDialog(final String content, final boolean isInput) {
        // Builds a one-button prompt; when isInput is true, confirming copies the message text
        // into the code field.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isInput) {
                    code_input.setText(content);
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching the button after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
