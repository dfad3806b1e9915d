/*
 * Shows one hotel order fetched from the server and offers pay, cancel and room-choice actions
 * that depend on the order's state and on the platform extra. onCreate binds the views and reads
 * crsNo, orderId and platform from the intent extras. onResume then calls initData every time the
 * screen returns, and the response callback fills every text, button visibility and status stamp.
 * That callback also sets roomNum, tempRoomNum and roomType, which onClick reads later when
 * launching ChooseRoomActivity, so that button only carries meaningful counts once a response has
 * arrived. Cancelling goes through a confirm dialog into cancelOrder, which updates the screen
 * locally on success and posts an EventBus event.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.OrderDetail;
import com.ixvenor.shimaohotel.POJO.OrderDetailBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.OrderCancelBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XScrollView;
import com.ixvenor.shimaohotel.widget.Dialog;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

import okhttp3.Request;

/**
 * Acts as its own click listener: a single onClick switches on the view id for the back, pay,
 * cancel and choose-room buttons.
 */
public class OrderDetailActivity extends BaseSwipeActivity implements View.OnClickListener{

    /**
     * These TextViews belong to activity_order_detail, a layout inflated separately and placed
     * inside the scroll view, so they are looked up on that inflated view rather than on the
     * activity.
     */
    private TextView tx_hotel_name, tx_price, tx_address, tx_phone_number, tx_order_id, tx_room_name, tx_date, tx_user_number, tx_user, tx_total_price;
    private ImageButton back_btn;
    private Button cancel_btn, choose_room_btn, pay_btn;
    private Context context;
    private XScrollView mScrollView;
    private TextView tx_checkin_room;
    /**
     * Filled from intent extras in initInital. orderId keys both the detail and cancel requests,
     * and platform ("TG" or anything else) selects which buttons and status stamps apply; each
     * stays null when its extra is absent.
     */
    private String crsNo, orderId, platform;
    /**
     * Room count from the last detail response, kept as a string and parsed with Integer.parseInt
     * wherever it is compared or subtracted.
     */
    private String roomNum;
    /**
     * Number of entries in the checked-in room list, set only in the paid, non-TG,
     * arrival-not-passed branch; while that branch has not run it stays 0, so choose-room then
     * passes the full roomNum.
     */
    private int tempRoomNum;
    private LinearLayout linearLayout8;
    private TextView coupon;
    /**
     * Stored only when the response has a non-empty room type, then forwarded to
     * ChooseRoomActivity.
     */
    private String roomType;
    private ImageView image_status;
    /**
     * Row holding the cancel, choose-room and pay buttons; hiding it hides all three whatever
     * their own visibility is.
     */
    private LinearLayout btnLinearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_order_detail);
        initView();
        initInital();
    }
    /**
     * Pull-to-refresh, pull-to-load and auto-load are all switched off, so the scroll view only
     * scrolls; fresh data comes from onResume instead.
     */
    private void initView(){
        context = this;
        back_btn = (ImageButton)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        btnLinearLayout = (LinearLayout)findViewById(R.id.btn_linearLayout);
        cancel_btn = (Button)findViewById(R.id.cancel_order);
        cancel_btn.setOnClickListener(this);
        choose_room_btn = (Button)findViewById(R.id.choose_room);
        choose_room_btn.setOnClickListener(this);
        pay_btn = (Button)findViewById(R.id.to_pay);
        pay_btn.setOnClickListener(this);
        mScrollView = (XScrollView)findViewById(R.id.scroll_view);
        mScrollView.setPullRefreshEnable(false);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);
        // Inflated without a parent and then handed to mScrollView.setView; the detail fields are
        // assigned only when inflation returns a view.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_order_detail, null);
        if (v != null) {
            tx_hotel_name = (TextView)v.findViewById(R.id.tx_hotel_name);
            tx_price = (TextView)v.findViewById(R.id.tx_price);
            tx_address = (TextView)v.findViewById(R.id.tx_address);
            tx_phone_number = (TextView)v.findViewById(R.id.tx_phone_number);
            tx_order_id = (TextView)v.findViewById(R.id.tx_order_id);
            tx_room_name = (TextView)v.findViewById(R.id.tx_room_name);
            tx_date = (TextView)v.findViewById(R.id.tx_date);
            tx_user_number = (TextView)v.findViewById(R.id.tx_user_number);
            tx_user = (TextView)v.findViewById(R.id.tx_user);
            tx_total_price = (TextView)v.findViewById(R.id.tx_total_price);
            linearLayout8 = (LinearLayout)v.findViewById(R.id.linearLayout8);
            tx_checkin_room = (TextView)v.findViewById(R.id.tx_checkin_room);
            coupon = (TextView)v.findViewById(R.id.use_coupon);
            image_status = (ImageView)v.findViewById(R.id.image_status);
        }
        mScrollView.setView(v);
    }

    /**
     * A missing intent or missing extras leave crsNo, orderId and platform null; a null platform
     * later skips every platform-dependent branch in the response handler.
     */
    private void initInital(){
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                crsNo = bundle.getString("crsNo");
                orderId = bundle.getString("orderId");
                platform = bundle.getString("platform");
            }
        }
    }

    /**
     * Reuses OrderCancelBody with only orderId set as the detail request payload. The sign is
     * computed over that inner body, not over the wrapper, and the token header is read from
     * SharePrefUtil on each call. A progress dialog is shown in onBefore and dismissed in onAfter.
     */
    private void initData(){
        OrderCancelBody orderCancelBody  = new OrderCancelBody();
        orderCancelBody.setOrderId(orderId);
        HttpRequestBody<OrderCancelBody> orderCancelBean = new HttpRequestBody<>();
        orderCancelBean.setRequestBody(orderCancelBody);
        // The sign is stored on the wrapper before it is serialized, so it travels in the same
        // JSON string as the body.
        orderCancelBean.setSign(DigestMD5.signHash(orderCancelBody));
        OkHttpUtils.postString()
                .url(Constants.ORDER_DEAIL_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(orderCancelBean))
                .build()
                .execute(new HttpResultCallback() {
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
                        // A failed request only shows the network_error9 toast; the views keep
                        // whatever they showed before, which on the first load is the bare layout.
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error9));
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response string is ignored without any message.
                        if (!GlobalUtil.isEmpty(response)) {
                            OrderDetailBean bean = GsonTools.changeGsonToBean(response, OrderDetailBean.class);
                            // When result is true but objValue is null, nothing on screen is
                            // updated; a false result goes to the login-or-toast branch below.
                            if (bean.getResult()) {
                                if (bean.getObjValue() != null) {
                                    OrderDetail detail = bean.getObjValue();
                                    // An empty roomNum in the response leaves the value from an
                                    // earlier load in place.
                                    if (!GlobalUtil.isEmpty(detail.getRoomNum())) {
                                        roomNum = detail.getRoomNum(); // 总共可以入住的房间
                                    }
                                    // Button rules apply only to order status "R"; for any other
                                    // status the buttons keep their current visibility. Within
                                    // "R", pay status "0" shows the row with choose-room hidden.
                                    if (detail.getOrderSta().equals("R")) { // 在订
                                        if (detail.getPaySta().equals("0")) {
                                            btnLinearLayout.setVisibility(View.VISIBLE);
                                            choose_room_btn.setVisibility(View.GONE);
                                            // With no platform extra, neither the pay nor the
                                            // cancel button has its visibility set here.
                                            if (!GlobalUtil.isEmpty(platform)) {
                                                if (platform.equals("TG")) {
                                                    pay_btn.setVisibility(View.GONE);
                                                    // For TG the pay button is hidden; isConfirmed "0"
                                                    // hides the whole row, otherwise getOutOfDate
                                                    // decides: true hides the row, false shows cancel.
                                                    if (detail.getIsConfirmed().equals("0")) {
                                                        btnLinearLayout.setVisibility(View.GONE);
                                                        cancel_btn.setVisibility(View.GONE);
                                                    } else {
                                                        if (detail.getOutOfDate()) {
                                                            btnLinearLayout.setVisibility(View.GONE);
                                                            cancel_btn.setVisibility(View.GONE);
                                                        } else {
                                                            cancel_btn.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // Outside TG the pay button is shown and cancel
                                                    // keeps its current visibility.
                                                    pay_btn.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else if (detail.getPaySta().equals("2")) {
                                            btnLinearLayout.setVisibility(View.VISIBLE);
                                            cancel_btn.setVisibility(View.GONE);
                                            pay_btn.setVisibility(View.GONE);
                                            if (!GlobalUtil.isEmpty(platform)) {
                                                if (platform.equals("TG")) {
                                                    choose_room_btn.setVisibility(View.GONE);
                                                } else {
                                                    // Today is formatted as yyyyMMdd digits so it can be
                                                    // compared as an integer with the arrival date built
                                                    // below.
                                                    String nowDate = GlobalUtil.dateToString(new Date(), "yyyyMMdd"); // 当前日期
                                                    String arrDate = detail.getArrDate();
                                                    if (!GlobalUtil.isEmpty(arrDate)) {
                                                        // An arrival date without a hyphen changes no
                                                        // visibility in this branch.
                                                        if (arrDate.indexOf("-") != -1) {
                                                            String[] array = arrDate.split("-");
                                                            // Joins the first three hyphen-separated parts, so a
                                                            // YYYY-MM-DD string becomes YYYYMMDD digits; since
                                                            // both numbers use the same digit order, the integer
                                                            // comparison is chronological and an arrival of
                                                            // today or later passes.
                                                            String tempArrDate = array[0] + array[1] + array[2];
                                                            if (Integer.parseInt(nowDate) <= Integer.parseInt(tempArrDate)) {
                                                                if (!GlobalUtil.isEmpty(detail.getRmnos())) { // 已入住的房间号
                                                                    String tempRmons = detail.getRmnos();
                                                                    // Counts checked-in rooms as the number of
                                                                    // comma-separated parts, or one with no comma; for
                                                                    // example "801,802" gives 2.
                                                                    if (tempRmons.indexOf(",") != -1) {
                                                                        String[] arrays = tempRmons.split(",");
                                                                        tempRoomNum = arrays.length;
                                                                    } else {
                                                                        tempRoomNum = 1;
                                                                    }
                                                                    if (!GlobalUtil.isEmpty(roomNum)) {
                                                                        // With roomNum "3" and two checked-in rooms, 2 < 3
                                                                        // shows choose-room; with roomNum "2" the row is
                                                                        // hidden because every room is taken.
                                                                        if (tempRoomNum < Integer.parseInt(roomNum)) {
                                                                            btnLinearLayout.setVisibility(View.VISIBLE);
                                                                            choose_room_btn.setVisibility(View.VISIBLE);
                                                                        } else {
                                                                            btnLinearLayout.setVisibility(View.GONE);
                                                                            choose_room_btn.setVisibility(View.GONE);
                                                                        }
                                                                    } else {
                                                                        btnLinearLayout.setVisibility(View.GONE);
                                                                        choose_room_btn.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    // No rooms checked in yet: choose-room is shown in
                                                                    // the row already made visible above, and
                                                                    // tempRoomNum is left unchanged.
                                                                    choose_room_btn.setVisibility(View.VISIBLE);
                                                                }
                                                            } else {
                                                                // Arrival date already passed, so choose-room and
                                                                // its row are hidden.
                                                                btnLinearLayout.setVisibility(View.GONE);
                                                                choose_room_btn.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    } else {
                                                        btnLinearLayout.setVisibility(View.GONE);
                                                        choose_room_btn.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } else {
                                            // Status "R" with any pay status other than "0" or "2"
                                            // hides the button row.
                                            btnLinearLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    // The checked-in room row is shown only when rmnos is
                                    // non-empty, and then displays the raw comma-separated list.
                                    if (GlobalUtil.isEmpty(detail.getRmnos())) {
                                        linearLayout8.setVisibility(View.GONE);
                                    } else {
                                        linearLayout8.setVisibility(View.VISIBLE);
                                        tx_checkin_room.setText(detail.getRmnos());
                                    }
                                    tx_hotel_name.setText(detail.getHotelName());
                                    // Formats paymentSum to two decimals with a trailing space,
                                    // e.g. 12.5 becomes "12.50 "; the pay button passes this exact
                                    // text, space included, as TotalPrice. String.format uses the
                                    // default locale, so the decimal separator follows it.
                                    tx_price.setText(String.format("%.2f ", detail.getPaymentSum()));
                                    // Statuses "X", "S" and "N" grey the price and every other
                                    // status uses the cream colour; an empty status leaves the
                                    // earlier colour.
                                    if (!GlobalUtil.isEmpty(detail.getOrderSta())) {
                                        if (detail.getOrderSta().equals("X")) { // 取消
                                            tx_price.setTextColor(getResources().getColor(R.color.theme_e4e4e4));
                                        } else if (detail.getOrderSta().equals("S")) { // 挂账
                                            tx_price.setTextColor(getResources().getColor(R.color.theme_e4e4e4));
                                        } else if (detail.getOrderSta().equals("N")) { // Noshow
                                            tx_price.setTextColor(getResources().getColor(R.color.theme_e4e4e4));
                                        } else {
                                            tx_price.setTextColor(getResources().getColor(R.color.theme_text_cream));
                                        }
                                    }
                                    tx_address.setText(detail.getHotelAddr());
                                    tx_phone_number.setText(detail.getHotelMobile());
                                    tx_order_id.setText(detail.getCrsNo());
                                    // roomType is only replaced when the response carries one, so
                                    // an empty value keeps the room type from an earlier load for
                                    // ChooseRoomActivity.
                                    if (!GlobalUtil.isEmpty(detail.getRoomType())) {
                                        roomType = detail.getRoomType();
                                        tx_room_name.setText(context.getResources().getString(R.string.text_order_room_name, detail.getRoomType(), detail.getRoomNum()));
                                    } else {
                                        tx_room_name.setText(context.getResources().getString(R.string.text_order_room_name, detail.getRoomType(), detail.getRoomNum()));
                                    }
                                    // The date line is updated only when both arrival and
                                    // departure are present; otherwise its previous text stays.
                                    if (!GlobalUtil.isEmpty(detail.getDepDate()) && !GlobalUtil.isEmpty(detail.getArrDate())) {
                                        tx_date.setText(context.getResources().getString(R.string.text_order_time_desc, detail.getArrDate(), detail.getDepDate(), detail.getDayCount()));
                                    }
                                    tx_user_number.setText(detail.getRsvMobile());
                                    tx_user.setText(detail.getRsvName());
                                    tx_total_price.setText(String.format("%.2f ", detail.getRateSum()));
                                    // A coupon of "0" or an empty coupon shows the not-used text;
                                    // any other value is inserted into text_choose_coupon3.
                                    if (!GlobalUtil.isEmpty(detail.getCoupon())) {
                                        if (detail.getCoupon().equals("0")) {
                                            coupon.setText(GlobalUtil.getString(context, R.string.text_not_used));
                                        } else {
                                            coupon.setText(GlobalUtil.getResourceString(context, R.string.text_choose_coupon3, detail.getCoupon()));
                                        }
                                    } else {
                                        coupon.setText(GlobalUtil.getString(context, R.string.text_not_used));
                                    }
                                    // The status stamp is only touched when a platform extra
                                    // exists.
                                    if (!GlobalUtil.isEmpty(platform)) {
                                        if (platform.equals("TG")) {
                                            if (detail.getOrderSta().equals("X")) { // 取消
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_cancel);
                                            } else if (detail.getOrderSta().equals("R")) { // 在订
                                                // For TG status "R" the stamp stays hidden; its
                                                // background is still chosen from isConfirmed, but
                                                // it is not displayed here.
                                                image_status.setVisibility(View.GONE);
                                                if (detail.getIsConfirmed().equals("0")) {
                                                    image_status.setBackgroundResource(R.mipmap.order_ensure_book);
                                                } else {
                                                    image_status.setBackgroundResource(R.mipmap.order_unsure);
                                                }
                                            } else {
                                                image_status.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (detail.getOrderSta().equals("X")) { // 取消
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_cancel);
                                            } else if (detail.getOrderSta().equals("R")) { // 在订
                                                // Outside TG, status "R" with a pay status other
                                                // than "0" or "2", and any status not listed below,
                                                // leave the stamp as it was.
                                                if (detail.getPaySta().equals("0")) {
                                                    image_status.setVisibility(View.VISIBLE);
                                                    image_status.setBackgroundResource(R.mipmap.order_topay);
                                                } else if (detail.getPaySta().equals("2")) {
                                                    image_status.setVisibility(View.VISIBLE);
                                                    image_status.setBackgroundResource(R.mipmap.order_pay);
                                                }
                                            } else if (detail.getOrderSta().equals("O")) { // 已离店
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_leave);
                                            } else if (detail.getOrderSta().equals("I")) { // 在住
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_zaizhu);
                                            } else if (detail.getOrderSta().equals("S")) { // 挂账
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_guazhang);
                                            } else if (detail.getOrderSta().equals("N")) { // Noshow
                                                image_status.setVisibility(View.VISIBLE);
                                                image_status.setBackgroundResource(R.mipmap.order_noshow);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A failure message containing the network_error1 text sends the
                                // user to login. Any other failure is shown as a toast.
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    // Passes the server message and
                                    // LoginActivity.ORDER_DETAIL_JUMP_MARK along with this
                                    // activity to GlobalBean.goLoginActivity, which opens
                                    // LoginActivity.
                                    GlobalBean.goLoginActivity(context, OrderDetailActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.ORDER_DETAIL_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    // 显示提示对话框
    private void showDialog(String tips, final String orderNumber) {
        // Only the confirm callback sends a request, and always with isConfirm false; the cancel
        // callback closes the dialog without a request. orderNumber is final so the anonymous
        // listener can use it.
        Dialog.showSelectDialog(context, tips, new Dialog.DialogClickListener() {
            @Override
            public void confirm() {
                cancelOrder(orderNumber, false);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Signs and sends the body like initData but posts to CANCEL_ORDER_URL with the confirmed
     * flag, which is false from the first prompt and true only from showTgRadioDialog. The orderId
     * parameter shadows the field of the same name.
     */
    private void cancelOrder(String orderId, boolean isConfirm) {
        OrderCancelBody orderCancelBody  = new OrderCancelBody();
        orderCancelBody.setOrderId(orderId);
        orderCancelBody.setConfirmed(isConfirm);
        HttpRequestBody<OrderCancelBody> cancelBody = new HttpRequestBody<>();
        cancelBody.setRequestBody(orderCancelBody);
        cancelBody.setSign(DigestMD5.signHash(orderCancelBody));

        OkHttpUtils.postString()
                .url(Constants.CANCEL_ORDER_URL)
                .addHeader("Token", SharePrefUtil.getToken(context))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(cancelBody))
                .build()
                .execute(new HttpResultCallback() {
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
                        // A failed cancel request shows the network_error8 toast and leaves the
                        // screen unchanged.
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error8));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            CommonResource bean = GsonTools.changeGsonToBean(response, CommonResource.class);
                            if (bean.getResult()) {
                                // Success updates the screen locally without reloading: the button
                                // row is hidden and the cancel stamp shown, while the price colour
                                // and texts stay as they were until the next onResume. The
                                // "MyOrder" EventFirst lets subscribers elsewhere in the app
                                // react.
                                btnLinearLayout.setVisibility(View.GONE);
                                image_status.setVisibility(View.VISIBLE);
                                image_status.setBackgroundResource(R.mipmap.order_cancel);
                                EventBus.getDefault().post(new EventFirst("MyOrder", ""));
                            } else {
                                // Code "211" is only acted on for TG orders. On other platforms, or
                                // with no platform extra, it is dropped without a message.
                                if (bean.getCode().equals("211")) {
                                    if ("TG".equals(platform)) {
                                        showTgRadioDialog(bean.getMsg());
                                    }
                                } else {
                                    // Any failure code other than "211" is shown to the user as
                                    // the server message.
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The branches read fields filled by the last detail response, so their extras reflect
        // what was loaded then.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            case R.id.to_pay:
                // Opens PaymentChooseActivity with IsBack true, the order id and the price text
                // currently displayed.
                Intent intent = new Intent();
                intent.setClass(context, PaymentChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsBack", true);
                bundle.putString("OrderId", orderId);
                bundle.putString("TotalPrice", tx_price.getText().toString());
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;

            case R.id.cancel_order:
                // Asks with a fixed prompt, then cancels the order held in the orderId field.
                showDialog("取消此订单?", orderId);
                break;

            case R.id.choose_room:
                Intent intent1 = new Intent();
                intent1.setClass(context, ChooseRoomActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("OrderId", orderId);
                bundle1.putString("RoomType", roomType);
                // Passes the rooms still free: roomNum minus tempRoomNum, e.g. "3" with two
                // checked-in rooms gives "1". An empty or null roomNum is passed unchanged.
                bundle1.putString("RoomNum", !GlobalUtil.isEmpty(roomNum) ? (Integer.parseInt(roomNum) - tempRoomNum) + "" : roomNum);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void showTgRadioDialog(String tips) {
        // Uses the showSelectDialog variant with two button labels (text_hava_confirm and
        // text_hava_know) and a flag. The confirm callback does nothing, while the cancel callback
        // resends the cancellation with isConfirm true, so a second "211" reply would open this
        // dialog again.
        Dialog.showSelectDialog(context, tips, new Dialog.DialogClickListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                 cancelOrder(orderId, true);
            }
        }, GlobalUtil.getString(context, R.string.text_hava_confirm), GlobalUtil.getString(context, R.string.text_hava_know), true);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including on return from the payment or room screens, so the
        // shown state reflects any change made there.
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        // The flag is read from GlobalBean and not cleared here, so every pause posts the event
        // for as long as it stays set.
        super.onPause();
        // When GlobalBean.odBackFlg is set, leaving this screen posts ORDER_SUCCESS_BACK_MARK.
        if (GlobalBean.odBackFlg) {
            EventBus.getDefault().post(new EventFirst(GlobalBean.ORDER_SUCCESS_BACK_MARK));
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; nothing here is released.
        super.onDestroy();
    }
}
