/*
 * Lists the user's messages page by page and marks a message read when it is opened. onCreate
 * registers for EventBus events, sets up the list and, if online, requests page 1. Each signed
 * POST appends the returned page to allList, advances pageNo and keeps pull-to-load on only while
 * the server's total exceeds what is loaded. Tapping a row sends a read-status update and opens
 * MessageDetailActivity, and the row turns grey once the server confirms. A login-required reply
 * sends the user to login with MY_MESSAGE_JUMP_MARK, and an EventFirst with that mark resets
 * paging and reloads from page 1.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.Message;
import com.ixvenor.shimaohotel.POJO.MessageBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.MessageListBody;
import com.ixvenor.shimaohotel.request.POJO.UpdateMessageStatusBody;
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
 * 我的消息
 *
 */
public class MyMessageActivity extends BaseSwipeActivity implements XListView.IXListViewListener{
    
    private XListView mListView;
    /**
     * Built once per allList; updateStatus also redraws through it, which works because a row can
     * only be tapped after this adapter exists.
     */
    private CommonAdapter<Message> adapter;
    private Context context;

    /**
     * Next page to request. It starts at 1 and is set to the server's page number plus one after
     * each non-empty page, so an error or an empty page leaves it unchanged and the next pull asks
     * for the same page again.
     */
    private int pageNo = 1;
    /**
     * Sent with every request and never changed.
     */
    private int pageSize = 10;
    /**
     * Total message count reported by the server, compared with allList.size() to decide whether
     * more pages remain.
     */
    private int commentNum;

    /**
     * Every row loaded so far across pages, and the list the adapter reads. null means nothing has
     * loaded since start or since the last onEvent reset; the first non-empty page creates it.
     */
    private List<Message> allList;
    
    //网络访问失败
    private LinearLayout noNetworkLayout;
    //数据为空
    private LinearLayout noDataLayout;
    private TextView tipText;

    /**
     * Loads page 1 once here, not on every resume; more pages come from onLoadMore and a full
     * reload only from onEvent. Offline, the no-network view shows and the request is not retried.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        
        initView();
        if (GlobalUtil.isNetworkAvailable(context)) {
            mListView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            initData();
        } else {
            mListView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Sends pageNo and pageSize as strings in a MessageListBody and posts it as JSON with the
     * saved token. The same method serves the first load, load-more and the reload after login;
     * which one it is depends only on pageNo and allList at call time.
     */
    private void initData() {
        MessageListBody messageListBody = new MessageListBody();
        messageListBody.setPageNo(pageNo + "");
        messageListBody.setPageSize(pageSize + "");
        HttpRequestBody<MessageListBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(messageListBody);
        // The signature is computed over the inner body only, not over the wrapper that carries
        // it.
        bean.setSign(DigestMD5.signHash(messageListBody));
        OkHttpUtils.postString().url(Constants.MY_MESSAGE_INFO__URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type","application/json")
                .mediaType(Constants.JSON).content(GsonTools.createGsonString(bean)).build()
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
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error34));
                        // Also ends the load-more footer on failure, so the footer does not stay
                        // in its loading state.
                        onLoad();
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            MessageBean bean = GsonTools.changeGsonToBean(response,
                                    MessageBean.class);
                            if (bean.getResult()) {
                                if (bean.getObjValue().getList() != null && bean.getObjValue().getList().size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    commentNum = bean.getObjValue().getCount();
                                    // The next page comes from the page number the server reports,
                                    // not from a local counter: a reply for page 2 sets pageNo to
                                    // 3.
                                    pageNo = bean.getObjValue().getPageNo() + 1;
                                    List<Message> lists = bean.getObjValue().getList();

                                    if (allList == null) {
                                        allList = new ArrayList<>();
                                        // A new list (first page, or a reload from onEvent) gets
                                        // a new adapter below.
                                        adapter = null;
                                    }
                                    // Appends in server order, so each page's rows follow those
                                    // already shown.
                                    for (int i = 0;i < lists.size(); i++) {
                                        allList.add(lists.get(i));
                                    }

                                    // The adapter is built once over the whole allList, so
                                    // positions index allList directly; later pages only redraw
                                    // it and the list keeps its scroll position.
                                    if (adapter == null) {
                                        adapter = new CommonAdapter<Message>(context,
                                                allList, R.layout.item_message_list) {
                                            @Override
                                            public void convert(ViewHolder helper, final Message item, final int position) {
                                                helper.setText(R.id.content, item.getTitle());
                                                helper.setText(R.id.date, item.getCreateDate());
                                                // Text color is set only for "1" (grey, the value
                                                // updateStatus writes) and "0" (black); an empty or
                                                // other value leaves whatever color the row view
                                                // already had.
                                                if (!GlobalUtil.isEmpty(item.getIsRead())) {
                                                    if (item.getIsRead().equals("1")) {
                                                        ((TextView)helper.getView(R.id.content)).setTextColor(context.getResources().getColor(R.color.theme_b2b2b2));
                                                        ((TextView)helper.getView(R.id.date)).setTextColor(context.getResources().getColor(R.color.theme_b2b2b2));
                                                    } else if (item.getIsRead().equals("0")) {
                                                        ((TextView)helper.getView(R.id.content)).setTextColor(context.getResources().getColor(R.color.theme_text_black));
                                                        ((TextView)helper.getView(R.id.date)).setTextColor(context.getResources().getColor(R.color.theme_text_black));
                                                    }
                                                }

                                                // The read-status request and the detail screen
                                                // start together; the row turns grey only when the
                                                // server confirms, and a failed update leaves it
                                                // unread.
                                                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        updateStatus(item.getId(), position);
                                                        Intent intent = new Intent();
                                                        intent.setClass(context, MessageDetailActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putParcelable("Message", item);
                                                        intent.putExtras(bundle);
                                                        context.startActivity(intent);
                                                    }
                                                });
                                            }
                                        };
                                        mListView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Example: with a count of 25 and pages of 10, the list holds
                                    // 10, then 20, then 25 rows; pull-to-load stays on after pages
                                    // 1 and 2 and turns off after page 3.
                                    if (commentNum > allList.size()) {
                                        mListView.setPullLoadEnable(true);
                                    } else if (commentNum <= allList.size()) {
                                        mListView.setPullLoadEnable(false);
                                    }

                                } else if (allList == null || allList.size() <= 0){
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                }

                            } else {
                                // Any failed reply whose message contains the network_error1 text
                                // goes to login with this screen's mark; any other failure only
                                // shows the message.
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(context, MyMessageActivity.this,
                                            LoginActivity.class, bean.getMsg(), LoginActivity.MY_MESSAGE_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                        // Runs after any response, including an empty body or a failed result, so
                        // the load-more footer stops either way.
                        onLoad();
                    }
                });
    }
    
    /**
     * Registers with EventBus first; this must stay paired with the unregister in onDestroy, or
     * the bus keeps a reference to a finished activity.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        context = this;
        setBackButtonHandler();
        
        noNetworkLayout = (LinearLayout)findViewById(R.id.no_network_layout);
        noDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
        tipText = (TextView)findViewById(R.id.tip_text);
        tipText.setText(R.string.text_no_data9);
        
        mListView = (XListView)findViewById(R.id.listview);
        mListView.setPullRefreshEnable(false);
        // Pull-to-load starts on; after each non-empty page it is set from the total count.
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    /**
     * Reports message id as read. On success it writes "1" into allList at the given position and
     * redraws, which relies on position indexing allList directly. A failed result goes to login
     * or a toast, the same as in initData.
     */
    private void updateStatus(String id, final int position) {
        UpdateMessageStatusBody body = new UpdateMessageStatusBody();
        body.setMId(id);
        HttpRequestBody<UpdateMessageStatusBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.UPDATE_MESSAGE_STATUS_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON).content(GsonTools.createGsonString(bean)).build()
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

                    // A network failure is dropped with no message, and the row stays unread.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            CommonResource bean = GsonTools.changeGsonToBean(response,
                                    CommonResource.class);
                            if (bean.getResult()) {
                                allList.get(position).setIsRead("1");
                                adapter.notifyDataSetChanged();
                            } else {
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(context, MyMessageActivity.this,
                                            LoginActivity.class, bean.getMsg(), LoginActivity.MY_MESSAGE_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {}

    /**
     * Asks for the page held in pageNo, which the last non-empty response already advanced.
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Ends the footer's loading state; initData calls it after every response and every error.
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
     * 接收EventBus抛来的方法
     */
    public void onEvent(EventFirst firstEvent) {
        // The same mark this screen passes to goLoginActivity. The list is cleared and reloaded
        // from page 1.
        if (firstEvent.getTabId() == LoginActivity.MY_MESSAGE_JUMP_MARK) {
            // EventBus delivers EventFirst here by matching the onEvent name and parameter type.
            // Setting allList to null is what makes onResponse drop the old adapter, so old rows
            // go away only when the new page arrives. If page 1 comes back empty, the empty view
            // shows while the list still holds the old adapter.
            allList = null;
            pageNo = 1;
            initData();
        }
    }
}
