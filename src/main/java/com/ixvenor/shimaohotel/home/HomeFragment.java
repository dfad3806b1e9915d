/*
 * Drives the hotel app's home screen: a banner carousel, a check-in and check-out date picker row,
 * a city selector, shortcut tiles, and a lottery popup. On first creation it inflates and binds
 * the views once, restores or computes the stay dates, and loads banners either from the network
 * or, when offline or on failure, from the local banner cache. The stay being shown is mirrored in
 * three places that every date-changing path keeps together: the tempDate1, tempDate2 and tempDay
 * fields, the five slots of MyApplication.globalDate, and SharePrefUtil's saved check-in data.
 * City and date changes arrive as EventBus events handled by onEvent.
 */
package com.ixvenor.shimaohotel.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseHomeFragment;
import com.ixvenor.shimaohotel.MyApplication;
import com.ixvenor.shimaohotel.POJO.AboutTerms;
import com.ixvenor.shimaohotel.POJO.City;
import com.ixvenor.shimaohotel.POJO.HomeBanner;
import com.ixvenor.shimaohotel.POJO.HomeBannerBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.adapter.ImagePagerAdapter;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.db.dao.HomeBannerDaoImpl;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.AboutTermsBody;
import com.ixvenor.shimaohotel.ui.BrandActivity;
import com.ixvenor.shimaohotel.ui.CalendarActivity;
import com.ixvenor.shimaohotel.ui.CityLocationActivity;
import com.ixvenor.shimaohotel.ui.FeedBackActivity;
import com.ixvenor.shimaohotel.ui.HomeNewFunctionActivity;
import com.ixvenor.shimaohotel.ui.HotelDetailActivity;
import com.ixvenor.shimaohotel.ui.HotelListActivity;
import com.ixvenor.shimaohotel.ui.NotDevelopedActivity;
import com.ixvenor.shimaohotel.ui.RxBoyLotteryActivity;
import com.ixvenor.shimaohotel.ui.WebviewActivity;
import com.ixvenor.shimaohotel.utils.DensityUtil;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.GifView;
import com.ixvenor.shimaohotel.widget.HomeScrollView;
import com.ixvenor.shimaohotel.widget.jazzviewpager.AutoScrollViewPager;
import com.ixvenor.shimaohotel.widget.jazzviewpager.EventClick;
import com.ixvenor.shimaohotel.widget.jazzviewpager.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * Lifecycle order matters: onAttach sets mPartentActivity before onCreateView binds views, and
 * onResume reuses those views to refresh dates, fetch the terms link and restart the carousel.
 */
public class HomeFragment extends BaseHomeFragment implements View.OnClickListener {

    private LinearLayout address_layout, layout_date;
    private LinearLayout layout_banner1, layout_banner2, layout_banner3, layout_banner5, filter_layout;

    private RelativeLayout allIndicator, homeLayout;
    private TextView address, date_day_1, date_day_2, date_month_1, date_month_2, week1, week2, betwen_day;
    private Button search_CN_btn;
    private AutoScrollViewPager jazzyViewPager;
    private LinearLayout mIndicator;
    // 轮播图标题
    private TextView tx_image;
    private ImageButton up_btn;
    private GifView upGif;
    private PopupWindow lotteryPopu;

    /**
     * Both are set only as side effects: nowData by getNowYear and nextData by getNextDay, so
     * setDate must call those helpers before it reads either field.
     */
    private Date nowData, nextData;
    /**
     * The stay currently shown: check-in and check-out as yyyy-MM-dd text, and the number of
     * nights as text.
     */
    private String tempDate1, tempDate2, tempDay;
    private List<HomeBanner> homeBanners;
    /**
     * Position in homeBanners of the page on screen, kept in range by onPageSelected and read by
     * the banner click handler to choose where to go.
     */
    private int imageIndex;
    private HomeActivity mPartentActivity;
    private HomeScrollView scrollView;
    private GestureDetector mGestureDetector;// 手势监听
    /**
     * Interval handed to the pager's setInterval for automatic page switching.
     */
    private static final int PHOTO_CHANGE_TIME = 3000; // viewpage切换间隔
    /**
     * Inflated once and reused across onCreateView calls, so views and listeners are bound a
     * single time per fragment instance.
     */
    private View rootView;
    /**
     * Filled by getHtmlUrl's response; until that arrives, layout_banner2 opens the web screen
     * with this empty value.
     */
    private String termsURl = "";// layout_banner2 打开的网址


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any activity other than
        // HomeActivity; every other method relies on this cast.
        mPartentActivity = (HomeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates and runs the setup chain; later calls return the same
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.scroll_home, null);
            initView(rootView);
            inital();
            initData();
        }
        // A View may have only one parent, so the cached view is detached from its previous
        // container before the framework adds it again; otherwise that add would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 加载数据内容
     */
    private void initData() {
        //无网络时读取本地缓存
        if (!GlobalUtil.isNetworkAvailable(mPartentActivity)) {
            // Offline path: read the cached banners and show them, or hide the indicator area and
            // warn when the cache is empty or unreadable.
            queryHomeBanners();
            if (homeBanners != null && homeBanners.size() > 0) {
                setViewPages();
            } else {
                allIndicator.setVisibility(View.GONE);
                ToastUtil.showToast(mPartentActivity, GlobalUtil.getString(mPartentActivity, R.string.network_error31));
            }
        } else {
            // Online path: the network response decides what is shown, and getViewPagerData falls
            // back to the cache itself on error.
            getViewPagerData();
        }
    }

    /**
     * Chooses between a fresh today-to-tomorrow stay and the stored one: a stored check-in earlier
     * than today is stale and replaced, anything else is redisplayed by setDate2.
     */
    private void inital() {
        try {
            if (!GlobalUtil.isEmpty(MyApplication.globalDate[0])) {
                String[] array1 = MyApplication.globalDate[0].split("-");
                // Joining the yyyy-MM-dd parts gives an eight-digit yyyyMMdd integer, so numeric
                // order matches calendar order; a stored day in a later month compares larger
                // because the month digits sit above the day digits.
                int tempDate1 = Integer.parseInt(array1[0] + array1[1] + array1[2]);

                String[] array2 = GlobalUtil.dateToString(new Date(), "yyyy-MM-dd").split("-");
                int tempDate2 = Integer.parseInt(array2[0] + array2[1] + array2[2]);

                if (tempDate1 < tempDate2) {
                    setDate();
                } else {
                    setDate2();
                }
            } else {
                setDate();
            }
        } catch (Exception e) {
            // Any parse failure, such as a stored value without three dash-separated parts, falls
            // back to a fresh default stay.
            setDate();
        }
    }

    /**
     * 设置日期--初始化--本地获取
     */
    private void setDate() {
        // Builds a one-night stay from today to tomorrow and writes it into the fields, globalDate
        // and preferences.
        date_month_1.setText(getResources().getString(R.string.month, getNowMonth()));
        date_month_2.setText(getResources().getString(R.string.month, GlobalUtil.dateToString(GlobalUtil.getNextDate(), "MM")));
        date_day_1.setText(getNowDay());
        // getNextDay runs here before nextData is read on the next lines, since it is the only
        // place that assigns nextData.
        date_day_2.setText(getNextDay());
        // getNowYear also assigns nowData, which tempDate1 is built from a few lines below.
        int year = Integer.parseInt(getNowYear());
        int month = Integer.parseInt(getNowMonth());
        week1.setText(GlobalUtil.getWeek(year, month, Integer.parseInt(getNowDay()))); // 星期几
        week2.setText(GlobalUtil.getWeek(Integer.parseInt(GlobalUtil.dateToString(nextData, "yyyy")),
                Integer.parseInt(GlobalUtil.dateToString(nextData, "MM")), Integer.parseInt(getNextDay()))); // 星期几

        // 获取相差天数
        String tempDays = "" + GlobalUtil.daysBetween(new Date(), nextData);
        betwen_day.setText(tempDays + "晚");
        tempDate1 = GlobalUtil.dateToString(nowData, "yyyy-MM-dd");
        tempDate2 = GlobalUtil.dateToString(nextData, "yyyy-MM-dd");
        tempDay = tempDays;

        // Slot layout shared by every writer: 0 check-in date, 1 check-in weekday text, 2
        // check-out date, 3 check-out weekday text, 4 nights.
        MyApplication.globalDate[0] = tempDate1;
        MyApplication.globalDate[1] = week1.getText().toString();
        MyApplication.globalDate[2] = tempDate2;
        MyApplication.globalDate[3] = week2.getText().toString();
        MyApplication.globalDate[4] = tempDay;
        SharePrefUtil.saveCheckinDate(mPartentActivity, tempDate1, week1.getText().toString()
                , tempDate2, week2.getText().toString(), tempDay);
    }

    /**
     * Redisplays the stay kept in MyApplication.globalDate without recomputing it; each label is
     * set only when its slot is non-empty, so an empty slot leaves the label as it was.
     */
    private void setDate2() {
        tempDate1 = MyApplication.globalDate[0];
        tempDate2 = MyApplication.globalDate[2];
        tempDay = MyApplication.globalDate[4];
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[0])) {
            // Splitting yyyy-MM-dd gives year, month and day at indexes 0, 1 and 2; only month and
            // day are displayed.
            String[] dateArray1 = MyApplication.globalDate[0].split("-");
            date_month_1.setText(mPartentActivity.getResources().getString(R.string.month, dateArray1[1]));
            date_day_1.setText(dateArray1[2]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[1])) {
            week1.setText(MyApplication.globalDate[1]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[2])) {
            String[] dateArray2 = MyApplication.globalDate[2].split("-");
            date_month_2.setText(mPartentActivity.getResources().getString(R.string.month, dateArray2[1]));
            date_day_2.setText(dateArray2[2]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[3])) {
            week2.setText(MyApplication.globalDate[3]);
        }
        if (!GlobalUtil.isEmpty(MyApplication.globalDate[4])) {
            betwen_day.setText(MyApplication.globalDate[4] + "晚");
        }
    }


    /**
     * 初始化View
     */
    private void initView(View view) {
        // Registered here, inside the one-time setup, and unregistered in onDestroy, so the
        // fragment receives each event once.
        EventBus.getDefault().register(this);

        up_btn = (ImageButton) view.findViewById(R.id.up_btn);
        up_btn.setOnClickListener(this);
        upGif = (GifView) view.findViewById(R.id.up_gif);
        upGif.setOnClickListener(this);
        // Fling gestures on the scroll view are interpreted by GestureListener, which opens the
        // brand page on a strong upward swipe.
        mGestureDetector = new GestureDetector(mPartentActivity, new GestureListener());
        scrollView = (HomeScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setGestureDetector(mGestureDetector);

        homeLayout = (RelativeLayout) view.findViewById(R.id.home_layout);

        if (view != null) {
            // 开始预定
            layout_banner1 = (LinearLayout) view.findViewById(R.id.layout_banner1);
            layout_banner1.setOnClickListener(this);
            layout_banner2 = (LinearLayout) view.findViewById(R.id.layout_banner2);
            layout_banner2.setOnClickListener(this);
            layout_banner3 = (LinearLayout) view.findViewById(R.id.layout_banner3);
            layout_banner3.setOnClickListener(this);
            // 意见建议
            layout_banner5 = (LinearLayout) view.findViewById(R.id.layout_banner5);
            layout_banner5.setOnClickListener(this);
            //搜索
            search_CN_btn = (Button) view.findViewById(R.id.search_CN_btn);
            search_CN_btn.setOnClickListener(this);

            address = (TextView) view.findViewById(R.id.main_address_text);
            // Default city label shown until a City event replaces it.
            address.setText(R.string.shanghai);

            date_day_1 = (TextView) view.findViewById(R.id.date_day_1);
            date_month_1 = (TextView) view.findViewById(R.id.date_month_1);
            date_day_2 = (TextView) view.findViewById(R.id.date_day_2);
            date_month_2 = (TextView) view.findViewById(R.id.date_month_2);
            week1 = (TextView) view.findViewById(R.id.week1);
            week2 = (TextView) view.findViewById(R.id.week2);
            betwen_day = (TextView) view.findViewById(R.id.betwen_day);
            tx_image = (TextView) view.findViewById(R.id.tx_image);

            address_layout = (LinearLayout) view.findViewById(R.id.address_layout);
            address_layout.setOnClickListener(this);

            layout_date = (LinearLayout) view.findViewById(R.id.layout_date);
            layout_date.setOnClickListener(this);

            jazzyViewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
            RelativeLayout topLayout = (RelativeLayout) view.findViewById(R.id.top_layout);
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            // The banner area spans the inherited width and keeps a 750:380 ratio; a 1080 px width
            // gives 1080 * 380 / 750 = 547 px height after integer division.
            params.width = width;
            params.height = width * 380 / 750;
            topLayout.setLayoutParams(params);
            allIndicator = (RelativeLayout) view.findViewById(R.id.all_indicator_layout);
            mIndicator = (LinearLayout) view.findViewById(R.id.indicator_layout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.address_layout:
                // 选择城市
                Intent intent5 = new Intent(mPartentActivity, CityLocationActivity.class);
                startActivity(intent5);
                break;
            // GlobalBean.calendarFlg is cleared and the current stay is passed as DATANOW and
            // NEXTDATA for the calendar screen.
            case R.id.layout_date: // 选择入住日期
                GlobalBean.calendarFlg = false;
                Intent intent1 = new Intent(mPartentActivity, CalendarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("DATANOW", tempDate1);
                bundle.putString("NEXTDATA", tempDate2);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.search_CN_btn: // 搜索酒店

                // Stores the stay currently shown before leaving the screen, the same write done
                // in the other booking paths.
                MyApplication.globalDate[0] = tempDate1;
                MyApplication.globalDate[1] = week1.getText().toString();
                MyApplication.globalDate[2] = tempDate2;
                MyApplication.globalDate[3] = week2.getText().toString();
                MyApplication.globalDate[4] = tempDay;
                SharePrefUtil.saveCheckinDate(mPartentActivity, tempDate1, week1.getText().toString(), tempDate2, week2.getText().toString(), tempDay);

                Intent intent1_1 = new Intent(mPartentActivity, HotelListActivity.class);
                Bundle cityBundle = new Bundle();
                // city stays null until a City event arrives, so a search before choosing a city
                // puts a null City extra.
                cityBundle.putParcelable("City", city);
                intent1_1.putExtras(cityBundle);
                startActivity(intent1_1);
                break;
            case R.id.layout_banner1:// 开始预定

                MyApplication.globalDate[0] = tempDate1;
                MyApplication.globalDate[1] = week1.getText().toString();
                MyApplication.globalDate[2] = tempDate2;
                MyApplication.globalDate[3] = week2.getText().toString();
                MyApplication.globalDate[4] = tempDay;
                SharePrefUtil.saveCheckinDate(mPartentActivity, tempDate1, week1.getText().toString(), tempDate2, week2.getText().toString(), tempDay);

                Intent intent7 = new Intent(mPartentActivity, HotelDetailActivity.class);
                // Opens the detail screen for the fixed hotel id "3".
                intent7.putExtra("HotelId", "3");
                mPartentActivity.startActivity(intent7);
                break;
            case R.id.layout_banner2:
                Intent intent8 = new Intent();
                intent8.setClass(mPartentActivity, WebviewActivity.class);
                Bundle bundle8 = new Bundle();
                // PageMark 7 is passed with the link fetched by getHtmlUrl.
                bundle8.putString("HtmlURl", termsURl);
                bundle8.putInt("PageMark", 7);
                intent8.putExtras(bundle8);
                startActivity(intent8);
                break;
            case R.id.layout_banner3:
                Intent intent9 = new Intent(mPartentActivity, HomeNewFunctionActivity.class);
                Bundle bundle9 = new Bundle();
                bundle9.putInt("PageMark", 3);
                intent9.putExtras(bundle9);
                startActivity(intent9);
                break;
            case R.id.layout_banner5: // 意见反馈
                Intent intent10 = new Intent(mPartentActivity, FeedBackActivity.class);
                startActivity(intent10);
                break;
            case R.id.up_gif:
                Intent intent11 = new Intent(mPartentActivity, BrandActivity.class);
                startActivity(intent11);
                break;
            case R.id.up_btn:
                Intent intent6 = new Intent(mPartentActivity, BrandActivity.class);
                startActivity(intent6);
                break;
            default:
                break;
        }
    }


    /**
     * 获取ViewPager数据
     */
    private void getViewPagerData() {

        // Asynchronous fetch of the banner list; both callbacks may call setViewPages and
        // therefore touch views.
        OkHttpUtils.get().url(Constants.HOME_BANNER_URL).build().execute(new HttpResultCallback() {
            @Override
            public void onError(Request request, Exception e) {

                // On failure the user is warned and the cached banners are shown if any exist; an
                // empty cache leaves the carousel untouched.
                ToastUtil.showToast(mPartentActivity, GlobalUtil.getString(mPartentActivity, R.string.network_error31));

                queryHomeBanners();
                if (homeBanners != null && homeBanners.size() > 0) {
                    setViewPages();
                }
            }

            @Override
            public void onResponse(String response) {
                if (!GlobalUtil.isEmpty(response)) {
                    // Banners replace the current list only when the result flag is true and at
                    // least one banner came back; any other response keeps what is on screen.
                    HomeBannerBean homeBannerBean = GsonTools.changeGsonToBean(response, HomeBannerBean.class);
                    if (homeBannerBean.getResult() && homeBannerBean.getObjValue() != null
                            && homeBannerBean.getObjValue().size() > 0) {
                        homeBanners = homeBannerBean.getObjValue();

                        if (homeBanners != null && homeBanners.size() > 0) {
                            // The cache is overwritten before display so the next offline start
                            // shows this same list.
                            saveHomeBanners(homeBanners);
                            setViewPages();


                            // Unless GlobalBean.rxBoyFlg is set, each banner whose link equals the
                            // fixed lottery link also matched in the click handler opens a lottery
                            // popup.
                            if (!GlobalBean.rxBoyFlg) {
                                int bannerCount = homeBanners.size();
                                for (int i = 0; i < bannerCount; i++) {
                                    HomeBanner homeBanner = homeBanners.get(i);
                                    if (!GlobalUtil.isEmpty(homeBanner.getRelId())
                                            && homeBanner.getRelId().equals("http://203.0.113.10/h5/rxboy.html")) {

                                        // One popup is opened per matching banner; lotteryPopu
                                        // ends up referring to the last one.
                                        initRxLottery(homeBanner);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setViewPages() {
        if (homeBanners.size() < 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            // 指示器
            mIndicators = new ImageView[homeBanners.size()];
            mIndicator.removeAllViews();
            for (int i = 0; i < mIndicators.length; i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                imageView.setLayoutParams(params);
                mIndicators[i] = imageView;
                if (i == 0) {
                    mIndicators[i].setBackgroundResource(R.drawable.guide_dot_white);
                } else {
                    mIndicators[i]
                            .setBackgroundResource(R.drawable.guide_dot_black);
                }

                mIndicator.addView(imageView);
            }
            // A single dot carries no information, so the row is hidden; with two or more banners
            // it is shown.
            if (mIndicators.length == 1) {
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
            }
        }
        jazzyViewPager.setInterval(PHOTO_CHANGE_TIME);
        // Auto-scroll runs only when there is more than one banner to switch between.
        if (homeBanners.size() <= 1) {
            jazzyViewPager.stopAutoScroll();
        } else {
            jazzyViewPager.startAutoScroll();
        }
        jazzyViewPager.setCurrentItem(0);
        tx_image.setText(homeBanners.get(0).getTitle());

        // The infinite-loop adapter reports more positions than banners, which is why
        // onPageSelected wraps the position.
        jazzyViewPager.setAdapter(new ImagePagerAdapter(mPartentActivity, homeBanners, new EventClick() {
            @Override
            public void eventClick() {

                MyApplication.globalDate[0] = tempDate1;
                MyApplication.globalDate[1] = week1.getText().toString();
                MyApplication.globalDate[2] = tempDate2;
                MyApplication.globalDate[3] = week2.getText().toString();
                MyApplication.globalDate[4] = tempDay;
                // Clicks use imageIndex, so the banner acted on is the one last reported by
                // onPageSelected.
                SharePrefUtil.saveCheckinDate(mPartentActivity, tempDate1, week1.getText().toString(), tempDate2, week2.getText().toString(), tempDay);

                // Relation type "2" treats relId as a hotel id; type "1" treats it as a link with
                // two fixed links routed to their own screens and any other non-empty link opened
                // in the web screen with PageMark 5.
                if (homeBanners.get(imageIndex).getRelType().equals("2")) {
                    Intent intent = new Intent(mPartentActivity,
                            HotelDetailActivity.class);
                    intent.putExtra("HotelId", homeBanners.get(imageIndex).getRelId());
                    mPartentActivity.startActivity(intent);
                } else if (homeBanners.get(imageIndex).getRelType().equals("1")) {

                    if (!GlobalUtil.isEmpty(homeBanners.get(imageIndex).getRelId())) {

                        if (homeBanners.get(imageIndex).getRelId().equals("http://localhost:8080/lottery")) {

                            // PageMark 1 is passed to NotDevelopedActivity.
                            Intent intent = new Intent(mPartentActivity, NotDevelopedActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("PageMark", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (homeBanners.get(imageIndex).getRelId().equals("http://203.0.113.10/h5/rxboy.html")) {

                            Intent intent7 = new Intent(mPartentActivity, RxBoyLotteryActivity.class);
                            mPartentActivity.startActivity(intent7);

                        } else {

                            Intent intent = new Intent();
                            intent.setClass(mPartentActivity, WebviewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("HtmlURl", homeBanners.get(imageIndex).getRelId());
                            bundle.putInt("PageMark", 5);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    }
                }
            }
        }).setInfiniteLoop(true));

        jazzyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (homeBanners.size() == 1) {
                    imageIndex = position;
                } else {
                    // Wraps the looping pager's position to a banner index; with 3 banners,
                    // position 7 gives 7 % 3 = 1.
                    imageIndex = position % ListUtils.getSize(homeBanners);
                }
                tx_image.setText(homeBanners.get(imageIndex).getTitle());
                // Repaints all dots so exactly the dot at imageIndex is white.
                for (int i = 0; i < mIndicators.length; i++) {
                    if (i == imageIndex) {
                        mIndicators[i].setBackgroundResource(R.drawable.guide_dot_white);
                    } else {
                        mIndicators[i].setBackgroundResource(R.drawable.guide_dot_black);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Also refreshes nowData as a side effect, which setDate relies on.
     */
    private String getNowYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        nowData = new Date();
        return formatter.format(nowData);
    }

    private String getNowMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(new Date());
    }

    private String getNowDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(new Date());
    }

    /**
     * Adds one calendar day, so month and year ends roll over correctly, and stores the result in
     * nextData.
     */
    private String getNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        nextData = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(calendar.getTime());
    }


    /**
     * Last city received from a City event; null until then, and passed to HotelListActivity on
     * search.
     */
    private City city;

    /**
     * Called by EventBus 2 for each posted EventFirst, dispatched by tab name: City updates the
     * label and the search city, ReserveData replaces the stay with the dates carried in the
     * event.
     */
    public void onEvent(EventFirst event) {
        if (event.getTabName().equals("City")) {
            city = (City) event.getTabObject();
            address.setText(city.getDescript());
        }
        if (event.getTabName().equals("ReserveData")) {
            List<Date> list = event.getList();
            if (list != null && list.size() > 0) {
                changeDate(list);
            }
        }
    }

    /**
     * Treats the first date of the list as check-in and the last as check-out; a one-element list
     * yields the same date for both ends.
     */
    private void changeDate(List<Date> dataList) {
        List<String> list = null;
        if (dataList != null && dataList.size() > 0) {
            list = new ArrayList<String>();
            list.add(GlobalUtil.dateToString(dataList.get(0), "yyyy-MM-dd"));
            list.add(GlobalUtil.dateToString(dataList.get(dataList.size() - 1), "yyyy-MM-dd"));
        }
        // list is non-null here because onEvent passes only non-empty lists.
        String[] tempAray1 = list.get(0).split("-");
        date_month_1.setText(tempAray1[1] + GlobalUtil.getString(mPartentActivity, R.string.text_month));
        date_day_1.setText(tempAray1[2]);

        week1.setText(GlobalUtil.getWeek(Integer.parseInt(tempAray1[0]),
                Integer.parseInt(tempAray1[1]), Integer.parseInt(tempAray1[2]))); // 星期几

        // Always true for a non-empty input, since the first and last dates are both added above.
        if (list.size() > 1) {
            String[] tempAray2 = list.get(1).split("-");
            date_month_2.setText(tempAray2[1] + GlobalUtil.getString(mPartentActivity, R.string.text_month));
            date_day_2.setText(tempAray2[2]);

            week2.setText(GlobalUtil.getWeek(Integer.parseInt(tempAray2[0]),
                    Integer.parseInt(tempAray2[1]), Integer.parseInt(tempAray2[2])));

            // 获取相差天数
            String tempDays = "" + GlobalUtil.daysBetween(dataList.get(0),
                    dataList.get(dataList.size() - 1));
            betwen_day.setText(tempDays + "晚");
            // tempDay changes only inside this branch; the nights text and the stored slot 4 use
            // it.
            tempDay = tempDays;
        }
        tempDate1 = GlobalUtil.dateToString(dataList.get(0), "yyyy-MM-dd");
        tempDate2 = GlobalUtil.dateToString(dataList.get(dataList.size() - 1), "yyyy-MM-dd");

        // Mirrors the new stay into globalDate and preferences so setDate2 and later screens see
        // it.
        MyApplication.globalDate[0] = tempDate1;
        MyApplication.globalDate[1] = week1.getText().toString();
        MyApplication.globalDate[2] = tempDate2;
        MyApplication.globalDate[3] = week2.getText().toString();
        MyApplication.globalDate[4] = tempDay;
        SharePrefUtil.saveCheckinDate(mPartentActivity, tempDate1, week1.getText().toString(), tempDate2, week2.getText().toString(), tempDay);
    }

    /**
     * Dot views built by setViewPages and recoloured on each page change; null until setViewPages
     * first runs.
     */
    private ImageView[] mIndicators;

    /**
     * 本地持久化缓存图片
     */
    private void saveHomeBanners(List<HomeBanner> homeBanners) {
        try {
            HomeBannerDaoImpl mDao = new HomeBannerDaoImpl(mPartentActivity);
            // Clears the table before saving so the cache holds exactly the latest banner list.
            mDao.deleteAll();
            mDao.save(homeBanners);
        } catch (Exception e) {

        }
    }

    /**
     * 本地查询持久化缓存图片
     */
    private void queryHomeBanners() {
        try {
            HomeBannerDaoImpl mDao = new HomeBannerDaoImpl(mPartentActivity);
            // On any failure homeBanners keeps its previous value, possibly null, which callers
            // check before use.
            homeBanners = mDao.queryAll();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops page switching while the screen is not visible; onResume restarts it.
        jazzyViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the stored stay on every return, so a check-in date now in the past resets
        // to today and tomorrow.
        inital();
        getHtmlUrl();
        jazzyViewPager.startAutoScroll();
    }

    /**
     * 获取查询网址
     */
    private void getHtmlUrl() {
        // Request body with code app_Vip, signed by DigestMD5.signHash over the body, and sent as
        // JSON.
        AboutTermsBody body = new AboutTermsBody();
        body.setCode("app_Vip");
        HttpRequestBody<AboutTermsBody> bean = new HttpRequestBody<AboutTermsBody>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));
        OkHttpUtils.postString().url(Constants.ABOUT_HTML_URL).addHeader("content-type", "application/json").mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean)).build().execute(new HttpResultCallback() {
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


            // Errors are ignored, leaving termsURl at its previous value.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!GlobalUtil.isEmpty(response)) {
                    AboutTerms bean = GsonTools.changeGsonToBean(response, AboutTerms.class);
                    // termsURl is replaced only by a successful, non-empty value, so a later empty
                    // answer keeps the last good link.
                    if (bean.getResult()) {
                        if (!GlobalUtil.isEmpty(bean.getObjValue())) {
                            termsURl = bean.getObjValue();
                        }
                    }
                }
            }
        });
    }

    /**
     * 抽奖弹窗
     */
    private void initRxLottery(HomeBanner homeBanner) {
        // Builds and shows a full-screen popup with the banner image; tapping the image opens the
        // lottery screen and dismisses it, and the close button only dismisses it.
        LinearLayout popuView = (LinearLayout) LayoutInflater.from(mPartentActivity).inflate(R.layout.popu_home_rxlottery, null);
        LinearLayout linearLayout = (LinearLayout) popuView.findViewById(R.id.lottery_layout);
        // Drawable alpha runs from 0 to 255, so 180 leaves the backdrop about 71% opaque.
        linearLayout.getBackground().setAlpha(180);

        ImageView lotteryImage = (ImageView) popuView.findViewById(R.id.rx_lottery_image);
        ViewGroup.LayoutParams params = lotteryImage.getLayoutParams();
        // The image fills the width minus a 22 dp inset at a 3:2 ratio; if the inset is 60 px on a
        // 1080 px screen, the image is 1020 by 680 px.
        params.width = width - DensityUtil.dip2px(mPartentActivity, 22);
        params.height = (width - DensityUtil.dip2px(mPartentActivity, 22)) * 2 / 3;
        lotteryImage.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(homeBanner.getImgUrl(), lotteryImage);
        lotteryImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent7 = new Intent(mPartentActivity, RxBoyLotteryActivity.class);
                mPartentActivity.startActivity(intent7);

                // lotteryPopu is assigned later in this method, so the null check covers a click
                // arriving before that.
                if (lotteryPopu != null && lotteryPopu.isShowing()) {
                    lotteryPopu.dismiss();
                }
            }
        });

        View closeButton = popuView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (lotteryPopu != null && lotteryPopu.isShowing()) {
                    lotteryPopu.dismiss();
                }
            }
        });

        // Full-screen and focusable; with outside touch off, the popup keeps input until it is
        // dismissed.
        lotteryPopu = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lotteryPopu.update();
        lotteryPopu.setOutsideTouchable(false);
        lotteryPopu.setFocusable(true);
        // A transparent background drawable is set so the popup's own semi-transparent backdrop
        // shows through.
        lotteryPopu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lotteryPopu.showAtLocation(homeLayout, Gravity.CENTER, 0, 0);
    }


    /**
     * 手势监听类
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Returning false leaves scrolling to the scroll view.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Slow flings, under 100 px per second vertically, are consumed without action.
            if (Math.abs(velocityY) < 100) {
                return true;
            }
            // Downward swipes of more than 200 px are consumed without action.
            if (e2.getRawY() - e1.getRawY() > 200) {
                return true;
            }
            // 上滑超过300像素打开品牌页
            if (e1.getRawY() - e2.getRawY() > 300) {
                Intent intent = new Intent(mPartentActivity, BrandActivity.class);
                HomeFragment.this.startActivity(intent);
                return true;
            }
            // Flings that meet none of these thresholds get the default, unhandled result.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }
}
