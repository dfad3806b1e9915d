/*
 * Shows the user's orders in a four-tab pager (all, unpaid, paid, awaiting review) and keeps the
 * tabs in step with the server. onCreate builds the tab indicator and pager. When offline it
 * attaches the pager at once; otherwise initData fetches the full order list first and builds the
 * pager on success or on error. initData2 fetches the same list but rebuilds no pager: it
 * refilters the list into orderList2, orderList3 and orderList5 and posts an EventFirst event.
 * Reloads come from GlobalBean.reloadOrderFlg on resume, from EventFirst events and from
 * pull-to-refresh.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseDataFragment;
import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.Order;
import com.ixvenor.shimaohotel.POJO.OrderListBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.fragment.OrderListFragment;
import com.ixvenor.shimaohotel.fragment.OrderListFragment2;
import com.ixvenor.shimaohotel.fragment.OrderListFragment3;
import com.ixvenor.shimaohotel.fragment.OrderListFragment5;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.OrderListBody;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XListView;
import com.ixvenor.shimaohotel.widget.Dialog;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.ixvenor.shimaohotel.widget.viewpagerindicator.ColorBar;
import com.ixvenor.shimaohotel.widget.viewpagerindicator.IndicatorViewPager;
import com.ixvenor.shimaohotel.widget.viewpagerindicator.OnTransitionTextListener;
import com.ixvenor.shimaohotel.widget.viewpagerindicator.ScrollBar;
import com.ixvenor.shimaohotel.widget.viewpagerindicator.ScrollIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 订单列表
 * */
public class OrderListActivity extends BaseSwipeActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ScrollIndicatorView indicator;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	/**
	 * Tab titles. Their order must match the fragment order in getFragmentForPage, and size fixes
	 * the page count at four.
	 */
	private String[] names = { "全部订单", "待支付", "已支付", "待评价" };
	private int size = names.length;
	/**
	 * orderList holds the last successful server result; the three filtered lists are rebuilt only
	 * by initData2 and are public so other classes can read them.
	 */
	public List<Order> orderList, orderList2, orderList3, orderList5;
	public CommonAdapter<Order> adapter, adapter2, adapter3, adapter5;
	private int mPostion;
	/**
	 * True only while a pull-to-refresh load runs, so that load shows no progress dialog.
	 */
	private boolean isAppear;
	private String orderNo;
	private ImageButton back_btn;
	/**
	 * Assigned in initView, which must run before onCreate's network check uses it.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initView();
		// Offline path: the pager gets its tabs with no data fetched, so orderList stays null.
		if (!GlobalUtil.isNetworkAvailable(context)) {
			indicatorViewPager.setAdapter(new MyAdapter(
					getSupportFragmentManager()));
		} else {
			initData();
		}
	}

	private void initView() {
		context = this;
		// Paired with unregister in onDestroy; onEvent receives the EventFirst posts.
		EventBus.getDefault().register(this);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		indicator = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		indicator.setScrollBar(new ColorBar(this, R.color.theme_text_cream, 4,
				ScrollBar.Gravity.BOTTOM));

		int selectColorId = R.color.theme_text_cream;
		int unSelectColorId = R.color.theme_text_black;
		indicator.setOnTransitionListener(new OnTransitionTextListener()
				.setColorId(this, selectColorId, unSelectColorId));
		// With four pages, a limit of three keeps every page alive, so switching tabs does not
		// recreate fragments.
		viewPager.setOffscreenPageLimit(3);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		inflate = LayoutInflater.from(getApplicationContext());
	}

	private void initData() {
		String url = Constants.ORDER_INFO_URL;
		// Empty order and payment status filters ask for all orders, not one status.
		OrderListBody body = new OrderListBody();
		body.setOrderSta("");
		body.setPaymentSta("");
		HttpRequestBody<OrderListBody> requestBody = new HttpRequestBody<OrderListBody>();
		requestBody.setRequestBody(body);
		// The signature is computed over the inner body, not over the wrapper that carries it.
		String sign = DigestMD5.signHash(body);
		requestBody.setSign(sign);
		OkHttpUtils.postString().url(url)
				.addHeader("Token", SharePrefUtil.getToken(this))
				.addHeader("content-type", "application/json")
				.mediaType(Constants.JSON)
				.content(GsonTools.createGsonString(requestBody)).build()
				.execute(new HttpResultCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						// isAppear is set by pull-to-refresh, whose load skips the progress dialog;
						// onAfter clears it, so later loads show the dialog again.
						if (!isAppear) {
							ProgressDialog.showProgressDialog(context);
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						if (!isAppear) {
							ProgressDialog.dismissProgressDialog();
						}
						// Only initData clears the flag; initData2's onAfter leaves it as it is.
						isAppear = false;
					}

					@Override
					public void inProgress(float progress) {
						super.inProgress(progress);
					}

					@Override
					public void onError(Request request, Exception e) {
						// The pager is still attached on failure, so the tabs appear with whatever
						// data is held.
						indicatorViewPager.setAdapter(new MyAdapter(
								getSupportFragmentManager()));
						ToastUtil.showToast(
								context,
								GlobalUtil.getString(context,
										R.string.network_error7));
					}

					@Override
					public void onResponse(String response) {
						// An empty response changes nothing, and in this path the pager is then
						// never attached.
						if (!GlobalUtil.isEmpty(response)) {
							OrderListBean orderBean = GsonTools
									.changeGsonToBean(response,
											OrderListBean.class);
							if (orderBean.getResult()) {
								// Empties the previous list object, so anything still holding that
								// reference sees it empty, before the field is pointed at the new
								// result.
								if (orderList != null && orderList.size() > 0) {
									orderList.clear();
								}
								orderList = orderBean.getObjValue();
								// A new adapter, together with getItemPosition returning
								// POSITION_NONE, makes the pager drop and recreate every page.
								indicatorViewPager
										.setAdapter(new MyAdapter(
												getSupportFragmentManager()));
							} else {
								// A server message containing the network_error1 text sends the
								// user to the login dialog; any other failure message is shown as
								// a toast.
								if (orderBean
										.getMsg()
										.indexOf(
												GlobalUtil
														.getString(
																context,
																R.string.network_error1)) != -1) {
									showDialog(GlobalUtil.getString(context,
											R.string.text_user_invalid));
								} else {
									ToastUtil.showToast(context,
											orderBean.getMsg());
								}
							}
						}
					}
				});
	}

	/**
	 * Same request as initData, but on success it refreshes the existing pages through the
	 * filtered lists and an event instead of a new adapter. Errors only toast and never touch the
	 * pager.
	 */
	private void initData2() {
		String url = Constants.ORDER_INFO_URL;
		OrderListBody body = new OrderListBody();
		body.setOrderSta("");
		body.setPaymentSta("");
		HttpRequestBody<OrderListBody> requestBody = new HttpRequestBody<OrderListBody>();
		requestBody.setRequestBody(body);
		String sign = DigestMD5.signHash(body);
		requestBody.setSign(sign);
		OkHttpUtils.postString().url(url)
				.addHeader("Token", SharePrefUtil.getToken(this))
				.addHeader("content-type", "application/json")
				.mediaType(Constants.JSON)
				.content(GsonTools.createGsonString(requestBody)).build()
				.execute(new HttpResultCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						if (!isAppear) {
							ProgressDialog.showProgressDialog(context);
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						if (!isAppear) {
							ProgressDialog.dismissProgressDialog();
						}
					}

					@Override
					public void inProgress(float progress) {
						super.inProgress(progress);
					}

					@Override
					public void onError(Request request, Exception e) {
						ToastUtil.showToast(
								context,
								GlobalUtil.getString(context,
										R.string.network_error7));
					}

					@Override
					public void onResponse(String response) {
						if (!GlobalUtil.isEmpty(response)) {
							OrderListBean orderBean = GsonTools
									.changeGsonToBean(response,
											OrderListBean.class);
							if (orderBean.getResult()) {
								if (orderList != null && orderList.size() > 0) {
									orderList.clear();
								}
								orderList = orderBean.getObjValue();
								initAdapter2();
								initAdapter3();
								initAdapter5();
								// The filtered lists must be filled before this post, because the
								// fragments read orderList2, orderList3 and orderList5 when they
								// receive ORDER_INFO_MARK. The pager is not rebuilt here.
								EventFirst first = new EventFirst(GlobalBean.ORDER_INFO_MARK);
								EventBus.getDefault().post(first);
							} else {
								if (orderBean
										.getMsg()
										.indexOf(
												GlobalUtil
														.getString(
																context,
																R.string.network_error1)) != -1) {
									showDialog(GlobalUtil.getString(context,
											R.string.text_user_invalid));
								} else {
									ToastUtil.showToast(context,
											orderBean.getMsg());
								}
							}
						}
					}
				});
	}

	/**
	 * Unpaid tab: status "R", pay status "0" and platform not "TG". For example, an order with R,
	 * 0 and TG is left out. The status, pay status and platform values must be non-null, since
	 * equals is called on them directly.
	 */
	private void initAdapter2() {
		orderList2 = new ArrayList<Order>();
		if (orderList != null && orderList.size() > 0) {
			List<Order> temp = orderList;
			for (int i = 0; i < temp.size(); i++) {
				if (temp.get(i).getOrderStatus().equals("R")
						&& temp.get(i).getPaySta().equals("0")
						&& !temp.get(i).getPlatform().equals("TG")) {
					orderList2.add(temp.get(i));
				}
			}
		}

	}

	/**
	 * Paid tab: status "R" and pay status "2"; an order with R and 0 goes to the unpaid list
	 * instead.
	 */
	private void initAdapter3() {
		orderList3 = new ArrayList<Order>();
		if (orderList != null && orderList.size() > 0) {
			List<Order> temp = orderList;
			for (int i = 0; i < temp.size(); i++) {
				if (temp.get(i).getOrderStatus().equals("R")
						&& temp.get(i).getPaySta().equals("2")) {
					orderList3.add(temp.get(i));
				}
			}
		}

	}

	/**
	 * Review tab: status "O" and score status "0". The isEmpty check runs first so the equals call
	 * only sees a non-empty score status.
	 */
	private void initAdapter5() {
		orderList5 = new ArrayList<Order>();
		if (orderList != null && orderList.size() > 0) {
			List<Order> temp = orderList;
			for (int i = 0; i < temp.size(); i++) {
				if (temp.get(i).getOrderStatus().equals("O")
						&& !GlobalUtil.isEmpty(temp.get(i).getScoreSta())
						&& temp.get(i).getScoreSta().equals("0")) {
					orderList5.add(temp.get(i));
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is global; clearing it after starting the reload stops a later resume from
		// loading again.
		if (GlobalBean.reloadOrderFlg) {
			initData2();
			GlobalBean.reloadOrderFlg = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A non-empty tabName takes priority. "MyOrder" triggers the in-place reload, and only when
	 * the name is empty does MY_ORDER_JUMP_MARK trigger a full pager rebuild.
	 */
	public void onEvent(EventFirst event) {
		if (!GlobalUtil.isEmpty(event.getTabName())) {
			String tabName = event.getTabName();
			if (tabName.equals("MyOrder")) {
				initData2();
			}
		} else {
			// A numeric tab id is used only when the event carries no tab name.
			int tabId = event.getTabId();
			if (tabId == LoginActivity.MY_ORDER_JUMP_MARK) {
				initData();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Set before initData so its onBefore skips the progress dialog; initData's onAfter clears
		// it again.
		isAppear = true;
		initData();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 弹出对话框
	 * 
	 */
	public void showDialog(String msg) {
		// Confirm opens LoginActivity with MY_ORDER_JUMP_MARK, the same mark that onEvent answers
		// with a full initData reload. Cancel only closes the dialog.
		Dialog.showRadioDialog(this, msg, new Dialog.DialogClickListener() {
			@Override
			public void confirm() {
				GlobalBean.goLoginActivity(context, OrderListActivity.this,
						LoginActivity.class, LoginActivity.MY_ORDER_JUMP_MARK);
			}

			@Override
			public void cancel() {

			}
		});
	}

	private class MyAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// Always four, the length of names.
			return size;
		}

		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				// Recycled tab views are reused; only a missing one is inflated.
				convertView = inflate.inflate(R.layout.indicator_tab_top,
						container, false);
			}
			TextView textView = (TextView) convertView;
			// Positions run from 0 to 3, so the modulo leaves the index as it is and only guards
			// against an out-of-range value.
			textView.setText(names[position % names.length]);
			textView.setPadding(20, 0, 20, 0);
			return convertView;
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that every existing page is stale whenever the data set changes.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Fragment getFragmentForPage(int position) {

			// Each position gets its own fragment type and a fragment_index argument equal to the
			// position. A position outside 0 to 3 would return null, but getCount never allows
			// one.
			BaseDataFragment fragment = null;
			if (position == 0) {
				fragment = new OrderListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_index", position);
				fragment.setArguments(bundle);
			} else if (position == 1) {
				fragment = new OrderListFragment2();
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_index", position);
				fragment.setArguments(bundle);
			} else if (position == 2) {
				fragment = new OrderListFragment3();
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_index", position);
				fragment.setArguments(bundle);

			}else if (position == 3) {
				
				fragment = new OrderListFragment5();
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_index", position);
				fragment.setArguments(bundle);
			}
			return fragment;
		}

	}

}
