/*
 * Booking form for one hotel room, showing the room's daily rates, total price, room count,
 * arrival time, guest contact and coupon, and submitting the order to the server. onCreate must
 * run initData, then initView, then inital: initView reads the HotelDetail and HotelRoom that
 * initData takes from the intent extras, and inital may start the rate request whose response
 * writes into views that initView creates. Several fields hold the pricing state shared by the
 * room picker, the cost-detail popup, the coupon event and submission: tempTotalPrice, totalPrice,
 * reduceCost and couponCode. After a successful submit, a dialog leads to payment or to the order
 * details.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.MyApplication;
import com.ixvenor.shimaohotel.POJO.Contact;
import com.ixvenor.shimaohotel.POJO.Coupon;
import com.ixvenor.shimaohotel.POJO.HotelDetail;
import com.ixvenor.shimaohotel.POJO.HotelRoom;
import com.ixvenor.shimaohotel.POJO.OrderCostDetail;
import com.ixvenor.shimaohotel.POJO.OrderCostDetailBean;
import com.ixvenor.shimaohotel.POJO.PlatformMember;
import com.ixvenor.shimaohotel.POJO.SubmitOrder;
import com.ixvenor.shimaohotel.POJO.SubmitOrderInfo;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.db.dao.UseableCouponDaoImpl;
import com.ixvenor.shimaohotel.db.dao.UserContactsDaoImpl;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.BookRoomBody;
import com.ixvenor.shimaohotel.request.POJO.SubmitOrderBody;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XScrollView;
import com.ixvenor.shimaohotel.widget.Dialog;
import com.ixvenor.shimaohotel.widget.Dialog.DialogClickListener;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.ixvenor.shimaohotel.widget.ScrollTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Subscribes itself to the default EventBus in initView and unsubscribes in onDestroy. One onClick
 * handles both the form's views and the dimmed backdrop of each popup.
 */
public class FillOrderActivity extends BaseActivity implements OnClickListener{

	private RelativeLayout layout,roomLayout,dateLayout,couponLayout;
	private ImageButton back_btn;
	private TextView order_detail,hotel_name,room_name,room_amount,tx_arrive_time,date_month_1,date_month_2,day;
	private View parentView;
	private PopupWindow popupWindow,roomPopupWindow,datePopupWindow,contactsPopupWindow;
	private CommonAdapter<OrderCostDetail> detailAdapter;
	private CommonAdapter<String> roomAdapter,dateAdapter;
	private CommonAdapter<Contact> contactsAdapter;
	private ScrollTextView total_price;
	private Button submit_order;
	/**
	 * Index of the room row the room list last scrolled to. It starts at 0, so the first row never
	 * triggers a scroll.
	 */
	private int location;
	private XScrollView mScrollView;
	private List<String> roomLists,dateLists;
	private EditText user,user_number,note;
	private ImageView checkinImage,contactsImage,couponIcon;
	private RelativeLayout contacts_popu_layout,room_popu_layout,date_popu_layout;
	private List<Contact> contactsList;
	private String roomAmount;
	/**
	 * orderDetailList holds one server entry per night. tempOrderDetailList is a copy, rebuilt for
	 * the cost-detail popup, that adds the current room label to each entry.
	 */
	private List<OrderCostDetail> orderDetailList,tempOrderDetailList;
	/**
	 * tempTotalPrice is the one-room sum of the nightly rates. totalPrice is that sum times the
	 * room count, before any discount. Both use getTotalPrice's "%.2f " format, trailing space
	 * included, which Double.valueOf tolerates because it ignores surrounding whitespace.
	 */
	private String totalPrice,tempTotalPrice;
	/**
	 * An empty string means no coupon or no discount. rateCode is the rate the screen priced and
	 * the one submitOrder sends.
	 */
	private String couponCode = "",reduceCost = "",rateCode = "";
	private HotelDetail hotelDetail;
	private HotelRoom hotelRoom;
	private TextView couponDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_fill_order);
		// This call order is required, because initView dereferences the parcelables that initData
		// loads.
		initData();
		initView();
		inital();
	}

	/**
	 * Reads the "HotelDetail" and "HotelRoom" extras. rateCode starts as the room's own rate code;
	 * onEvent may replace it after a login.
	 */
	private void initData(){
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = getIntent().getExtras();
			if(bundle != null){
				hotelDetail = bundle.getParcelable("HotelDetail");
				hotelRoom = bundle.getParcelable("HotelRoom");
				rateCode = hotelRoom.getRoomRateCode();
			}
		}
	}

	/**
	 * When logged in, the rates are fetched right away with the room's own rate code.
	 */
	private void inital(){
		// When not logged in, the daily rates are not fetched here. The HOTEL_ROOM_BOOK_JUMP_MARK
		// branch of onEvent fetches them.
		if(!SharePrefUtil.isLogined(this)){
			GlobalBean.goLoginActivity(this, this, LoginActivity.class, "", LoginActivity.HOTEL_ROOM_BOOK_JUMP_MARK);
		}else{
			getOrderDetail(hotelRoom, hotelRoom.getRoomRateCode());
		}
	}
	
	//计算每日房价的总和
	private String getTotalPrice(){
		// Each rate1 string is parsed and added. For example, nights at "399" and "420.5" give
		// "819.50 ". An empty list gives "0.00 ".
		Double result = 0.00;
		for(int i=0;i<orderDetailList.size();i++){
			result += Double.valueOf(orderDetailList.get(i).getRate1());
		}
		return String.format("%.2f ", result);
	}

	private void initView(){
		// Registered here and not in onCreate, so the subscription starts before inital can open
		// the login screen.
		EventBus.getDefault().register(this);
		// Clears the stored coupon table, so the room picker's coupon check through queryCoupons
		// starts from no stored coupon.
		deleteAll();
		back_btn = (ImageButton)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		order_detail = (TextView)findViewById(R.id.detail);
		order_detail.setOnClickListener(this);
		total_price = (ScrollTextView)findViewById(R.id.total_price);
		submit_order = (Button)findViewById(R.id.submit_order);
		submit_order.setOnClickListener(this);
		mScrollView = (XScrollView)findViewById(R.id.scroll_view);
		// Pull-to-refresh and load-more are switched off, so XScrollView only scrolls the form
		// that setView attaches at the end.
		mScrollView.setPullRefreshEnable(false);
		mScrollView.setPullLoadEnable(false);
		mScrollView.setAutoLoadEnable(false); 
		// The form body is inflated on its own, with no parent. All of its views are looked up on
		// this content, not on the activity.
		final View content = LayoutInflater.from(this).inflate(R.layout.activity_fill_order, null);
		if(content != null){
			hotel_name = (TextView) content.findViewById(R.id.hotel_name);
			room_name = (TextView)content.findViewById(R.id.room_name);
			room_amount = (TextView)content.findViewById(R.id.room_amount);
			tx_arrive_time = (TextView)content.findViewById(R.id.tx_arrive_time);

			hotel_name.setText(hotelDetail.getDescript());
			room_name.setText(hotelRoom.getRoomTypeDes());

			date_month_1 = (TextView) content.findViewById(R.id.date_month_1);
			date_month_2 = (TextView) content.findViewById(R.id.date_month_2);
			day = (TextView) content.findViewById(R.id.days);
			user = (EditText)content.findViewById(R.id.user);
			user_number = (EditText)content.findViewById(R.id.user_number);
			note = (EditText)content.findViewById(R.id.note);
			couponDesc = (TextView)content.findViewById(R.id.coupon_desc);
			couponIcon = (ImageView)content.findViewById(R.id.coupon_icon);

			// Prefills the guest name from the stored resident name and the mobile field from the
			// stored user name. Each is only set when the stored value is not empty.
			if(!GlobalUtil.isEmpty(SharePrefUtil.getResidentName(this))){
				user.setText(SharePrefUtil.getResidentName(this));
			}
			if(!GlobalUtil.isEmpty(SharePrefUtil.getUserName(this))){
				user_number.setText(SharePrefUtil.getUserName(this));
			}

			roomLayout = (RelativeLayout) content.findViewById(R.id.roomLayout);
			roomLayout.setOnClickListener(this);
			dateLayout = (RelativeLayout) content.findViewById(R.id.dateLayout);
			dateLayout.setOnClickListener(this);
			checkinImage = (ImageView) content.findViewById(R.id.image_right1);
			checkinImage.setOnClickListener(this);
			contactsImage = (ImageView) content.findViewById(R.id.image_right2);
			contactsImage.setOnClickListener(this);
			
			couponLayout = (RelativeLayout) content.findViewById(R.id.coupon_layout);
			// With platform code "TG" the coupon row gets a fixed text, its icon is hidden and no
			// click listener is attached, so no coupon can be chosen. Any other platform code, or
			// none, makes the row open the coupon screen.
			if(!GlobalUtil.isEmpty(hotelDetail.getPlatformCode())){
				if(hotelDetail.getPlatformCode().equals("TG")){
					couponDesc.setText(GlobalUtil.getString(this, R.string.text_choose_coupon5));
					couponIcon.setVisibility(View.GONE);
				}else{
					couponLayout.setOnClickListener(this);
					couponIcon.setVisibility(View.VISIBLE);
				}
			}else{
				couponLayout.setOnClickListener(this);
				couponIcon.setVisibility(View.VISIBLE);
			}
		}

		// globalDate[0] and [2] are split on '-', and only the second and third parts are shown,
		// so the year is dropped. [1] and [3] are passed as the extra format argument, and [4]
		// fills the day-count text. Each label is only set when its source is not empty.
		if(!GlobalUtil.isEmpty(MyApplication.globalDate[0])){
			String[] dateArray1 = MyApplication.globalDate[0].split("-");
			date_month_1.setText(getResources().getString(R.string.text_date_all2,dateArray1[1],dateArray1[2],MyApplication.globalDate[1]));
		}
		if(!GlobalUtil.isEmpty(MyApplication.globalDate[2])){
			String[] dateArray2 = MyApplication.globalDate[2].split("-");
			date_month_2.setText(getResources().getString(R.string.text_date_all3,dateArray2[1],dateArray2[2],MyApplication.globalDate[3]));
		}
		if(!GlobalUtil.isEmpty(MyApplication.globalDate[4])){
			day.setText(getResources().getString(R.string.text_day_all, MyApplication.globalDate[4]));
		}
		mScrollView.setView(content);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Besides the form's own views, the ids arrive_time_layout, popu_layout, room_layout and
		// contacts_layout are the dimmed backgrounds of the popups, and tapping them dismisses the
		// matching popup.
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		case R.id.roomLayout:
			GlobalUtil.hideInput(this, note);
			// The room popup is built once and reused. Later opens only rebind rows, so the check
			// mark follows the current label. The date, contacts and detail popups are rebuilt on
			// every open.
			if(roomPopupWindow == null){
				roomPopuWindow();
			}else{
				roomAdapter.notifyDataSetChanged();
			}
			roomPopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.image_right1:
			GlobalUtil.hideInput(this, user);
			// Contacts are reloaded from the local database on each open. The boolean picks the
			// guest-name title and check mark, where false means mobile.
			UserContactsDaoImpl contactsDao = new UserContactsDaoImpl(this);
			contactsList = contactsDao.query();
			contactsPopuWindow(true);
			contactsPopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.image_right2:
			GlobalUtil.hideInput(this, user_number);
			UserContactsDaoImpl contactsDao2 = new UserContactsDaoImpl(this);
			contactsList = contactsDao2.query();
			contactsPopuWindow(false);
			contactsPopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.dateLayout:
			GlobalUtil.hideInput(this, note);
			datePopuWindow();
			datePopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.coupon_layout:
			// Passes the hotel id, the current rate code and the pre-discount total. The chosen
			// coupon is applied in onEvent's USEABLE_COUPON_MARK branch.
			Intent intent = new Intent(this,UseableCouponActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("HotelId", hotelDetail.getId());
			bundle.putString("RateCode", rateCode);
			bundle.putString("TotalPrice", totalPrice);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.detail:
			popuWindow();
			popupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, 0, 0);
			break;
		case R.id.arrive_time_layout:
			if(datePopupWindow != null && datePopupWindow.isShowing()){
				datePopupWindow.dismiss();
			}
			break;
		case R.id.popu_layout:
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;
		case R.id.room_layout:
			if(roomPopupWindow != null && roomPopupWindow.isShowing()){
				roomPopupWindow.dismiss();
			}
			break;
		case R.id.contacts_layout:
			if(contactsPopupWindow != null && contactsPopupWindow.isShowing()){
				contactsPopupWindow.dismiss();
			}
			break;
		case R.id.submit_order:
			// The button is disabled before the request so that repeated taps cannot send a second
			// order. It is enabled again on a network error, on a server failure, or when a
			// success dialog opens.
			if(checkInPut()){
				submit_order.setEnabled(false);
				submitOrder();
			}
			break;
		}
	}

	//显示消费详情的Popupwindow
	private void popuWindow(){
		// Rebuilt on each open so the figures are current. room_tp shows the pre-discount
		// totalPrice, cost_total shows the displayed total, and the discount row appears only when
		// reduceCost is set.
		layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.popu_cost_detail, null);
		final RelativeLayout relativeLayout = (RelativeLayout)layout.findViewById(R.id.popu_layout);
		relativeLayout.getBackground().setAlpha(220);
		relativeLayout.setOnClickListener(this);
		// This local variable named layout shadows the field, which is why the lines below read
		// the field through this.layout.
		LinearLayout layout = (LinearLayout)this.layout.findViewById(R.id.bg_layout);
		((TextView)this.layout.findViewById(R.id.room_tp)).setText("￥"+totalPrice);
		((TextView)this.layout.findViewById(R.id.cost_total)).setText("￥"+total_price.getText().toString().trim());
		if(!GlobalUtil.isEmpty(reduceCost)){
			((TextView)this.layout.findViewById(R.id.reduce_total_flg)).setVisibility(View.VISIBLE);
			((TextView)this.layout.findViewById(R.id.reduce_total)).setText("-￥"+String.format("%.2f ", Double.valueOf(reduceCost)));
		}else{
			((TextView)this.layout.findViewById(R.id.reduce_total_flg)).setVisibility(View.GONE);
		}
		
		final ListView listView = (ListView)this.layout.findViewById(R.id.listview1);

		if(orderDetailList != null && orderDetailList.size() > 0){
			// Copies each night's date and rate, stamped with the current room label, so every row
			// can show the rate together with the room count. With no rates loaded, the list gets
			// no adapter and stays empty.
			tempOrderDetailList = new ArrayList<OrderCostDetail>();
			for(int i=0;i<orderDetailList.size();i++){
				OrderCostDetail orderDetail = new OrderCostDetail();
				orderDetail.setDate(orderDetailList.get(i).getDate());
				orderDetail.setRate1(orderDetailList.get(i).getRate1());
				orderDetail.setRoomAmount(room_amount.getText().toString());
				tempOrderDetailList.add(orderDetail);
			}

			detailAdapter = new CommonAdapter<OrderCostDetail>(this, tempOrderDetailList, R.layout.item_order_detail){
				@Override
				public void convert(ViewHolder helper, OrderCostDetail item,
						int position) {
					helper.setText(R.id.date, item.getDate());
					helper.setText(R.id.description, FillOrderActivity.this.getResources().getString(R.string.text_order_detail, item.getRate1(), item.getRoomAmount()));
				}
			};
			listView.setAdapter(detailAdapter);
		}

		popupWindow = new PopupWindow(this.layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.update();
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));				
	}

	//显示房间数量Popupwindow
	private void roomPopuWindow(){
		// Options come from the select_room_amount array. The panel is sized to the width field
		// and a third of the height field, and the backdrop alpha is 100 while the panel alpha is
		// 230.
		room_popu_layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.popu_room_amount, null);
		((TextView)room_popu_layout.findViewById(R.id.tx)).setText(GlobalUtil.getString(this, R.string.text_room_book));
		final RelativeLayout relativeLayout = (RelativeLayout)room_popu_layout.findViewById(R.id.room_layout);
		relativeLayout.getBackground().setAlpha(100);
		relativeLayout.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout)room_popu_layout.findViewById(R.id.bg_layout);
		LayoutParams params = linearLayout.getLayoutParams();
		params.width = width;
		params.height = height / 3;
		relativeLayout.setLayoutParams(params);
		linearLayout.getBackground().setAlpha(230);
		final ListView listView = (ListView)room_popu_layout.findViewById(R.id.room_listview);
		String[] roomAll = getResources().getStringArray(R.array.select_room_amount);
		roomLists = new ArrayList<String>();
		for(int i=0;i<roomAll.length;i++){
			roomLists.add(roomAll[i]);
		}
		roomAdapter = new CommonAdapter<String>(this, roomLists, R.layout.item_room_amount){
			@Override
			public void convert(ViewHolder helper, final String item,
					final int position) {
				helper.setText(R.id.tx_room_amount, item);
				// The row matching the current room label is marked, and the list scrolls to it
				// once when that row becomes the chosen one; later binds leave the scroll alone.
				if(room_amount.getText().toString().equals(item)){
					helper.getView(R.id.select_room).setVisibility(View.VISIBLE);
					if(location != position){
						location = position;
						listView.setSelection(location);
					}
				}else{
					helper.getView(R.id.select_room).setVisibility(View.GONE);
				}
				helper.getView(R.id.room_item_layout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking a row changes the label first, because submitOrder later reads
						// the room count from the label text.
						roomAmount = item;
						room_amount.setText(item);
						//根据房间数量计算总价格
						if(!GlobalUtil.isEmpty(tempTotalPrice)){
							Double result;
							if(!GlobalUtil.isEmpty(reduceCost)){
								result = Double.valueOf(tempTotalPrice)*Double.valueOf(item.substring(0, 1)) - Double.valueOf(reduceCost);
							}else{
								result = Double.valueOf(tempTotalPrice)*Double.valueOf(item.substring(0, 1));
							}
							//计算优惠券所需金额
							totalPrice = String.format("%.2f ", Double.valueOf(tempTotalPrice)*Double.valueOf(item.substring(0, 1)));
							total_price.setText(String.format("%.2f ", result));
							//查询是否添加了优惠券
							List<Coupon> coupons = queryCoupons();
							if(coupons != null && coupons.size() > 0){
								// Only the first stored coupon is checked. If the new pre-discount
								// total falls below its leastCost, the coupon is dropped: the
								// pre-discount total is shown, the table is cleared and the coupon
								// fields are reset. For example, one room at 819.50 against a
								// leastCost of 1000 removes the coupon.
								double preDiscountTotal = Double.parseDouble(totalPrice);
								double leastCost = Double.parseDouble(coupons.get(0).getLeastCost());
								if(preDiscountTotal < leastCost){
									total_price.setText(totalPrice);
									deleteAll();
									couponDesc.setText(GlobalUtil.getString(FillOrderActivity.this, R.string.text_choose_coupon));
									reduceCost = "";
									couponCode = "";
								}
							}
						}
						if(roomPopupWindow != null && roomPopupWindow.isShowing()){
							roomPopupWindow.dismiss();
						}

					}
				});
			}	
		};
		listView.setAdapter(roomAdapter);

		roomPopupWindow = new PopupWindow(room_popu_layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		roomPopupWindow.update();
		roomPopupWindow.setOutsideTouchable(false);
		roomPopupWindow.setFocusable(true);
		roomPopupWindow.setBackgroundDrawable(new ColorDrawable(0));	
	}

	//显示到店时间的Popupwindow
	private void datePopuWindow(){
		// Options come from the select_room_date array. The current time is formatted as
		// "yyyyMMdd|HHmm", so the text before the '|' is today's date and the text after it is the
		// clock time.
		date_popu_layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.popu_arrive_time, null);
		((TextView)date_popu_layout.findViewById(R.id.tx)).setText(GlobalUtil.getString(this, R.string.text_room_date));
		final RelativeLayout relativeLayout = (RelativeLayout)date_popu_layout.findViewById(R.id.arrive_time_layout);
		relativeLayout.getBackground().setAlpha(100);
		relativeLayout.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout)date_popu_layout.findViewById(R.id.bg_layout);
		LayoutParams params = linearLayout.getLayoutParams();
		params.width = width;
		params.height = height / 3;
		relativeLayout.setLayoutParams(params);
		linearLayout.getBackground().setAlpha(230);
		final ListView listView = (ListView)date_popu_layout.findViewById(R.id.room_listview);
		String[] dateAll = getResources().getStringArray(R.array.select_room_date);
		dateLists = new ArrayList<String>();
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMdd|HHmm");     
		String date = formatter.format(new Date()); 
		try{
			if(!GlobalUtil.isEmpty(MyApplication.globalDate[0])){
				String[] array = date.split("\\|");
				String[] array1 = MyApplication.globalDate[0].split("-");
				// Joins the arrival date parts into a yyyyMMdd number, so it can be compared with
				// today's date part as integers.
				int time1 = Integer.parseInt(array1[0]+array1[1]+array1[2]);
				int time2 = Integer.parseInt(array[0]);
				//判断入住日期是否为今天,如果是今天，过滤掉已过去的时间
				if(time1 == time2){
					for(int i=0;i<dateAll.length;i++){
						// Each option's time is the text before 前 with its colon removed. For
						// example, "18:00" becomes 1800, which is kept at a current time of 1430,
						// while "12:00" becomes 1200 and is dropped.
						String[] timeParts = dateAll[i].split("前")[0].trim().split(":");
						int time = Integer.parseInt(timeParts[0] + timeParts[1]);
						if(time >= Integer.parseInt(array[1])){
							dateLists.add(dateAll[i]);
						}
					}
					// When every option has passed, the last option is written into the arrival
					// label, and the popup opens with no adapter.
					if(dateLists == null || dateLists.size() == 0){
						tx_arrive_time.setText(dateAll[dateAll.length -1]);
					}
				}else{
					for(int i=0;i<dateAll.length;i++){
						dateLists.add(dateAll[i]);
					}
				}
			}else{
				for(int i=0;i<dateAll.length;i++){
					dateLists.add(dateAll[i]);
				}
			}
		}catch(Exception e){}
		if(dateLists != null && dateLists.size() > 0){
			dateAdapter = new CommonAdapter<String>(this, dateLists, R.layout.item_arrive_hotel_time){
				@Override
				public void convert(ViewHolder helper, final String item,
						int position) {
					helper.setText(R.id.tx_arrive_time, item);
					// The check mark follows the arrival label. Both sides are trimmed before they
					// are compared.
					if(tx_arrive_time.getText().toString().trim().equals(item.trim())){
						helper.getView(R.id.select_date).setVisibility(View.VISIBLE);
					}else{
						helper.getView(R.id.select_date).setVisibility(View.INVISIBLE);
					}
					helper.getView(R.id.date_item_layout).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							tx_arrive_time.setText(item);
							if(datePopupWindow != null && datePopupWindow.isShowing()){
								datePopupWindow.dismiss();
							}
						}
					});
				}	
			};
			listView.setAdapter(dateAdapter);
		}

		datePopupWindow = new PopupWindow(date_popu_layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		datePopupWindow.update();
		datePopupWindow.setOutsideTouchable(false);
		datePopupWindow.setFocusable(true);
		datePopupWindow.setBackgroundDrawable(new ColorDrawable(0));	
	}

	//显示常用联系人和手机号列表Popupwindow
	private void contactsPopuWindow(final boolean flg){
		// The contacts popup is rebuilt on each open from contactsList, which onClick has just
		// reloaded from the database.
		contacts_popu_layout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.popu_user_contacts, null);
		if(flg){
			((TextView)contacts_popu_layout.findViewById(R.id.tx)).setText(GlobalUtil.getString(this, R.string.text_checkin_user));
		}else{
			((TextView)contacts_popu_layout.findViewById(R.id.tx)).setText(GlobalUtil.getString(this, R.string.text_user_mobile));
		}
		TextView tipText = (TextView)contacts_popu_layout.findViewById(R.id.tip_text);
		final RelativeLayout relativeLayout = (RelativeLayout)contacts_popu_layout.findViewById(R.id.contacts_layout);
		relativeLayout.getBackground().setAlpha(100);
		relativeLayout.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout)contacts_popu_layout.findViewById(R.id.bg_layout);
		LayoutParams params = linearLayout.getLayoutParams();
		params.width = width;
		params.height = height / 3;
		linearLayout.getBackground().setAlpha(230);
		final ListView listView = (ListView)contacts_popu_layout.findViewById(R.id.contacts_listview);
		// An empty or null contact list shows the tip text instead of rows.
		if(contactsList != null && contactsList.size() > 0){
			tipText.setVisibility(View.GONE);
			contactsAdapter = new CommonAdapter<Contact>(this, contactsList, R.layout.item_user_contacts){
				@Override
				public void convert(ViewHolder helper,final Contact item,
						int position) {
					helper.setText(R.id.tx_name, item.getName());
					helper.setText(R.id.tx_phone, item.getMobile());
					// flg decides which field drives the check mark: the guest name when true, the
					// mobile number when false.
					if(flg){
						if(user.getText().toString().trim().equals(item.getName())){
							helper.getView(R.id.select_date).setVisibility(View.VISIBLE);
						}else{
							helper.getView(R.id.select_date).setVisibility(View.INVISIBLE);
						}
					}else{
						if(user_number.getText().toString().trim().equals(item.getMobile())){
							helper.getView(R.id.select_date).setVisibility(View.VISIBLE);
						}else{
							helper.getView(R.id.select_date).setVisibility(View.INVISIBLE);
						}
					}
					helper.getView(R.id.contacts_item_layout).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping a row fills both the name and the mobile number, whichever
							// field opened the popup.
							user.setText(item.getName());
							user_number.setText(item.getMobile());
							if(contactsPopupWindow != null && contactsPopupWindow.isShowing()){
								contactsPopupWindow.dismiss();
							}
						}
					});
				}	
			};
			listView.setAdapter(contactsAdapter);
		}else{
			tipText.setVisibility(View.VISIBLE);
		}
		contactsPopupWindow = new PopupWindow(contacts_popu_layout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		contactsPopupWindow.update();
		contactsPopupWindow.setOutsideTouchable(false);
		contactsPopupWindow.setFocusable(true);
		contactsPopupWindow.setBackgroundDrawable(new ColorDrawable(0));	
	}

	//提交订单
	private void submitOrder(){
		// The arrival and departure dates fall back to the stored dates when globalDate is empty.
		// The arrival time is the label text before 前, and the room count is the label text before
		// 间.
		SubmitOrderBody submitOrderBody = new SubmitOrderBody();
		submitOrderBody.setHotelId(hotelDetail.getId());
		submitOrderBody.setRoomType(hotelRoom.getRoomTypeCode());
		// The rate code priced on this screen: the room's own, or the member's after a login here.
		submitOrderBody.setRateCode(rateCode);
		submitOrderBody.setArrDate(!GlobalUtil.isEmpty(MyApplication.globalDate[0])?MyApplication.globalDate[0]:SharePrefUtil.getArrDate(this));
		String arrTime = tx_arrive_time.getText().toString().trim().split("前")[0];
		submitOrderBody.setArrTime(arrTime.trim());
		submitOrderBody.setDepDate(!GlobalUtil.isEmpty(MyApplication.globalDate[2])?MyApplication.globalDate[2]:SharePrefUtil.getDepDate(this));
		// Fixed values are sent here: earlyCall "0", needInvoice "1", and empty bonus and invoice
		// fields.
		submitOrderBody.setEarlyCall("0");
		String rmNum = room_amount.getText().toString().trim().split("间")[0];
		submitOrderBody.setRmNum(rmNum.trim());
		submitOrderBody.setRsvMan(user.getText().toString());
		submitOrderBody.setMobile(user_number.getText().toString());
		//设置优惠券
		submitOrderBody.setCouponDetailId(couponCode);
		submitOrderBody.setBonusCode("");
		submitOrderBody.setNeedInvoice("1");
		submitOrderBody.setInvoiceTitle("");
		submitOrderBody.setInvoiceDetail("");
		submitOrderBody.setComment(GlobalUtil.isEmpty(note.getText().toString())?"":note.getText().toString().trim());
		HttpRequestBody<SubmitOrderBody> bean = new HttpRequestBody<SubmitOrderBody>();
		bean.setRequestBody(submitOrderBody);
		// signHash receives the finished body, so it must stay after the last setter. The Token
		// header comes from the stored preferences.
		bean.setSign(DigestMD5.signHash(submitOrderBody));
		OkHttpUtils.postString().url(Constants.SUMBIT_ORDER_URL)
		.addHeader("Token", SharePrefUtil.getToken(this))
		.addHeader("content-type", "application/json")
		.mediaType(Constants.JSON)
		.content(new Gson().toJson(bean))
		.build()
		.execute(new HttpResultCallback() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// The progress dialog shows for the life of the request and is dismissed in
				// onAfter.
				ProgressDialog.showProgressDialog(FillOrderActivity.this);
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
				// On a network error the button is enabled again and a generic failure dialog is
				// shown.
				submit_order.setEnabled(true);
				showRadioDialog(R.string.text_order_fail);
			}
			@Override
			public void onResponse(String response) {
				if(!GlobalUtil.isEmpty(response)){
					// The order is treated as placed only when the result flag is true and an
					// order id is present.
					SubmitOrderInfo result = GsonTools.changeGsonToBean(response, SubmitOrderInfo.class);
					if(result.getResult()){
						if(!GlobalUtil.isEmpty(result.getObjValue().getOrderId())){
							// paySum is reformatted to two decimals for the next screen. Platform
							// "TG" shows the server message and leads to order details; other
							// platforms, or none, offer payment.
							String tempPrice = String.format("%.2f ", Double.valueOf(result.getObjValue().getPaySum()));
							if(!GlobalUtil.isEmpty(result.getObjValue().getPlatform())){
								if(result.getObjValue().getPlatform().equals("TG")){
									showDialog2("订单提交成功", result.getMsg(), result.getObjValue(),tempPrice);
								}else{
									showDialog("订单提交成功", result.getObjValue(), tempPrice);
								}
							}else{
								showDialog("订单提交成功", result.getObjValue(), tempPrice);
							}
						}
					}else{
						submit_order.setEnabled(true);
						// Code "-1" shows the server message as is. Any other failure whose
						// message contains the network_error1 text sends the user to log in with
						// SUBMIR_ORDER_JUMP_MARK.
						if(result.getCode().equals("-1")){
							showRadioDialog(result.getMsg());
						}else{
							if(result.getMsg().indexOf(GlobalUtil.getString(FillOrderActivity.this, R.string.network_error1)) != -1){
								GlobalBean.goLoginActivity(FillOrderActivity.this, FillOrderActivity.this, LoginActivity.class, result.getMsg(), LoginActivity.SUBMIR_ORDER_JUMP_MARK);
							}else{
								showRadioDialog(result.getMsg());
							}
						}
					}
				}
			}
		});
	}

	private boolean checkInPut() {
		// Fields are checked in a fixed order, and only the first problem is reported: the guest
		// name is empty, the mobile is empty, or the mobile fails GlobalUtil.isMobileNo.
		boolean inPut = true;
		if(GlobalUtil.isEmpty(user.getText().toString())){
			showRadioDialog(R.string.text_prompt9);
			inPut = false;
		}else if(GlobalUtil.isEmpty(user_number.getText().toString())){
			showRadioDialog(R.string.text_prompt1);
			inPut = false;
		}else if(!GlobalUtil.isMobileNo(user_number.getText().toString())){
			showRadioDialog(R.string.text_prompt2);
			inPut = false;
		}
		return inPut;			
	}

	private void showDialog(final String msg,final SubmitOrder order,final String price) {
		// Opening a success dialog enables the button again.
		submit_order.setEnabled(true);
		Dialog.showSelectDialog(this, msg, new DialogClickListener() {
			@Override
			public void confirm() {
				// The payment screen gets the order id and the server's paySum. If that price
				// string is empty, it gets the displayed total instead. This path leaves the form
				// open.
				if(msg.equals("订单提交成功")){
					Intent intent = new Intent();
					intent.setClass(FillOrderActivity.this, PaymentChooseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("OrderId", order.getOrderId());
					bundle.putString("TotalPrice", !GlobalUtil.isEmpty(price)?price:total_price.getText().toString().trim());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			@Override
			public void cancel() {
				// The cancel path sets odBackFlg, opens the order details with the hotel's
				// platform code, and closes this screen.
				GlobalBean.odBackFlg = true;
				Intent intent = new Intent();
				intent.setClass(FillOrderActivity.this, OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderId", order.getOrderId());
				bundle.putString("crsNo", order.getCrsNo());
				bundle.putString("platform", hotelDetail.getPlatformCode());
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}, GlobalUtil.getString(FillOrderActivity.this, R.string.text_look_detail), GlobalUtil.getString(FillOrderActivity.this, R.string.text_topay), true);
	}

	private void showDialog2(final String msg,final String proMsg,final SubmitOrder order,final String price){
		submit_order.setEnabled(true);
		// The dialog shows the server's own message, proMsg, instead of the fixed success title.
		Dialog.showSelectDialog(this, proMsg, new DialogClickListener() {
			@Override
			public void confirm() {
				if(msg.equals("订单提交成功")){
					// Confirming opens the order details and closes this screen, in the same way
					// as showDialog's cancel path.
					GlobalBean.odBackFlg = true;
					Intent intent = new Intent();
					intent.setClass(FillOrderActivity.this, OrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId", order.getOrderId());
					bundle.putString("crsNo", order.getCrsNo());
					bundle.putString("platform", hotelDetail.getPlatformCode());
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
			@Override
			public void cancel() {
				// Posts ORDER_SUCCESS_BACK_MARK to other listeners before closing.
				EventBus.getDefault().post(new EventFirst(GlobalBean.ORDER_SUCCESS_BACK_MARK));
				finish();
			}
		}, GlobalUtil.getString(FillOrderActivity.this, R.string.text_back), GlobalUtil.getString(FillOrderActivity.this, R.string.text_look_detail), true);

	}

	//根据房价code到服务器查询每日房价
	private void getOrderDetail(HotelRoom hotelRoom,String pmsCode){		
		// The request carries the hotel, the room type, the given rate code and the arrival and
		// departure dates from globalDate. Unlike submitOrder, it sends no Token header.
		BookRoomBody bookRoomBody = new BookRoomBody();
		bookRoomBody.setHotelId(hotelDetail.getId());
		bookRoomBody.setRoomType(hotelRoom.getRoomTypeCode());
		bookRoomBody.setRateCode(pmsCode);
		bookRoomBody.setArrDate(MyApplication.globalDate[0]);
		bookRoomBody.setDepDate(MyApplication.globalDate[2]);
		HttpRequestBody<BookRoomBody> bean = new HttpRequestBody<BookRoomBody>();
		bean.setRequestBody(bookRoomBody);
		bean.setSign(DigestMD5.signHash(bookRoomBody));
		OkHttpUtils.postString().url(Constants.ORDER_COST_DETAIL_URL)
		.addHeader("content-type", "application/json")
		.mediaType(Constants.JSON)
		.content(GsonTools.createGsonString(bean))
		.build()
		.execute(new HttpResultCallback() {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				ProgressDialog.showProgressDialog(FillOrderActivity.this);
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
			// Errors are ignored, so the totals stay unset and the price label keeps its previous
			// text.
			@Override
			public void onError(Request request, Exception e) {
			}
			@Override
			public void onResponse(String response) {
				if(!GlobalUtil.isEmpty(response)){
					OrderCostDetailBean bean = GsonTools.changeGsonToBean(response, OrderCostDetailBean.class);
					if(bean.getResult() && bean.getObjValue() != null && bean.getObjValue().size() > 0){
						orderDetailList = bean.getObjValue();
						if(orderDetailList != null && orderDetailList.size() > 0){
							// Both totals restart from the one-room sum. Neither the current room
							// count nor any coupon is reapplied here.
							totalPrice = getTotalPrice();
							tempTotalPrice = totalPrice;
							if(!GlobalUtil.isEmpty(totalPrice)){
								total_price.setText(totalPrice);
							}						
						}
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView, so the activity receives no events after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	//删除数据库优惠券信息
	private void deleteAll() {
		// Any database error is swallowed, leaving the table as it was.
		try {
			UseableCouponDaoImpl couponDao = new UseableCouponDaoImpl(this);
			couponDao.deleteAll();
		} catch (Exception e) {
		}
	}

	//查询优惠券表
	private List<Coupon> queryCoupons() {
		List<Coupon> couponLists = null;
		// Returns null if the query throws. The room picker treats null the same as an empty list.
		try {
			UseableCouponDaoImpl couponDao = new UseableCouponDaoImpl(this);
			couponLists = couponDao.queryAll();
		} catch (Exception e){
		}

		return couponLists;
	}

	/**
	 * HOTEL_ROOM_BOOK_JUMP_MARK reloads the daily rates with the member's rate codes and refills the
	 * guest fields from preferences. FILL_ORDER_MARK closes the screen. USEABLE_COUPON_MARK carries
	 * the coupon choice back.
	 */
	public void onEvent(EventFirst event){
		if(event.getTabId() == LoginActivity.HOTEL_ROOM_BOOK_JUMP_MARK){
			PlatformMember memberInfo = SharePrefUtil.getMemberPmsinfo(this);
			// Member rate codes replace the room's own code, so submitOrder and the coupon screen
			// use the same rate that was just priced.
			rateCode = memberInfo.getRateCodes();
			getOrderDetail(hotelRoom, memberInfo.getRateCodes());
			if(!GlobalUtil.isEmpty(SharePrefUtil.getResidentName(this))){
				user.setText(SharePrefUtil.getResidentName(this));
			}
			if(!GlobalUtil.isEmpty(SharePrefUtil.getUserName(this))){
				user_number.setText(SharePrefUtil.getUserName(this));
			}
		}else if(event.getTabId() == GlobalBean.FILL_ORDER_MARK){
			finish();
		}else if(event.getTabId() == GlobalBean.USEABLE_COUPON_MARK){
			if(!GlobalUtil.isEmpty(event.getTabValue())){
				// The value is split on '|' into the displayed total and the coupon code. For
				// example, "769.50|C01" sets the total to "769.50" and couponCode to "C01". Text
				// without a '|' clears the code.
				String[] array = event.getTabValue().split("\\|");
				if(!GlobalUtil.isEmpty(array[0])){
					total_price.setText(array[0].trim());
				}
				if(array.length >= 2){
					if(!GlobalUtil.isEmpty(array[1])){
						couponCode = array[1].trim();		
					}
				}else{
					couponCode = "";
				}
			}
			// The tab name carries the discount amount. A non-empty name is stored in reduceCost
			// and shown in the coupon text, while an empty name resets both the discount and the
			// coupon code.
			if(!GlobalUtil.isEmpty(event.getTabName())){
				reduceCost = event.getTabName();		
				couponDesc.setText(GlobalUtil.getResourceString(this, R.string.text_choose_coupon2, event.getTabName()));
			}else{
				couponDesc.setText(GlobalUtil.getString(FillOrderActivity.this, R.string.text_choose_coupon));
				reduceCost = "";
				couponCode = "";
			}
		}
	}

}
