/*
 * Runs the community management screen. It loads the user's communities from the server, lets the
 * user toggle them and reorder them by drag, lets the user join city communities from a
 * province/city picker or exit them, and saves the visibility and order. Each request attaches its
 * presenter just before sending and shows the shared loading dialog. The results come back through
 * the view callbacks, which dismiss the dialog, decrypt the response data and update both lists
 * together with the showNum count. All four presenters are detached in onDestroy.
 */
package com.ralberel.social.Activitys.Community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralberel.social.Adapter.CityCommunityListAdapter;
import com.ralberel.social.Adapter.RecycleItemTouchHelper;
import com.ralberel.social.Adapter.ShowHideCommuniytListAdapter;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Presenter.Community.CommunityExitCityPresenter;
import com.ralberel.social.Presenter.Community.CommunityJoinCityPresenter;
import com.ralberel.social.Presenter.Community.SetCommunityUsePresenter;
import com.ralberel.social.Presenter.Community.ShowCommunityUsePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ProvinceDataUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Community.CommunityExitCityView;
import com.ralberel.social.View.Community.CommunityJoinCityView;
import com.ralberel.social.View.Community.SetCommunityUseView;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;

public class CommunityManagerActivity extends BaseActivity implements ShowCommunityUseView, CommunityJoinCityView, CommunityExitCityView, SetCommunityUseView {

    /**
     * Key passed to DataUtil.decryptByPrivateKey for the data of each successful response handled
     * in this screen.
     */
    private static final String PRIVATE_KEY = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;

    RecyclerView rl_show_community_move;
    TextView tv_showCommunityNum;
    RecyclerView rl_city_community_list;

    TextView tv_communityName;

    ShowCommunityUsePresenter showCommunityUsePresenter = new ShowCommunityUsePresenter();
    CommunityJoinCityPresenter communityJoinCityPresenter = new CommunityJoinCityPresenter();
    CommunityExitCityPresenter communityExitCityPresenter = new CommunityExitCityPresenter();
    SetCommunityUsePresenter setCommunityUsePresenter = new SetCommunityUsePresenter();
    ShowHideCommuniytListAdapter communiytListAdapter;
    CityCommunityListAdapter cityCommunityListAdapter;

    /**
     * All of the user's communities in display order. Drag moves reorder this list, and
     * updateCommunitySetting sends it in this order.
     */
    ArrayList<CommunityinifVo> communityinifVos = new ArrayList<>();
    /**
     * Entries with mold 0 copied from the loaded list; they are the same instances held in
     * communityinifVos. Its size caps joining at three.
     */
    ArrayList<CommunityinifVo> cityCommunityVos = new ArrayList<>();

    /**
     * province, city and areaCode are set when a picker option is chosen, and joinCitySuccess
     * reads city and areaCode again to build a new entry.
     */
    private String province,city,area, areaCode;
    private OptionsPickerView<String> pickerView;

    /**
     * Index in cityCommunityVos of the entry whose exit request is pending, read back in
     * exitCitySuccess.
     */
    private int deletePosition = -1;
    /**
     * Count of entries whose isShow is 0, mirrored in tv_showCommunityNum.
     */
    int showNum = 0;

    /**
     * Every request reuses this one reference, and every callback dismisses it first.
     */
    LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_community_manager;
    }

    @Override
    protected void initView() {

        rl_show_community_move = findViewById(R.id.rl_show_community_move);
        tv_showCommunityNum = findViewById(R.id.tv_showCommunityNum);
        rl_city_community_list = findViewById(R.id.rl_city_community_list);
        tv_communityName = findViewById(R.id.tv_communityName);

        initList();
        getShowCommunity();

    }

    @Override
    public void Click(View v) {

        switch (v.getId()){
            case R.id.tv_btn_back:
                finish();
                break;
            case R.id.tv_btn_save:
                updateCommunitySetting();
                break;
            case R.id.ll_add_cityCommunity:

                // The picker opens only while fewer than three city communities are held;
                // otherwise a toast explains the limit.
                if (cityCommunityVos.size()<3){
                    pickerView.show();
                }else {
                    Toast.makeText(this,"最多加入三个城市",Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * 获取社区和和所有列表和分类
     */
    private void getShowCommunity(){
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        showCommunityUsePresenter.attachView(this);
        // The user id is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException before any request is sent.
        showCommunityUsePresenter.AddCommunityByCode(this,Integer.parseInt(SharedPreferencesUtils.getUseId(getApplicationContext())));
    }

    /**
     * 加入原籍地社区已创建的社区
     */
    private void joinCityCommunity(String code){
        KLog.e(code);
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityJoinCityPresenter.attachView(this);
        communityJoinCityPresenter.communityJoinCity(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),code);
    }

    /**
     * 退出原籍地社区已创建的社区
     */
    private void exitCityCommunity(Integer code){
        KLog.e(String.valueOf(code));

        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityExitCityPresenter.attachView(this);
        communityExitCityPresenter.communityExitCity(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),code);
    }

    /**
     * 设置用户社区列表的显示和排序
     */
    private void updateCommunitySetting(){

        // Each community becomes a JSON object with id and isShow, and the objects are joined by
        // "&". For example, three entries give three objects with two separators.
        StringBuilder stringBuilder = new StringBuilder();

        try {
            for (int i = 0; i < communityinifVos.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id",communityinifVos.get(i).getId());
                jsonObject.put("isShow",communityinifVos.get(i).getIsShow());



                // Only the last element is appended without a trailing "&".
                if (communityinifVos.size()-1==i){
                    stringBuilder.append(jsonObject.toString());
                }else {
                    stringBuilder.append(jsonObject.toString());
                    stringBuilder.append("&");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        KLog.e(stringBuilder.toString());
        new StringBuilder().append("{").append(stringBuilder).append("}");

        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        setCommunityUsePresenter.attachView(this);
        // The list order at the moment of saving, including any drags, is the order sent.
        setCommunityUsePresenter.SetCommunityUse(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),stringBuilder.toString());

    }

    private void initList() {
        rl_show_community_move.setLayoutManager(new LinearLayoutManager(this));
        communiytListAdapter = new ShowHideCommuniytListAdapter(this,communityinifVos,false);
        communiytListAdapter.setItemClickListener(new ShowHideCommuniytListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Adds one to showNum when the clicked entry's isShow reads 0 at callback time,
                // otherwise subtracts one, and then refreshes the label.
                if (communityinifVos.get(pos).getIsShow()==0){
                    showNum++;
                }else {
                    showNum--;
                }
                tv_showCommunityNum.setText(String.valueOf(showNum));
            }
        });
        rl_show_community_move.setAdapter(communiytListAdapter);

        RecycleItemTouchHelper.ItemTouchHelperCallback helperCallback = new RecycleItemTouchHelper.ItemTouchHelperCallback() {
            @Override
            public void onMove(int fromPostion, int toPosition) {
                // 更新数据
                if (fromPostion < toPosition) {
                    // Swapping adjacent pairs shifts the items in between by one. A move from 1 to
                    // 3 swaps (1,2) and then (2,3), so the dragged item ends at 3 and the old
                    // items 2 and 3 end at 1 and 2.
                    for (int i = fromPostion; i < toPosition; i++) {
                        KLog.e("交换");
                        Collections.swap(communityinifVos, i, i + 1);
                    }
                } else {
                    // Mirror case for an upward drag. A move from 3 to 1 swaps (3,2) and then
                    // (2,1).
                    for (int i = fromPostion; i > toPosition; i--) {
                        Collections.swap(communityinifVos, i, i - 1);
                    }
                }
                // 更新 UI
                communiytListAdapter.notifyItemMoved(fromPostion, toPosition);
            }

            @Override
            public void onSelectedChaged(RecyclerView.ViewHolder viewHolder, int actionState) {
                KLog.e("拖拽状态",String.valueOf(actionState));
            }
        };
        RecycleItemTouchHelper helper = new RecycleItemTouchHelper(helperCallback);
        // The callback wrapped in RecycleItemTouchHelper becomes the ItemTouchHelper callback, so
        // drags on the first list reach onMove above.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helper);
        itemTouchHelper.attachToRecyclerView(rl_show_community_move);

        rl_city_community_list.setLayoutManager(new LinearLayoutManager(this));
        cityCommunityListAdapter = new CityCommunityListAdapter(this,cityCommunityVos,false);
        cityCommunityListAdapter.setItemClickListener(new CityCommunityListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // The row is only recorded here; it is removed in exitCitySuccess once the server
                // confirms.
                deletePosition = postion;

                CommunityinifVo cityCommunityVo = cityCommunityVos.get(postion);

                // The exit request carries the community id, not an area code.
                exitCityCommunity(cityCommunityVo.getId());
            }
        });
        rl_city_community_list.setAdapter(cityCommunityListAdapter);

        initProvicePickerView();
    }

    private void initProvicePickerView() {
        // Province data must be loaded before its lists are read in the listener and in setPicker.
        ProvinceDataUtils.initPrivinceData(this);
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = (String) ProvinceDataUtils.getProviceBeanList().get(options1);
                // Cities are indexed first by province position and then by city position. Only
                // two levels are given to setPicker, so options3 goes unused.
                city = (String) ((List) ProvinceDataUtils.getCityList().get(options1)).get(option2);
                String s = (String) ProvinceDataUtils.getAreaByCity().get(city);
                // The code looked up by city name gets "00" appended; for example, a looked-up
                // "123" becomes "12300".
                areaCode = s + "00";

                KLog.e(areaCode + " "+ city);

                // Choosing an option sends the join request straight away, with no further
                // confirmation.
                joinCityCommunity(areaCode);
            }
        }).build();

        pickerView.setPicker(ProvinceDataUtils.getProviceBeanList(), ProvinceDataUtils.getCityList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases each presenter that a request method attached.
        showCommunityUsePresenter.detachView();
        setCommunityUsePresenter.detachView();
        communityExitCityPresenter.detachView();
        communityJoinCityPresenter.detachView();
    }

    /**
     * 获取当前社区是否隐藏和分类
     */
    @Override
    public void getShowCommunityUseViewSuccess(BaseBean response) {

        loadingAlertDialog.dismiss();
        try {
            String data = response.getData();
            // Response data is decrypted with the client key, and the resulting text is parsed as
            // a JSON array of communities.
            String s = DataUtil.decryptByPrivateKey(data,PRIVATE_KEY);
            KLog.e("CommunityName",s);

            List<CommunityinifVo> communityList = new Gson().fromJson(s, new TypeToken<List<CommunityinifVo>>() {}.getType());

            communityinifVos.addAll((ArrayList<CommunityinifVo>)communityList);
            communiytListAdapter.notifyDataSetChanged();

            if (communityinifVos == null)
                return;
            // A single pass counts the entries with isShow 0 into showNum and copies the entries
            // with mold 0 into the city list.
            for (int i=0;i<communityinifVos.size();i++){

                if (communityinifVos.get(i).getIsShow()==0){
                    showNum++;
                }

                if (communityinifVos.get(i).getMold()==0)
                    cityCommunityVos.add(communityinifVos.get(i));

            }

            // The adapter is given the starting count after the loop, so it sees the final total.
            communiytListAdapter.setShowNum(showNum);
            tv_showCommunityNum.setText(String.valueOf(showNum));
            cityCommunityListAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
            // A failure in decryption or parsing is reported only by this toast.
            Toast.makeText(this,"获取城市列表失败",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取当前社区失败
     */
    @Override
    public void getShowCommunityUseViewFailure(String errorMsg) {

        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(errorMsg),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void joinCitySuccess(BaseBean response) {

        loadingAlertDialog.dismiss();
        try {
            String data = response.getData();
            // The decrypted payload is the joined community's id as text.
            String s = DataUtil.decryptByPrivateKey(data,PRIVATE_KEY);
            KLog.e(s);
            // When the id already exists in the list, no entry is added. A position of 0 is set to
            // 1 in both lists, the views refresh, and the method returns.
            for (int i=0;i<communityinifVos.size();i++){

                if (s.equals(String.valueOf(communityinifVos.get(i).getId()))){

                    if (communityinifVos.get(i).getPosition()!=null&&communityinifVos.get(i).getPosition()==0){
                        cityCommunityVos.get(cityCommunityVos.indexOf(communityinifVos.get(i))).setPosition(1);
                        communityinifVos.get(i).setPosition(1);
                        cityCommunityListAdapter.notifyDataSetChanged();
                        communiytListAdapter.notifyDataSetChanged();
                    }
                    return;
                }

            }

            // Otherwise a new entry is built from the picked city and areaCode, with isShow 0 and
            // position 1, and added to both adapters. Because isShow is 0, it also raises showNum.
            final CommunityinifVo cityCommunityVo = new CommunityinifVo();
            cityCommunityVo.setCityName(city);
            cityCommunityVo.setCommunityName(city);
            // A non-numeric payload throws here and ends in the "join failed" toast.
            cityCommunityVo.setId(Integer.parseInt(s));
            cityCommunityVo.setAreaCode(areaCode);
            cityCommunityVo.setIsShow(0);
            cityCommunityVo.setPosition(1);
            cityCommunityListAdapter.addData(cityCommunityVo);
            communiytListAdapter.addData(cityCommunityVo);
            showNum++;
            tv_showCommunityNum.setText(String.valueOf(showNum));

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"加入城市失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void joinCityFailure(String errorMsg) {

        loadingAlertDialog.dismiss();

        // Unlike the other failure callbacks, errorMsg is parsed here as a BaseBean JSON body, and
        // its data field is what gets turned into the tip.
        BaseBean baseBean = new Gson().fromJson(errorMsg,BaseBean.class);
        Toast.makeText(this,ErrorTipUtils.errorMsg(baseBean.getData()),Toast.LENGTH_SHORT).show();

    }

    @Override
    public void exitCitySuccess(BaseBean response) {

        loadingAlertDialog.dismiss();

        // The entry is fetched before removal so that it can also be removed from the first list
        // by object, and its isShow can still be checked.
        CommunityinifVo communityVo = cityCommunityVos.get(deletePosition);
        cityCommunityListAdapter.removeData(deletePosition);
        communiytListAdapter.removeDataByObject(communityVo);
        // showNum drops only for an entry that was counted, that is, one with isShow 0.
        if (communityVo.getIsShow()==0)
            showNum--;
        tv_showCommunityNum.setText(String.valueOf(showNum));
    }

    @Override
    public void exitCityFailure(String errorMsg) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this,ErrorTipUtils.errorMsg(errorMsg),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCommunityUseSuccess(BaseBean response) {

        loadingAlertDialog.dismiss();
        try {
            String data = response.getData();
            String s = DataUtil.decryptByPrivateKey(data,PRIVATE_KEY);
            KLog.e(s);

            // The caller receives RESULT_OK only after a successful save. If decryption throws,
            // the screen stays open with no message.
            setResult(RESULT_OK);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getCommunityUseFailure(String errorMsg) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this,ErrorTipUtils.errorMsg(errorMsg),Toast.LENGTH_SHORT).show();
    }
}
