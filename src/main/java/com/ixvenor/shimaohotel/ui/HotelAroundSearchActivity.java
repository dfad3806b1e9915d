/*
 * Shows a map of places around a hotel whose name arrives in the launching intent, and lets the
 * user switch between category tabs. On start it runs a nationwide keyword search for the hotel
 * name. If a result's title equals that name, its point becomes the centre `lp`. Each tab change
 * clears the map, drops a centre marker at `lp` and runs a category search within 2000 metres of
 * it. Both searches share the `query` field and land in `onPoiSearched`, which draws the results
 * as an overlay. Tapping the centre marker's info window moves `lp` to the marker's position and
 * removes the marker.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.utils.ToastUtil;

import java.util.List;

public class HotelAroundSearchActivity extends BaseActivity implements AMap.OnMarkerClickListener
        , AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener
        , AMap.OnInfoWindowClickListener {

    private Context context;

    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    /**
     * Category strings from the `select_map_tab` array, read by tab position, so the array needs
     * at least five entries.
     */
    private String[] itemDeep;
    private String hotelName;
    private String deepType = "";
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private LatLonPoint mPoint;
    private List<PoiItem> poiItems;// poi数据
    private AMap aMap;
    private PoiOverlay poiOverlay;// poi图层
    /**
     * Centre for the tab searches. It starts at this fixed coordinate and is replaced by a result
     * titled exactly `hotelName`, or by the marker position in `onInfoWindowClick`.
     */
    private LatLonPoint lp = new LatLonPoint(39.908127, 116.375257);
    /**
     * Stays null until the first tab change, and `onPoiSearched` relies on that to tell the first
     * name search from later tab searches.
     */
    private Marker locationMarker;// 选择的点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_around);

        // The order matters: `initData` must set `hotelName` before `doSearchQuery` uses it, and
        // `initMap` must set `aMap` before the search callback draws on it.
        initView();
        initData();
        initMap();
        doSearchQuery();
    }

    private void initView() {
        context = this;
        setBackButtonHandler();

        itemDeep = context.getResources().getStringArray(R.array.select_map_tab);
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        radioGroup.getBackground().setAlpha(200);
        radioButton1 = (RadioButton) findViewById(R.id.tab_1);
        radioButton2 = (RadioButton) findViewById(R.id.tab_2);
        radioButton3 = (RadioButton) findViewById(R.id.tab_3);
        radioButton5 = (RadioButton) findViewById(R.id.tab_5);
        radioButton6 = (RadioButton) findViewById(R.id.tab_6);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Clearing first removes the previous overlay and the old centre marker before the
                // new marker and search are added.
                aMap.clear();
                // Tabs map to array slots in order: tab_1, tab_2 and tab_3 use 0 to 2, tab_5 uses
                // 3 and tab_6 uses 4.
                if(id == radioButton1.getId()){
                    initLocation();
                    doAroundSearchQuery(itemDeep[0]);
                }
                if(id == radioButton2.getId()){
                    initLocation();
                    doAroundSearchQuery(itemDeep[1]);
                }
                if(id == radioButton3.getId()){
                    initLocation();
                    doAroundSearchQuery(itemDeep[2]);
                }
                if(id == radioButton5.getId()){
                    initLocation();
                    doAroundSearchQuery(itemDeep[3]);
                }
                if(id == radioButton6.getId()){
                    initLocation();
                    doAroundSearchQuery(itemDeep[4]);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // This defaults to an empty string when the extra is missing, and the first search
                // then runs with an empty keyword.
                hotelName = bundle.getString("HotelName", "");
            }
        }
    }

    private void initMap() {
        // The null guard makes the fragment lookup and the listener registration in `setUpMap` run
        // at most once.
        if (aMap == null) {
            aMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            setUpMap();
        }
    }

    private void initLocation() {

        // The anchor (0.5, 1) puts the bottom centre of the icon on the point, so the pin's tip
        // marks `lp`.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.point))
                .position(new LatLng(lp.getLatitude(), lp.getLongitude()))
                .title("示例酒店为中心点，查其周边"));
        locationMarker.showInfoWindow();
    }

    private void setUpMap() {
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(hotelName, "", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doAroundSearchQuery(String deepType) {
        aMap.setOnMapClickListener(null);
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query = new PoiSearch.Query("", deepType, "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);

        // With no centre point no search starts, and the map stays cleared apart from the marker.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));// 设置搜索区域为以lp点为圆心，其周围2000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        super.onClick(v);
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {


    }
    /**
     * marker点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling as well.
        marker.showInfoWindow();// 显示信息窗口
        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here and in `getInfoWindow` makes the map draw its default info window
        // with the marker title.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * 查询poi的回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies whose query differs from the latest `query`, such as a slow reply after
                // a quick tab switch, are dropped without drawing.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // Titles must match `hotelName` exactly, and the last match wins: with
                        // titles "A", "B", "B", `lp` takes the point of the third item. This also
                        // runs for tab results, so a category result with that title moves the
                        // centre too.
                        for(int i = 0 ;i < poiItems.size();i++){
                            if(poiItems.get(i).getTitle().equals(hotelName)){
                                lp = poiItems.get(i).getLatLonPoint();
                            }
                        }
                        // Only the first search, by the hotel's name, clears the map here. A tab
                        // search has cleared it already and added the centre marker, which stays.
                        if (locationMarker == null) {
                            aMap.clear();// 清理之前的图标
                        }
                        poiOverlay = new PoiOverlay(aMap, poiItems);
                        // Removing before adding keeps this overlay's markers from being drawn
                        // twice; `zoomToSpan` then fits the camera to all results.
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else {
                        ToastUtil.showToast(context, R.string.no_result);
                    }
                }
            } else {
                ToastUtil.showToast(context, R.string.no_result);
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(context, R.string.network_error25);
        } else if (rCode == 32) {
            ToastUtil.showToast(context,R.string.network_error26 );
        } else {
            ToastUtil.showToast(context, R.string.network_error27);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // No centre marker before the first tab search.
        if (locationMarker == null) {
            return;
        }
        locationMarker.hideInfoWindow();
        // The marker's position is copied into `lp` so the next tab search centres there, and then
        // the marker is removed from the map.
        lp = new LatLonPoint(locationMarker.getPosition().latitude, locationMarker.getPosition().longitude);
        locationMarker.destroy();
    }

}
