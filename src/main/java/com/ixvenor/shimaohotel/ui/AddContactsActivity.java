/*
 * Lets the user enter a contact's name and mobile number, then either updates an existing contact
 * or adds a new one, depending on the integer flag in the launching intent's extras. initView
 * reads that flag and the parcelable Contact, pre-fills the fields and labels the button. onClick
 * validates the input, disables the button and calls updateContact or saveContact. Each of those
 * posts a signed JSON body with the stored token. Both share one callback shape: a progress dialog
 * for the life of the request, the button re-enabled on any reply or error, and non-empty replies
 * handed to responseData.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.Contact;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.AddContactsBody;
import com.ixvenor.shimaohotel.request.POJO.UpdateContactsBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.MyEditText;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import okhttp3.Request;

/**
 * Description：添加常用联系人
 */
public class AddContactsActivity extends BaseSwipeActivity{
    /**
     * (常用联系人姓名,常用联系人电话)
     */
    private MyEditText user_name,user_mobile;

    /**
     * 保存
     */
    private TextView saveContact;

    /**
     * 区分是修改还是保存
     */
    private int contactFlg;

    /**
     * Contact passed in the extras under "Contact". It is read only on the flag-1 (update) path,
     * for its id, name and mobile.
     */
    private Contact contact;

    /**
     * Set to this activity in initView. It serves the toasts and the progress dialog, and
     * responseData casts it back to Activity.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        initView();
    }


    /**
     * 初始化组件
     */
    private void initView(){
        context = this;
        setBackButtonHandler();
        saveContact = (TextView)findViewById(R.id.save_contact);
        saveContact.setOnClickListener(this);

        user_name = (MyEditText)findViewById(R.id.user_name);
        user_mobile = (MyEditText)findViewById(R.id.user_mobile);

        // With no intent or no extras, contactFlg stays 0 and contact stays null. The switch below
        // then leaves the layout's button text, and a valid save tap sends nothing.
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                contactFlg = bundle.getInt("ContactFlg");
                contact = (Contact)bundle.getParcelable("Contact");
            }
        }

        // Flag 1 means update: contact must be non-null here because getName is called on it
        // directly. Flag 2 means add and only relabels the button.
        switch (contactFlg) {
            case 1:
                if(!GlobalUtil.isEmpty(contact.getName())){
                    user_name.setText(contact.getName().toString());
                }
                if(!GlobalUtil.isEmpty(contact.getMobile())){
                    user_mobile.setText(contact.getMobile().toString());
                }
                saveContact.setText(GlobalUtil.getString(context, R.string.text_update));
                break;
            case 2:
                saveContact.setText(GlobalUtil.getString(context, R.string.text_save));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.save_contact:
                // Only the name is trimmed, so the mobile reaches isMobileNo exactly as typed. The
                // checks run in order: empty name, empty mobile, bad mobile format. The first
                // failure shows a toast and no request is sent.
                String userName = user_name.getText().toString().trim();
                String userMobile = user_mobile.getText().toString();
                if (GlobalUtil.isEmpty(userName)) {
                    ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.text_prompt11));
                } else if (GlobalUtil.isEmpty(userMobile)) {
                    ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.text_prompt1));
                } else if (!GlobalUtil.isMobileNo(userMobile)) {
                    ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.text_prompt2));
                }else{
                    switch (contactFlg) {
                        case 1:
                            updateContact(contact,userName,userMobile);
                            // The button stays disabled while the request is in flight so repeated
                            // taps do not send duplicates. Any reply or error re-enables it, and a
                            // successful response finishes the activity.
                            saveContact.setEnabled(false);
                            break;
                        case 2:
                            saveContact(userName,userMobile);
                            saveContact.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                }
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * 修改用户常用联系人
     */
    private void updateContact(final Contact contact,final String userName,final String userMobile){
        // The update body keys on the contact id from the original Contact and carries the newly
        // typed name and mobile.
        UpdateContactsBody body = new UpdateContactsBody();
        body.setContactId(contact.getContactId());
        body.setName(userName);
        body.setMobile(userMobile);

        HttpRequestBody<UpdateContactsBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        // The signature is computed over the inner body, not the wrapper, and stored beside it.
        // The wrapper is then turned into JSON by Gson and posted with the Token header from
        // shared preferences.
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils
                .postString()
                .url(Constants.UPDATE_CONTACTS_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type","application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {

                    @Override
                    public void onBefore(Request request){
                        super.onBefore(request);
                        // The dialog opened here is closed in onAfter, which the callback reaches
                        // after success or error alike.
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
                    public void onError(Request request, Exception e){
                        // The update path uses network_error20. The add path uses network_error19,
                        // so the two failures show different messages.
                        ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.network_error20));
                        saveContact.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        saveContact.setEnabled(true);
                        // An empty response is dropped silently: the button is free again and
                        // onAfter closes the dialog.
                        if (!GlobalUtil.isEmpty(response)) {
                            responseData(response);
                        }

                    }
                });
    }

    /**
     * 保存用户常用联系人
     */
    private void saveContact(final String userName,final String userMobile){
        // Unlike the update body, the add body has no contact id; the server receives only name
        // and mobile.
        AddContactsBody body=new AddContactsBody();
        body.setName(userName);
        body.setMobile(userMobile);

        HttpRequestBody<AddContactsBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        // Signed the same way as the update request: a hash of the inner body, sent inside the
        // HttpRequestBody wrapper.
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils
                .postString()
                .url(Constants.ADD_CONTACTS_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type","application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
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
                    public void onError(Request request, Exception e){
                        ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.network_error19));
                        saveContact.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        saveContact.setEnabled(true);
                        // Same rule as the update path: an empty reply only re-enables the button.
                        if (!GlobalUtil.isEmpty(response)) {
                            responseData(response);
                        }

                    }
                });
    }

    /**
     * JSON处理
     * @param response
     */
    private void responseData(String response){
        // Handles the shared reply for add and update. On success it shows the server message,
        // posts EventFirst(SAVE_CONTACTS_MARK) on the default EventBus for registered listeners,
        // then finishes. On failure it goes to LoginActivity with SAVE_CONTACTS_JUMP_MARK if the
        // message contains the network_error1 text, and otherwise shows the message as a toast.
        CommonResource bean=GsonTools.changeGsonToBean(response, CommonResource.class);
        // Both add and update replies parse into CommonResource; getResult picks the branch.
        if(bean.getResult()){
            ToastUtil.showToast(context,bean.getMsg());
            EventBus.getDefault().post(new EventFirst(GlobalBean.SAVE_CONTACTS_MARK, ""));
            finish();
        }else{
            // indexOf matches the network_error1 text anywhere inside the server message, not only
            // as an exact match.
            if(bean.getMsg().indexOf(GlobalUtil.getString(context,R.string.network_error1))!=-1) {
                // The cast is valid because context was set to this activity in initView.
                GlobalBean.goLoginActivity(context, (Activity) context, LoginActivity.class, bean.getMsg(), LoginActivity.SAVE_CONTACTS_JUMP_MARK);
            }else{
                ToastUtil.showToast(context,bean.getMsg());
            }
        }
    }
}
