/*
 * Lets the user pick a place on an AMap map that follows the device location. Each location update
 * and each finished camera move is reverse-geocoded to set the city label. The camera listener is
 * only registered after the first successful reverse geocode. From then on, every finished camera
 * move that was not caused by choosing a list item runs a 5000 m nearby POI search, and its
 * results fill a RecyclerView. Tapping a list item, tapping a map POI or returning from the search
 * screen recentres the map and drops a highlighted marker. poiBeans, markerList, cityName and the
 * addressSelectedStatus flag are shared across these callbacks.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralberel.social.Adapter.AmapSearchListAdapter;
import com.ralberel.social.Beans.Me.AmapPoiBean;
import com.ralberel.social.R;
import com.ralberel.social.Utils.LocationUtil;
import com.ralberel.social.Utils.ToastUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for the map and search callbacks, so what actually fires depends on which
 * listeners initMap, doSearchBoundQuery and onRegeocodeSearched attach.
 */
public class EditAmapActivity extends AppCompatActivity implements AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMap.OnPOIClickListener, Inputtips.InputtipsListener, AMap.OnCameraChangeListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_search_address)
    TextView tv_search_address;
    @BindView(R.id.iv_clearContent)
    ImageView iv_clearContent;
    @BindView(R.id.iv_btn_location)
    ImageView iv_btn_location;
    @BindView(R.id.rl_boundAddressList)
    RecyclerView rl_boundAddressList;
    @BindView(R.id.tv_cityName)
    TextView tv_cityName;
    AMap aMap;
    UiSettings mUiSettings;
    MyLocationStyle myLocationStyle;  //定位类相关定制信息
    GeocodeSearch geocodeSearch;
    CameraPosition cameraBean;
    RegeocodeAddress centerAddressInfo;  //中心点位置信息
    /**
     * Latest device position from onMyLocationChange, handed to the search screen; it stays null
     * until the first location fix arrives.
     */
    LatLonPoint centerLatLng;
    Marker locationMarker;
    /**
     * Replaced by every successful reverse geocode and by a city returned from either child
     * screen, so a chosen city lasts only until the next location update or camera-driven lookup.
     */
    String cityName = "";//当前的选择的城市名称
    String locationCityName;//定位所在的城市名称
    //周边搜索
    PoiSearch.Query query;// Poi查询条件类
    PoiSearch poiSearch;// POI搜索
    PoiResult poiResult; // poi返回的结果
    AmapSearchListAdapter amapSearchListAdapter;
    /**
     * Backing list the adapter was built with; it is changed in place and then
     * notifyDataSetChanged is called, so reassigning it would detach the list from the adapter.
     */
    List<AmapPoiBean> poiBeans = new ArrayList<>();
    /**
     * Markers are removed from the map before each new one is added, so at most one highlighted
     * marker shows at a time.
     */
    List<Marker> markerList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the search screen's result from the city
     * screen's result.
     */
    public final static int AMAP_LOCATION = 1001;
    public final static int AMAP_SEARCH_CITY = 1002;
    /**
     * Set when a list item is chosen so that the camera move it causes does not start a new nearby
     * search that would replace the list being browsed.
     */
    boolean addressSelectedStatus = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_amap);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // MapView needs its own onCreate with the saved state before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        initMap();
        initSearchEdit();
        initBoundAddressList();
    }

    private void initBoundAddressList() {
        amapSearchListAdapter = new AmapSearchListAdapter(this, poiBeans);
        amapSearchListAdapter.setOnAmapPointClickListener(new AmapSearchListAdapter.OnAmapPointClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Must be set before moveCamera below, because onCameraChangeFinish reads it for
                // the move this click causes.
                addressSelectedStatus = true;
                //刷新数据
                for (AmapPoiBean amapPoiBean : poiBeans) {
                    amapPoiBean.setSelected(false);
                }
                poiBeans.get(position).setSelected(true);
                amapSearchListAdapter.notifyDataSetChanged();

                //添加新的marker 移动地图中心到当前位置
                for (Marker marker : markerList) marker.remove();
                LatLonPoint latLonPoint = poiBeans.get(position).getPoiItem().getLatLonPoint();
                // AMap's CameraPosition takes target, zoom, tilt, bearing, so the map centres on
                // the item at zoom 17, tilt 0 and bearing 30.
                CameraUpdate update = CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(),
                                latLonPoint.getLongitude()), 17, 0, 30));
                aMap.moveCamera(update);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                        .title(poiBeans.get(position).getPoiItem().getTitle())
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.mipmap.bg_selected_amap)));
                Marker marker = aMap.addMarker(markerOption);
                marker.showInfoWindow();
                markerList.add(marker);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_boundAddressList.setLayoutManager(linearLayoutManager);
        rl_boundAddressList.setAdapter(amapSearchListAdapter);
    }

    private void initSearchEdit() {

    }

    /*
    初始化地图信息，包含定位，定制信息等
     */
    private void initMap() {
        aMap = mapView.getMap();
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        // Location updates every 10000 ms, each of which reaches onMyLocationChange and triggers a
        // reverse geocode.
        myLocationStyle.interval(10000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的边框颜色的方法。
        // With alpha 0 in both colours and a zero stroke width, the accuracy circle is invisible
        // and only the location dot shows.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的填充颜色的方法。
        // Sets zoom 17 before any fix so that the first centring on the user is already close in.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // The camera-change listener is not set here; onRegeocodeSearched attaches it once a city
        // is known.
        aMap.setOnMyLocationChangeListener(this);
        mUiSettings = aMap.getUiSettings();
        //隐藏定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //隐藏缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        //初始化地址对象
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //设置POI点击事件
        aMap.setOnPOIClickListener(this);
    }

    @OnClick({R.id.iv_btn_location, R.id.iv_clearContent, R.id.tv_search_address, R.id.tv_cityName})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cityName:
                // Opens the city picker with the geocoded city; its answer comes back under
                // AMAP_SEARCH_CITY.
                Intent intent = new Intent(this, AddressQueryActivity.class);
                intent.putExtra("locationNameCity", locationCityName);
                startActivityForResult(intent, AMAP_SEARCH_CITY);
                break;
            case R.id.iv_clearContent:
                break;
            case R.id.tv_search_address:
                // The search screen gets the chosen city, the geocoded city and the last device
                // position, and its answer comes back under AMAP_LOCATION.
                Intent intent1 = new Intent(this, SearchAmapActivity.class);
                intent1.putExtra("cityName", cityName);
                intent1.putExtra("locationNameCity", locationCityName);
                intent1.putExtra("LatLngPoint", centerLatLng);
                startActivityForResult(intent1, AMAP_LOCATION);
                break;
            case R.id.iv_btn_location:
                // Asks LocationUtil for a location and, in the callback, clears the markers and
                // animates the camera back to that fix at zoom 17.
                LocationUtil.getInstance().startLocation(this, "null", new LocationUtil.OnLocationBack() {
                    @Override
                    public void back(AMapLocation aMapLocation, String id) {
                        for (Marker marker : markerList) marker.remove();
                        CameraUpdate update = CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(new LatLng(aMapLocation.getLatitude(),
                                        aMapLocation.getLongitude()), 17, 0, 30));
                        aMap.animateCamera(update);

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so cityName and the map stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Unlike a list click, this move does not set addressSelectedStatus, so the
                // following onCameraChangeFinish starts a nearby search around the chosen tip.
                case AMAP_LOCATION:
                    if (data != null) {
                        tv_cityName.setText(data.getStringExtra("cityName"));
                        cityName = data.getStringExtra("cityName");
                        // A tip with no point only updates the city name; the map and markers stay
                        // unchanged.
                        Tip tip = data.getParcelableExtra("tip");
                        if (tip != null) {
                            LatLonPoint latLonPoint = tip.getPoint();
                            if (latLonPoint != null) {
                                //添加新的marker 移动地图中心到当前位置
                                for (Marker marker : markerList) marker.remove();
                                CameraUpdate update = CameraUpdateFactory
                                        .newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(),
                                                latLonPoint.getLongitude()), 17, 0, 30));
                                aMap.moveCamera(update);
                                MarkerOptions markerOption = new MarkerOptions();
                                markerOption.position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                                        .title(tip.getName())
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                                R.mipmap.bg_selected_amap)));
                                Marker marker = aMap.addMarker(markerOption);
                                marker.showInfoWindow();
                                markerList.add(marker);
                            }
                        }
                    }
                    break;
                // Only the city label and cityName change; the map is not moved.
                case AMAP_SEARCH_CITY:
                    if (data != null) {
                        tv_cityName.setText(data.getStringExtra("cityName"));
                        cityName = data.getStringExtra("cityName");
                    }
                    break;
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    //地址移动完成执行的函数
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        cameraBean = cameraPosition;
        // Applies the camera again with the same target and zoom but a tilt of 0 and a bearing of
        // 30, matching the orientation used by the other moves.
        mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(cameraPosition.target.latitude,
                cameraPosition.target.longitude), cameraPosition.zoom, 0, 30)));
        // Trace: a list click sets the flag to true and moves the camera, so this branch skips the
        // search and resets the flag to false; the next user pan then searches again.
        if (!addressSelectedStatus) {
            doSearchBoundQuery("", cameraPosition.target.latitude, cameraPosition.target.longitude);//调用方法，以中心点坐标为中心进行周边搜索
            //逆地址匹配，追踪到单个方位都提供详细的地址信息。
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        } else {
            addressSelectedStatus = false;
        }
    }

    //地址发生变化执行的函数
    @Override
    public void onMyLocationChange(Location location) {
        KLog.e("获取定位信息为：" + location.getLongitude() + " ：" + location.getLatitude());
        // Stored before the lookup, so the position is kept even if the lookup throws.
        centerLatLng = new LatLonPoint(location.getLatitude(), location.getLongitude());
        try {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        if (i == 1000) {
            List<String> listString = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                listString.add(list.get(j).getName());
            }
        }
    }

    //根据经纬度地理位置逆编码，结果作为Callback 返回
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a successful lookup changes the city fields; on failure the previous city stays.
        if (rCode == 1000) {
            centerAddressInfo = regeocodeResult.getRegeocodeAddress();
            // Both names are overwritten, so a city the user picked earlier is lost on every
            // successful lookup.
            cityName = centerAddressInfo.getCity();
            locationCityName = centerAddressInfo.getCity();
            tv_cityName.setText(centerAddressInfo.getCity());
            // Registering here means camera-driven nearby searches only start once a city is
            // known; later lookups just set the same listener again.
            aMap.setOnCameraChangeListener(this);
        }
    }

    //根据地址名称编码，结果作为Callback 返回
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Toast.makeText(this, "获取地址成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Compares against the current query field, so a late result from a search that a
                // newer doSearchBoundQuery has replaced is dropped.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // Page 0 replaces the list, and any later page would be appended after the
                        // existing rows.
                        if (query.getPageNum() == 0) poiBeans.clear();
                        for (PoiItem item : poiItems) {
                            AmapPoiBean bean = new AmapPoiBean();
                            bean.setPoiItem(item);
                            bean.setSelected(false);
                            poiBeans.add(bean);
                        }
                        amapSearchListAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // With no POIs, the user is shown cities that do match, if the service
                        // suggests any.
                        showSuggestCity(suggestionCities);
                    } else {
                        // This message appears in three cases: a successful search with neither
                        // POIs nor suggested cities, a null result or query, and a non-success
                        // code.
                        new ToastUtils.ToastBuilder(this)
                                .setGravity(Gravity.CENTER)
                                .setMessage("无查询结果")
                                .setDuration(Toast.LENGTH_SHORT).build().show();
                    }
                }
            } else {
                new ToastUtils.ToastBuilder(this)
                        .setGravity(Gravity.CENTER)
                        .setMessage("无查询结果")
                        .setDuration(Toast.LENGTH_SHORT).build().show();
            }
        } else {
            new ToastUtils.ToastBuilder(this)
                    .setGravity(Gravity.CENTER)
                    .setMessage("无查询结果")
                    .setDuration(Toast.LENGTH_SHORT).build().show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    private void doSearchQuery() {

    }

    private void showSuggestCity(List<SuggestionCity> cities) {
        // Each line of the message holds one suggested city's name, city code and adcode.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(this,
                infomation, Toast.LENGTH_SHORT).show();

    }

    /**
     * 在周边搜索
     *
     * @param latitude
     * @param longitude
     */
    private void doSearchBoundQuery(String key, double latitude, double longitude) {
        KLog.e("开始周边搜索lat:" + latitude + ",lng" + longitude);
        // Empty keyword with no type or city, so every POI inside the bound can match.
        query = new PoiSearch.Query(key, "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // A circle of 5000 m around the given point, with results sorted by distance from it.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 5000, true));// 设置周边搜索的中心点以及区域5000
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPOIClick(Poi poi) {
        for (Marker marker : markerList) {
            marker.remove();
        }
        // The location dot is turned back on each time a map POI is tapped.
        aMap.setMyLocationEnabled(true);
        Log.i("MY", poi.getPoiId() + poi.getName());

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(poi.getCoordinate());
        markerOption.title(poi.getName());
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.bg_selected_amap)));
        Marker marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
        markerList.add(marker);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView has to receive the activity's lifecycle calls, so this method and the overrides
        // below forward them.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
