/*
 * Lets the user pick a city from an alphabetically indexed list and returns the choice to the
 * caller. initView shows the current city passed in the intent, then wires the search box, the
 * letter side bar and the list, in that order. Every city from ProvinceDataUtils becomes a
 * SearchSortVos carrying its display name, pinyin and an index letter, and the sorted list backs
 * SortStrAdapter. Typing passes the text to the adapter as its match string. Touching a side-bar
 * letter scrolls to that letter's first item, and tapping an item finishes with the city name as
 * the result.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Adapter.SortAdapter;
import com.ralberel.social.Adapter.SortStrAdapter;
import com.ralberel.social.Beans.SearchSortVos;
import com.ralberel.social.R;
import com.ralberel.social.Utils.PinyinUtils;
import com.ralberel.social.Utils.ProvinceDataUtils;
import com.ralberel.social.View.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;

public class AddressQueryActivity extends BaseActivity {

    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.ll_side_container)
    LinearLayout ll_side_container;
    @BindView(R.id.rl_city_list)
    RecyclerView rl_city_list;
    @BindView(R.id.et_search_address)
    EditText et_search_address;
    @BindView(R.id.iv_clearContent)
    ImageView iv_clearContent;
    @BindView(R.id.tv_locationCity)
    TextView tv_locationCity;

    /**
     * Side-bar entries: the 26 capital letters plus '#', which collects names whose pinyin does
     * not start with A to Z.
     */
    public static String[] letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private SideBar sideBar;
    /**
     * Created in initCityNameList; the side-bar listener uses it to scroll.
     */
    LinearLayoutManager manager;
    private SortStrAdapter sortStrAdapter;
    /**
     * Filled once in initCityNameList and then sorted; the adapter and the item click both index
     * into it.
     */
    private ArrayList<SearchSortVos> searchSortVosList = new ArrayList<>();

    @Override
    protected int setXml() {
        return R.layout.activity_address_query;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The city name comes from the starting intent under "locationNameCity" and is formatted
        // into the current_location_city string.
        String cityName = getIntent().getStringExtra("locationNameCity");
        //获取基础信息
        tv_locationCity.setText(String.format(getResources().getString(R.string.current_location_city), cityName));
        // The side bar is set up before the adapter exists, so its listener checks for a null
        // adapter. The text watcher runs only once the user types, after initCityNameList has
        // created the adapter.
        initEditSearch();//输入搜索框的信息
        initSideView();//右侧字母表导航
        initCityNameList();//模糊搜索结果

    }

    /**
     * 输入搜索框的信息
     */
    private void initEditSearch() {
        //监听搜索输入框
        et_search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while the box holds text.
                if (charSequence.toString().isEmpty()) {
                    iv_clearContent.setVisibility(View.GONE);
                } else {
                    iv_clearContent.setVisibility(View.VISIBLE);
                }
                // Each change hands the whole current text to the adapter and redraws the list.
                sortStrAdapter.setMatchString(et_search_address.getText().toString());//输入的关键字，在适配器中用于搜索处理
                sortStrAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //监听搜索按钮
        et_search_address.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {

                    // The search key is consumed by returning true; other actions return false and
                    // get default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!TextUtils.isEmpty(et_search_address.getText().toString().trim())) {
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * 右侧字母表控件初始化
     */
    private void initSideView() {
        // The side bar is 20 pixels wide and spans the container's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(20, ViewGroup.LayoutParams.MATCH_PARENT);
        //用于选择右侧字母快速索引定位
        ArrayList<String> listWord = new ArrayList<>();
        listWord.addAll(Arrays.asList(letters));
        sideBar = new SideBar(this, listWord);
        // dialog is the TextView the side bar uses to show the touched letter.
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (sortStrAdapter != null) {
                    // The adapter gives the first position whose letter matches the touched one,
                    // or -1 when no city has that letter, in which case the list stays where it
                    // is.
                    int position = sortStrAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        // Offset 0 puts that item at the top of the list.
                        manager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        ll_side_container.addView(sideBar, params);
    }

    /**
     * 改善数据结构，获取排好序的名字列表
     */
    private void initCityNameList() {
        //数据
        ProvinceDataUtils.initPrivinceData(this);
        //调用包含所有地市的大数组
        ArrayList<List<String>> mProvinceCityList = new ArrayList<>();
        // getCityList yields one list of city names per province; the nested loops flatten them
        // all into searchSortVosList.
        mProvinceCityList.addAll(ProvinceDataUtils.getCityList());
        for (int i = 0; i < mProvinceCityList.size(); i++) {
            for (int j = 0; j < mProvinceCityList.get(i).size(); j++) {
                SearchSortVos searchSortModel = new SearchSortVos();
                // The shown name drops every '市' character, while the pinyin is taken from the
                // full name.
                searchSortModel.setSearchContent(mProvinceCityList.get(i).get(j).replace("市", ""));//城市名称
                String pinyin = PinyinUtils.getPingYin(mProvinceCityList.get(i).get(j));//转换为拼音
                searchSortModel.setSearchPinyin(pinyin);//设置拼音
                // Only the first character of the pinyin decides the index letter. For example,
                // pinyin starting with 'b' gives 'B', and anything outside A to Z gives '#'.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    searchSortModel.setLetter(sortString.toUpperCase());
                } else {
                    searchSortModel.setLetter("#");
                }
                searchSortVosList.add(searchSortModel);
            }
        }
        // Sorting uses SearchSortVos's own ordering, and the side-bar positions come from this
        // sorted list.
        Collections.sort(searchSortVosList);//排序
        //排序后作显示处理
        //设置布局管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rl_city_list.setLayoutManager(manager);
        //初始化设置适配器
        sortStrAdapter = new SortStrAdapter(this, searchSortVosList);
        sortStrAdapter.setMatchStrColor(R.color.text_black);//搜索匹配的名字的字体颜色
        sortStrAdapter.setWordColor(R.color.textColor_grey);//字母的字体颜色
        sortStrAdapter.setDivider(true);
        sortStrAdapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                // Returns the city name, without '市', under "cityName" and closes the screen.
                intent.putExtra("cityName",searchSortVosList.get(position).getSearchContent());
                setResult(RESULT_OK,intent);
                finish();

            }
        });
        rl_city_list.setAdapter(sortStrAdapter);
    }


    @OnClick(R.id.iv_clearContent)
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clearContent:
                // Clearing the text also fires onTextChanged, which hides the icon and resets the
                // adapter's match string.
                et_search_address.setText("");
                break;
        }
    }
}
