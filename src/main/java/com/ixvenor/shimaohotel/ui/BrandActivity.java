/*
 * Shows a brand list in a scrollable panel that the user closes with a close button or a long
 * downward fling while the panel is scrolled to the top. When no network is available, the list
 * comes from the local database through BrandDaoImpl. Otherwise a GET fetches it, and a non-empty
 * result replaces the stored copy and is shown. The brands field is shared by queryBrands, the
 * response handler and setAdapter. down_btn shows once a list is shown; down_btn2 shows when the
 * offline read finds nothing.
 */
package com.ixvenor.shimaohotel.ui;

import com.ixvenor.shimaohotel.config.Constants;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.POJO.Brand;
import com.ixvenor.shimaohotel.POJO.BrandBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.adapter.BrandAdapter;
import com.ixvenor.shimaohotel.db.dao.BrandDaoImpl;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.ListViewSettingUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.HomeScrollView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Request;

public class BrandActivity extends BaseActivity {

	private Context context;

	private BrandAdapter adapter;

	private List<Brand> brands;

	private ListView mListView;

	private HomeScrollView scrollView;

	private GestureDetector mGestureDetector;

	private int mLastY;
	@SuppressWarnings("unused")
	private boolean isDisplay;

	/**
	 * 关闭按钮（加载成功时显示down_btn，失败时显示down_btn2）
	 */
	private ImageButton down_btn, down_btn2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		initView();
		inital();
	}

	private void initView() {
		context = this;

		// The detector is handed to HomeScrollView so flings over the scroll view reach
		// GestureListener.onFling.
		mGestureDetector = new GestureDetector(this, new GestureListener());

		scrollView = (HomeScrollView) findViewById(R.id.scroll_view);

		scrollView.setGestureDetector(mGestureDetector);

		mListView = (ListView) findViewById(R.id.listview);

		down_btn = (ImageButton) findViewById(R.id.down_btn);
		down_btn.setOnClickListener(this);
		down_btn2 = (ImageButton) findViewById(R.id.down_btn2);
		down_btn2.setOnClickListener(this);
	}

	private void inital() {
		// Offline path: it reads synchronously from the database, and an empty or failed read
		// leaves brands null or empty, which leads to down_btn2 and the toast.
		if (!GlobalUtil.isNetworkAvailable(context)) {
			queryBrands();
			if (null != brands && brands.size() > 0) {
				down_btn.setVisibility(View.VISIBLE);
				down_btn2.setVisibility(View.GONE);
				setAdapter();
			} else {
				down_btn.setVisibility(View.GONE);
				down_btn2.setVisibility(View.VISIBLE);
				ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.network_error31));
			}
		} else {
			// Online path: on a network error only the toast is shown, and on an unsuccessful or
			// empty result nothing changes on screen.
			initData();
		}
	}

	private void initData(){
		OkHttpUtils
				.get()
				.url(Constants.BRAND_URL)
				.build()
				.execute(new HttpResultCallback() {
					@Override
					public void onError(Request request, Exception e) {
						ToastUtil.showToast(context, GlobalUtil.getString(context,R.string.network_error31));
					}

					@Override
					public void onResponse(String response) {
						if (!GlobalUtil.isEmpty(response)) {
							BrandBean result = GsonTools.changeGsonToBean(response, BrandBean.class);
							if (result.getResult()) {// 数据
								brands = result.getObjValue();
								if (null != brands && brands.size() > 0) {
									down_btn.setVisibility(View.VISIBLE);
									down_btn2.setVisibility(View.GONE);
									saveBrands(brands);
									setAdapter();
								}
							}
						}
					}
				});
	}

	private void setAdapter() {
		// width and height come from BaseActivity; a new adapter is built on each call from the
		// current brands list.
		adapter = new BrandAdapter(BrandActivity.this, width, height, brands);
		mListView.setAdapter(adapter);
		// Sizes the ListView to the sum of its rows so it lays out fully inside the outer
		// HomeScrollView.
		ListViewSettingUtil.setListViewHeightBasedOnChildren(mListView);
	}

	/**
	 * 保存品牌列表数据
	 * 
	 * @param brandsLists
	 */
	private void saveBrands(List<Brand> brandsLists) {
		try {
			BrandDaoImpl brandDao = new BrandDaoImpl(context);
			// It deletes before saving so the stored copy holds exactly the latest server list.
			// Any exception is swallowed, so a storage failure does not stop the list being shown.
			brandDao.deleteAll();
			brandDao.save(brandsLists);
		} catch (Exception e) {
		}
	}

	/**
	 * 查询品牌列表数据
	 */
	private void queryBrands() {
		try {
			
			BrandDaoImpl brandDao = new BrandDaoImpl(context);
			// On an exception brands keeps its previous value, which is null on first load.
			brands = brandDao.queryAll();
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_btn:
			finish();
			break;
		case R.id.down_btn2:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The closing animation runs for every finish, including the one triggered by a fling.
		overridePendingTransition(R.anim.popu_bottom_in, R.anim.popu_bottom_out);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		// 双击的第二下Touch down时触发
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		// 双击ActionEvent
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		// 长按后触发
		@Override
		public void onLongPress(MotionEvent e) {
		}

		// 手指滑动时触发
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		// 手指翻页时调用
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Flings with vertical speed under 100 return true untouched. A downward drag over 400
			// raw pixels finishes only if the scroll view is at the top: for example y 200 to 700
			// gives 500. An upward drag over 300 also returns true. Everything else defers to the
			// default, which returns false.
			boolean isBack = true;
			if (!(Math.abs(velocityY) < 100)) {
				// 向下滑动
				if (e2.getRawY() - e1.getRawY() > 400) {
					if (scrollView.getScrollY() == 0) {
						finish();
					}
					// 向上滑动
				} else if (!((e1.getRawY() - e2.getRawY()) > 300)) {
					isBack = super.onFling(e1, e2, velocityX, velocityY);
				}
			}
			return isBack;
		}

		// 确认为单击（而非双击）时触发
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// 触摸屏幕后触发
			return false;
		}

		// 按下且尚未移动或抬起时触发
		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 手指离开触摸屏后触发
			return false;
		}
	}

}
