/*
 * Shows and edits the signed-in member's profile. On create it sizes the header, fetches member
 * info with a signed JSON POST, and fills in the name, nickname, gender, birthday, mobile, avatar
 * and card-level benefit texts. Gender and birthday edits go straight to updateMemberInfo, and a
 * successful update reloads everything through initData; the other rows open separate activities.
 * An avatar change runs a camera shot or album pick, then a crop, writes the cropped bitmap to the
 * file getPicture() names and uploads it through uploadPhoto. The activity is registered on
 * EventBus from initView until onDestroy, so posted member-info events also trigger a reload.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.MemberInfo;
import com.ixvenor.shimaohotel.POJO.MemberInfoBean;
import com.ixvenor.shimaohotel.POJO.UploadPhotoBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.RequestBody;
import com.ixvenor.shimaohotel.request.POJO.UpdateMemberInfoBody;
import com.ixvenor.shimaohotel.utils.DensityUtil;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XScrollView;
import com.ixvenor.shimaohotel.widget.CircleImageView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Request;

public class MemberInfoActivity extends BaseSwipeActivity {
    private LinearLayout bgLayout1,layout1,layout2,layout3,layout7;
    private RelativeLayout bg_layout2,layout4,layout5;
    private XScrollView mScrollView;
    private ImageButton back_btn;
    /**
     * name, nickName, gender, birthday and mobile come from the separately inflated mView in
     * initView; memberType, the typeInfo views and txNote come from the activity's own layout.
     */
    private TextView nickName,name,gender,birthday,mobile,memberType,typeInfo1,typeInfo2,typeInfo3,typeInfo5,txNote;
    /**
     * tXNote and txNote are both looked up with R.id.tx_note, so they refer to the same view.
     */
    private TextView tXNote;
    private CircleImageView userPhoto;
    private ImageView line;
    private Context context;

    private RelativeLayout dateLayout,photoLayout,genderLayout;
    private PopupWindow datePopWindow,photoPopupWindow,genderPopupWindow;

    private SimpleDateFormat format;
    /**
     * ImageName is set once in initView, so the camera output, the crop output and the uploaded
     * file all share one file name for the life of this activity.
     */
    private String ImageName = "";

    private TimePickerView pvTime;

    public static final int PHOTOHRAPH = 1;// 拍照
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * photo holds the cropped bitmap from the PHOTORESOULT result until the upload succeeds and it
     * is shown in userPhoto.
     */
    private Bitmap photo = null;

    /**
     * NONE is 0, the same value as Activity.RESULT_CANCELED, so a cancelled camera, album or crop
     * screen lands in the NONE case of onActivityResult; PHOTOHRAPH, PHOTOZOOM and PHOTORESOULT
     * are the three request codes.
     */
    public static final int NONE = 0;
    public static final int PHOTOZOOM = 2; // 相册
    public static final int PHOTORESOULT = 3; // 结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_member_info);
        initView();
        initData();
    }

    private void initView() {
        // Registering here pairs with the unregister in onDestroy; onEvent only receives events
        // between those two calls.
        EventBus.getDefault().register(this);
        context=this;
        format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The pattern yields a fourteen-digit timestamp, so ImageName is that stamp followed by
        // ".png".
        ImageName = format.format(new Date()) + ".png";

        bgLayout1=(LinearLayout)findViewById(R.id.bg_layout1);
        ViewGroup.LayoutParams params = bgLayout1.getLayoutParams();
        params.width = width;
        // The header keeps a 750:388 ratio of the inherited width; for a width of 1080 the height
        // is 1080*388/750 = 558 after integer division.
        params.height = (width*388)/750;
        bgLayout1.setLayoutParams(params);

        bg_layout2=(RelativeLayout)findViewById(R.id.bg_layout2);
        ViewGroup.LayoutParams params1 = bg_layout2.getLayoutParams();
        // With w set to width minus dip2px(this,30), the card keeps a 690:327 ratio; for w = 990
        // the height is 990*327/690 = 469 after integer division.
        params1.width = width-DensityUtil.dip2px(this,30);
        params1.height = ((width-DensityUtil.dip2px(this,30))*327)/690;
        bg_layout2.setLayoutParams(params1);

        back_btn=(ImageButton)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        mScrollView=(XScrollView)findViewById(R.id.scroll_view);
        // Pull-to-refresh, pull-to-load and auto-load are all turned off, so the scroll view only
        // scrolls.
        mScrollView.setPullRefreshEnable(false);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);

        line=(ImageView)findViewById(R.id.line);
        tXNote=(TextView)findViewById(R.id.tx_note);

        memberType=(TextView)findViewById(R.id.member_type);
        typeInfo1=(TextView)findViewById(R.id.type_info1);
        typeInfo2=(TextView)findViewById(R.id.type_info2);
        typeInfo3=(TextView)findViewById(R.id.type_info3);
        typeInfo5=(TextView)findViewById(R.id.type_info5);
        txNote=(TextView)findViewById(R.id.tx_note);

        // The profile rows live in a second layout; the views found in mView are the ones the rest
        // of the class writes to, and mView is handed to mScrollView.setView at the end.
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_member_info, null);
        if (mView != null) {
            name=(TextView)mView.findViewById(R.id.name);
            nickName=(TextView)mView.findViewById(R.id.nick_name);
            gender=(TextView)mView.findViewById(R.id.gender);
            birthday=(TextView)mView.findViewById(R.id.birthday);
            mobile=(TextView)mView.findViewById(R.id.mobile);
            layout1=(LinearLayout)mView.findViewById(R.id.layout1);
            layout2=(LinearLayout)mView.findViewById(R.id.layout2);
            layout3=(LinearLayout)mView.findViewById(R.id.layout3);
            layout4=(RelativeLayout)mView.findViewById(R.id.layout4);
            layout5=(RelativeLayout)mView.findViewById(R.id.layout5);
            layout7=(LinearLayout)mView.findViewById(R.id.layout7);

            // All six rows share this activity as their listener, so their clicks are dispatched
            // by id in onClick.
            layout1.setOnClickListener(this);
            layout2.setOnClickListener(this);
            layout3.setOnClickListener(this);
            layout4.setOnClickListener(this);
            layout5.setOnClickListener(this);
            layout7.setOnClickListener(this);

            userPhoto = (CircleImageView)mView.findViewById(R.id.user_touxiang);
        }
        mScrollView.setView(mView);
    }

    private void initData(){
        // The empty RequestBody is wrapped with a sign computed by DigestMD5.signHash, and the
        // token header is added; updateMemberInfo builds its request the same way.
        RequestBody body=new RequestBody();
        HttpRequestBody<RequestBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.MEMBER_INFO_URL)
                .addHeader("Token", SharePrefUtil.getToken(context)).addHeader("content-type", "application/json").mediaType(Constants.JSON).content(GsonTools.createGsonString(bean))
                .build().execute(new HttpResultCallback(){

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The progress dialog is shown in onBefore and dismissed in onAfter, so it stays
                // up for exactly one request.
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
                ToastUtil.showToast(context,GlobalUtil.getString(context, R.string.network_error10));
            }

            @Override
            public void onResponse(String response) {
                if (!GlobalUtil.isEmpty(response)) {
                    MemberInfoBean bean = GsonTools.changeGsonToBean(response,MemberInfoBean.class);
                    if(bean.getResult()){
                        if(bean.getObjValue()!=null){
                            MemberInfo info=bean.getObjValue();
                            checkMemberLevel(info.getCardLevel());
                            if(!GlobalUtil.isEmpty(info.getName())){
                                // The resident name is saved only when the server sends a
                                // non-empty name; an empty name still clears the name view below.
                                SharePrefUtil.saveResidentName(context,info.getName());
                            }
                            name.setText(info.getName());
                            nickName.setText(info.getNickName());
                            if(!GlobalUtil.isEmpty(info.getGender())){
                                // Any gender text other than "男" or "女" is shown as "男"; an empty
                                // gender leaves the view unchanged.
                                if(info.getGender().equals("男")||info.getGender().equals("女")){
                                    gender.setText(info.getGender());
                                }else {
                                    gender.setText("男");
                                }
                            }
                            birthday.setText(info.getBirthDate());
                            mobile.setText(info.getMobile());

                            // The avatar is loaded only for a non-empty logo URL, so an existing
                            // picture is kept otherwise.
                            if(!GlobalUtil.isEmpty(info.getLogo())){
                                ImageLoader.getInstance().displayImage(info.getLogo(),userPhoto);
                            }
                        }
                    }else{
                        ToastUtil.showToast(context,bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // resultCode is checked first; only RESULT_OK goes on to dispatch by requestCode, and
        // every other code is ignored.
        switch (resultCode) {
            case NONE:
                return;
            case RESULT_OK:
                switch (requestCode) {
                    // After a camera shot the picture was written to the getPicture() path passed
                    // as EXTRA_OUTPUT, so that same file is sent to the crop screen.
                    case PHOTOHRAPH:
                        // 相机
                        startPhotoZoom(Uri.fromFile(getPicture()));
                        break;
                    case PHOTOZOOM:
                        // The album picker returns the chosen image as the intent's data URI,
                        // which is what gets cropped.
                        if(imageReturnIntent!=null){
                            startPhotoZoom(imageReturnIntent.getData());
                        }
                        break;
                    case PHOTORESOULT:
                        // startPhotoZoom asks for return-data, so the cropped bitmap arrives in
                        // the "data" extra rather than being read back from the file.
                        Bundle extras = imageReturnIntent.getExtras();
                        if (extras != null) {
                            File file = getPicture();
                            photo = null;
                            photo = extras.getParcelable("data");
                            try {
                                BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
                                // The bitmap is rewritten as PNG to the getPicture() file; PNG is
                                // lossless, so the quality value of 100 has no effect.
                                photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                bos.flush();
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A file that could not be written is not uploaded.
                                ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error13));
                                return;
                            }

                            // The upload starts only after the file has been written and closed.
                            uploadPhoto(file);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void uploadPhoto(File file){
        // Sends the file as a multipart field named "imgFile" with the token header; this request
        // is not signed, unlike the JSON requests.
        OkHttpUtils//
                .post()//
                .addFile("imgFile", file.getName(),file)
                .url(Constants.UPLOAD_PHOTO_URL)
                .addHeader("Token", SharePrefUtil.getToken(context))
                .build()//
                .execute(new HttpResultCallback(){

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
                        ToastUtil.showToast(context,GlobalUtil.getString(context, R.string.network_error13));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            UploadPhotoBean bean = GsonTools.changeGsonToBean(response,UploadPhotoBean.class);
                            if(bean.getResult()){
                                if(bean.getObjValue()!=null){
                                    // The avatar shows the locally cropped bitmap at once. The
                                    // UPDATE_MEMBER_INFO event is also received by this activity's
                                    // own onEvent, which reloads the member info from the server.
                                    userPhoto.setImageBitmap(photo);
                                    if(photoPopupWindow!=null&&photoPopupWindow.isShowing()){
                                        photoPopupWindow.dismiss();
                                    }

                                    // Posting UPDATE_MEMBER_INFO also reaches this activity's own
                                    // onEvent, which calls initData, so the server's avatar
                                    // replaces the local bitmap on reload.
                                    EventBus.getDefault().post(new EventFirst(GlobalBean.UPDATE_MEMBER_INFO));
                                }
                            }else{
                                // When the server message contains the text of
                                // R.string.network_error1, goLoginActivity is called with that
                                // message and UPLOAD_PHOTO_JUMP_MARK; any other failure message is
                                // only toasted.
                                if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1))!=-1){
                                    GlobalBean.goLoginActivity(context, MemberInfoActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.UPLOAD_PHOTO_JUMP_MARK);
                                }else{
                                    ToastUtil.showToast(context,bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout1:
                // The photo popup is built once and then reused, because its content never depends
                // on the current profile.
                if (photoPopupWindow == null) {
                    photoPopuWindow();
                }
                photoPopupWindow.showAtLocation((View) this.findViewById(R.id.layout), Gravity.CENTER, 0, 0);
                break;
            case R.id.layout7:
                Intent intent0=new Intent();
                intent0.setClass(context,UpdateNameActivity.class);
                Bundle bundle0=new Bundle();
                bundle0.putString("name",name.getText().toString());
                intent0.putExtras(bundle0);
                startActivity(intent0);
                break;
            case R.id.layout2:
                Intent intent1=new Intent();
                intent1.setClass(context,UpdateNickNameActivity.class);
                Bundle bundle1=new Bundle();
                bundle1.putString("nickName",nickName.getText().toString());
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.layout3:
                // The gender popup is rebuilt on every open, so its tick marks reflect whatever
                // gender text is showing at that moment.
                genderPopupWindow();
                genderPopupWindow.showAtLocation((View) this.findViewById(R.id.layout), Gravity.CENTER, 0, 0);
                break;
            case R.id.layout4:
                pvTime = new TimePickerView(MemberInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY);
                // The picker starts at 1980-01-01 unless the birthday view already holds a
                // yyyy-MM-dd date.
                Date mdate1=GlobalUtil.stringToData("1980-01-01", "yyyy-MM-dd");
                String tempDate=birthday.getText().toString().trim();
                if(!GlobalUtil.isEmpty(tempDate)){
                    mdate1=GlobalUtil.stringToData(tempDate, "yyyy-MM-dd");
                }
                Calendar calendar=Calendar.getInstance();
                pvTime.setTitle("选择生日");
                // The selectable years are the fifty years up to now: in year Y the range runs
                // from Y-50 to Y.
                pvTime.setRange(calendar.get(Calendar.YEAR)-50,calendar.get(Calendar.YEAR));
                pvTime.setTime(mdate1);
                pvTime.setCyclic(true);
                pvTime.setCancelable(true);
                pvTime.show();
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        if(date!=null){
                            String tempBth=GlobalUtil.dateToString(date,"yyyy-MM-dd");
                            birthday.setText(tempBth);

                            //执行修改用户生日
                            UpdateMemberInfoBody body=new UpdateMemberInfoBody();
                            body.setBirthday(tempBth);
                            updateMemberInfo(body,false);
                        }
                    }
                });
                break;
            case R.id.layout5:
                Intent intent = new Intent();
                intent.setClass(context, UpdateCityActivity.class);
                startActivity(intent);
                break;
            case R.id.gender_top_layout:
                if(genderPopupWindow!= null&&genderPopupWindow.isShowing()){
                    genderPopupWindow.dismiss();
                }
                break;
            case R.id.photo_top_layout:
                if(photoPopupWindow!= null&&photoPopupWindow.isShowing()){
                    photoPopupWindow.dismiss();
                }
                break;
            case R.id.text_take_picture:
                if(photoPopupWindow!= null&&photoPopupWindow.isShowing()){
                    photoPopupWindow.dismiss();
                }

                // The popup is closed before the camera launches, so it is not left open when the
                // activity comes back.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the memberapp/ImageName path that getPicture() builds (making
                // the folder), so the PHOTOHRAPH branch can find the image again.
                Uri uri = Uri.fromFile(getPicture());
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(openCameraIntent, PHOTOHRAPH);
                break;
            case R.id.text_choose_picture:
                if(photoPopupWindow!= null&&photoPopupWindow.isShowing()){
                    photoPopupWindow.dismiss();
                }

                // ACTION_PICK on the external images URI opens an album chooser; its result
                // arrives under PHOTOZOOM.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,null);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
                startActivityForResult(openAlbumIntent, PHOTOZOOM);
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void photoPopuWindow(){
        photoLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popu_photo_choose, null);
        RelativeLayout topLayout= (RelativeLayout)photoLayout.findViewById(R.id.photo_top_layout);
        // The alpha values are out of 255, so the backdrop is drawn at about 39% opacity and the
        // panel at about 90%.
        topLayout.getBackground().setAlpha(100);
        topLayout.setOnClickListener(this);
        LinearLayout bgLayout=(LinearLayout)photoLayout.findViewById(R.id.bg_layout);
        bgLayout.getBackground().setAlpha(230);
        TextView takePicture = (TextView) photoLayout.findViewById(R.id.text_take_picture);
        TextView choosePicture = (TextView) photoLayout.findViewById(R.id.text_choose_picture);
        takePicture.setOnClickListener(this);
        choosePicture.setOnClickListener(this);
        TextView cancel = (TextView) photoLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoPopupWindow!= null&&photoPopupWindow.isShowing()){
                    photoPopupWindow.dismiss();
                }
            }
        });

        // The popup fills the screen; the translucent top layout acts as the backdrop, and tapping
        // it dismisses the window through onClick.
        photoPopupWindow = new PopupWindow(photoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoPopupWindow.update();
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        photoPopupWindow.setBackgroundDrawable(dw);
    }

    private void genderPopupWindow(){
        genderLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popu_gender_choose, null);

        RelativeLayout topLayout=(RelativeLayout)genderLayout.findViewById(R.id.gender_top_layout);
        topLayout.getBackground().setAlpha(100);
        topLayout.setOnClickListener(this);
        LinearLayout bgLayout=(LinearLayout)genderLayout.findViewById(R.id.bg_layout);
        bgLayout.getBackground().setAlpha(230);

        final ImageView imageMale = (ImageView) genderLayout.findViewById(R.id.select_gender1);
        final ImageView imageFemale = (ImageView) genderLayout.findViewById(R.id.select_gender2);
        final TextView maleText=(TextView)genderLayout.findViewById(R.id.tx_male);
        final TextView femaleText=(TextView)genderLayout.findViewById(R.id.tx_female);

        // The current gender text is matched against the popup's own labels to place the tick; if
        // it matches neither label, both ticks keep their layout visibility.
        if(!GlobalUtil.isEmpty(gender.getText().toString())){
            if(gender.getText().toString().equals(maleText.getText().toString())){
                imageMale.setVisibility(View.VISIBLE);
                imageFemale.setVisibility(View.GONE);
            }else if(gender.getText().toString().equals(femaleText.getText().toString())){
                imageMale.setVisibility(View.GONE);
                imageFemale.setVisibility(View.VISIBLE);
            }
        }else{
            imageMale.setVisibility(View.GONE);
            imageFemale.setVisibility(View.GONE);
        }

        RelativeLayout maleLayout = (RelativeLayout) genderLayout.findViewById(R.id.male_layout);
        maleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label is set before the request is sent, so the screen shows the new gender
                // even if the update fails; a successful update then reloads it from the server.
                gender.setText(maleText.getText().toString());
                if(genderPopupWindow!= null&&genderPopupWindow.isShowing()){
                    genderPopupWindow.dismiss();
                }

                //执行修改用户性别
                updateUserGender("1");
            }
        });
        RelativeLayout femaleLayout = (RelativeLayout) genderLayout.findViewById(R.id.female_layout);
        femaleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gender.setText(femaleText.getText().toString());
                if(genderPopupWindow!= null&&genderPopupWindow.isShowing()){
                    genderPopupWindow.dismiss();
                }

                //执行修改用户性别
                updateUserGender("2");
            }
        });

        genderPopupWindow = new PopupWindow(genderLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        genderPopupWindow.update();
        genderPopupWindow.setOutsideTouchable(false);
        genderPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        genderPopupWindow.setBackgroundDrawable(dw);
    }

    //修剪图片
    private void startPhotoZoom(Uri uri) {

        // The crop request asks for a square 1:1 selection scaled to 150 by 150 pixels, with the
        // result coming back under PHOTORESOULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        String dic = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
        // The memberapp folder is only appended when the storage root lacks a trailing slash: a
        // root of /sdcard becomes /sdcard/memberapp/, while a root ending in "/" is used as is.
        if (!(dic.endsWith("/"))) {
            dic = dic + "/memberapp/";
        }

        File temdir = new File(dic);
        if (!temdir.exists()) {
            temdir.mkdirs();// 生成文件夹
        }
        // 输出图片
        dic = dic + ImageName;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dic)));
        // return-data true puts the cropped bitmap into the result extras, which the PHOTORESOULT
        // branch reads as "data".
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    //生成图片文件
    private File getPicture() {
        // Uses the same path rule as startPhotoZoom, so the camera target, crop output and upload
        // file are one path.
        String dic = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取根目录
        if (!(dic.endsWith("/"))) {
            dic = dic + "/memberapp/";
        }
        File temdir = new File(dic);
        if (!temdir.exists()) {
            temdir.mkdirs();// 生成文件夹
        }
        dic = dic + ImageName;
        return new File(dic);
    }

    //用户性别
    private void updateUserGender(String data){

        // Gender is sent as a code: "1" from the male row and "2" from the female row.
        UpdateMemberInfoBody body=new UpdateMemberInfoBody();
        body.setGender(data);
        updateMemberInfo(body,false);
    }

    /**
     * EventBus 2 delivers events to methods named onEvent. "BirthdayDate" events carry the new
     * date in getTabValue(). An UPDATE_MEMBER_INFO event only triggers a reload.
     */
    public void onEvent(EventFirst first){
        // A "BirthdayDate" event updates the view and sends only the birthday, like the date
        // picker in onClick.
        if("BirthdayDate".equals(first.getTabName())){
            String tempBth=first.getTabValue().toString();
            birthday.setText(tempBth);

            if (datePopWindow != null && datePopWindow.isShowing()) {
                datePopWindow.dismiss();
            }

            //执行修改用户生日
            UpdateMemberInfoBody body=new UpdateMemberInfoBody();
            body.setBirthday(tempBth);
            updateMemberInfo(body,false);
        }else if(first.getTabId()==GlobalBean.UPDATE_MEMBER_INFO){
            initData();
        }
    }

    /**
     * isShow controls only the progress dialog; every call in this class passes false, so these
     * updates run without a dialog.
     */
    protected void updateMemberInfo(UpdateMemberInfoBody info,final boolean isShow) {
        final HttpRequestBody<UpdateMemberInfoBody> updateInfoBean = new HttpRequestBody<UpdateMemberInfoBody>();
        updateInfoBean.setRequestBody(info);
        updateInfoBean.setSign(DigestMD5.signHash(info));
        OkHttpUtils.postString().url(Constants.UPDATE_MEMBER_INFO_URL)
                .addHeader("Token", SharePrefUtil.getToken(this)).addHeader("content-type", "application/json").mediaType(Constants.JSON).content(GsonTools.createGsonString(updateInfoBean))
                .build().execute(new HttpResultCallback() {
            @Override
            public void onBefore(final Request request) {
                super.onBefore(request);
                if(isShow){
                    ProgressDialog.showProgressDialog(context);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if(isShow){
                    ProgressDialog.dismissProgressDialog();
                }
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(context,GlobalUtil.getString(context, R.string.network_error15));
            }

            @Override
            public void onResponse(String response) {
                if (!GlobalUtil.isEmpty(response)) {
                    CommonResource bean = GsonTools.changeGsonToBean(response,CommonResource.class);
                    if(bean.getResult()){
                        // A successful update reloads the whole profile, so the views end up
                        // showing what the server stored.
                        initData();
                    }else{
                        // A failure message that contains R.string.network_error1 leads to
                        // goLoginActivity with UPDATE_MEMBER_INFO_JUMP_MARK; any other message is
                        // toasted.
                        if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1))!=-1){
                            GlobalBean.goLoginActivity(context, (Activity) context, LoginActivity.class, bean.getMsg(), LoginActivity.UPDATE_MEMBER_INFO_JUMP_MARK);
                        }else{
                            ToastUtil.showToast(context,bean.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Level "A", "B" and "C" each set their own title and benefit texts; a non-empty value other
     * than these leaves the views unchanged.
     */
    private void checkMemberLevel(String cardLevel){
        if(!GlobalUtil.isEmpty(cardLevel)){
            if(cardLevel.equals("A")){
                //会员等级：(A-金、B-银、C-普)
                memberType.setText(R.string.text_jin);
                typeInfo1.setText("9折优惠");
                typeInfo2.setText("额外50%积分");
                typeInfo3.setText("免费升级客房");
                typeInfo5.setText("延迟退房到16:00 ");
                txNote.setText("订房日期不受限制,享提前48小时订房保证");
            }else if(cardLevel.equals("B")){
                memberType.setText(R.string.text_yin);
                typeInfo1.setText("9折优惠");
                typeInfo2.setText("额外50%积分");
                typeInfo3.setText("欢迎水果");
                typeInfo5.setText("延迟退房到14:00");
                txNote.setText("入住50晚或积分达到25000分,可升至金卡");
            }else if(cardLevel.equals("C")){
                memberType.setText(R.string.text_pu);
                typeInfo1.setText("9.8折优惠");
                typeInfo2.setText("积分永久有效");
                typeInfo3.setText("优先个性选房");
                typeInfo5.setText("专属入住/离店通道");
                txNote.setText("入住20晚或积分达到10000分,可升至银卡");
            }
        }else{
            // An empty or null level shows the same texts as level "C".
            memberType.setText(R.string.text_pu);
            typeInfo1.setText("9.8折优惠");
            typeInfo2.setText("积分永久有效");
            typeInfo3.setText("优先个性选房");
            typeInfo5.setText("专属入住/离店通道");
            txNote.setText("入住20晚或积分达到10000分,可升至银卡");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so a finished activity is neither kept alive by
        // EventBus nor sent further updates.
        EventBus.getDefault().unregister(this);
    }
}
