/*
 * Handles sign-in and then returns the user to whichever screen sent them here. The caller passes
 * a jump mark in the "JumpMark" extra. Pressing login checks the network, checks that both fields
 * are filled and posts a signed JSON body. On success the reply's user data is written to shared
 * preferences: profile, push alias, PMS membership and contacts. The matching event for the jump
 * mark is then posted on EventBus and the screen closes. Both the back button and the hardware
 * back key go through `checkHomeBack`, which decides between closing and sending the user home.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvenor.shimaohotel.BaseJPushActivity;
import com.ixvenor.shimaohotel.POJO.Contact;
import com.ixvenor.shimaohotel.POJO.PlatformMember;
import com.ixvenor.shimaohotel.POJO.UserBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.db.dao.UserContactsDao;
import com.ixvenor.shimaohotel.db.dao.UserContactsDaoImpl;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.home.HomeActivity;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.LoginBody;
import com.ixvenor.shimaohotel.utils.DensityUtil;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.MyEditText;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

public class LoginActivity extends BaseJPushActivity implements View.OnClickListener{

    /**
     * Values for the "JumpMark" extra. Only some of them get an event in `switchPage` or a special
     * case in `checkHomeBack`; any other value falls to those switches' defaults.
     */
    public static final int HOME_JUMP_MARK = 1;
    public static final int HOTEL_DETAIL_JUMP_MARK = 2;
    public static final int HOTEL_ROOM_BOOK_JUMP_MARK = 3;
    public static final int MY_ORDER_JUMP_MARK = 5;
    public static final int COMMENT_HOTEL_JUMP_MARK = 6;
    public static final int UPLOAD_PHOTO_JUMP_MARK = 7;
    public static final int MEMBER_INFO_JUMP_MARK =  8;
    public static final int MY_COMMENT_JUMP_MARK =  9;
    public static final int HOTEL_COMMENT_JUMP_MARK = 10;
    public static final int SAVE_CONTACTS_JUMP_MARK = 11;
    public static final int USER_CONTACTS_JUMP_MARK = 12;
    public static final int SUBMIT_FEEDBACK_JUMP_MARK = 13;
    public static final int UPDATE_MEMBER_INFO_JUMP_MARK = 14;
    public static final int RESET_PASSWORD_JUMP_MARK = 15;
    public static final int TAB_ME_JUMP_MARK = 16;
    public static final int PAY_INFO_JUMP_MARK = 17;
    public static final int SUBMIR_ORDER_JUMP_MARK = 18;
    public static final int MY_COUPON_JUMP_MARK = 19;
    public static final int USE_COUPON_JUMP_MARK = 20;
    public static final int MY_MESSAGE_JUMP_MARK = 21;
    public static final int LUCKY_INFO_JUMP_MARK = 22;
    public static final int SERVICE_INFO_JUMP_MARK = 23;
    public static final int ORDER_DETAIL_JUMP_MARK = 24;
    public static final int EMPLOYEE_JUMP_MARK = 25;
    public static final int CHOOSE_ROOM_MARK = 26;
    public static final int RXBOY_RANDOM_LOTTERY_MARK = 27;
    public static final int RXBOY_MY_LOTTERY_MARK = 28;
    public static final int RXBOY_CONSUME_LOTTERY_MARK = 29;
    public static final int RXBOY_LOGIN_LOTTERY_MARK = 30;


    /**
     * Stays 0 when the intent carries no extras, and `checkHomeBack` then just closes the screen.
     */
    private int jumpMark;
    private TextView find_pwd_btn;

    private  Button  login_btn ;
    private Button  sign_up ;
    private ImageButton  back_btn;

    private MyEditText user_name;
    private MyEditText user_pwd;

    private String userName;
    private String userPassword;

    private UserContactsDao dao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initData();
    }

    private void initView(){

        dao = new UserContactsDao(this);

        LinearLayout.LayoutParams btn_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // `width` is inherited from the base class, and integer arithmetic gives 70% of it,
        // rounded down: 1080 gives 756.
        btn_params1.width = width * 7 / 10;
        btn_params1.gravity = Gravity.CENTER_HORIZONTAL;
        // The top margins come from `px2dip` with 50 and 40 as inputs, so the login button sits a
        // little further below the fields than the sign-up button sits below it.
        btn_params1.topMargin = DensityUtil.px2dip(this, 50);

        LinearLayout.LayoutParams btn_params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btn_params2.width = width * 7 / 10;
        btn_params2.gravity = Gravity.CENTER_HORIZONTAL;
        btn_params2.topMargin = DensityUtil.px2dip(this,40);

        back_btn = (ImageButton)findViewById(R.id.back_btn);

        login_btn = (Button)findViewById(R.id.login_btn);
        sign_up = (Button)findViewById(R.id.signup_btn);

        login_btn.setLayoutParams(btn_params1);
        sign_up.setLayoutParams(btn_params2);

        find_pwd_btn = (TextView) findViewById(R.id.find_pwd_btn);

        user_name = (MyEditText)findViewById(R.id.user_name);

        // Pre-fills the phone field with the mobile number saved after the last successful login.
        if(!(GlobalUtil.isEmpty(SharePrefUtil.getNameUnLogin(this)))) {
            user_name.setText(SharePrefUtil.getNameUnLogin(this));
        }

        user_pwd = (MyEditText)findViewById(R.id.user_pwd);

        back_btn.setOnClickListener(this);
        sign_up.setOnClickListener(this);
        find_pwd_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);

    }

    private void initData(){
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jumpMark = bundle.getInt("JumpMark");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                checkHomeBack();
                break;
            case R.id.login_btn:

                // The network is checked before the fields are read, so when offline only a toast
                // appears and no dialog or request follows.
                if(!(GlobalUtil.isNetworkAvailable(this))){
                    ToastUtil.showToast(this,GlobalUtil.getString(this,R.string.network_error31));
                    return;
                }

                userName = user_name.getText().toString();
                userPassword = user_pwd.getText().toString();

                if( checkInPut( userName, userPassword )  ) {
                    login(userName, userPassword);
                }

                break;
            case R.id.signup_btn:
                Intent intent = new Intent( LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.find_pwd_btn:
                Intent intent1 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private boolean checkInPut(String userName,String password){
        // The checks run in order, so when both fields are empty only the user-name prompt is
        // shown.
        boolean inPut = true;
        if (GlobalUtil.isEmpty(userName)) {
            showRadioDialog(R.string.text_prompt1);
            inPut = false;
        } else if (GlobalUtil.isEmpty(password)) {
            showRadioDialog(R.string.text_prompt5);
            inPut = false;
        }
        return inPut;
    }

    private void login(String userName, String password) {
        LoginBody loginBody = new LoginBody();
        // The user-name field is sent as the mobile number, with the text read fresh from both
        // views.
        loginBody.setMobile( user_name.getText().toString() );
        loginBody.setPassword( user_pwd.getText().toString() );
        loginBody.setClientType( "0" );

        HttpRequestBody<LoginBody> bean = new HttpRequestBody<LoginBody>();
        bean.setRequestBody(loginBody);
        // The signature is computed over the inner body only, and the whole wrapper is then turned
        // into JSON for the POST content.
        bean.setSign(DigestMD5.signHash(loginBody));

        String url = Constants.LOGIN_URL;
        OkHttpUtils.postString()
                .url(url)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(new Gson().toJson(bean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The dialog stays up until `onAfter` dismisses it, which runs after
                        // either `onResponse` or `onError`.
                        ProgressDialog.showProgressDialog(LoginActivity.this); //出现这种方式就需要手动消失了
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        ProgressDialog.dismissProgressDialog();
                    }

                    @Override
                    public void inProgress(float progress)
                    {
                        super.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        //request错误时回调
                        ToastUtil.showToast(LoginActivity.this, GlobalUtil.getString(LoginActivity.this, R.string.network_error31));
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty reply does nothing beyond `onAfter` closing the progress
                        // dialog, so the user stays on this screen.
                        if(!GlobalUtil.isEmpty(response)){
                            UserBean userBean = GsonTools.changeGsonToBean(response, UserBean.class);
                            // On failure the server's message is shown in a dialog and the screen
                            // stays open for another try.
                            if(userBean.getResult()) {

                                if(!GlobalUtil.isEmpty(userBean.getObjValue().getMobile())){
                                    // The push alias is set to the mobile number only when that
                                    // number is non-empty.
                                    setAlias(userBean.getObjValue().getMobile());
                                }

                                // Token, name and mobile are stored here, with an empty string
                                // passed in the third slot.
                                SharePrefUtil.saveUserInfo(LoginActivity.this, userBean.getObjValue().getMobile(), userBean.getObjValue().getName(), "" , userBean.getObjValue().getToken());
                                // Saving the mobile separately is what lets `initView` pre-fill
                                // the field next time, even after logout.
                                SharePrefUtil.saveNameUnLogin(LoginActivity.this,userBean.getObjValue().getMobile());

                                if ((userBean.getObjValue().getPlatformMembers() != null) && (userBean.getObjValue().getPlatformMembers().size() > 0)) {
                                    int index = userBean.getObjValue().getPlatformMembers().size();
                                    // Each member whose code equals "PMS" is saved in turn, so
                                    // with several such entries the last save is the one left.
                                    for (int i = 0; i < index; i++) {
                                        PlatformMember info = userBean.getObjValue().getPlatformMembers().get(i);
                                        if(info.getPlatformCode().equals("PMS")) {
                                            SharePrefUtil.saveMemberPmsInfo(LoginActivity.this, info);
                                        }
                                    }
                                }else{
                                    // With no platform members at all, a placeholder whose second
                                    // field is "C" is saved so stored PMS info still exists.
                                    PlatformMember info = new PlatformMember("","C","","","","");
                                    SharePrefUtil.saveMemberPmsInfo(LoginActivity.this, info);
                                }

                                if ((userBean.getObjValue().getContactsList() != null) && (userBean.getObjValue().getContactsList().size() > 0)) {
                                    saveContacts(userBean.getObjValue().getContactsList());
                                }
                                // The event is posted before `finish`, so whichever screen reacts
                                // gets it while this one is closing.
                                switchPage(jumpMark);
                                finish();
                            }else {
                                showRadioDialog(userBean.getMsg());
                            }
                        }
                    }
                });

    }

    private void saveContacts(List<Contact> contactsList){
        try {
            UserContactsDaoImpl impl = new UserContactsDaoImpl(this);
            // Deleting first makes the stored contacts exactly the server's list, and any
            // exception from either step is caught so login still completes.
            impl.deleteAll();
            impl.save(contactsList);
        }catch (Exception e){}
    }

    private void switchPage(int jumpMark){
     // Marks not listed here post no event, and since `finish` follows in `onResponse` the screen
     // still closes.
     switch (jumpMark){
         case HOME_JUMP_MARK:    // 直接返回首页
             // The first two cases post events built from string tags, while the rest pass the
             // jump-mark number itself.
             EventBus.getDefault().post(new EventFirst("Home", ""));
             break;
         case HOTEL_DETAIL_JUMP_MARK:    // 返回住到此酒店
             EventBus.getDefault().post(new EventFirst("HotelDetail", ""));
             break;
         case HOTEL_ROOM_BOOK_JUMP_MARK:
             EventBus.getDefault().post(new EventFirst(HOTEL_ROOM_BOOK_JUMP_MARK));
             break;
         case MY_ORDER_JUMP_MARK:    // 我的订单
             EventBus.getDefault().post(new EventFirst(MY_ORDER_JUMP_MARK));
             break;
         case USER_CONTACTS_JUMP_MARK:  //  选择联系人
             EventBus.getDefault().post(new EventFirst(USER_CONTACTS_JUMP_MARK));
             break;
         case USE_COUPON_JUMP_MARK:    // 使用优惠券
             EventBus.getDefault().post(new EventFirst(USE_COUPON_JUMP_MARK));
             break;
         case MY_MESSAGE_JUMP_MARK:    // 我的消息
             EventBus.getDefault().post(new EventFirst(MY_MESSAGE_JUMP_MARK));
             break;
         case LUCKY_INFO_JUMP_MARK:    // 抽奖
             EventBus.getDefault().post(new EventFirst(LUCKY_INFO_JUMP_MARK));
             break;
         case ORDER_DETAIL_JUMP_MARK:    // 订单明细
             EventBus.getDefault().post(new EventFirst(ORDER_DETAIL_JUMP_MARK));
             break;
         case CHOOSE_ROOM_MARK:    // 选房
             EventBus.getDefault().post(new EventFirst(CHOOSE_ROOM_MARK));
             break;
         case MY_COUPON_JUMP_MARK:    // 我的优惠券
             EventBus.getDefault().post(new EventFirst(MY_COUPON_JUMP_MARK));
             break;
         case TAB_ME_JUMP_MARK: // 直接返回我
             EventBus.getDefault().post(new EventFirst(TAB_ME_JUMP_MARK));
             break;
         case HOTEL_COMMENT_JUMP_MARK: // 酒店评论
             EventBus.getDefault().post(new EventFirst(HOTEL_COMMENT_JUMP_MARK));
             break;
     }
    }

    private void checkHomeBack(){
        // For HOME_JUMP_MARK, 0 and RXBOY_LOGIN_LOTTERY_MARK the screen just closes, and for
        // HOTEL_ROOM_BOOK_JUMP_MARK it posts FILL_ORDER_MARK first. Any other mark clears the
        // stored user info and opens HomeActivity without finishing this screen.
        switch (jumpMark){
            case HOME_JUMP_MARK:
                finish();
                break;
            case HOTEL_ROOM_BOOK_JUMP_MARK:
                EventBus.getDefault().post(new EventFirst(GlobalBean.FILL_ORDER_MARK));
                finish();
                break;
            case 0:
               finish();
                break;
            case RXBOY_LOGIN_LOTTERY_MARK:
             finish();
             break;
             default:
                 SharePrefUtil.clearUserInfo(LoginActivity.this);
                 Intent intent = new Intent(this, HomeActivity.class);
                 startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same logic as the on-screen back button and is consumed,
        // so the default back handling never runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            checkHomeBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
