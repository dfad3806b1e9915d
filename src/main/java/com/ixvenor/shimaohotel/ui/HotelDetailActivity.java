/*
 * Shows one hotel's details and its bookable room types for the stay dates held in the static
 * MyApplication.globalDate array. onCreate builds the views, inflates the bottom-sheet content and
 * opens the sheet at once. initData then posts a signed JSON detail request. Its response fills
 * the header, description, services and photo grid, and then starts the room request, which fills
 * a room-type list with a nested price list per type. Date changes come in through EventBus
 * events, and each one clears and reloads the rooms via getHotelRoom2. onSheetStateChanged shows
 * or hides the photo grid and the reopen bar to match the sheet's state.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.MyApplication;
import com.ixvenor.shimaohotel.POJO.HotelDetailBean;
import com.ixvenor.shimaohotel.POJO.HotelDetailBean2;
import com.ixvenor.shimaohotel.POJO.HotelDetailBean3;
import com.ixvenor.shimaohotel.POJO.HotelDetailPhotos;
import com.ixvenor.shimaohotel.POJO.HotelDetailService;
import com.ixvenor.shimaohotel.POJO.HotelRoomBean;
import com.ixvenor.shimaohotel.POJO.HotelRoomList;
import com.ixvenor.shimaohotel.POJO.RoomDetail;
import com.ixvenor.shimaohotel.POJO.RoomDetailBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.adapter.RoomPriceTypeAdapter;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.HotelDetailBody;
import com.ixvenor.shimaohotel.request.POJO.HotelRoomBody;
import com.ixvenor.shimaohotel.request.POJO.RoomDetailBody;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DensityUtil;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.ListViewSettingUtil;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.widget.PerGridView;
import com.ixvenor.shimaohotel.widget.PerListView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.ixvenor.shimaohotel.widget.slidebottompanel.BottomSheet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 酒店详情页
 */
public class HotelDetailActivity extends BaseActivity implements BottomSheet.OnSheetStateChangeListener {

    /**
     * Set to this activity in initView and used as the Context for inflation, resources, dialogs
     * and toasts; initView runs first in onCreate, so every later method sees it set.
     */
    private Context context;
    /**
     * Room-type adapter, replaced by each successful room response; clearRoomList calls
     * notifyDataSetChanged on it only when hotelRoomList is non-empty, and by then getHotelRoom2
     * has assigned both.
     */
    private CommonAdapter<HotelRoomList> adapter;
    private CommonAdapter<HotelDetailPhotos> photosAdapter;
    /**
     * ScrollView under the sheet; the SCROLL_FLG message scrolls it back to the top after room
     * loads and sheet state changes.
     */
    private ScrollView scrollView;
    /**
     * Photo grid filled from the detail response; it starts hidden, and onSheetStateChanged
     * decides when it becomes visible.
     */
    private PerGridView gridview;

    private TextView tx_hotel_name;
    private TextView tx_address; //地址
    private TextView tx_phone_number; //电话
    private TextView tx_point; //分数
    private TextView point_desc;//分数描述
    private TextView tx_comment; //评论
    private ImageView more2;

    /**
     * Translucent bar shown only while the sheet is HIDDEN; its click handler opens the sheet, and
     * initBottom also clicks it in code to open the sheet on start.
     */
    private LinearLayout upLayout;
    private RelativeLayout headLayout;
    private RelativeLayout middleLayout;
    private BottomSheet bottomSheet;
    /**
     * Root view of include_hotel_detail, inflated once in initBottom and handed to bottomSheet
     * each time the sheet is shown; most text views below are found inside it, not in the activity
     * layout.
     */
    private View content;
    private LinearLayout detailLayout;
    private RelativeLayout serviceLayout;
    private RelativeLayout commentLayout;
    private RelativeLayout peripheryLayout;
    private LinearLayout star_layout;

    private TextView hotelDescription; //描述
    private ImageView hotel_top_image;

    /**
     * Parsed from the detail response and null until that response arrives; both room adapters
     * pass its objValue to RoomPriceTypeAdapter, and the comment tap reads it.
     */
    private HotelDetailBean hotelDetailBean;
    /**
     * The same detail JSON parsed a second time, here to read the image list for the photo grid.
     */
    private HotelDetailBean2 hotelDetailBean2;
    /**
     * The same detail JSON parsed a third time, here to read the service list for the three
     * service slots.
     */
    private HotelDetailBean3 hotelDetailBean3;
    private LinearLayout head_layout2;
    private LinearLayout date_layout;
    /**
     * Hotel id sent in the detail and room requests; initData sets it from the HotelId intent
     * extra.
     */
    private String hotelId;
    private String hotelName;
    /**
     * Main-looper handler created in inital; its only message, SCROLL_FLG, scrolls scrollView to
     * the top.
     */
    private Handler mHandler;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private TextView txService1;
    private TextView txService2;
    private TextView txService3;
    private Animation mFadeIn;
    private Animation mFadeOut;
    private Animation mFadeInScale;
    private RelativeLayout outLayout;
    private RelativeLayout rightLayout;
    private TextView date_month_1;
    private TextView date_month_2;
    private TextView day;
    private TextView week1;
    private TextView week2;
    /**
     * Detail-page address from the detail response, null until then; a tap on detailLayout passes
     * it to WebviewActivity.
     */
    private String termsURl;
    /**
     * Comment count from the detail response's scoreNum, 0 until it arrives; shown in tx_comment
     * and passed to the comments screen.
     */
    private int commentNum = 0;
    /**
     * Set only by getHotelRoom2, to the response's own list; getHotelRoom leaves it null, so
     * clearRoomList has nothing to clear until getHotelRoom2 has loaded rooms once.
     */
    private List<HotelRoomList> hotelRoomList;
    private PerListView listView;
    /**
     * The room detail dialog last shown; showRoomDetailDialog dismisses it before creating a new
     * one, so at most one is open at a time.
     */
    private Dialog dialog;
    /**
     * Message.what value that mHandler turns into scrollView.scrollTo(0, 0).
     */
    private static final int SCROLL_FLG = 1;
    /**
     * True from initBottom's first opening of the sheet until the delayed runnable in the PEEKED
     * branch clears it; while true, a PEEKED state shows the grid after 5000 ms instead of at
     * once.
     */
    private boolean isDisplay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        // On recreation a saved id is read here, but initData runs later and replaces hotelId with
        // the intent's HotelId extra whenever an intent is present.
        if (savedInstanceState != null) {
            hotelId = savedInstanceState.getString("hotelId");
        }
        // initView must come before initBottom: initBottom uses context and clicks upLayout, both
        // of which initView sets up.
        initView();
        initBottom();
        // mHandler is created here, before initData starts the detail request whose room follow-up
        // posts SCROLL_FLG to it.
        inital();
        initData();
        // The date views are not filled here; onResume runs after onCreate and calls initDate.
        initAnim();
    }

    private void initData() {
        // Registered before any request is sent, so date and booking events reach onEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = this.getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and this overwrites any value
            // read from the saved state.
            hotelId = intent.getStringExtra("HotelId");
        }
        // Only the detail request starts here; the room request is chained from its response.
        getHotelInfo();
    }

    private void initView() {
        context = this;
        setBackButtonHandler();
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        gridview = (PerGridView) findViewById(R.id.gridview);
        gridview.setVisibility(View.VISIBLE);
        // The grid ends up hidden; onSheetStateChanged makes it visible in the HIDDEN and PEEKED
        // states.
        gridview.setVisibility(View.GONE);
        upLayout = (LinearLayout) findViewById(R.id.upLayout);
        // Alpha 100 on the 0 to 255 scale leaves the background about 39 percent opaque (100 /
        // 255).
        upLayout.getBackground().setAlpha(100);//0~255透明度值
        upLayout.setOnClickListener(this);
        // Hidden while the sheet is open; the HIDDEN state shows it so the user can tap it to
        // reopen the sheet.
        upLayout.setVisibility(View.GONE);
        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        // Stays hidden until the detail response carries a non-empty description.
        middleLayout.setVisibility(View.GONE);
        hotelDescription = (TextView) findViewById(R.id.hotel_description);
        hotel_top_image = (ImageView) findViewById(R.id.hotel_top_image);
        // The top image spans the inherited width, with height width * 260 / 375 in integer math;
        // for width 750 that is 195000 / 375 = 520.
        ViewGroup.LayoutParams params = hotel_top_image.getLayoutParams();
        params.width = width;
        params.height = width * 260 / 375;
        hotel_top_image.setLayoutParams(params);
    }

    private void initBottom() {
        bottomSheet = (BottomSheet) findViewById(R.id.bottomsheet);
        bottomSheet.setOnSheetStateChangeListener(this);
        // The cast needs include_hotel_detail's root to be a ScrollView; attachToRoot false keeps
        // it out of the sheet until showWithSheetView adds it.
        content = (ScrollView) LayoutInflater.from(context).inflate(R.layout.include_hotel_detail, bottomSheet, false);
        if (content != null) {
            head_layout2 = (LinearLayout) content.findViewById(R.id.head_layout2);
            // Sized with the same width * 260 / 375 formula as hotel_top_image, so the sheet's
            // header block covers the same height as the image behind it; tapping it toggles the
            // sheet.
            ViewGroup.LayoutParams params = head_layout2.getLayoutParams();
            params.width = width;
            params.height = width * 260 / 375;
            head_layout2.setLayoutParams(params);
            head_layout2.setOnClickListener(this);
            tx_hotel_name = (TextView) content.findViewById(R.id.tx_hotel_name);
            tx_address = (TextView) content.findViewById(R.id.tx_address);
            tx_address.setOnClickListener(this);
            tx_phone_number = (TextView) content.findViewById(R.id.tx_phone_number);
            tx_phone_number.setOnClickListener(this);
            tx_point = (TextView) content.findViewById(R.id.tx_point);
            point_desc = (TextView) content.findViewById(R.id.point_desc);
            tx_comment = (TextView) content.findViewById(R.id.tx_comment);
            more2 = (ImageView) content.findViewById(R.id.more2);
            star_layout = (LinearLayout) content.findViewById(R.id.star_layout);
            date_layout = (LinearLayout) content.findViewById(R.id.date_layout);
            detailLayout = (LinearLayout) content.findViewById(R.id.detailLayout);
            detailLayout.setOnClickListener(this);
            serviceLayout = (RelativeLayout) content.findViewById(R.id.service_layout);
            commentLayout = (RelativeLayout) content.findViewById(R.id.commentLayout);
            commentLayout.setOnClickListener(this);
            peripheryLayout = (RelativeLayout) content.findViewById(R.id.peripheryLayout);
            peripheryLayout.setOnClickListener(this);
            date_layout.setOnClickListener(this);
            date_month_1 = (TextView) content.findViewById(R.id.date_month_1);
            date_month_2 = (TextView) content.findViewById(R.id.date_month_2);
            week1 = (TextView) content.findViewById(R.id.week1);
            week2 = (TextView) content.findViewById(R.id.week2);
            day = (TextView) content.findViewById(R.id.day);
            listView = (PerListView) content.findViewById(R.id.listview);
            imageView1 = (ImageView) content.findViewById(R.id.image1);
            imageView2 = (ImageView) content.findViewById(R.id.image2);
            imageView3 = (ImageView) content.findViewById(R.id.image3);
            txService1 = (TextView) content.findViewById(R.id.service_text1);
            txService2 = (TextView) content.findViewById(R.id.service_text2);
            txService3 = (TextView) content.findViewById(R.id.service_text3);
            outLayout = (RelativeLayout) content.findViewById(R.id.out_layout);
            rightLayout = (RelativeLayout) content.findViewById(R.id.rightLayout);
            // Both flags are set before the click: hotelDetailAnimId makes the PEEKED state scroll
            // to the top, and isDisplay makes that first PEEKED state delay showing the grid by
            // 5000 ms.
            GlobalBean.hotelDetailAnimId = true;
            isDisplay = true;
            // performClick calls the listener directly even though upLayout is GONE here, so the
            // onClick upLayout branch opens the sheet with content while the activity is still
            // being created.
            upLayout.performClick();
        }
    }

    /**
     * 初始化日期控件
     */
    private void initDate() {
        try {
            // Checks whether the stored arrival date is earlier than today; when it is, the stored
            // dates are refilled before they are shown.
            if (!GlobalUtil.isEmpty(MyApplication.globalDate[0])) {
                String[] array1 = MyApplication.globalDate[0].split("-");
                // The year, month and day parts are joined into one yyyyMMdd integer. When both
                // strings use the zero-padded yyyy-MM-dd layout, integer order matches calendar
                // order, so a later day always gives a larger number.
                int tempDate1 = Integer.parseInt(array1[0] + array1[1] + array1[2]);
                String[] array2 = GlobalUtil.dateToString(new Date(), "yyyy-MM-dd").split("-");
                int tempDate2 = Integer.parseInt(array2[0] + array2[1] + array2[2]);
                // Arrival before today is refilled through GlobalBean.setArrDate; an arrival of
                // today or later is shown unchanged.
                if (tempDate1 < tempDate2) {
                    GlobalBean.setArrDate(context);
                    setDate();
                } else {
                    setDate();
                }
            } else {
                // No arrival date stored yet, so setArrDate fills the array before setDate reads
                // it.
                GlobalBean.setArrDate(context);
                setDate();
            }
        } catch (Exception e) {
            // Any failure while splitting or parsing, such as too few parts or non-digit text,
            // takes the same refill-and-show path.
            GlobalBean.setArrDate(context);
            setDate();
        }
    }

    private void setDate() {
        // Slot meanings: 0 arrival date, 1 arrival weekday, 2 departure date, 3 departure weekday,
        // 4 night count. Each view is updated only when its slot is non-empty, so an empty slot
        // leaves the view's previous text.
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[0])) {
            String[] dateArray1 = MyApplication.globalDate[0].split("-");
            // Parts 1 and 2 of the yyyy-MM-dd string are the month and day, fed to the
            // text_date_all format.
            date_month_1.setText(context.getResources().getString(R.string.text_date_all, dateArray1[1], dateArray1[2]));
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[1])) {
            week1.setText(MyApplication.globalDate[1]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[2])) {
            String[] dateArray2 = MyApplication.globalDate[2].split("-");
            date_month_2.setText(context.getResources().getString(R.string.text_date_all, dateArray2[1], dateArray2[2]));
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[3])) {
            week2.setText(MyApplication.globalDate[3]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[4])) {
            // The night count gets the suffix 晚, so a slot value of "2" shows as "2晚".
            day.setText(MyApplication.globalDate[4] + "晚");
        }
    }

    private void inital() {
        // Bound to the main looper, so scrollTo runs on the UI thread. A queued message runs after
        // the current callback returns, so the scroll comes after the list and layout changes that
        // callback made.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCROLL_FLG:
                        scrollView.scrollTo(0, 0);
                        break;
                }
            }
        };
    }

    /**
     * 获取酒店详情信息
     */
    private void getHotelInfo() {
        // The request is built in a fixed order: body, a wrapper holding the body, a DigestMD5
        // signature over the body, then Gson JSON posted with a JSON content type. The room and
        // room-detail requests follow the same pattern.
        HotelDetailBody hotelDetailBody = new HotelDetailBody();
        hotelDetailBody.setHotelId(hotelId);
        HttpRequestBody<HotelDetailBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(hotelDetailBody);
        // The signature is computed from the body as filled so far, so every body field has to be
        // set before this call.
        bean.setSign(DigestMD5.signHash(hotelDetailBody));
        OkHttpUtils
                .postString()
                .url(Constants.HOTEL_DETAIL_URL)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // This progress dialog is dismissed in getHotelRoom's onResponse, or when
                        // either request fails, not here. It covers both the detail request and
                        // the room request.
                        ProgressDialog.showProgressDialog(HotelDetailActivity.this);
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
                        // On failure the dialog shown in onBefore is dismissed and network_error31
                        // is toasted; the room request is never started on this path.
                        ProgressDialog.dismissProgressDialog();
                        ToastUtil.showToast(HotelDetailActivity.this, GlobalUtil.getString(context, R.string.network_error31));
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body updates nothing and does not start the room request.
                        if (!GlobalUtil.isEmpty(response)) {
                            hotelDetailBean = GsonTools.changeGsonToBean(response, HotelDetailBean.class);
                            // When result is false the views are left unfilled, but the room
                            // request below still runs because it sits outside this check.
                            if (hotelDetailBean.getResult()) {
                                if (hotelDetailBean.getObjValue() != null) {
                                    //获取酒店简介
                                    if (!GlobalUtil.isEmpty(hotelDetailBean.getObjValue().getRemarks())) {
                                        middleLayout.setVisibility(View.VISIBLE);
                                        // Length is tested after trim, but the cut takes the first
                                        // 80 characters of the untrimmed text, which is at least
                                        // as long, and appends "...".
                                        if (hotelDetailBean.getObjValue().getRemarks().trim().length() > 80) {
                                            hotelDescription.setText(hotelDetailBean.getObjValue().getRemarks().substring(0, 80) + "...");
                                        } else {
                                            hotelDescription.setText(hotelDetailBean.getObjValue().getRemarks());
                                        }
                                    } else {
                                        // An empty description keeps the whole middle block
                                        // hidden.
                                        middleLayout.setVisibility(View.GONE);
                                    }
                                    // The main image loads only when a URL is present; otherwise
                                    // the image view keeps its layout default.
                                    if (!GlobalUtil.isEmpty(hotelDetailBean.getObjValue().getMainImg())) {
                                        ImageLoader.getInstance().displayImage(hotelDetailBean.getObjValue().getMainImg(), hotel_top_image);
                                    }
                                    // Kept for the address and periphery taps, which pass it to
                                    // HotelAroundSearchActivity; it stays null until this
                                    // response.
                                    hotelName = hotelDetailBean.getObjValue().getDescript();
                                    tx_hotel_name.setText(hotelDetailBean.getObjValue().getDescript());
                                    tx_address.setText(hotelDetailBean.getObjValue().getAddress());
                                    termsURl = hotelDetailBean.getObjValue().getDetailPage();
                                    // more2 is shown only once detail data has arrived.
                                    more2.setVisibility(View.VISIBLE);
                                    commentNum = hotelDetailBean.getObjValue().getScoreNum();
                                    // The count is turned into a string and put into the
                                    // text_comment resource format.
                                    tx_comment.setText(GlobalUtil.getResourceString(context, R.string.text_comment, "" + commentNum));
                                    if (!GlobalUtil.isEmpty(hotelDetailBean.getObjValue().getScore())) {
                                        // The formatted score drives both the number and the star
                                        // row. With no score the number shows "0" while the stars
                                        // are given "0.0".
                                        String tempPoints = GlobalUtil.getOneNumberFormat(hotelDetailBean.getObjValue().getScore());
                                        tx_point.setText(tempPoints);
                                        GlobalBean.setStarLayout(context, star_layout, tempPoints);
                                    } else {
                                        tx_point.setText("0");
                                        GlobalBean.setStarLayout(context, star_layout, "0.0");
                                    }
                                    // The phone text is replaced only when the response has a
                                    // number, and the call dialog later uses whatever this view
                                    // shows.
                                    if (!GlobalUtil.isEmpty(hotelDetailBean.getObjValue().getServicePhone())) {
                                        tx_phone_number.setText(hotelDetailBean.getObjValue().getServicePhone());
                                    }
                                    hotelDetailBean3 = GsonTools.changeGsonToBean(response, HotelDetailBean3.class);
                                    // Only the first three services fill the three fixed slots;
                                    // more are ignored, and slots beyond the list's size keep
                                    // their current contents.
                                    if (hotelDetailBean3.getObjValue().getServs() != null && hotelDetailBean3.getObjValue().getServs().size() > 0) {
                                        HotelDetailService service = null;
                                        service = hotelDetailBean3.getObjValue().getServs().get(0);
                                        if (!GlobalUtil.isEmpty(service.getImgUrl())) {
                                            ImageLoader.getInstance().displayImage(service.getImgUrl(), imageView1);
                                        }
                                        txService1.setText(service.getDescript());
                                        if (hotelDetailBean3.getObjValue().getServs().size() > 1) {
                                            service = hotelDetailBean3.getObjValue().getServs().get(1);
                                            if (!GlobalUtil.isEmpty(service.getImgUrl())) {
                                                ImageLoader.getInstance().displayImage(service.getImgUrl(), imageView2);
                                            }
                                            txService2.setText(service.getDescript());
                                        }
                                        if (hotelDetailBean3.getObjValue().getServs().size() > 2) {
                                            service = hotelDetailBean3.getObjValue().getServs().get(2);
                                            if (!GlobalUtil.isEmpty(service.getImgUrl())) {
                                                ImageLoader.getInstance().displayImage(service.getImgUrl(), imageView3);
                                            }
                                            txService3.setText(service.getDescript());
                                        }
                                    }
                                    //酒店图像
                                    hotelDetailBean2 = GsonTools.changeGsonToBean(response, HotelDetailBean2.class);
                                    // The grid gets an adapter only when the image list is
                                    // non-null; otherwise it has none.
                                    if (hotelDetailBean2.getObjValue().getImages() != null) {
                                        photosAdapter = new CommonAdapter<HotelDetailPhotos>(context, hotelDetailBean2.getObjValue().getImages(), R.layout.item_room_browse) {
                                            @Override
                                            public void convert(ViewHolder helper, final HotelDetailPhotos item, final int position) {
                                                final LinearLayout view1 = (LinearLayout) helper.getView(R.id.linearLayout);
                                                final ImageView imageView = (ImageView) helper.getView(R.id.iv_room_image);
                                                RelativeLayout view = (RelativeLayout) helper.getView(R.id.relativeLayout);
                                                ViewGroup.LayoutParams params = view.getLayoutParams();
                                                // Two cells per row share the width minus
                                                // dip2px(30). If width is 1080 and dip2px gives 90,
                                                // each cell is 990 / 2 = 495 wide and 990 * 120 /
                                                // 345 = 344 tall.
                                                params.width = (width - DensityUtil.dip2px(context, 30)) / 2;
                                                params.height = (width - DensityUtil.dip2px(context, 30)) * 120 / 345;
                                                view.setLayoutParams(params);
                                                if (!GlobalUtil.isEmpty(item.getContent())) {
                                                    // The placeholder background is set when loading
                                                    // starts and again on failure; on success nothing
                                                    // changes, and the bitmap draws over the background.
                                                    ImageLoader.getInstance().displayImage(item.getContent(), imageView, new SimpleImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingStarted(String imageUri, View loadingView) {
                                                            imageView.setBackgroundResource(R.mipmap.hotel_room_bg);
                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
                                                            imageView.setBackgroundResource(R.mipmap.hotel_room_bg);
                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {
                                                        }
                                                    });
                                                }
                                                // The caption bar appears, with a translucent
                                                // background, only when the photo has a description;
                                                // otherwise the bar is hidden.
                                                if (!GlobalUtil.isEmpty(item.getDescript())) {
                                                    view1.setVisibility(View.VISIBLE);
                                                    view1.getBackground().setAlpha(100);
                                                    ((TextView) helper.getView(R.id.room_name)).setText(item.getDescript());
                                                } else {
                                                    view1.setVisibility(View.GONE);
                                                }
                                                // A tap on any photo opens ViewPagerActivity with
                                                // the whole image list; the Serializable cast holds
                                                // because Gson builds List fields as ArrayList.
                                                view.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(HotelDetailActivity.this, ViewPagerActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("PhotoList", (Serializable) hotelDetailBean2.getObjValue().getImages());
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        };
                                        gridview.setAdapter(photosAdapter);
                                    }
                                }
                            }
                            //获取酒店房间
                            getHotelRoom();
                        }
                    }
                });
    }

    /**
     * 获取房间信息
     */
    private void getHotelRoom() {
        HotelRoomBody hotelRoomBody = new HotelRoomBody();
        hotelRoomBody.setHotelId(hotelId);
        // Arrival and departure come from globalDate slots 0 and 2 when they are set, and from
        // SharePrefUtil's saved dates otherwise.
        hotelRoomBody.setArr(!GlobalUtil.isEmpty(MyApplication.globalDate[0]) ? MyApplication.globalDate[0] : SharePrefUtil.getArrDate(this));
        hotelRoomBody.setDep(!GlobalUtil.isEmpty(MyApplication.globalDate[2]) ? MyApplication.globalDate[2] : SharePrefUtil.getDepDate(this));
        HttpRequestBody<HotelRoomBody> roomBean = new HttpRequestBody<HotelRoomBody>();
        roomBean.setRequestBody(hotelRoomBody);
        roomBean.setSign(DigestMD5.signHash(hotelRoomBody));
        PostStringBuilder builder = OkHttpUtils
                .postString();
        builder.url(Constants.HOTEL_ROOM_URL);
        // The Token header is added only for a logged-in user; without it a server message can
        // lead to the login redirect below.
        if (SharePrefUtil.isLogined(this)) {
            builder.addHeader("Token", SharePrefUtil.getToken(this));
        }
        builder.addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(roomBean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        // No progress dialog is shown here; this call rides on the one
                        // getHotelInfo opened.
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
                        // Dismisses the shared dialog on failure and toasts network_error5.
                        ProgressDialog.dismissProgressDialog();
                        ToastUtil.showToast(HotelDetailActivity.this, GlobalUtil.getString(context, R.string.network_error5));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            // The dialog is dismissed only when the body is non-empty; an empty
                            // body changes nothing.
                            ProgressDialog.dismissProgressDialog();
                            HotelRoomBean result = GsonTools.changeGsonToBean(response, HotelRoomBean.class);
                            if (result.getResult()) {
                                // An empty room list shows the text_not_room dialog, whose buttons
                                // do nothing; the list and rightLayout keep their state.
                                if (result.getObjValue() == null || result.getObjValue().size() <= 0) {
                                    com.ixvenor.shimaohotel.widget.Dialog.showRadioDialog(context, context.getResources().getString(R.string.text_not_room), new com.ixvenor.shimaohotel.widget.Dialog.DialogClickListener() {
                                        @Override
                                        public void confirm() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                } else {
                                    try {
                                        // Each room-type row shows its name and a nested price
                                        // list built from its roomVOs, and a tap on the row
                                        // fetches that type's detail.
                                        adapter = new CommonAdapter<HotelRoomList>(HotelDetailActivity.this, result.getObjValue(), R.layout.item_room) {
                                            @Override
                                            public void convert(ViewHolder helper, final HotelRoomList item, int position) {
                                                //房型名
                                                helper.setText(R.id.room_name, item.getDesc());
                                                //房型对应房间
                                                if (item.getRoomVOs() != null && item.getRoomVOs().size() > 0) {
                                                    // Needs hotelDetailBean's objValue, which the detail
                                                    // response set before this request was chained.
                                                    RoomPriceTypeAdapter adapter = new RoomPriceTypeAdapter(HotelDetailActivity.this, hotelDetailBean.getObjValue(), item.getRoomVOs());
                                                    PerListView datalist = (PerListView) helper.getView(R.id.listview);
                                                    datalist.setAdapter(adapter);
                                                    // Runs after setAdapter so the height helper works
                                                    // from this adapter's rows.
                                                    ListViewSettingUtil.setListViewHeightBasedOnChildren(datalist);
                                                }
                                                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        getRoomDetail(item);
                                                    }
                                                });
                                            }
                                        };
                                        listView.setAdapter(adapter);
                                        rightLayout.setVisibility(View.VISIBLE);
                                        if (adapter != null) {
                                            ViewGroup.LayoutParams params = rightLayout.getLayoutParams();
                                            // The panel height is outLayout's current height plus
                                            // the summed row heights; for example 400 + 3 rows of
                                            // 200 gives 1000. getHeight returns 0 if outLayout has
                                            // not been laid out yet.
                                            params.height = outLayout.getHeight() + setPullLvHeight(listView);
                                            rightLayout.setLayoutParams(params);
                                        } else {
                                            ViewGroup.LayoutParams params = rightLayout.getLayoutParams();
                                            params.height = outLayout.getHeight();
                                            rightLayout.setLayoutParams(params);
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showToast(HotelDetailActivity.this, GlobalUtil.getString(context, R.string.network_error5));
                                    }

                                }
                                // Posted for both the empty and the filled list, so the page
                                // returns to the top once rooms are handled.
                                mHandler.sendEmptyMessage(SCROLL_FLG);
                            } else {
                                //登录过期
                                if (result.getMsg().indexOf(GlobalUtil.getString(HotelDetailActivity.this, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(HotelDetailActivity.this, HotelDetailActivity.this, LoginActivity.class, result.getMsg(), LoginActivity.HOTEL_DETAIL_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(HotelDetailActivity.this, result.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取房间信息2
     */
    private void getHotelRoom2() {
        HotelRoomBody hotelRoomBody = new HotelRoomBody();
        hotelRoomBody.setHotelId(hotelId);
        // Builds the same signed request as getHotelRoom, with the same date fallback to
        // SharePrefUtil, so the two always ask for the same range.
        hotelRoomBody.setArr(!GlobalUtil.isEmpty(MyApplication.globalDate[0]) ? MyApplication.globalDate[0] : SharePrefUtil.getArrDate(this));
        hotelRoomBody.setDep(!GlobalUtil.isEmpty(MyApplication.globalDate[2]) ? MyApplication.globalDate[2] : SharePrefUtil.getDepDate(this));
        HttpRequestBody<HotelRoomBody> roomBean = new HttpRequestBody<HotelRoomBody>();
        roomBean.setRequestBody(hotelRoomBody);
        roomBean.setSign(DigestMD5.signHash(hotelRoomBody));
        PostStringBuilder builder = OkHttpUtils
                .postString();
        builder.url(Constants.HOTEL_ROOM_URL);
        if (SharePrefUtil.isLogined(this)) {
            builder.addHeader("Token", SharePrefUtil.getToken(this));
        }
        builder.addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(roomBean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Unlike getHotelRoom, this shows its own progress dialog, because onEvent
                        // and changeDate call it with no detail request running.
                        ProgressDialog.showProgressDialog(HotelDetailActivity.this);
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
                        ProgressDialog.dismissProgressDialog();
                        ToastUtil.showToast(HotelDetailActivity.this, GlobalUtil.getString(context, R.string.network_error5));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            ProgressDialog.dismissProgressDialog();
                            HotelRoomBean result = GsonTools.changeGsonToBean(response, HotelRoomBean.class);
                            if (result.getResult()) {
                                if (result.getObjValue() == null || result.getObjValue().size() <= 0) {
                                    // With no rooms the room panel is hidden here, which
                                    // getHotelRoom does not do.
                                    rightLayout.setVisibility(View.GONE);
                                    com.ixvenor.shimaohotel.widget.Dialog.showRadioDialog(context, context.getResources().getString(R.string.text_not_room), new com.ixvenor.shimaohotel.widget.Dialog.DialogClickListener() {
                                        @Override
                                        public void confirm() {

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                } else {
                                    try {
                                        // hotelRoomList ends up as the response's own list, the
                                        // same list this adapter shows, so clearRoomList's clear()
                                        // empties the visible rows.
                                        hotelRoomList = null;
                                        if (hotelRoomList == null) {
                                            hotelRoomList = new ArrayList<>();
                                            hotelRoomList = result.getObjValue();
                                        }
                                        adapter = new CommonAdapter<HotelRoomList>(HotelDetailActivity.this, hotelRoomList, R.layout.item_room) {
                                            @Override
                                            public void convert(ViewHolder helper, final HotelRoomList item, int position) {
                                                //房型名
                                                helper.setText(R.id.room_name, item.getDesc());
                                                //房型对应房间
                                                if (item.getRoomVOs() != null && item.getRoomVOs().size() > 0) {
                                                    RoomPriceTypeAdapter adapter = new RoomPriceTypeAdapter(HotelDetailActivity.this, hotelDetailBean.getObjValue(), item.getRoomVOs());
                                                    PerListView datalist = (PerListView) helper.getView(R.id.listview);
                                                    datalist.setAdapter(adapter);
                                                    ListViewSettingUtil.setListViewHeightBasedOnChildren(datalist);
                                                }
                                                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        getRoomDetail(item);
                                                    }
                                                });
                                            }
                                        };
                                        // rightLayout's height is not recomputed here, unlike in
                                        // getHotelRoom, so it keeps the height it already has.
                                        listView.setAdapter(adapter);
                                        rightLayout.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        ToastUtil.showToast(HotelDetailActivity.this, GlobalUtil.getString(context, R.string.network_error5));
                                    }

                                }
                                // Posted after both the empty and the filled list cases, as in
                                // getHotelRoom.
                                mHandler.sendEmptyMessage(SCROLL_FLG);
                            } else {
                                //登录过期
                                if (result.getMsg().indexOf(GlobalUtil.getString(HotelDetailActivity.this, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(HotelDetailActivity.this, HotelDetailActivity.this, LoginActivity.class, result.getMsg(), LoginActivity.HOTEL_DETAIL_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(HotelDetailActivity.this, result.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.head_layout:
                // The header toggles the sheet: it opens through upLayout's click branch when the
                // sheet is closed and dismisses the sheet when it is open.
                if (!bottomSheet.isSheetShowing()) {
                    upLayout.performClick();
                } else {
                    bottomSheet.dismissSheet();
                }
                break;
            case R.id.upLayout:
                // Opens only when the sheet is not already showing. hotelDetailAnimId is set
                // before opening so the PEEKED state scrolls the page to the top.
                if (!bottomSheet.isSheetShowing()) {
                    GlobalBean.hotelDetailAnimId = true;
                    bottomSheet.isSheet(true);
                    bottomSheet.showWithSheetView(content);
                }
                break;
            case R.id.date_layout:
                // calendarFlg is cleared before CalendarActivity starts; the current arrival and
                // departure strings go in as DATANOW and NEXTDATA. A new range comes back as a
                // ReserveData event in onEvent.
                GlobalBean.calendarFlg = false;
                Intent Intent2 = new Intent(this, CalendarActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("DATANOW", MyApplication.globalDate[0]);
                bundle2.putString("NEXTDATA", MyApplication.globalDate[2]);
                Intent2.putExtras(bundle2);
                startActivity(Intent2);
                break;
            // Same toggle as head_layout, for the header block inside the sheet.
            case R.id.head_layout2:
                if (!bottomSheet.isSheetShowing()) {
                    upLayout.performClick();
                } else {
                    bottomSheet.dismissSheet();
                }
                break;
            case R.id.tx_address:
                //酒店周边
                Intent Intent5 = new Intent(this, HotelAroundSearchActivity.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("HotelName", hotelName);
                Intent5.putExtras(bundle5);
                startActivity(Intent5);
                break;
            case R.id.tx_phone_number:
                //拨打客服号
                showDialog(tx_phone_number.getText().toString().trim());
                break;
            case R.id.detailLayout:
                //酒店详情
                intent = new Intent();
                intent.setClass(context, WebviewActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("HtmlURl", termsURl);
                bundle3.putInt("PageMark", 3);
                intent.putExtras(bundle3);
                startActivity(intent);
                break;
            case R.id.commentLayout:
                //评论
                intent = new Intent(this, AboutHotelCommentsActivity.class);
                Bundle bundle = new Bundle();
                // This needs the hotel detail to have loaded: hotelDetailBean is null until the
                // first detail response, and its objValue may be null too. Until then a tap does
                // nothing.
                if (hotelDetailBean == null || hotelDetailBean.getObjValue() == null) {
                    break;
                }
                // The whole objValue is passed as a Parcelable, together with its id and the
                // comment count from the detail response.
                bundle.putParcelable("HotelDetailBean", hotelDetailBean.getObjValue());
                bundle.putString("HotelId", hotelDetailBean.getObjValue().getId());
                bundle.putInt("CommentNum", commentNum);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.peripheryLayout:
                //酒店周边
                Intent Intent1 = new Intent(this, HotelAroundSearchActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("HotelName", hotelName);
                Intent1.putExtras(bundle1);
                startActivity(Intent1);
                break;
            default:
                // Any other clicked id falls through to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * 初始化动画效果
     */
    private void initAnim() {
        // Both slide animations run for 500 ms, and fillAfter keeps each view in its end position
        // when the animation finishes.
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mFadeIn.setDuration(500);
        mFadeIn.setFillAfter(true);

        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mFadeOut.setDuration(500);
        mFadeOut.setFillAfter(true);

        // Loads the same slide_out_bottom resource as mFadeOut but runs for 800 ms.
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mFadeInScale.setDuration(800);
        mFadeInScale.setFillAfter(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its onEvent name. A ReserveData event with a non-empty date
     * list changes the stay dates; HotelDetail events do nothing here.
     */
    public void onEvent(EventFirst event) {
        if (!GlobalUtil.isEmpty(event.getTabName())) {
            if (event.getTabName().equals("ReserveData")) {
                if (event.getList() != null && event.getList().size() > 0) {
                    changeDate(event.getList());
                }
            } else if (event.getTabName().equals("HotelDetail")) {

            }
        }
        // HOTEL_ROOM_BOOK_JUMP_MARK and ORDER_SUCCESS_BACK_MARK both clear the room list and
        // request it again with the current dates.
        if (event.getTabId() == LoginActivity.HOTEL_ROOM_BOOK_JUMP_MARK) {
            clearRoomList();
            getHotelRoom2();
        } else if (event.getTabId() == GlobalBean.ORDER_SUCCESS_BACK_MARK) {
            clearRoomList();
            getHotelRoom2();
        }
    }

    /**
     * 日期改变
     *
     * @param dataList
     */
    private void changeDate(List<Date> dataList) {
        // The first and last dates of the event list become the arrival and departure; dates in
        // between are used only for the night count.
        List<String> list = null;
        String week11 = null;
        String tempDays11 = null;
        String week22 = null;
        // onEvent calls this only with a non-empty list, so list is always built here and holds
        // exactly two entries; with one date, arrival and departure are the same day.
        if (dataList != null && dataList.size() > 0) {
            list = new ArrayList<>();
            list.add(GlobalUtil.dateToString(dataList.get(0), "yyyy-MM-dd"));
            list.add(GlobalUtil.dateToString(dataList.get(dataList.size() - 1), "yyyy-MM-dd"));
        }
        String[] tempAray1 = list.get(0).split("-");
        date_month_1.setText(context.getResources().getString(R.string.text_date_all, tempAray1[1], tempAray1[2]));
        // The weekday label comes from the year, month and day parts parsed back to ints.
        week11 = GlobalUtil.getWeek(Integer.parseInt(tempAray1[0]), Integer.parseInt(tempAray1[1]), Integer.parseInt(tempAray1[2]));
        week1.setText(week11);
        if (list.size() > 1) {
            String[] tempAray2 = list.get(1).split("-");
            date_month_2.setText(context.getResources().getString(R.string.text_date_all, tempAray2[1], tempAray2[2]));
            week22 = GlobalUtil.getWeek(Integer.parseInt(tempAray2[0]), Integer.parseInt(tempAray2[1]), Integer.parseInt(tempAray2[2]));
            week2.setText(week22);
            // The night count is whatever daysBetween gives for the first and last dates, turned
            // into a string.
            tempDays11 = GlobalUtil.daysBetween(dataList.get(0), dataList.get(dataList.size() - 1)) + "";
            day.setText(tempDays11 + "晚");
        }
        // All five slots of the static array are overwritten, the same array initDate, setDate and
        // both room requests read.
        MyApplication.globalDate[0] = list.get(0);
        MyApplication.globalDate[1] = week11;
        MyApplication.globalDate[2] = list.get(1);
        MyApplication.globalDate[3] = week22;
        MyApplication.globalDate[4] = tempDays11;
        // Saves the same five values through SharePrefUtil.
        SharePrefUtil.saveCheckinDate(context, list.get(0), week11, list.get(1), week22, tempDays11);
        // Empties the visible list first, then requests rooms for the new range with its own
        // progress dialog.
        clearRoomList();
        getHotelRoom2();
    }

    /**
     * 清空集合
     */
    private void clearRoomList() {
        // Acts only on a non-empty list, which exists only after getHotelRoom2 has set both
        // hotelRoomList and adapter, so adapter is non-null here. The list is cleared in place and
        // the adapter is told to redraw.
        if (hotelRoomList != null && hotelRoomList.size() > 0) {
            hotelRoomList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 拨打客服电话
     */
    private void showDialog(final String content) {
        // Confirm dismisses the dialog and starts an ACTION_CALL to the tel: number; cancel only
        // dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(GlobalUtil.getString(this, R.string.text_call_phone));
        builder.setMessage(content);
        builder.setPositiveButton(GlobalUtil.getString(this, R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed first, so it closes even when no call is placed.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + content.trim());
                intent.setData(data);
                //仅在已授予拨号权限时拨打
                if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                    context.startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(GlobalUtil.getString(this, R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // Built and shown on each tap, so each tap opens a new dialog.
        builder.create().show();
    }

    @Override
    public void onSheetStateChanged(BottomSheet.State state) {
        // Fully hidden: scroll to the top and show the photo grid and the reopen bar behind the
        // sheet.
        if (state == BottomSheet.State.HIDDEN) {
            if (gridview != null) {
                mHandler.sendEmptyMessage(SCROLL_FLG);
                gridview.setVisibility(View.VISIBLE);
                upLayout.setVisibility(View.VISIBLE);
            }
        } else if (state == BottomSheet.State.EXPANDED) {
            // Fully expanded: the sheet covers the page, so the grid and the reopen bar are
            // hidden.
            if (gridview != null) {
                gridview.setVisibility(View.GONE);
                upLayout.setVisibility(View.GONE);
            }
        } else if (state == BottomSheet.State.PEEKED) {
            if (gridview != null) {
                // Scrolls to the top while hotelDetailAnimId is set; this method never clears that
                // flag.
                if (GlobalBean.hotelDetailAnimId) {
                    mHandler.sendEmptyMessage(SCROLL_FLG);
                }
                if (isDisplay) {
                    // Only the first peek after initBottom delays the grid, by 5000 ms; isDisplay
                    // is cleared inside the runnable, so each PEEKED state within those 5 s posts
                    // one more runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isDisplay = false;
                            gridview.setVisibility(View.VISIBLE);
                        }
                    }, 5000);
                } else {
                    gridview.setVisibility(View.VISIBLE);
                }
                // The reopen bar is hidden while the sheet peeks; only HIDDEN shows it.
                upLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取listview的高度
     *
     * @param listview
     * @return
     */
    private int setPullLvHeight(ListView listview) {
        // Adds up the measured height of every row. Divider heights are not counted, and an empty
        // adapter gives 0. The list view must already have an adapter.
        int totalHeight = 0;
        ListAdapter adapter = listview.getAdapter();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            // A null convertView makes the adapter build a fresh row for each index, and
            // measure(0, 0) measures it with both specs UNSPECIFIED.
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * 获取房间详情
     */
    private void getRoomDetail(final HotelRoomList item) {
        RoomDetailBody roomDetailBody = new RoomDetailBody();
        // Uses the room type's own hotel id and type code; no Token header is sent, no progress
        // dialog is shown and errors are ignored.
        roomDetailBody.setHotelId(item.getHotelId());
        roomDetailBody.setRoomTypeCode(item.getCode());
        HttpRequestBody<RoomDetailBody> bean = new HttpRequestBody<RoomDetailBody>();
        bean.setRequestBody(roomDetailBody);
        bean.setSign(DigestMD5.signHash(roomDetailBody));
        OkHttpUtils
                .postString()
                .url(Constants.ROOM_DETAIL_INFO_URL)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {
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
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            RoomDetailBean roomDetailBean = GsonTools.changeGsonToBean(response, RoomDetailBean.class);
                            if (roomDetailBean.getResult()) {
                                if (roomDetailBean.getObjValue() != null) {
                                    RoomDetail roomDetail = roomDetailBean.getObjValue();
                                    // The dialog opens only when the room has an image or a
                                    // description; otherwise the tap does nothing visible.
                                    if (!GlobalUtil.isEmpty(roomDetail.getMainImg()) || !GlobalUtil.isEmpty(roomDetail.getRemarks())) {
                                        showRoomDetailDialog(roomDetailBean.getObjValue());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 展示房间详情
     *
     * @param roomDetail
     */
    private void showRoomDetailDialog(RoomDetail roomDetail) {
        // Inflated with a null root, since the dialog window becomes its parent when
        // setContentView is called.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.dialog_room_detail, null);
        //标题
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(roomDetail.getDesc());
        //图片
        ImageView imageView = (ImageView) layout.findViewById(R.id.top_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The image is 9/10 of the width wide and 3/5 of it tall; for width 1080 that is 972 by
        // 648.
        params.width = width * 9 / 10;
        params.height = width * 3 / 5;
        imageView.setLayoutParams(params);
        if (!GlobalUtil.isEmpty(roomDetail.getMainImg())) {
            ImageLoader.getInstance().displayImage(roomDetail.getMainImg(), imageView);
        }
        //详细描述
        TextView remarks = (TextView) layout.findViewById(R.id.remarks);
        // An empty description hides the text view so the image fills the dialog.
        if (!GlobalUtil.isEmpty(roomDetail.getRemarks())) {
            remarks.setVisibility(View.VISIBLE);
            remarks.setText(roomDetail.getRemarks());
        } else {
            remarks.setVisibility(View.GONE);
        }
        //点击整个布局关闭弹窗
        layout.findViewById(R.id.all_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //关闭按钮
        layout.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Any dialog still open is dismissed before the field is overwritten, so it is never left
        // on screen without a reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The content view is set after show because AlertDialog installs its own layout the first
        // time it is shown, which would replace a view set earlier.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
        // The window is 9/10 of the width and 7/10 of the height; for 1080 by 1920 that is 972 by
        // 1344.
        params2.width = width * 9 / 10;
        params2.height = height * 7 / 10;
        dialog.getWindow().setAttributes(params2);
        // A touch outside the window also closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writes the current hotelId into the saved state under the HotelId key.
        savedInstanceState.putString("HotelId", hotelId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the front as well as after onCreate, so the date views always
        // reflect the shared array, refilled when the arrival is past.
        initDate();
    }
}
