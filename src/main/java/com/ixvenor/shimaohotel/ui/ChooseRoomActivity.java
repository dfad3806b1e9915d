/*
 * Shows the rooms available for one order, lets the user tick as many as the RoomNum extra allows,
 * and submits the chosen room codes. onCreate reads OrderId, RoomType and RoomNum from the intent
 * and, if the network is up, initData posts the order id and fills the list from the reply. Each
 * checkbox click updates the checked flags on the ChooseRoom items, which convert reads back on
 * every redraw, and rewrites select_room with the chosen codes. The confirm button sends
 * select_room's text through submitSelectRoom. A reply asking for login opens LoginActivity with
 * CHOOSE_ROOM_MARK, and the matching EventFirst received in onEvent reloads the list.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.ChooseRoom;
import com.ixvenor.shimaohotel.POJO.ChooseRoomBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.ChooseRoomBody;
import com.ixvenor.shimaohotel.request.POJO.SubmitSelectRoomBody;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

/**
 * 选房
 */
public class ChooseRoomActivity extends BaseSwipeActivity {
    /**
     * Rows from the last successful reply; each item's checked flag is the selection state that
     * both convert and the click handler read and write.
     */
    private List<ChooseRoom> chooseRoomList;
    private LinearLayout noNetworkLayout;
    private LinearLayout noDataLayout;
    private LinearLayout dataLayout;
    private RelativeLayout dataTopLayout;
    private LinearLayout bottomLayout;
    private ListView mListView;
    private CommonAdapter<ChooseRoom> adapter;
    private Context context;
    private String orderId;//订单号
    private TextView select_room;
    /**
     * Number of rooms to choose, kept as the intent's string. A value of 1 means single choice and
     * more than 1 means multiple choice. An empty value makes every click show a prompt instead.
     */
    private String roomNum;
    /**
     * Positions of checked rows in multi-room mode, used to count the selection against roomNum;
     * null until the first multi-room click and reset when a new list arrives.
     */
    private List<Integer> selectList;
    private StringBuffer result;// 房号
    private String roomType;//房型
    private TextView confirm;//确认
    private TextView tipText;//空页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room);
        initView();
        inital();
        // Without a network only the no-network layout is shown, and no request is made here.
        if (GlobalUtil.isNetworkAvailable(context)) {
            noNetworkLayout.setVisibility(View.GONE);
            initData();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so onEvent can receive the post-login
        // EventFirst while the screen exists.
        EventBus.getDefault().register(this);
        // context is set before any request starts; the HTTP callbacks and the adapter both use
        // it.
        this.context = this;
        setBackButtonHandler();
        noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        dataLayout = (LinearLayout) findViewById(R.id.data_layout);
        dataTopLayout = (RelativeLayout) findViewById(R.id.data_top_layout);
        tipText = (TextView)findViewById(R.id.tip_text);
        tipText.setText(R.string.text_no_data11);
        select_room=(TextView)findViewById(R.id.select_room);
        confirm=(TextView)findViewById(R.id.confirm);
        // Clicks on confirm go to this class's onClick.
        confirm.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listview);
    }

    private void inital() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing keys default to empty strings; with no extras at all, the three fields
                // stay null.
                orderId = bundle.getString("OrderId", "");
                roomType = bundle.getString("RoomType", "");
                roomNum = bundle.getString("RoomNum", "");
            }
        }
    }

    /**
     * 获取存有数据的列表
     */
    private void initData() {
        final ChooseRoomBody body = new ChooseRoomBody();
        body.setOrderId(orderId);
        // The request carries only the order id, wrapped together with its sign in an
        // HttpRequestBody and sent as JSON with the stored token.
        HttpRequestBody<ChooseRoomBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.CHOOSE_ROOM_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress dialog shown here is dismissed in onAfter.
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
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error5));
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response body is ignored, leaving the current views as they
                        // are.
                        if (!GlobalUtil.isEmpty(response)) {
                            ChooseRoomBean bean = GsonTools.changeGsonToBean(response, ChooseRoomBean.class);
                            if (bean.getResult()) {//获取数据成功
                                // A successful reply with a null or empty room list switches to
                                // the no-data layout and hides the list and the confirm bar.
                                if (bean.getObjValue() == null || bean.getObjValue().size() <= 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    dataLayout.setVisibility(View.GONE);
                                    dataTopLayout.setVisibility(View.GONE);
                                    mListView.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                } else {
                                    chooseRoomList = bean.getObjValue();
                                    // The new rows come unchecked, so an earlier selection goes too.
                                    selectList = null;
                                    select_room.setText("");
                                    noDataLayout.setVisibility(View.GONE);
                                    dataLayout.setVisibility(View.VISIBLE);
                                    dataTopLayout.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    // The adapter is rebuilt on every successful response,
                                    // including the reload after login.
                                    adapter = new CommonAdapter<ChooseRoom>(context, chooseRoomList, R.layout.item_choose_room_list) {
                                        @Override
                                        public void convert(ViewHolder helper, final ChooseRoom item, final int position) {
                                            helper.setText(R.id.floor, item.getFloor());
                                            helper.setText(R.id.room_number, item.getCode());
                                            // A row view may be reused from another position, so
                                            // the checkbox state is set from the item in both
                                            // branches rather than left as drawn.
                                            if (item.getChecked()) {
                                                ((CheckBox) helper.getView(R.id.ischecked)).setChecked(item.getChecked());
                                            } else {
                                                ((CheckBox) helper.getView(R.id.ischecked)).setChecked(item.getChecked());
                                            }
                                            helper.getView(R.id.ischecked).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // roomNum must hold a decimal integer here, since
                                                    // Integer.parseInt throws NumberFormatException for
                                                    // other text. A number of zero or less matches
                                                    // neither branch below, so such a click changes
                                                    // nothing in the list.
                                                    if(!GlobalUtil.isEmpty(roomNum)){
                                                        int number=Integer.parseInt(roomNum);
                                                        if (chooseRoomList != null && chooseRoomList.size() > 0){
                                                            if (number == 1) {//一间不能多选
                                                                // In single-room mode every flag is cleared first,
                                                                // and then only the clicked row takes the checkbox's
                                                                // new state. Ticking another row moves the choice,
                                                                // and clicking the ticked row again leaves none
                                                                // selected.
                                                                for (int i = 0; i < chooseRoomList.size(); i++) {//一间房再次点击效果
                                                                    chooseRoomList.get(i).setIsChecked(false);
                                                                }
                                                                chooseRoomList.get(position).setIsChecked(((CheckBox) v).isChecked());
                                                                // notifyDataSetChanged redraws every row from the
                                                                // flags, which unticks the row chosen before.
                                                                adapter.notifyDataSetChanged();
                                                                result = null;
                                                                if (result == null) {
                                                                    result = new StringBuffer();
                                                                }
                                                                // At most one row is checked here, so codes are
                                                                // appended without a separator. For example, room
                                                                // 301 gives "301", and nothing checked gives an
                                                                // empty label.
                                                                for (int i = 0; i < chooseRoomList.size(); i++) {
                                                                    if (chooseRoomList.get(i).getChecked()) {
                                                                        result.append(chooseRoomList.get(i).getCode());
                                                                    }
                                                                }
                                                                if(!GlobalUtil.isEmpty(result.toString())){
                                                                    select_room.setText(result.toString());
                                                                }else{
                                                                    select_room.setText("");
                                                                }


                                                            }else if(number>1){//多间
                                                                if(selectList==null){
                                                                    selectList=new ArrayList<>();
                                                                }
                                                                    // isChecked already reports the state after the
                                                                    // click, so true means the user is trying to add a
                                                                    // room.
                                                                    if (((CheckBox) v).isChecked()){
                                                                        // With the limit reached the item is not flagged,
                                                                        // and the notifyDataSetChanged below redraws the box
                                                                        // unticked. For example, with roomNum 2 and
                                                                        // positions [0, 3] chosen, a third room is refused
                                                                        // and the dialog is shown.
                                                                        if(selectList.size()>=number){
                                                                            //超过选房数量
                                                                            showRadioDialog(context.getResources().getString(R.string.text_not_select_room3));
                                                                        }else{
                                                                            chooseRoomList.get(position).setIsChecked(((CheckBox) v).isChecked());
                                                                            //小于等于选定房间数
                                                                            if(!selectList.contains(new Integer(position))){//选定判断是否已存在
                                                                                selectList.add(new Integer(position));
                                                                            }
                                                                        }
                                                                    }else{
                                                                        chooseRoomList.get(position).setIsChecked(((CheckBox) v).isChecked());
                                                                        //取消
                                                                        if(selectList.contains(new Integer(position))){
                                                                            // Removing through the iterator lets the loop drop
                                                                            // every entry equal to position while it walks the
                                                                            // list.
                                                                            Iterator<Integer> iter=selectList.iterator();
                                                                            while (iter.hasNext()){
                                                                                Integer s=iter.next();
                                                                                if(s.intValue()==position){
                                                                                    iter.remove();
                                                                                }
                                                                            }
                                                                        }

                                                                    }
                                                                adapter.notifyDataSetChanged();
                                                                result = null;
                                                                if (result == null) {
                                                                    result = new StringBuffer();
                                                                }
                                                                // Codes are joined from the flags in list order,
                                                                // each followed by a comma. For example, rows 301
                                                                // and 305 give "301,305,", and the substring below
                                                                // drops the last comma to show "301,305".
                                                                for (int i = 0; i < chooseRoomList.size(); i++) {
                                                                    if (chooseRoomList.get(i).getChecked()) {
                                                                        result.append(chooseRoomList.get(i).getCode()).append(",");
                                                                    }

                                                                }
                                                                if(!GlobalUtil.isEmpty(result.toString())){
                                                                    select_room.setText(result.toString().substring(0,result.toString().length()-1));
                                                                }else{
                                                                    select_room.setText("");
                                                                }
                                                            }

                                                        }

                                                    }else{
                                                        // Without a room count no selection is made, and the
                                                        // user only gets a prompt.
                                                        showRadioDialog(R.string.text_not_select_room);
                                                    }

                                                }
                                            });
                                        }
                                    };
                                    mListView.setAdapter(adapter);
                                }
                            } else {
                                // A message containing the network_error1 text opens the login
                                // screen with CHOOSE_ROOM_MARK. After login succeeds, onEvent
                                // reloads the list for that id.
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    GlobalBean.goLoginActivity(context, ChooseRoomActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.CHOOSE_ROOM_MARK);
                                } else {
                                    // Any other failure only shows the server message, and the
                                    // current list stays.
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 分配房间
     */
    private void submitSelectRoom() {
        SubmitSelectRoomBody body = new SubmitSelectRoomBody();
        body.setOrderId(orderId);
        // The submitted room numbers are the label text itself: one code, or codes joined by
        // commas, as the click handler wrote them.
        body.setRmnos(select_room.getText().toString());
        HttpRequestBody<SubmitSelectRoomBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.SUBMIT_CHOOSE_ROOM_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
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
                        // After a failed request, confirm is made clickable again so the user can
                        // retry.
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error37));
                        confirm.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            // confirm is re-enabled as soon as a non-empty reply arrives, before
                            // its result is checked.
                            confirm.setClickable(true);
                            CommonResource bean = GsonTools.changeGsonToBean(response, CommonResource.class);
                            if (bean.getResult()) {//获取数据成功
                                ToastUtil.showToast(context, bean.getMsg());
                                // On success, the screen closes after showing the server message.
                                finish();
                            } else {
                                if (bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1) {
                                    // The same mark as the list request is used, so after login
                                    // onEvent reloads the list rather than resubmitting, and the
                                    // user must confirm again.
                                    GlobalBean.goLoginActivity(context, ChooseRoomActivity.this, LoginActivity.class, bean.getMsg(), LoginActivity.CHOOSE_ROOM_MARK);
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
            switch (v.getId()){
                case R.id.confirm://选完房间确定
                    // Submitting happens only when the label holds at least one code; otherwise a
                    // prompt is shown.
                    if(!GlobalUtil.isEmpty(select_room.getText().toString())){
                        // confirm stays unclickable until a request callback restores it, so a
                        // double tap cannot send two submissions.
                        confirm.setClickable(false);
                        submitSelectRoom();
                    }else{
                        showRadioDialog(R.string.text_prompt28);
                    }
                    break;
            }
        // Every click, including confirm, is also passed on to the base class.
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, EventBus no longer delivers EventFirst to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 delivers posted EventFirst objects to this method by its onEvent name; events
     * with any other tab id are ignored.
     */
    public void onEvent(EventFirst event) {
        // CHOOSE_ROOM_MARK must match the id passed to goLoginActivity, so that only this screen
        // reloads after login.
        if (event.getTabId()==LoginActivity.CHOOSE_ROOM_MARK) {//登录成功 重新发请求
            initData();
        }
    }
}
