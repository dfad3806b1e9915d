/*
 * Shows a review form for one hotel order and posts the review to the server. onCreate reads the
 * Order parcel from the launching intent and then builds the page. The page holds the order
 * details, a note field and four rows of five check boxes, all inflated into a scroll view with
 * refresh and load turned off. One click handler serves every box and both buttons, keeping each
 * row filled from box 1 up to the tapped box. On submit, checkInput turns each row into a count
 * held in four int fields, and submitComment signs and posts the JSON body, then handles the
 * reply, which on success posts an EventFirst on EventBus and closes the screen.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.Order;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.CommentHotelBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XScrollView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * @Description: 点评酒店.
 */
public class CommentHotelActivity extends BaseSwipeActivity implements View.OnClickListener{

    /**
     * Closes the screen without sending anything; its clicks go to onClick like every other
     * control here.
     */
    private ImageButton back_btn;
    /**
     * Found on the activity layout itself, unlike the form fields, which live in the separately
     * inflated content view.
     */
    private Button submitBtn; //提交按钮

    /**
     * Host for the inflated form; initView switches off pull refresh, pull load and auto load, so
     * it only scrolls.
     */
    private XScrollView mScrollView;

    /**
     * These labels, the note field and all twenty boxes are looked up through
     * content.findViewById, because they belong to the inflated view rather than the activity
     * layout.
     */
    private TextView hotel_name;
    private TextView room_name;
    private TextView checkin_data;
    private TextView room_price;

    /**
     * Its text decides in onClick whether a submit is allowed and is read again in submitComment
     * for the request body.
     */
    private EditText noteText; //备注信息 

    //硬件评分
    private CheckBox premisesScore1;
    private CheckBox premisesScore2;
    private CheckBox premisesScore3;
    private CheckBox premisesScore4;
    private CheckBox premisesScore5;
    /**
     * Number of checked premises boxes, 0 to 5. Only checkInput writes it and only submitComment
     * reads it, so it holds nothing useful before the first submit tap.
     */
    private int premisesScore; //硬件总分

    /**
     * Scratch list of the five premises boxes, refilled on every checkInput call; the hygiene,
     * service and catering lists below work the same way.
     */
    private List<CheckBox> psCheckbox = new ArrayList<CheckBox>();

    //卫生评分
    private CheckBox hygieneScore1;
    private CheckBox hygieneScore2;
    private CheckBox hygieneScore3;
    private CheckBox hygieneScore4;
    private CheckBox hygieneScore5;
    /**
     * Hygiene box count, 0 to 5, written by checkInput just before submitComment reads it.
     */
    private int hygieneScore; //卫生总分

    private List<CheckBox> hsCheckbox = new ArrayList<CheckBox>();

    //服务评分
    private CheckBox serviceScore1;
    private CheckBox serviceScore2;
    private CheckBox serviceScore3;
    private CheckBox serviceScore4;
    private CheckBox serviceScore5;
    /**
     * Service box count, 0 to 5, written by checkInput just before submitComment reads it.
     */
    private int serviceScore; //服务评分

    private List<CheckBox> ssCheckbox = new ArrayList<CheckBox>();

    //餐饮评分
    private CheckBox cateringScore1;
    private CheckBox cateringScore2;
    private CheckBox cateringScore3;
    private CheckBox cateringScore4;
    private CheckBox cateringScore5;
    /**
     * Catering box count, 0 to 5, written by checkInput just before submitComment reads it.
     */
    private int cateringScore; //餐饮评分

    private List<CheckBox> csCheckbox = new ArrayList<CheckBox>();

    /**
     * Set to this in initData so the anonymous HttpResultCallback can hand the activity to toasts,
     * the progress dialog and GlobalUtil.getString.
     */
    private Context context; 
    /**
     * Order under review; its fields fill the header labels and its id goes into the request body.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scroll_comment_hotel);
        // initData must run before initView, because initView reads order at once to fill the
        // hotel, room, date and price labels.
        initData();
        initView();

    }

    /**
     * Reads the Parcelable stored under the key "Order". If the intent has no extras or no such
     * entry, order stays null and the first order getter in initView throws.
     */
    private void initData(){
        this.context = this;
        Intent intent = getIntent();
        // getExtras returns null when nothing was put into the intent, which is why the bundle is
        // checked separately.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                order = (Order)bundle.getParcelable("Order");
            }
        }
    }

    /**
     * Wires the back and submit buttons on the activity layout, then inflates
     * activity_comment_hotel, fills its order labels and wires its twenty rating boxes, and
     * finally hands it to the scroll view.
     */
    private void initView() {
        back_btn = (ImageButton) findViewById(R.id.back_btn); //返回按钮
        back_btn.setOnClickListener(this);

        mScrollView = (XScrollView) findViewById(R.id.scroll_view);
        // With refresh, load-more and auto-load all off, the scroll view never fires its refresh
        // or load callbacks and just displays the form.
        mScrollView.setPullRefreshEnable(false);
        mScrollView.setPullLoadEnable(false);
        mScrollView.setAutoLoadEnable(false);

        submitBtn = (Button)findViewById(R.id.submit_comment); //提交按钮
        submitBtn.setOnClickListener(this);

        // Inflated with a null parent, so it is not yet in the window; every lookup below must go
        // through content until setView attaches it at the end of this method.
        View content = LayoutInflater.from(this).inflate(R.layout.activity_comment_hotel, null);
        // The check only guards the lookups and wiring; setView is still called with whatever
        // inflate returned.
        if(content != null){
            hotel_name = (TextView)content.findViewById(R.id.hotel_name);
            room_name = (TextView)content.findViewById(R.id.room_name);
            checkin_data = (TextView)content.findViewById(R.id.checkin_data);
            room_price = (TextView)content.findViewById(R.id.room_price);
            hotel_name.setText(order.getHotelName());
            // Room type and room number fill the text_order_room_name format string; the next line
            // does the same with arrival date, departure date and day count in
            // text_order_time_desc.
            room_name.setText(getResources().getString(R.string.text_order_room_name, order.getRoomType(),order.getRoomNum()));
            checkin_data.setText(getResources().getString(R.string.text_order_time_desc, order.getArrDate(), order.getDepDate(), order.getDayCount()));
            // The rate sum goes through Double.valueOf and is printed with two decimals and a
            // trailing space in the default locale; for example 358.5 is shown as "358.50 ".
            room_price.setText(String.format("%.2f ",Double.valueOf(order.getRateSum())));
            noteText = (EditText) content.findViewById(R.id.note); //备注信息

            // 硬件评分
            premisesScore1 = (CheckBox)content.findViewById(R.id.premises_score1);
            premisesScore2 = (CheckBox)content.findViewById(R.id.premises_score2);
            premisesScore3 = (CheckBox)content.findViewById(R.id.premises_score3);
            premisesScore4 = (CheckBox)content.findViewById(R.id.premises_score4);
            premisesScore5 = (CheckBox)content.findViewById(R.id.premises_score5);
            // 环境评分
            hygieneScore1 = (CheckBox)content.findViewById(R.id.hygiene_score1);
            hygieneScore2 = (CheckBox)content.findViewById(R.id.hygiene_score2);
            hygieneScore3 = (CheckBox)content.findViewById(R.id.hygiene_score3);
            hygieneScore4 = (CheckBox)content.findViewById(R.id.hygiene_score4);
            hygieneScore5 = (CheckBox)content.findViewById(R.id.hygiene_score5);
            // 服务评分
            serviceScore1 = (CheckBox)content.findViewById(R.id.service_score1);
            serviceScore2 = (CheckBox)content.findViewById(R.id.service_score2);
            serviceScore3 = (CheckBox)content.findViewById(R.id.service_score3);
            serviceScore4 = (CheckBox)content.findViewById(R.id.service_score4);
            serviceScore5 = (CheckBox)content.findViewById(R.id.service_score5);
            // 餐饮评分
            cateringScore1 = (CheckBox)content.findViewById(R.id.catering_score1);
            cateringScore2 = (CheckBox)content.findViewById(R.id.catering_score2);
            cateringScore3 = (CheckBox)content.findViewById(R.id.catering_score3);
            cateringScore4 = (CheckBox)content.findViewById(R.id.catering_score4);
            cateringScore5 = (CheckBox)content.findViewById(R.id.catering_score5);

            // All twenty boxes report to this activity's onClick, where the view id picks the row
            // and the position within it.
            premisesScore1.setOnClickListener(this);
            premisesScore2.setOnClickListener(this);
            premisesScore3.setOnClickListener(this);
            premisesScore4.setOnClickListener(this);
            premisesScore5.setOnClickListener(this);

            hygieneScore1.setOnClickListener(this);
            hygieneScore2.setOnClickListener(this);
            hygieneScore3.setOnClickListener(this);
            hygieneScore4.setOnClickListener(this);
            hygieneScore5.setOnClickListener(this);

            serviceScore1.setOnClickListener(this);
            serviceScore2.setOnClickListener(this);
            serviceScore3.setOnClickListener(this);
            serviceScore4.setOnClickListener(this);
            serviceScore5.setOnClickListener(this);

            cateringScore1.setOnClickListener(this);
            cateringScore2.setOnClickListener(this);
            cateringScore3.setOnClickListener(this);
            cateringScore4.setOnClickListener(this);
            cateringScore5.setOnClickListener(this);

        }
        mScrollView.setView(content);

    }


    /**
     * Dispatches every click by view id. For a check box, Android's CompoundButton toggles the box
     * before calling this listener, so each star case starts from the tapped box's new state. It
     * then checks every lower box in that row and clears every higher one; the tapped box keeps
     * its toggled state, except box 1, which is forced on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.back_btn:

                // Leaving this way drops the scores and note; nothing is posted and no event is
                // sent.
                finish();

                break;

            case R.id.premises_score1: //硬件评分

                // Box 1 always ends checked: if the tap just unchecked it, it is checked again, so
                // a row can drop to 1 but never to 0 by tapping. Boxes 2 to 5 are cleared, so a
                // row at 4 becomes 1.
                boolean premisesChecked = premisesScore1.isChecked();
                if(premisesChecked){
                    premisesScore1.setChecked(premisesScore1.isChecked());
                }else{
                    premisesScore1.setChecked(true);
                }
                if(premisesScore2.isChecked()){
                    premisesScore2.setChecked(false);
                }
                if(premisesScore3.isChecked()){
                    premisesScore3.setChecked(false);
                }
                if(premisesScore4.isChecked()){
                    premisesScore4.setChecked(false);
                }
                if(premisesScore5.isChecked()){
                    premisesScore5.setChecked(false);
                }
                break;

            case R.id.premises_score2:
                // Setting the box to its own state keeps the just-toggled value. Example: a row at
                // 1, tap box 2, box 2 turns on and 3 to 5 are cleared, giving 2; tap box 2 again,
                // it turns off, box 1 stays, giving 1.
                premisesScore2.setChecked(premisesScore2.isChecked());
                if(!premisesScore1.isChecked()){
                    premisesScore1.setChecked(true);
                }
                if(premisesScore3.isChecked()){
                    premisesScore3.setChecked(false);
                }
                if(premisesScore4.isChecked()){
                    premisesScore4.setChecked(false);
                }
                if(premisesScore5.isChecked()){
                    premisesScore5.setChecked(false);
                }
                break;
            case R.id.premises_score3:
                // Example: a row at 3, tap box 3; it toggles off, boxes 1 and 2 stay on, 4 and 5
                // are cleared, giving 2. The same tap on a row at 1 gives 3.
                premisesScore3.setChecked(premisesScore3.isChecked());
                if(!premisesScore1.isChecked()){
                    premisesScore1.setChecked(true);
                }
                if(!premisesScore2.isChecked()){
                    premisesScore2.setChecked(true);
                }
                if(premisesScore4.isChecked()){
                    premisesScore4.setChecked(false);
                }
                if(premisesScore5.isChecked()){
                    premisesScore5.setChecked(false);
                }
                break;
            case R.id.premises_score4:
                // Example: a row at 5, tap box 4; box 4 toggles off, 1 to 3 are forced on and 5 is
                // cleared, giving 3. From a row at 2 the same tap gives 4.
                premisesScore4.setChecked(premisesScore4.isChecked());
                if(!premisesScore1.isChecked()){
                    premisesScore1.setChecked(true);
                }
                if(!premisesScore2.isChecked()){
                    premisesScore2.setChecked(true);
                }
                if(!premisesScore3.isChecked()){
                    premisesScore3.setChecked(true);
                }
                if(premisesScore5.isChecked()){
                    premisesScore5.setChecked(false);
                }
                break;
            case R.id.premises_score5:
                // Nothing sits above box 5 to clear. Tapping it when the row is at 5 turns it off
                // and leaves 4; from any lower row it fills the row to 5.
                premisesScore5.setChecked(premisesScore5.isChecked());
                if(!premisesScore1.isChecked()){
                    premisesScore1.setChecked(true);
                }
                if(!premisesScore2.isChecked()){
                    premisesScore2.setChecked(true);
                }
                if(!premisesScore3.isChecked()){
                    premisesScore3.setChecked(true);
                }
                if(!premisesScore4.isChecked()){
                    premisesScore4.setChecked(true);
                }
                break;
            case R.id.hygiene_score1: //环境评分
                // The hygiene row repeats the premises cases box for box on its own boxes, so the
                // same traces apply here.
                boolean hygieneChecked = hygieneScore1.isChecked();
                if(hygieneChecked){
                    hygieneScore1.setChecked(hygieneScore1.isChecked());
                }else{
                    hygieneScore1.setChecked(true);
                }
                if(hygieneScore2.isChecked()){
                    hygieneScore2.setChecked(false);
                }
                if(hygieneScore3.isChecked()){
                    hygieneScore3.setChecked(false);
                }
                if(hygieneScore4.isChecked()){
                    hygieneScore4.setChecked(false);
                }
                if(hygieneScore5.isChecked()){
                    hygieneScore5.setChecked(false);
                }
                break;
            case R.id.hygiene_score2:
                hygieneScore2.setChecked(hygieneScore2.isChecked());
                if(!hygieneScore1.isChecked()){
                    hygieneScore1.setChecked(true);
                }
                if(hygieneScore3.isChecked()){
                    hygieneScore3.setChecked(false);
                }
                if(hygieneScore4.isChecked()){
                    hygieneScore4.setChecked(false);
                }
                if(hygieneScore5.isChecked()){
                    hygieneScore5.setChecked(false);
                }
                break;
            case R.id.hygiene_score3:
                hygieneScore3.setChecked(hygieneScore3.isChecked());
                if(!hygieneScore1.isChecked()){
                    hygieneScore1.setChecked(true);
                }
                if(!hygieneScore2.isChecked()){
                    hygieneScore2.setChecked(true);
                }
                if(hygieneScore4.isChecked()){
                    hygieneScore4.setChecked(false);
                }
                if(hygieneScore5.isChecked()){
                    hygieneScore5.setChecked(false);
                }
                break;
            case R.id.hygiene_score4:
                hygieneScore4.setChecked(hygieneScore4.isChecked());
                if(!hygieneScore1.isChecked()){
                    hygieneScore1.setChecked(true);
                }
                if(!hygieneScore2.isChecked()){
                    hygieneScore2.setChecked(true);
                }
                if(!hygieneScore3.isChecked()){
                    hygieneScore3.setChecked(true);
                }
                if(hygieneScore5.isChecked()){
                    hygieneScore5.setChecked(false);
                }
                break;
            case R.id.hygiene_score5:
                hygieneScore5.setChecked(hygieneScore5.isChecked());
                if(!hygieneScore1.isChecked()){
                    hygieneScore1.setChecked(true);
                }
                if(!hygieneScore2.isChecked()){
                    hygieneScore2.setChecked(true);
                }
                if(!hygieneScore3.isChecked()){
                    hygieneScore3.setChecked(true);
                }
                if(!hygieneScore4.isChecked()){
                    hygieneScore4.setChecked(true);
                }
                break;
            case R.id.service_score1: //服务评分

                // Same rule as premises box 1: tapping this box can bring the service row down to
                // 1 but never to 0.
                boolean serviceChecked = serviceScore1.isChecked();
                if(serviceChecked){
                    serviceScore1.setChecked(serviceScore1.isChecked());
                }else{
                    serviceScore1.setChecked(true);
                }
                if(serviceScore2.isChecked()){
                    serviceScore2.setChecked(false);
                }
                if(serviceScore3.isChecked()){
                    serviceScore3.setChecked(false);
                }
                if(serviceScore4.isChecked()){
                    serviceScore4.setChecked(false);
                }
                if(serviceScore5.isChecked()){
                    serviceScore5.setChecked(false);
                }
                break;

            case R.id.service_score2:
                serviceScore2.setChecked(serviceScore2.isChecked());
                if(!serviceScore1.isChecked()){
                    serviceScore1.setChecked(true);
                }
                if(serviceScore3.isChecked()){
                    serviceScore3.setChecked(false);
                }
                if(serviceScore4.isChecked()){
                    serviceScore4.setChecked(false);
                }
                if(serviceScore5.isChecked()){
                    serviceScore5.setChecked(false);
                }
                break;
            case R.id.service_score3:
                serviceScore3.setChecked(serviceScore3.isChecked());
                if(!serviceScore1.isChecked()){
                    serviceScore1.setChecked(true);
                }
                if(!serviceScore2.isChecked()){
                    serviceScore2.setChecked(true);
                }
                if(serviceScore4.isChecked()){
                    serviceScore4.setChecked(false);
                }
                if(serviceScore5.isChecked()){
                    serviceScore5.setChecked(false);
                }
                break;
            case R.id.service_score4:
                serviceScore4.setChecked(serviceScore4.isChecked());
                if(!serviceScore1.isChecked()){
                    serviceScore1.setChecked(true);
                }
                if(!serviceScore2.isChecked()){
                    serviceScore2.setChecked(true);
                }
                if(!serviceScore3.isChecked()){
                    serviceScore3.setChecked(true);
                }
                if(serviceScore5.isChecked()){
                    serviceScore5.setChecked(false);
                }
                break;
            case R.id.service_score5:
                serviceScore5.setChecked(serviceScore5.isChecked());
                if(!serviceScore1.isChecked()){
                    serviceScore1.setChecked(true);
                }
                if(!serviceScore2.isChecked()){
                    serviceScore2.setChecked(true);
                }
                if(!serviceScore3.isChecked()){
                    serviceScore3.setChecked(true);
                }
                if(!serviceScore4.isChecked()){
                    serviceScore4.setChecked(true);
                }
                break;
            case R.id.catering_score1: //餐饮评分

                // Same rule as premises box 1 for the catering row: box 1 is forced on and boxes 2
                // to 5 are cleared.
                boolean cateringChecked = cateringScore1.isChecked();
                if(cateringChecked){
                    cateringScore1.setChecked(cateringScore1.isChecked());
                }else{
                    cateringScore1.setChecked(true);
                }
                if(cateringScore2.isChecked()){
                    cateringScore2.setChecked(false);
                }
                if(cateringScore3.isChecked()){
                    cateringScore3.setChecked(false);
                }
                if(cateringScore4.isChecked()){
                    cateringScore4.setChecked(false);
                }
                if(cateringScore5.isChecked()){
                    cateringScore5.setChecked(false);
                }
                break;
            case R.id.catering_score2:
                cateringScore2.setChecked(cateringScore2.isChecked());
                if(!cateringScore1.isChecked()){
                    cateringScore1.setChecked(true);
                }
                if(cateringScore3.isChecked()){
                    cateringScore3.setChecked(false);
                }
                if(cateringScore4.isChecked()){
                    cateringScore4.setChecked(false);
                }
                if(cateringScore5.isChecked()){
                    cateringScore5.setChecked(false);
                }
                break;
            case R.id.catering_score3:
                cateringScore3.setChecked(cateringScore3.isChecked());
                if(!cateringScore1.isChecked()){
                    cateringScore1.setChecked(true);
                }
                if(!cateringScore2.isChecked()){
                    cateringScore2.setChecked(true);
                }
                if(cateringScore4.isChecked()){
                    cateringScore4.setChecked(false);
                }
                if(cateringScore5.isChecked()){
                    cateringScore5.setChecked(false);
                }
                break;
            case R.id.catering_score4:
                cateringScore4.setChecked(cateringScore4.isChecked());
                if(!cateringScore1.isChecked()){
                    cateringScore1.setChecked(true);
                }
                if(!cateringScore2.isChecked()){
                    cateringScore2.setChecked(true);
                }
                if(!cateringScore3.isChecked()){
                    cateringScore3.setChecked(true);
                }
                if(cateringScore5.isChecked()){
                    cateringScore5.setChecked(false);
                }
                break;
            case R.id.catering_score5:
                // After any star case in a row, the number of checked boxes equals the highest
                // checked position, which is what the counting in checkInput relies on.
                cateringScore5.setChecked(cateringScore5.isChecked());
                if(!cateringScore1.isChecked()){
                    cateringScore1.setChecked(true);
                }
                if(!cateringScore2.isChecked()){
                    cateringScore2.setChecked(true);
                }
                if(!cateringScore3.isChecked()){
                    cateringScore3.setChecked(true);
                }
                if(!cateringScore4.isChecked()){
                    cateringScore4.setChecked(true);
                }
                break;

            case R.id.submit_comment: //提交评论信息

                String note = noteText.getText().toString(); //备注信息
                // An empty note only shows a toast; nothing is sent and the submit button stays
                // enabled.
                if(GlobalUtil.isEmpty(note)){
                    ToastUtil.showToast(context, "请输入评价内容");
                }else{
                    // The button is disabled before sending so a second tap cannot post the same
                    // comment twice; onError and onResponse turn it back on. checkInput must run
                    // before submitComment, which reads the score fields that checkInput fills.
                    submitBtn.setEnabled(false);
                    //统计评分信息
                    checkInput();
                    //提交评价信息
                    submitComment();
                }
                break;
        }
    }

    /**
     * Refills the four box lists and counts the checked boxes in each row into premisesScore,
     * hygieneScore, serviceScore and cateringScore. A row the user never tapped is counted in
     * whatever state the layout gave its boxes.
     */
    private void checkInput(){ //统计评分信息

        // Clearing keeps each list at exactly five entries across repeated submits; without it a
        // second submit would count every box twice, so a row at 3 would report 6.
        psCheckbox.clear();
        hsCheckbox.clear();
        ssCheckbox.clear();
        csCheckbox.clear();

        psCheckbox.add(premisesScore1);
        psCheckbox.add(premisesScore2);
        psCheckbox.add(premisesScore3);
        psCheckbox.add(premisesScore4);
        psCheckbox.add(premisesScore5);

        hsCheckbox.add(hygieneScore1);
        hsCheckbox.add(hygieneScore2);
        hsCheckbox.add(hygieneScore3);
        hsCheckbox.add(hygieneScore4);
        hsCheckbox.add(hygieneScore5);

        ssCheckbox.add(serviceScore1);
        ssCheckbox.add(serviceScore2);
        ssCheckbox.add(serviceScore3);
        ssCheckbox.add(serviceScore4);
        ssCheckbox.add(serviceScore5);

        csCheckbox.add(cateringScore1);
        csCheckbox.add(cateringScore2);
        csCheckbox.add(cateringScore3);
        csCheckbox.add(cateringScore4);
        csCheckbox.add(cateringScore5);

        // Counting checked boxes, rather than finding the highest, gives the star position because
        // the click cases keep each tapped row filled from box 1 upward; boxes 1 to 3 checked
        // gives 3.
        premisesScore = 0;
        for (int i = 0; i < psCheckbox.size(); i++) {
            if (psCheckbox.get(i).isChecked()) {
                premisesScore++;
            }
        }

        hygieneScore = 0;
        for (int i = 0; i < hsCheckbox.size(); i++) {
            if (hsCheckbox.get(i).isChecked()) {
                hygieneScore++;
            }
        }

        serviceScore = 0;
        for (int i = 0; i < ssCheckbox.size(); i++) {
            if (ssCheckbox.get(i).isChecked()) {
                serviceScore++;
            }
        }

        cateringScore = 0;
        for (int i = 0; i < csCheckbox.size(); i++) {
            if (csCheckbox.get(i).isChecked()) {
                cateringScore++;
            }
        }
    }

    /**
     * Builds a CommentHotelBody from the order id, the four counts and the note, and wraps it in
     * an HttpRequestBody with a signature computed from the body. It then posts the Gson JSON of
     * the wrapper to COMMENT_HOTEL_URL with the stored login token in the Token header. The reply
     * is handled in the callback below.
     */
    private void submitComment() { //提交评价信息
        CommentHotelBody commentHotelBody = new CommentHotelBody();
        commentHotelBody.setOrderId(order.getOrderId());
        // Each count becomes its decimal string by concatenation, so a row at 4 is sent as "4".
        commentHotelBody.setDeviceScore(premisesScore +"");
        commentHotelBody.setEnvironmentScore(cateringScore+"");
        commentHotelBody.setHealthScore(hygieneScore+"");
        commentHotelBody.setServiceScore(serviceScore+"");
        // Empty notes would be sent as an empty string; on the submit path onClick has already
        // rejected an empty note, so the typed text goes out.
        commentHotelBody.setContent(GlobalUtil.isEmpty(noteText.getText().toString())?"" : noteText.getText().toString());

        HttpRequestBody<CommentHotelBody> bean = new HttpRequestBody<CommentHotelBody>();
        bean.setRequestBody(commentHotelBody);
        // signHash runs only after every field of the body has been set; the signature is taken
        // from the inner body, not the wrapper.
        bean.setSign(DigestMD5.signHash(commentHotelBody));

        // The token is read from SharePrefUtil for this activity on every submit, and the content
        // is the Gson string of the whole wrapper, sent as JSON.
        OkHttpUtils.postString()
                .url(Constants.COMMENT_HOTEL_URL)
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
                        ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error12));
                        submitBtn.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Submit is enabled again for a retry. An empty response body leaves the
                        // screen open and shows nothing.
                        submitBtn.setEnabled(true);
                        if (!GlobalUtil.isEmpty(response)) {
                            // CommonResource carries the outcome: getResult picks success or
                            // failure, and getMsg supplies the text shown in either case.
                            final CommonResource bean = GsonTools.changeGsonToBean(response, CommonResource.class);
                            if (bean.getResult()) {
                                ToastUtil.showToast(context,  bean.getMsg());
                                // EventFirst carries "MyOrder" and an empty second value and goes
                                // to the default EventBus before the screen closes, so subscribers
                                // receive it even though this activity is finishing.
                                EventBus.getDefault().post(new EventFirst("MyOrder", ""));
                                CommentHotelActivity.this.finish();
                            }else {
                                // If the failure message contains the network_error1 text, the
                                // user is sent to LoginActivity with COMMENT_HOTEL_JUMP_MARK. Any
                                // other failure message is shown as a toast.
                                if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1){
                                    // goLoginActivity is given both the context and this activity,
                                    // along with the server message and the jump mark.
                                    GlobalBean.goLoginActivity(context, CommentHotelActivity.this ,LoginActivity.class,bean.getMsg(), LoginActivity.COMMENT_HOTEL_JUMP_MARK);
                                }else {
                                    // Any other server failure leaves the form as filled in, so
                                    // the user can change it and submit again.
                                    ToastUtil.showToast(context, bean.getMsg());
                                }
                            }
                        }
                    }

        });

    }

    /**
     * Only calls the parent; this activity posts to EventBus but never registers with it, so there
     * is nothing to unregister here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
