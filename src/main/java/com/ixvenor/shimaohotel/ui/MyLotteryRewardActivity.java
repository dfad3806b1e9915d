/*
 * Shows the user's lottery rewards in a list and fetches them again on every resume, so coming
 * back from ConsumeLotteryActivity reloads the rows. onResume checks connectivity. It then either
 * shows the no-network view or calls initData, which sends a GET carrying the saved token and, on
 * success, builds a fresh adapter over the returned rewards. Each row's look comes from its
 * expiry, consume status and reward type. Tapping a row stores its index in tempPosition and
 * redraws the list so that row's rule area opens. A failed reply whose message contains the login
 * text hands off to the login screen with this screen's mark.
 */
package com.ixvenor.shimaohotel.ui;

import com.ixvenor.shimaohotel.config.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.RxBoyMyLottery;
import com.ixvenor.shimaohotel.POJO.RxBoyMyLotteryBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DensityUtil;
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

/**
 * 线下优惠券列表
 *
 */
public class MyLotteryRewardActivity extends BaseSwipeActivity implements XListView.IXListViewListener{
    
    private XListView mListView;
    /**
     * Replaced by a new instance on every non-empty load; the row click listeners call
     * notifyDataSetChanged on whatever instance this field holds at the time of the tap.
     */
    private CommonAdapter<RxBoyMyLottery> adapter;
    /**
     * Set to this activity in initView; the network callbacks and the adapter use it for toasts,
     * the progress dialog, resources and starting activities, so initView has to run before any
     * request.
     */
    private Context context;
    //网络访问失败
    private LinearLayout noNetworkLayout;
    //数据为空
    private LinearLayout noDataLayout;
    /**
     * Set in initView to the text_no_data12 message shown inside the empty view.
     */
    private TextView tipText;

    /**
     * Index of the row whose rule area is open; -1 opens none because no row has a negative
     * position. It is not reset when data reloads, so after a resume the same index stays open
     * even if the list changed.
     */
    private int tempPosition = -1;

    /**
     * Only builds views here; the first load happens in onResume, which Android calls after
     * onCreate, so context and every view exist before initData runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_reward);
        
        initView();
    }
    
    /**
     * Fetches the reward list with a GET carrying the saved token; the progress dialog opens in
     * onBefore and is dismissed in onAfter. An empty response body leaves the screen exactly as it
     * was.
     */
    private void initData() {
       OkHttpUtils.get().url(Constants.RX_BOY_LOTTERY_REWARD_URL)
               .addHeader("Token", SharePrefUtil.getToken(this)).build()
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
                       // A transport failure only shows a toast; the list keeps whatever adapter
                       // it already had.
                       ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error39));
                   }

                   @Override
                   public void onResponse(String response) {
                       if (!GlobalUtil.isEmpty(response)) {
                           final RxBoyMyLotteryBean bean = GsonTools.changeGsonToBean(response,
                                   RxBoyMyLotteryBean.class);
                           // When getResult is false, the server message is read below to choose
                           // between sending the user to login and a plain toast.
                           if (bean.getResult()) {
                               // A null or empty list shows the empty view and drops the rows of
                               // an earlier load.
                               if (bean.getObjValue() != null && bean.getObjValue().size() > 0) {
                                   
                                   noDataLayout.setVisibility(View.GONE);
                                   // Each successful load builds a new adapter over the returned
                                   // list, so rows come only from the latest response and nothing
                                   // is appended.
                                   adapter = new CommonAdapter<RxBoyMyLottery>(context,
                                           bean.getObjValue(), R.layout.item_lottery_list) {
                                       @Override
                                       public void convert(ViewHolder helper, final RxBoyMyLottery item ,final int position) {
                                           // The row state is chosen in a fixed order: expired
                                           // wins over consumed, and only rows that are neither
                                           // can show the use button.
                                           helper.setText(R.id.lottery_title, item.getRewardTitle());
                                           helper.setText(R.id.lottery_code, 
                                                   GlobalUtil.getResourceString(context,R.string.text_lottery_code, item.getRecordCode()));
                                           helper.setText(R.id.use_rule, item.getDetailDesc());
                                           //已失效
                                           if (item.getHasExpired()) {
                                               // Every path below sets use_btn, tx_use, tx_expired
                                               // and both backgrounds, so a row's look depends only
                                               // on its current item and nothing from an earlier
                                               // item shown in the same view remains.
                                               helper.getView(R.id.use_btn).setVisibility(View.GONE);
                                               helper.getView(R.id.tx_use).setVisibility(View.GONE);
                                               helper.getView(R.id.tx_expired).setVisibility(View.VISIBLE);
                                               helper.getView(R.id.top_bg).setBackgroundResource(R.mipmap.my_lottery_used);
                                               helper.getView(R.id.bottom_bg).setBackgroundResource(R.mipmap.my_lottery_used_bg);
                                               
                                           } else {
                                               //已使用
                                               if (item.getConsumeStatus().equals("1")) {
                                                   helper.getView(R.id.use_btn).setVisibility(View.GONE);
                                                   helper.getView(R.id.tx_use).setVisibility(View.VISIBLE);
                                                   helper.getView(R.id.top_bg).setBackgroundResource(R.mipmap.my_lottery_used);
                                                   helper.getView(R.id.bottom_bg).setBackgroundResource(R.mipmap.my_lottery_used_bg);
                                               } else {
                                                   //未使用
                                                   if (item.getRewardType().equals("1")) {
                                                       // Only reward type "1" gets the use button; an
                                                       // unexpired, unconsumed reward of any other type
                                                       // looks unused but offers no action.
                                                       helper.getView(R.id.use_btn).setVisibility(View.VISIBLE);
                                                   } else {
                                                       helper.getView(R.id.use_btn).setVisibility(View.GONE);
                                                   }
                                                   helper.getView(R.id.tx_use).setVisibility(View.GONE);
                                                   helper.getView(R.id.top_bg).setBackgroundResource(R.mipmap.my_lottery_unused);
                                                   helper.getView(R.id.bottom_bg).setBackgroundResource(R.mipmap.my_lottery_unused_bg);
                                               }
                                               // Set after both inner branches, so neither a
                                               // consumed nor an unused row shows the expired
                                               // label.
                                               helper.getView(R.id.tx_expired).setVisibility(View.GONE);
                                               
                                           }
                                           // The tapped row copies the height value from tx_rule's
                                           // layout params onto rule_layout, while every other row
                                           // is forced back to 65dp. Because only one index is
                                           // stored, at most one row is open at a time.
                                           if (tempPosition == position) {
                                               //获取Text文本控件的LayoutParams对象
                                               ViewGroup.LayoutParams params1 = helper.getView(R.id.tx_rule).getLayoutParams();
                                               //获取LinearLayout控件的LayoutParams对象
                                               ViewGroup.LayoutParams params2 = helper.getView(R.id.rule_layout).getLayoutParams();
                                               params2.height = params1.height;
                                               //LinearLayout的高度为Text的高度
                                               helper.getView(R.id.rule_layout).setLayoutParams(params2);
                                           } else {
                                               //获取LinearLayout控件的LayoutParams对象
                                               ViewGroup.LayoutParams params2 = helper.getView(R.id.rule_layout).getLayoutParams();
                                               //设定LinearLayout的高度
                                               params2.height = DensityUtil.dip2px(context, 65);
                                               helper.getView(R.id.rule_layout).setLayoutParams(params2);
                                           }
                                           
                                           // Tapping anywhere on a row stores its position and
                                           // redraws the whole list, which opens that row and
                                           // closes the one open before. Tapping the open row
                                           // again keeps it open.
                                           helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   tempPosition = position;
                                                   adapter.notifyDataSetChanged();
                                               }
                                           });
                                           
                                           // The use button passes the whole reward to
                                           // ConsumeLotteryActivity as a Parcelable under the key
                                           // "LotteryReword"; the reading side has to use that
                                           // exact key spelling.
                                           helper.getView(R.id.use_btn).setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View arg0) {
                                                   Intent intent = new Intent();
                                                   intent.setClass(context, ConsumeLotteryActivity.class);
                                                   Bundle bundle = new Bundle();
                                                   bundle.putParcelable("LotteryReword", item);
                                                   intent.putExtras(bundle);
                                                   context.startActivity(intent);
                                               }
                                           });
                                       }
                                   };
                                   mListView.setAdapter(adapter);
                                   
                               } else {
                                   noDataLayout.setVisibility(View.VISIBLE);
                                   mListView.setAdapter(null);
                               }

                           } else {
                               // A message containing the network_error1 text sends the user to
                               // login; any other failure only shows the message.
                               if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                   GlobalBean.goLoginActivity(context, MyLotteryRewardActivity.this,
                                           LoginActivity.class, bean.getMsg(), LoginActivity.RXBOY_MY_LOTTERY_MARK);
                               } else {
                                   ToastUtil.showToast(context, bean.getMsg());
                               }
                           }
                       }
                   }
               });
    }
    
    /**
     * Sets context first because every network callback and the adapter read it. Pull-to-refresh,
     * pull-to-load and auto-load are all switched off, so the list is filled only through
     * onResume.
     */
    private void initView() {
        context = this;
        setBackButtonHandler();
        
        noNetworkLayout = (LinearLayout)findViewById(R.id.no_network_layout);
        noDataLayout = (LinearLayout)findViewById(R.id.no_data_layout);
        tipText = (TextView)findViewById(R.id.tip_text);
        tipText.setText(R.string.text_no_data12);
        
        mListView = (XListView)findViewById(R.id.listview);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    
    
    /**
     * Runs after onCreate and on every return to the screen, so a reward used on the consume
     * screen shows its new state. Offline, the list is hidden, no request is made, and nothing
     * retries until the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
     * Formats the current moment as month-day and 24-hour hours:minutes with the CHINA locale, for
     * the list's refresh-time label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Required by IXListViewListener; empty because initView turns pulling off.
     */
    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {}

    private void onLoad() {}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
