/*
 * Lets the user type an address keyword and lists AMap input tips for the chosen city. Picking a
 * tip finishes with that Tip and the displayed city name as the result. The caller supplies the
 * city, the located city and a center point as intent extras. poiBeans is shared with the adapter,
 * so every callback clears and refills that same list and then notifies the adapter. Tapping the
 * city label starts AddressQueryActivity for a result; when it returns OK the list is cleared and,
 * if text is present, the tip query is sent again for the new city. The back key and the title's
 * left button return the city whenever it differs from the one passed in.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralberel.social.Adapter.SearchAddressListAdapter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ToastUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Utils.ToastUtil;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

/**
 * Acts as its own listener for both AMap tip and POI search callbacks, so each request sets this
 * activity as its listener before it starts.
 */
public class SearchAmapActivity extends AppCompatActivity implements Inputtips.InputtipsListener , PoiSearch.OnPoiSearchListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.et_search_address)
    EditText et_search_address;
    @BindView(R.id.iv_clearContent)
    ImageView iv_clearContent;
    @BindView(R.id.rl_searchKeyWordList)
    RecyclerView rl_searchKeyWordList;
    @BindView(R.id.tv_cityName)
    TextView tv_cityName;
    SearchAddressListAdapter searchAddressListAdapter;
    /**
     * Handed to the adapter in initBoundAddressList; the code below only clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    List<Tip> poiBeans = new ArrayList<>();
    /**
     * Last submitted search text; it is pushed to the adapter together with each new result set.
     */
    String keyWord = "";
    String  cityName = "";//当前查询城市
    //高德地图变量
    String locationCityName = "";
    LatLonPoint centerLatLng;//附近的高德查询
    PoiSearch poiSearch;
    PoiResult poiResult;
    PoiSearch.Query query;
    LoadingAlertDialog loadingAlertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_amap);
        // The flag asks for dark status bar icons over a light bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before any bound field is used, since tv_cityName.setText just below
        // would otherwise hit a null field.
        ButterKnife.bind(this);
        //带参过来,说明当前的查询的城市
        cityName = getIntent().getStringExtra("cityName");
        locationCityName = getIntent().getStringExtra("locationNameCity");
        tv_cityName.setText(cityName);
        // getParcelableExtra gives null when the caller sent no point; here the value is only
        // forwarded to the adapter.
        centerLatLng =(LatLonPoint) getIntent().getParcelableExtra("LatLngPoint");
        // The text listeners reach the adapter only inside their callbacks, which cannot fire
        // before initBoundAddressList has created it on the next line.
        initSearchEdit();
        initBoundAddressList();
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                // Compares the city received at launch with the label; only when they differ is
                // the new city returned with RESULT_OK and the activity finished.
                if(!getIntent().getStringExtra("cityName").equals( tv_cityName.getText().toString())){
                    //更换了城市,返回上一个页面
                    Intent intent  = new Intent();
                    intent.putExtra("cityName", tv_cityName.getText().toString());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
    private void initBoundAddressList() {
         // The adapter receives poiBeans; later code updates that same list and then notifies the
         // adapter.
         searchAddressListAdapter = new SearchAddressListAdapter(SearchAmapActivity.this,poiBeans);
        keyWord = "";
        searchAddressListAdapter.setKeyWord(keyWord);
        searchAddressListAdapter.setCenterLatLng(centerLatLng);
        searchAddressListAdapter.setmOnSearchAddressClickListener(new SearchAddressListAdapter.OnSearchAddressClickListener() {
            @Override
            public void onSearchItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes poiBeans, so the Tip sent back is the one at the tapped row;
                // the displayed city goes along so the caller learns a city changed on this
                // screen.
                intent.putExtra("tip", poiBeans.get(position));
                intent.putExtra("cityName",  tv_cityName.getText().toString());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchAmapActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_searchKeyWordList.setLayoutManager(layoutManager);
        rl_searchKeyWordList.setAdapter(searchAddressListAdapter);
    }
    private void initSearchEdit() {
        //和gaode配合使用得到的效果
        et_search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text, so "  abc " queries "abc", while whitespace-only input takes the
                // else branch and empties the list.
                String newText = s.toString().trim();
                if (newText != null && newText.trim().length() != 0) {
                    keyWord = newText;
                    // Tips are requested for the current cityName, which onActivityResult may
                    // change; the request runs asynchronously and its answer arrives in
                    // onGetInputtips.
                    InputtipsQuery inputQuery = new InputtipsQuery(newText, cityName);
                    Inputtips inputTips = new Inputtips(SearchAmapActivity.this,inputQuery);
                    inputTips.setInputtipsListener(SearchAmapActivity.this);
                    inputTips.requestInputtipsAsyn();
                }else {
                    poiBeans.clear();
                    searchAddressListAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        et_search_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard Search key; returning true consumes it, and any other
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input clears the list and shows a prompt toast instead of sending a
                    // query.
                    if (TextUtils.isEmpty(et_search_address.getText().toString().trim())) {
                        poiBeans.clear();
                        searchAddressListAdapter.notifyDataSetChanged();
                        ToastUtil.showToast("请输入相关信息");
                    } else {
                        keyWord =  et_search_address.getText().toString().trim();
                        InputtipsQuery inputQuery = new InputtipsQuery(keyWord, cityName);
                        Inputtips inputTips = new Inputtips(SearchAmapActivity.this,inputQuery);
                        inputTips.setInputtipsListener(SearchAmapActivity.this);
                        inputTips.requestInputtipsAsyn();
                    }
                    return true;
                }
                return false;
            }
        });
    }
    //高德地图提示回调
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Only status 1000 is handled; any other code leaves the previous list on screen.
        if(i == 1000){
            //新的提示替换上一次的结果
            poiBeans.clear();
            poiBeans.addAll(list);
            // The keyword is refreshed in the adapter together with the data.
            searchAddressListAdapter.setKeyWord(keyWord);
            searchAddressListAdapter.notifyDataSetChanged();
        }
    }
    private void doSearchQuery(String address , double lat , double lng) {
        KLog.e("开始周边搜索lat:" + lat + ",lng" + lng);
        this.keyWord = address;
        centerLatLng = new LatLonPoint(lat, lng);
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", "");
        // 设置每页最多返回多少条poi item
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(0);
        if (centerLatLng != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(centerLatLng, 1000000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A code other than 1000, a null result or a result without a query all end in the same
        // "no result" toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply whose query does not equal the current query object is ignored, so it
                // does not change the UI.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字补全提示
                    // When items exist the adapter is refreshed; when none exist but suggested
                    // cities are returned they are shown in a toast; otherwise a "no result" toast
                    // appears.
                    if (poiItems != null && poiItems.size() > 0) {
                        if(query.getPageNum() == 1){
                            //清理一下原来的内容,并且更新到第一个
                            poiBeans.clear();
                        }
                        searchAddressListAdapter.setKeyWord(keyWord);
                        searchAddressListAdapter.notifyDataSetChanged();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        new ToastUtils.ToastBuilder(this)
                                .setGravity(Gravity.CENTER)
                                .setMessage("无查询结果")
                                .setDuration(Toast.LENGTH_SHORT)
                                .build()
                                .show();
                    }
                }
            } else {
                new ToastUtils.ToastBuilder(this)
                        .setGravity(Gravity.CENTER)
                        .setMessage("无查询结果")
                        .setDuration(Toast.LENGTH_SHORT)
                        .build()
                        .show();
            }
        } else {
            new ToastUtils.ToastBuilder(this)
                    .setGravity(Gravity.CENTER)
                    .setMessage("无查询结果")
                    .setDuration(Toast.LENGTH_SHORT)
                    .build()
                    .show();
        }
    }
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds a header line and then one line per suggested city with its name, city code and
        // ad code; two cities give three lines.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();
    }
    @OnClick({R.id.iv_clearContent,R.id.tv_cityName})
    void onViewClick(View view){
        // Both clickable views are wired to this method by @OnClick and told apart by id.
        switch (view.getId()){
            case R.id.iv_clearContent:
                // Setting empty text fires onTextChanged with an empty string, which also empties
                // the result list.
                et_search_address.setText("");
                break;
            case R.id.tv_cityName:
                Intent intent = new Intent(this, AddressQueryActivity.class);
                intent.putExtra("locationNameCity", locationCityName);
                // Request code 1002 is the one onActivityResult checks; the located city name is
                // forwarded under the same key it arrived with.
                startActivityForResult(intent,1002);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the city and the list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002){
            //更换城市了呢
            poiBeans.clear();
            searchAddressListAdapter.notifyDataSetChanged();
            // When data is null the city stays as it was, but the list is still cleared and the
            // query sent again.
            if(data!= null){
                cityName = data.getStringExtra("cityName");
                tv_cityName.setText(data.getStringExtra("cityName"));
            }
            // Sends the tip search again for the new city so the list matches it without the user
            // retyping.
            if(!TextUtils.isEmpty(et_search_address.getText().toString())){
                //已经输入了搜索词
                keyWord =  et_search_address.getText().toString().trim();
                InputtipsQuery inputQuery = new InputtipsQuery(keyWord, cityName);
                Inputtips inputTips = new Inputtips(SearchAmapActivity.this,inputQuery);
                inputTips.setInputtipsListener(SearchAmapActivity.this);
                inputTips.requestInputtipsAsyn();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // When the shown city differs from the one received, the back key returns it with
        // RESULT_OK instead of the default cancelled result.
        if(!getIntent().getStringExtra("cityName").equals( tv_cityName.getText().toString())){
            //更换了城市,返回上一个页面
            Intent intent  = new Intent();
            intent.putExtra("cityName", tv_cityName.getText().toString());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
