/*
 * Lets the signed-in user edit profile data and recommendation preferences on two tabs, then saves
 * them in two chained server calls. initView shows a loading dialog and requests the stored
 * conditions for the user id kept in SharedPreferencesUtils. getConditionByIdSuccess decrypts and
 * parses them into the static conditionsVos, then builds the pager with EditDataFragment and
 * SettingFragment. Saving reads static state those fragments expose, checks it, stores the
 * condition JSON in content, and uploads the photo list. Only after the upload succeeds is content
 * sent as the condition update, and the activity finishes with RESULT_OK once both calls succeed.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Beans.Chat.ConditionsVos;
import com.ralberel.social.Fragments.Chat.EditDataFragment;
import com.ralberel.social.Fragments.Chat.SettingFragment;
import com.ralberel.social.Presenter.Me.GetConditionsByIdPresenter;
import com.ralberel.social.Presenter.Me.UpdateConditionPresenter;
import com.ralberel.social.Presenter.Me.UpdatePhotoPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.GetConditionsByUidView;
import com.ralberel.social.View.Me.UpdateConditionView;
import com.ralberel.social.View.Me.UpdatePhotoView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;

public class RecommendedSettingActivity extends BaseActivity implements GetConditionsByUidView, UpdatePhotoView, UpdateConditionView {
    @BindView(R.id.tl_recommend_setting)
    TabLayout recommendSettingTL;
    @BindView(R.id.vp_recommend_setting)
    ViewPager recommendSettingVP;

    private LoadingAlertDialog loadingAlertDialog;
    private GetConditionsByIdPresenter getConditionsByIdPresenter = new GetConditionsByIdPresenter();
    private UpdateConditionPresenter updateConditionPresenter = new UpdateConditionPresenter();
    private UpdatePhotoPresenter updatePhotoPresenter = new UpdatePhotoPresenter();
    /**
     * Condition JSON built by updateUserConditions and held until getUpdatePhotoSuccess sends it,
     * so it must be set before updatePhoto starts the upload.
     */
    private String content;
    /**
     * Static so the fragments can read and fill the same conditions object; it is replaced by each
     * successful fetch and changed in place by updateUserConditions.
     */
    public static ConditionsVos conditionsVos=new ConditionsVos();

    @Override
    protected int setXml() {
        return R.layout.activity_recommended_setting;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The dialog stays up until one of the fetch callbacks dismisses it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        getConditionsByIdPresenter.attachView(this);
        // The stored user id string is parsed to an int; the reply arrives in
        // getConditionByIdSuccess or getConditionByIdFailure.
        getConditionsByIdPresenter.getConditiaonsById(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    @OnClick({R.id.ll_quit_setting, R.id.tv_save_setting})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_quit_setting:
                onBackPressed();
                break;
            case R.id.tv_save_setting:
                updateUserConditions();
                break;
            default:
                break;
        }
    }


    @Override
    public void getConditionByIdSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        try {
            // The payload is decrypted with the client private key and the JSON is then mapped
            // with Gson. If either step throws, the trace is printed and conditionsVos keeps its
            // earlier value, while the tabs are still built below.
            String str = DataUtil.decryptByPrivateKey(baseBean.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(str);
            Gson gson=new Gson();
            conditionsVos=gson.fromJson(str,ConditionsVos.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Position 1 is SettingFragment and every other position is EditDataFragment, so with a
        // count of 2 the first tab edits the profile.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position==1){
                    return new SettingFragment();
                }else {
                    return new EditDataFragment();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        recommendSettingVP.setAdapter(fragmentPagerAdapter);
        recommendSettingTL.setupWithViewPager(recommendSettingVP);

        // Labels follow pager positions 0 and 1. Each tab gets a custom view so its text color can
        // be switched, and only tab 0 starts black because the pager opens on it.
        String tabName[] = new String[]{"编辑资料", "推荐设置"};
        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
            final TabLayout.Tab tab = recommendSettingTL.getTabAt(i);
            if (tab == null) {
                break;
            }
            tab.setCustomView(R.layout.tab_item_recommend_setting);
            TextView mTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
            if (i == 0) {
                mTextView.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            mTextView.setText(tabName[i]);
        }
        // The selected tab's text turns black and the one left turns gray; the pager is also moved
        // to the selected tab's position.
        recommendSettingTL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView mTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                mTextView.setTextColor(ContextCompat.getColor(RecommendedSettingActivity.this, R.color.black));
                recommendSettingVP.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView mTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                mTextView.setTextColor(ContextCompat.getColor(RecommendedSettingActivity.this, R.color.textGray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getConditionByIdFailure(String str) {
        // Leaves the screen after showing the error, since there is no fetched data to edit.
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(str), Toast.LENGTH_SHORT).show();
        this.onBackPressed();
    }

    private void updateUserConditions() {
        // Selected list position -> gender code sent to the server
        switch (SettingFragment.recommendGenderAdapterForMe.getSelectPosition()) {
            // Position 0 sends 1, 1 sends 2 and 2 sends 0; any other position leaves the fetched
            // sexToMe unchanged.
            case 0:
                conditionsVos.setSexToMe(1);
                break;
            case 1:
                conditionsVos.setSexToMe(2);
                break;
            case 2:
                conditionsVos.setSexToMe(0);
                break;
        }
        // Same mapping for the second list, so for example position 1 stores a sexToOther of 2.
        switch (SettingFragment.recommendGenderAdapterByMe.getSelectPosition()) {
            case 0:
                conditionsVos.setSexToOther(1);
                break;
            case 1:
                conditionsVos.setSexToOther(2);
                break;
            case 2:
                conditionsVos.setSexToOther(0);
                break;
        }
        try {
            JSONObject jsonObject=new JSONObject();
            // Both id and uid carry the stored user id.
            jsonObject.put("id",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
            jsonObject.put("uid",Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
            jsonObject.put("recommend",conditionsVos.getRecommend());
            jsonObject.put("sexToMe",conditionsVos.getSexToMe());
            jsonObject.put("sexToOther",conditionsVos.getSexToOther());
            // Selected community ids are joined with a trailing comma, which the substring below
            // drops: ids 3 and 7 give "3,7," and then "3,7".
            StringBuilder commMeStringBuilder=new StringBuilder();
            for (int i=0;i<SettingFragment.commForMeList.size();i++){
                if (SettingFragment.commForMeList.get(i).getIsSelect()==1){
                    commMeStringBuilder.append(String.valueOf(SettingFragment.commForMeList.get(i).getCommunityId()));
                    commMeStringBuilder.append(",");
                }
            }
            // An empty selection returns before the substring, where length()-1 would be -1, and
            // before the loading dialog is shown.
            if (commMeStringBuilder.toString().equals("")){
                Toast.makeText(this,"只推荐给社区用户选项不能为空",Toast.LENGTH_SHORT).show();
                return;
            }
            jsonObject.put("commToMe",commMeStringBuilder.substring(0,commMeStringBuilder.length()-1));
            StringBuilder commByMeStrinfBuilder=new StringBuilder();
            for (int i=0;i<SettingFragment.commByMeList.size();i++){
                if (SettingFragment.commByMeList.get(i).getIsSelect()==1){
                    commByMeStrinfBuilder.append(String.valueOf(SettingFragment.commByMeList.get(i).getCommunityId()));
                    commByMeStrinfBuilder.append(",");
                }
            }
            // Same rule for the second community list: nothing is sent unless at least one
            // community is chosen.
            if (commByMeStrinfBuilder.toString().equals("")){
                Toast.makeText(this,"只把我推荐给该社区用户选择不能为空",Toast.LENGTH_SHORT).show();
                return;
            }

            jsonObject.put("commToOther",commByMeStrinfBuilder.substring(0,commByMeStrinfBuilder.length()-1));

            // Age text is split on '-' or '+' into lower and upper bound
            String mAgeSplit[] =SettingFragment.mAge.split("[-]|[+]");
            // The age text needs a value on each side of the separator: "18-30" splits into "18"
            // and "30" and is sent as "18,30".
            jsonObject.put("ageRange",mAgeSplit[0]+","+mAgeSplit[1]);
            KLog.e(jsonObject.toString());


            // These profile checks run after the JSON is built but still before any request; a
            // flag of 0 from EditDataFragment blocks saving.
            if(EditDataFragment.tagVisi==0||EditDataFragment.interestVisi==0){
                Toast.makeText(this,"请填写兴趣或标签",Toast.LENGTH_SHORT).show();
                return;
            }
            if(EditDataFragment.signVisi==0){
                Toast.makeText(this,"请填写签名",Toast.LENGTH_SHORT).show();
                return;
            }
 // Past the checks, the save goes ahead: the dialog is shown and the photo upload starts the
 // chain.
 content=jsonObject.toString();
            loadingAlertDialog=LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            updatePhoto();

        }catch (Exception e){
            // An exception is only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Collects album entries whose fileId is not -1 and sends them as Gson JSON for the current
     * user. Returns whether the upload was started, a result updateUserConditions does not use.
     */
    public boolean updatePhoto(){
        Gson gson = new Gson();
        // Cleared first so repeated saves do not add the same photos twice.
        EditDataFragment.currentImagePaths.clear();
        for (int i = 0; i < EditDataFragment.photoAlbumBeans.size(); i++) {
            if (EditDataFragment.photoAlbumBeans.get(i).getFileId() != -1) {
                EditDataFragment.currentImagePaths.add(EditDataFragment.photoAlbumBeans.get(i));
            }
        }
        // With no kept photo the save stops here, and the dialog opened by updateUserConditions is
        // closed.
        if (EditDataFragment.currentImagePaths.size() == 0) {
            if (loadingAlertDialog!=null){
                loadingAlertDialog.dismiss();
            }
            Toast.makeText(RecommendedSettingActivity.this, "请完善相册(至少添加一张)", Toast.LENGTH_SHORT).show();

            return false;
        }
        String str = gson.toJson(EditDataFragment.currentImagePaths);
        KLog.e(str);

        updatePhotoPresenter.attachView(this);
        updatePhotoPresenter.UpdatePhoto(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), str);

        return true;

    }

    @Override
    public void getUpdatePhotoSuccess(BaseBean baseBean) {
        // This is the second step of the save. The condition JSON is sent only after the photo
        // list is accepted, so a photo failure leaves the conditions unsaved.
        updateConditionPresenter.attachView(this);
        updateConditionPresenter.updateConditiion(this, content);
    }

    @Override
    public void getUpdatePhotoFailure(String string) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(string), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateConditionSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
        // Marks the album as filled under the key "photo_ablum" before returning RESULT_OK to the
        // caller.
        SharedPreferencesUtils.save(this,"photo_ablum","1");
        setResult(RESULT_OK);
        this.finish();

    }

    @Override
    public void updateConditionFailure(String str) {
        // The dialog is closed but the screen stays open, so the user can try saving again.
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(this, ErrorTipUtils.errorMsg(str), Toast.LENGTH_SHORT).show();

    }
}
