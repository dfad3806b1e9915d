/*
 * Lets the user pick a city, either from a list fetched from the server or from the city found by
 * device location. onCreate starts an AMap location client with repeating two-second updates.
 * onLocationChanged turns each result into a Handler message, and mHandler writes the locating,
 * found or failed text into the city label. Tapping a list row or the location row posts an
 * EventFirst tagged "City" with a City object and closes the screen. The location client lives
 * until onDestroy, which destroys it.
 */
package com.ixvenor.shimaohotel.ui;

import com.ixvenor.shimaohotel.config.Constants;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.POJO.City;
import com.ixvenor.shimaohotel.POJO.CityListBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XListView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;

/**
 * 切换城市
 */
public class CityLocationActivity extends BaseSwipeActivity implements View.OnClickListener , XListView.IXListViewListener,AMapLocationListener{
    private XListView mListView;
    private CommonAdapter<City> adapter;
    private CityListBean result;
    private ImageButton back_btn;
    private RelativeLayout relativeLayout;
    private TextView city;//当前城市
    private ImageView city_refresh;//定位刷新
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明一个Handler
    Handler mHandler = new Handler()
    {
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    city.setText(R.string.text_location);
                    break;

                case 1:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // A null or empty city name counts as a failure, the same test
                    // onLocationChanged uses to choose between 1 and 2.
                    if(loc.getCity()==null||loc.getCity().equals("")){
                        city.setText(R.string.text_location_fail);
                    }else{
                        city.setText(loc.getCity());
                    }
                    break;

                case 2:
                    city.setText(R.string.text_location_fail);
                    break;

                default:
                    break;
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_location);
        initView();
        initData();
    }

    private void initView() {
        mlocationClient = new AMapLocationClient(getApplicationContext());
        startLocation();
        mlocationClient.setLocationListener(this);
        // The message is queued rather than handled at once, so it runs after onCreate returns, by
        // which time city has been found.
        mHandler.sendEmptyMessage(0);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        relativeLayout.setOnClickListener(this);
        city_refresh = (ImageView)findViewById(R.id.city_refresh);
        city_refresh.setOnClickListener(this);
        city = (TextView) findViewById(R.id.city);
        mListView = (XListView) findViewById(R.id.listview);
        // Pull refresh, load-more and auto-load are all switched off; onRefresh and onLoadMore
        // below do nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
    }

    private void initData() {
        // A plain GET with no token or body; the reply is parsed as a CityListBean.
        OkHttpUtils.get().url(Constants.CITY_LIST_URL)
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        ProgressDialog.showProgressDialog(CityLocationActivity.this);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        ProgressDialog.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ProgressDialog.dismissProgressDialog();
                        ToastUtil.showToast(CityLocationActivity.this, GlobalUtil.getString(CityLocationActivity.this, R.string.network_error2));
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!GlobalUtil.isEmpty(response)) {
                            result = GsonTools.changeGsonToBean(response, CityListBean.class);
                            // When result is false, or the response is empty, the list stays blank
                            // and no message is shown.
                            if (result.getResult()) {
                                adapter = new CommonAdapter<City>(CityLocationActivity.this, result.getObjValue(), R.layout.item_city_list) {

                                    @Override
                                    public void convert(ViewHolder helper, final City item, int position) {
                                        helper.setText(R.id.city_zh, item.getDescript());
                                        helper.setText(R.id.city_en, item.getCode());
                                        ImageLoader.getInstance().displayImage(item.getLogoUrl(),((ImageView)helper.getView(R.id.city_icon)));
                                        // Tapping a row posts its City under the "City" tag and
                                        // closes the screen.
                                        helper.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                EventBus.getDefault().post(new EventFirst("City", item));
                                                finish();
                                            }
                                        });
                                    }
                                };
                                mListView.setAdapter(adapter);
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.relativeLayout://选择当前定位城市
                String tempCity=city.getText().toString();
                // The row acts only on a resolved city: the label text is checked for the literal
                // failure and locating words, so those states send nothing.
                if(!tempCity.contains("定位失败")&&!city.getText().toString().contains("正在定位")){
                    // Everything from the first 市 on is dropped; for example, 上海市 becomes 上海.
                    if (tempCity.contains("市")) {
                        String[] array = tempCity.split("市");
                        tempCity=array[0];
                    }
                    // Only the name is known from the label, so code and logo are set to empty
                    // strings.
                    City city = new City();
                    city.setDescript(tempCity);
                    city.setCode("");
                    city.setLogoUrl("");
                    EventBus.getDefault().post(new EventFirst("City", city));
                    finish();
                }
                break;
            case R.id.city_refresh://点击刷新
                // Shows the locating text again and restarts the client with the options set in
                // startLocation.
                mHandler.sendEmptyMessage(0);
                mlocationClient.startLocation();//启动定位
                break;
        }
    }

    private String getTime() {
        // Formats the current time as month-day hour:minute for the list's refresh-time label.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return sdf.format(new Date());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     *开始定位
     */
    private void startLocation(){
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        // With single-shot off and the 2000 ms interval below, updates repeat every two seconds
        // until onDestroy destroys the client, and each one rewrites the label.
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为true，强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 定位监听回调接口
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is dropped. Otherwise the result goes to mHandler as what 1 if it has a
        // city name, or 2 if it has none.
        if (amapLocation != null) {
            Message msg = mHandler.obtainMessage();
            msg.obj = amapLocation;
            if(amapLocation.getCity()==null||amapLocation.getCity().equals("")){
                msg.what = 2;
            }else{
                msg.what = 1;
            }
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 销毁定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mlocationClient){
            // Destroying and clearing the client ends the repeating updates started in
            // startLocation.
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

}
