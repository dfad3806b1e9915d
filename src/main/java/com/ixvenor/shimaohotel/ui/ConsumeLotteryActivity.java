/*
 * Shows a lottery reward handed in through the starting intent, loads a hotel list each time the
 * screen resumes, and lets the user pick a hotel and spend the reward there. onCreate reads the
 * reward and fills the texts. onResume clears the choice and calls initData, whose reply builds
 * the picker. onClick checks that a hotel was picked and asks for confirmation. The dialog's
 * confirm calls consumeLottery, which posts the reward id and hotel id. The shared position field
 * ties these steps together: it is -1 until a pick is made and is otherwise an index into
 * hotelList.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.RxBoyHotel;
import com.ixvenor.shimaohotel.POJO.RxBoyHotelBean;
import com.ixvenor.shimaohotel.POJO.RxBoyMyLottery;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.CommonResource;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.ConsumeLotteryBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XScrollView;
import com.ixvenor.shimaohotel.widget.Dialog;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ConsumeLotteryActivity extends BaseSwipeActivity {
	private XScrollView mScrollView;
	private TextView lotteryDesc;
	private TextView lotteryCode;
	private TextView lotteryRule;
	private TextView chooseHotel;
	/**
	 * Parcelable read from the extras by initInital; initView reads its title, code and detail
	 * text, and consumeLottery reads its id.
	 */
	private RxBoyMyLottery lotteryReward;
	private Context context;
	private Button confirmbtn;
	private Spinner spinner;
	/**
	 * Filled in the same reply as stringList and in the same order, so row i of the picker always
	 * names hotelList.get(i).
	 */
	private List<RxBoyHotel> hotelList;
	/**
	 * -1 means no hotel is chosen. onResume sets it, and the picker or spinner then writes a
	 * 0-based index into hotelList.
	 */
	private int position;
	private ArrayList<String> stringList;
	/**
	 * Stays null until the first successful hotel reply, so onClick has to check it before showing
	 * it.
	 */
	private OptionsPickerView pvOptions;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_consume_lottery);
		// initInital must run before initView, because initView dereferences lotteryReward at
		// once. Without the "LotteryReword" extra, the field stays null.
		initInital();
		initView();
	}
	private void initView() {
		context = this;
		setBackButtonHandler();
		mScrollView = (XScrollView) findViewById(R.id.scroll_view);
		// Pull refresh and load are all turned off; the scroll view only hosts the inflated
		// content.
		mScrollView.setIsPullRefresh(false);
		mScrollView.setPullRefreshEnable(false);
		mScrollView.setPullLoadEnable(false);
		mScrollView.setAutoLoadEnable(false);
		View content = LayoutInflater.from(this).inflate(R.layout.activity_consume_lottery, null);
		if(content != null){
			confirmbtn = (Button) content.findViewById(R.id.confirm);
			confirmbtn.setOnClickListener(this);
			spinner = (Spinner)content.findViewById(R.id.spinner);
			spinner.setVisibility(View.GONE);
			// A spinner selection also writes position, the same as a picker choice.
			spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					parent.setVisibility(View.VISIBLE);
					position = pos;
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					parent.setVisibility(View.VISIBLE);
				}
			});
			
			lotteryDesc = (TextView) content.findViewById(R.id.lottery_desc);
			lotteryCode = (TextView) content.findViewById(R.id.lottery_code);
			lotteryRule = (TextView) content.findViewById(R.id.lottery_rule);
			lotteryDesc.setText(lotteryReward.getRewardTitle());
			lotteryCode.setText(lotteryReward.getRecordCode());
			lotteryRule.setText(lotteryReward.getDetailDesc());
			chooseHotel = (TextView) content.findViewById(R.id.choose_hotel);
			chooseHotel.setOnClickListener(this);
		}
		mScrollView.setView(content);
	}
	private void initInital() {
		Intent in = getIntent();
		if (in != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				lotteryReward = bundle.getParcelable("LotteryReword");
			}
		}
	}
	private void initData() {
		HttpRequestBody rb = new HttpRequestBody();
		// This request sends an empty string body and no Token header. The sign is taken over the
		// whole wrapper, whereas consumeLottery signs only the inner body.
		rb.setRequestBody("");
		rb.setSign(DigestMD5.signHash(rb));
		String url = Constants.RX_BOY_HOTEL_DETAIL_URL;
		OkHttpUtils.postString().url(url).addHeader("content-type", "application/json").mediaType(Constants.JSON).content(GsonTools
				.createGsonString(rb)).build().execute(new HttpResultCallback() {
			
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
				ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error3));
			}

			@Override
			public void onResponse(String response) {
				if (!GlobalUtil.isEmpty(response)) {
					RxBoyHotelBean bean = GsonTools.changeGsonToBean(response,
							RxBoyHotelBean.class);
					// When result is false, the server message is toasted. When objValue is null,
					// nothing changes and pvOptions keeps whatever it held before.
					if (bean.getResult()) {
						if (bean.getObjValue() != null) {
							hotelList = bean.getObjValue();
							stringList = new ArrayList<String>();
							// Descriptions are added in hotelList order. For example, picking the
							// third row gives option1 = 2, which later sends
							// hotelList.get(2).getHotelId().
							for (int i = 0; i < hotelList.size();i++){
								stringList.add(hotelList.get(i).getHotelDesc());
							}
							pvOptions = new OptionsPickerView(context);
							pvOptions.setPicker(stringList);
							pvOptions.setWheelView1(true);
							pvOptions.setWheelView2(false);
							pvOptions.setWheelView3(false);
							pvOptions.setTitle("选择酒店");
					        pvOptions.setCyclic(false, false,false);
					        // The picker opens on the first row, uses only the first wheel and
					        // does not wrap around.
					        pvOptions.setSelectOptions(0, 0, 0);
					        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
		                    {
		                        @Override
		                        public void onOptionsSelect(int option1, int option2, int options3) {
		                            // A pick lifts the -1 guard in onClick and shows the chosen
		                            // name on the choose_hotel text.
		                            position = option1;
		                            chooseHotel.setText(stringList.get(option1));
		                        }
		                    });
							
						}
					} else {
						ToastUtil.showToast(context, bean.getMsg());
					}
				}
			}
		});
	}
	private void consumeLottery() {
		// This needs position >= 0 and a loaded hotelList; onClick makes sure of the first by
		// turning away -1.
		ConsumeLotteryBody body = new ConsumeLotteryBody();
		body.setLotteryRecordId(lotteryReward.getId());
		body.setConsumeHotel(hotelList.get(position).getHotelId());
		HttpRequestBody<ConsumeLotteryBody> bean = new HttpRequestBody<ConsumeLotteryBody>();
		bean.setRequestBody(body);
		bean.setSign(DigestMD5.signHash(body));
		String url = Constants.RX_BOY_CONSUME_LOTTERY_URL;
		// The Token header is read from shared preferences; the hotel list request above sends
		// none.
		OkHttpUtils.postString().url(url).addHeader("Token", SharePrefUtil.getToken(context))
				.addHeader("content-type", "application/json").mediaType(Constants.JSON)
				.content(GsonTools.createGsonString(bean)).build().execute(new HttpResultCallback() {
					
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
						ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error40));
						confirmbtn.setEnabled(true);
					}

					@Override
					public void onResponse(String response) {
						// The button is enabled again before parsing, so any reply, an empty one
						// too, leaves it usable.
						confirmbtn.setEnabled(true);
						if (!GlobalUtil.isEmpty(response)) {
							CommonResource bean = GsonTools.changeGsonToBean(response,
									CommonResource.class);
							if (bean.getResult()) {
								// The server message is shown in a dialog whose confirm closes
								// this screen.
								showLotteryDialog(bean.getMsg());
							} else{
								// This message means the login is no longer valid: go to the login screen
								if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1){
									GlobalBean.goLoginActivity(context,(Activity)context,
											LoginActivity.class,bean.getMsg(),LoginActivity.RXBOY_CONSUME_LOTTERY_MARK);
								}else{
								    showRadioDialog(bean.getMsg());
								}
							} 
						}
					}
				});
	}
	@Override
	protected void onResume(){
		super.onResume();
		// This runs on every resume, including the first one after onCreate and the return from
		// the login screen. Any earlier choice is dropped, and the list and picker are built
		// again.
		position = -1;
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				// position is only ever -1 or a 0-based index, so these two checks cover every
				// case.
				if(position == -1){
					showRadioDialog("请选择酒店");
					return;
				}
				if(position >= 0){
					String dialogMes = "确定使用礼品券吗?";
					showDialog(dialogMes);
				}
				break;
			case R.id.choose_hotel:
				// Before the list arrives, or while the picker is already open, the tap does
				// nothing.
				if(pvOptions != null && !pvOptions.isShowing()){
					pvOptions.show();
				}
				break;
			default:
				// Any other id goes to the BaseSwipeActivity handler.
				super.onClick(v);
		}
	}
	private void showDialog(String dialogMes) {
		Dialog.showSelectDialog(this, dialogMes,
				new Dialog.DialogClickListener() {
					@Override
					public void confirm() {
						// The button is disabled before the request to block repeat submits. It is
						// enabled again in onError, on any response, or on cancel.
						ConsumeLotteryActivity.this.confirmbtn.setEnabled(false);
						consumeLottery();
					}

					@Override
					public void cancel() {
						ConsumeLotteryActivity.this.confirmbtn.setEnabled(true);
					}
				});
	}
	/**
	 * Confirm finishes the activity after a successful consume; cancel leaves the screen open.
	 */
	public void showLotteryDialog(String dialogMes) {
		Dialog.showRadioDialog(this, dialogMes,new Dialog.DialogClickListener() {
					@Override
					public void confirm() {
						finish();
					}
					@Override
					public void cancel() {
					}
				});
	}
}
