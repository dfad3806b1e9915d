/*
 * Shows the user's coupons in pages of ten, loading the next page each time the list's load-more
 * is triggered. initView binds the views, sets context and registers with EventBus; onCreate then
 * sends the first request only when the network is available. Each signed POST response is
 * appended to allList, and the page counter moves to one past the page the server returned.
 * Load-more stays enabled while the server's total count exceeds the number of loaded coupons. A
 * failing result either routes to login, after which onEvent resets and reloads from page 1, or is
 * shown as a toast.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.Coupon;
import com.ixvenor.shimaohotel.POJO.CouponBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.CouponListBody;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XListView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

/**
 * Paged coupon list. Each non-empty page is appended to allList, and one adapter is built over
 * the whole list.
 */
public class MyCouponActivity extends BaseSwipeActivity implements XListView.IXListViewListener {
    private Context context;

    private XListView mListView;
    /**
     * Every coupon loaded so far across pages. It is null until the first non-empty page and is
     * reset to null by onEvent.
     */
    private List<Coupon> allList;
    private CommonAdapter<Coupon> adapter;
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;
    private TextView tipText;
    /**
     * Coupons asked for per page; sent as a string in each request.
     */
    private int pageSize = 10;
    /**
     * Number of the next page to request. It starts at 1, is set to the server's page number plus
     * one on each non-empty page, and goes back to 1 in onEvent.
     */
    private int pageNo = 1;
    /**
     * Total coupon count reported by the server, compared with allList's size to decide whether
     * more pages remain.
     */
    private int commentNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // initView must come first because it sets context, which the network check below and the
        // request callbacks use.
        initView();
        if (GlobalUtil.isNetworkAvailable(context)) {
            mListView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            initData();
        } else {
            // With no network, no request is sent. Only an EventFirst with MY_COUPON_JUMP_MARK
            // calls initData again from this screen.
            mListView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // pageNo and pageSize are sent as strings. The sign is an MD5 signHash over the inner
        // CouponListBody, and the Token header comes from shared preferences.
        CouponListBody couponListBody = new CouponListBody();
        couponListBody.setHotelId("");
        couponListBody.setPageNo(pageNo + "");
        couponListBody.setPageSize(pageSize + "");
        HttpRequestBody<CouponListBody> bean = new HttpRequestBody<CouponListBody>();
        bean.setRequestBody(couponListBody);
        bean.setSign(DigestMD5.signHash(couponListBody));
        OkHttpUtils.postString().url(Constants.COUPON_INFO_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog is shown as the request starts and dismissed in
                        // onAfter.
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
                        // An error leaves pageNo unchanged, so the next load-more asks for the
                        // same page again. onLoad ends the list's load-more state.
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error33));
                        onLoad();
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response body changes no views, but onLoad at the end still
                        // runs.
                        if (!GlobalUtil.isEmpty(response)) {
                            CouponBean bean = GsonTools.changeGsonToBean(response, CouponBean.class);
                            if (bean.getResult()) {
                                if (bean.getObjValue().getList() != null && bean.getObjValue().getList().size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    commentNum = bean.getObjValue().getCount();
                                    // The next page comes from the server's own page number, not
                                    // from a local increment: a response for page 2 sets pageNo to
                                    // 3.
                                    pageNo = bean.getObjValue().getPageNo() + 1;
                                    List<Coupon> lists = bean.getObjValue().getList();
                                    if (allList == null) {
                                        allList = new ArrayList<Coupon>();
                                        // A new list gets a new adapter below.
                                        adapter = null;
                                    }
                                    for (int i = 0; i < lists.size(); i++) {
                                        allList.add(lists.get(i));
                                    }
                                    // The adapter is built once over allList; later pages only
                                    // redraw it, so the list keeps its scroll position.
                                    if (adapter == null) {
                                        adapter = new CommonAdapter<Coupon>(context, allList, R.layout.item_coupon_list) {
                                            @Override
                                            public void convert(ViewHolder helper, Coupon item, int position) {
                                                helper.setText(R.id.valid_period,item.getEndTime());
                                                helper.setText(R.id.coupon_price, item.getReduceCost());
                                                helper.setText(R.id.condition_desc, item.getCouponDetail());
                                                // Status 0 shows the not-used text with the
                                                // available icon and red background. Status 1 (used)
                                                // and status 2 (expired) share the unavailable icon
                                                // and gray background. Any other status sets none of
                                                // these views here.
                                                if (item.getCouponStatus() == 0) {
                                                    helper.setText(R.id.coupon_status, GlobalUtil.getString(context, R.string.text_not_used));
                                                    helper.getView(R.id.coupon_icon).setBackgroundResource(R.mipmap.coupon_available_icon);
                                                    helper.getView(R.id.relativeLayout).setBackgroundResource(R.mipmap.coupon_bg_red);
                                                } else if (item.getCouponStatus() == 1) {
                                                    helper.setText(R.id.coupon_status, GlobalUtil.getString(context, R.string.text_used));
                                                    helper.getView(R.id.coupon_icon).setBackgroundResource(R.mipmap.coupon_inavailable_icon);
                                                    helper.getView(R.id.relativeLayout).setBackgroundResource(R.mipmap.coupon_bg_gray);
                                                } else if (item.getCouponStatus() == 2) {
                                                    helper.setText(R.id.coupon_status, GlobalUtil.getString(context, R.string.text_expire));
                                                    helper.getView(R.id.coupon_icon).setBackgroundResource(R.mipmap.coupon_inavailable_icon);
                                                    helper.getView(R.id.relativeLayout).setBackgroundResource(R.mipmap.coupon_bg_gray);
                                                }
                                            }
                                        };
                                        mListView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // More pages remain while the server total exceeds what is
                                    // loaded. With a total of 23 and pages of 10, load-more stays
                                    // on after 10 and 20 coupons and turns off at 23.
                                    if (commentNum > allList.size()) {
                                        mListView.setPullLoadEnable(true);
                                    } else if (commentNum <= allList.size()) {
                                        mListView.setPullLoadEnable(false);
                                    }
                                } else {
                                    // An empty page keeps already loaded coupons on screen and
                                    // shows the empty-state layout only when nothing has been
                                    // loaded. The load-more setting is left as it was.
                                    if (allList != null && allList.size() > 0) {
                                        noDataLayout.setVisibility(View.GONE);
                                    } else {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // A failure whose message contains the network_error1 text goes to
                                // login. The matching EventFirst later reloads from page 1.
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(context, MyCouponActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.MY_COUPON_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                        // Runs after every response, success or failure, so the load-more footer
                        // always leaves its loading state.
                        onLoad();
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Registered here, once per activity, and unregistered in onDestroy, so the EventFirst
        // sent after login can reach onEvent.
        EventBus.getDefault().register(this);
        context = this;
        setBackButtonHandler();
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        tipText.setText(R.string.text_no_data8);
        mListView = (XListView) findViewById(R.id.listview);
        // Pull-to-refresh is off, leaving onRefresh empty. Load-more is on from the start and is
        // turned off later once all coupons are loaded.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Formats the current time as two-digit month and day, then 24-hour hour and minute, for the
     * list's refresh time.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Requests pageNo, which already points one past the last loaded page.
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Ends the list's load-more state; called from both onError and onResponse.
     */
    private void onLoad() {
        mListView.stopLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clearing allList and setting pageNo to 1 makes the next response start a fresh list and
     * adapter instead of appending to the old one. Other tab ids are ignored.
     */
    public void onEvent(EventFirst event) {
        if (event.getTabId() == LoginActivity.MY_COUPON_JUMP_MARK) {
            allList = null;
            pageNo = 1;
            initData();
        }
    }
}
