/*
 * Shows which city communities the user belongs to and lets them join a new one or leave one, up
 * to three. initView binds the views, builds the list and the two-level province/city picker, then
 * loads the current memberships. Each request shows a loading dialog and attaches this activity to
 * a presenter, which calls back into the matching success or failure method. Success payloads are
 * decrypted with the client private key before use. Joining or leaving sets isUpdate, and isUpdate
 * makes the back button and the title's left button return RESULT_OK to the caller.
 */
package com.ralberel.social.Activitys.Community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralberel.social.Adapter.CityCommunityListAdapter;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.Presenter.Community.CommunityExitCityPresenter;
import com.ralberel.social.Presenter.Community.CommunityJoinCityPresenter;
import com.ralberel.social.Presenter.Community.ShowCommunityUsePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.ProvinceDataUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Community.CommunityExitCityView;
import com.ralberel.social.View.Community.CommunityJoinCityView;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class JoinCityActivity extends BaseActivity implements CommunityExitCityView,CommunityJoinCityView,ShowCommunityUseView{
    @BindView(R.id.rl_city_community_list)
    RecyclerView rl_city_community_list;

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.tv_add_cityCommunity)
    TextView tv_add_cityCommunity;

    private CityCommunityListAdapter cityCommunityListAdapter;
    /**
     * The list the adapter was built with, so changing it and calling notifyDataSetChanged
     * refreshes the rows.
     */
    private ArrayList<CommunityinifVo> cityCommunityVos=new ArrayList<>();
    private OptionsPickerView<String> pickerView;

    private String city;
    private String areaCode;
    /**
     * Stays -1 until a row is tapped; it carries the tapped row from the click to exitCitySuccess,
     * which removes that row.
     */
    private int deletePosition=-1;
    /**
     * Becomes true after a successful join or exit, and then decides whether RESULT_OK is set.
     */
    private boolean isUpdate=false;

    /**
     * Replaced before each request, and dismissed by whichever callback answers it.
     */
    LoadingAlertDialog loadingAlertDialog;
    CommunityExitCityPresenter communityExitCityPresenter=new CommunityExitCityPresenter();
    CommunityJoinCityPresenter communityJoinCityPresenter=new CommunityJoinCityPresenter();
    ShowCommunityUsePresenter showCommunityUsePresenter=new ShowCommunityUsePresenter();
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                // Only sets the result here; any closing of the screen is left to the title view.
                if (isUpdate){
                    setResult(RESULT_OK);
                }
            }
        });
        // The adapter must exist before the load starts, since the success callback refreshes it.
        initCityList();
        initProvicePickerView();
        getShowCommunity();
    }


    @OnClick({R.id.tv_add_cityCommunity})
    void onClick(View view) {
        switch (view.getId()) {
            /*添加城市小区*/
            case R.id.tv_add_cityCommunity:
                // The limit counts the rows now in the list, so a fourth tap with three rows shows
                // the toast instead of the picker.
                if (cityCommunityVos.size()<3){
                    pickerView.show();
                }else{
                    Toast.makeText(this,"最多加入三个城市",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 初始化城市列表
     */
    private void initCityList(){
        rl_city_community_list.setLayoutManager(new LinearLayoutManager(this));
        cityCommunityListAdapter=new CityCommunityListAdapter(this,cityCommunityVos,false);
        // Tapping a row means leaving that community, not opening it.
        cityCommunityListAdapter.setItemClickListener((view,position)->{
            deletePosition=position;
            exitCityCommunity(cityCommunityVos.get(position).getId());
        });
        rl_city_community_list.setAdapter(cityCommunityListAdapter);
    }

    /**
     * 初始化选择器
     */
    private void initProvicePickerView(){

        // Province data must be loaded before the picker reads its lists.
        ProvinceDataUtils.initPrivinceData(this);

        pickerView =new OptionsPickerBuilder(this, (options1, option2, options3, v)->{

            // options1 indexes the province and option2 the city within it; the third index is
            // unused because the picker has two levels.
            city = ProvinceDataUtils.getCityList().get(options1).get(option2);
            // The city's mapped code gets "00" appended, so a map value of "1234" gives "123400";
            // a city missing from the map gives "null00".
            areaCode = ProvinceDataUtils.getAreaByCity().get(city)+"00";

            KLog.e(areaCode+" "+city);
            //加入城市
            joinCityCommunity(areaCode);

        }).build();

        // The province list fills the first column and the city list of lists fills the second.
        pickerView.setPicker(ProvinceDataUtils.getProviceBeanList(), ProvinceDataUtils.getCityList());//二级选择器
    }

    /**
     * 显示加入的小区信息
     */
    private void getShowCommunity(){
        loadingAlertDialog=LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        showCommunityUsePresenter.attachView(this);
        // The stored user id is parsed as an int, so a non-numeric value throws before any request
        // is sent.
        showCommunityUsePresenter.AddCommunityByCode(this,Integer.parseInt(SharedPreferencesUtils.getUseId(getApplicationContext())));
    }


    /**
     * 加入城市小区
     * @param areaCode
     */
    private void joinCityCommunity(String areaCode){
        KLog.e(areaCode);
        loadingAlertDialog=LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityJoinCityPresenter.attachView(this);
        communityJoinCityPresenter.communityJoinCity(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),areaCode);
    }


    @Override
    public void joinCitySuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        try {
            // The decrypted data is the id of the joined community, as a string.
            String o2=DataUtil.decryptByPrivateKey(baseBean.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(o2);
            for (int i=0;i<cityCommunityVos.size();i++){
                // If that id is already listed, the row is only marked with position 1 when it
                // already has a position. The method then returns without adding a row or setting
                // isUpdate.
                if (o2.equals(String.valueOf(cityCommunityVos.get(i).getId()))){
                    if (cityCommunityVos.get(i).getPosition()!=null){
                        cityCommunityVos.get(i).setPosition(1);
                        cityCommunityListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            // A new row uses the picked city as both city and community name, with isShow 0 and
            // position 1.
            CommunityinifVo communityinifVo=new CommunityinifVo();
            communityinifVo.setCityName(city);
            communityinifVo.setCommunityName(city);
            communityinifVo.setId(Integer.parseInt(o2));
            communityinifVo.setAreaCode(areaCode);
            communityinifVo.setIsShow(0);
            communityinifVo.setPosition(1);
            cityCommunityListAdapter.addData(communityinifVo);
            isUpdate=true;
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"加入城市失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void joinCityFailure(String string) {
        loadingAlertDialog.dismiss();
        // Unlike the exit failure, the join failure body is parsed as BaseBean JSON, and its data
        // field is mapped to the message.
        BaseBean baseBean=new Gson().fromJson(string,BaseBean.class);
        Toast.makeText(this,ErrorTipUtils.errorMsg(baseBean.getData()),Toast.LENGTH_SHORT).show();
    }

    /**
     * 退出城市小区
     * @param id
     */
    private void exitCityCommunity(Integer id){
        KLog.e(String.valueOf(id));
        loadingAlertDialog=LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        communityExitCityPresenter.attachView(this);
        communityExitCityPresenter.communityExitCity(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),id);
    }


    @Override
    public void exitCitySuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        // Removes the row saved in deletePosition when it was tapped.
        cityCommunityListAdapter.removeData(deletePosition);
        isUpdate=true;
    }

    @Override
    public void exitCityFailure(String string) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(string),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getShowCommunityUseViewSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        try {
            String o=DataUtil.decryptByPrivateKey(baseBean.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e("CommunityName",o);

            // Decrypts the payload to a JSON array of communities before parsing it.
            ArrayList<CommunityinifVo> getCityCommunityVos=new Gson().fromJson(o,new TypeToken<List<CommunityinifVo>>(){}.getType());

            ArrayList<CommunityinifVo> communityinifVos=new ArrayList<>();
            communityinifVos.addAll(getCityCommunityVos);

            // Clearing refills the shared list in place rather than replacing it, so the adapter
            // keeps its reference.
            cityCommunityVos.clear();

            for (int i=0;i<communityinifVos.size();i++){
                // Only entries with mold 0 are shown; others from the response are dropped.
                if (communityinifVos.get(i).getMold()==0){
                    cityCommunityVos.add(communityinifVos.get(i));
                }
            }
            cityCommunityListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"获取城市列表失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getShowCommunityUseViewFailure(String string) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(string),Toast.LENGTH_SHORT).show();
        KLog.e(string);
    }

    @Override
    public void onBackPressed() {

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (isUpdate){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected int setXml() {
        // Gives the base activity the layout to inflate before initView runs.
        return R.layout.activity_join_city;
    }
}
