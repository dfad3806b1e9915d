/*
 * Lists the user's comments from a single request made at creation. onCreate runs initView, which
 * binds the views and turns off pull-to-refresh and load-more, and then initData, which posts a
 * signed, empty request body with the stored token. The response callback fills the XListView
 * through a CommonAdapter and shows the empty-state layout when the list is null or empty. On
 * failure it either routes to login or toasts the server message. The callback relies on context,
 * mListView and noDataLayout, so initView must run before initData.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.MyComment;
import com.ixvenor.shimaohotel.POJO.MyCommentsBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.RequestBody;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;

public class MyCommentsActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {

    private Context context;
    private ImageButton back_btn;
    private XListView mListView;
    /**
     * Last parsed response; replaced on every non-empty response.
     */
    private MyCommentsBean bean;
    private LinearLayout noDataLayout;
    private TextView tipText;
    /**
     * Rebuilt from scratch for each response that has items, so nothing is appended to an earlier
     * list.
     */
    private CommonAdapter<MyComment> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_list);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        context = this;
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        mListView = (XListView) findViewById(R.id.listview);
        // Refresh and load-more are both off, so the list is filled only by initData's single
        // request.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        tipText.setText(R.string.text_no_data2);
    }

    private void initData() {
        // The request body carries no fields of its own. The sign is an MD5 signHash over that
        // inner body, and the Token header comes from shared preferences.
        RequestBody body = new RequestBody();
        HttpRequestBody<RequestBody> commentsBean = new HttpRequestBody<RequestBody>();
        commentsBean.setRequestBody(body);
        commentsBean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.MY_COMMENTS_URL)

                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(commentsBean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog appears when the request starts, and onAfter
                        // dismisses it when the request ends.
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
                        // A network error only shows a toast; the list and the empty-state layout
                        // keep whatever state they had.
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error16));
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response body is ignored: no toast, no list and no empty-state
                        // layout.
                        if (!GlobalUtil.isEmpty(response)) {
                            bean = GsonTools.changeGsonToBean(response, MyCommentsBean.class);
                            // A false result takes the failure path below. A true result with a
                            // null or empty list shows the empty-state layout instead of an
                            // adapter.
                            if (bean.getResult()) {
                                if (bean.getObjValue() != null && bean.getObjValue().size() > 0) {
                                    noDataLayout.setVisibility(View.GONE);
                                    adapter = new CommonAdapter<MyComment>(context, bean.getObjValue(), R.layout.item_comment_list) {
                                        @Override
                                        public void convert(ViewHolder helper, MyComment item, int position) {
                                            helper.setText(R.id.order_no, item.getCrsNo());
                                            helper.setText(R.id.comment_data, item.getCreateDate());
                                            helper.setText(R.id.description, item.getContent());
                                            // The score is formatted once by getOneNumberFormat,
                                            // and that same string feeds both the points text and
                                            // the star row. When the score is empty, neither view
                                            // is set here.
                                            if (!GlobalUtil.isEmpty(item.getTotalScore())) {
                                                String tempPoints = GlobalUtil.getOneNumberFormat(item.getTotalScore());
                                                helper.setText(R.id.comment_points, GlobalUtil.getResourceString(context, R.string.text_point, tempPoints));
                                                LinearLayout layout = (LinearLayout) helper.getView(R.id.star_layout);
                                                GlobalBean.setStarLayout(context, layout, tempPoints);
                                            }
                                        }
                                    };
                                    mListView.setAdapter(adapter);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A failure whose message contains the network_error1 text goes to
                                // login. Any other failure message is only toasted.
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    // The server message and MY_COMMENT_JUMP_MARK go to the login
                                    // screen. This class subscribes to no EventBus event, so it
                                    // does not reload the list itself after login.
                                    GlobalBean.goLoginActivity(context, MyCommentsActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.MY_COMMENT_JUMP_MARK);
                                } else {
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }
                });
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

    /**
     * Empty because initView turns pull-to-refresh off.
     */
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
     * Empty because initView turns load-more off.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
