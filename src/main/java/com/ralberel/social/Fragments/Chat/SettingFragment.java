/*
 * Shows and edits recommendation settings: a switch, two gender pickers, two community lists and
 * an age range bar, all seeded from the static conditionsVos held by RecommendedSettingActivity.
 * onCreateView binds the views, attaches the switch listener, builds every adapter and the seek
 * bar, and only then runs setDefaultSetting, which needs those adapters to exist. The switch
 * writes straight back into conditionsVos, while the chosen age text is kept in the static mAge.
 * The gender adapters, mAge and the two community lists are static, so they outlive any one view;
 * onDestroyView releases the adapters again.
 */
package com.ralberel.social.Fragments.Chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Activitys.Chat.RecommendedSettingActivity;
import com.ralberel.social.Adapter.RecommendCommunityAdpater;
import com.ralberel.social.Adapter.RecommendGenderAdapter;
import com.ralberel.social.Beans.Chat.ComInfoVo;
import com.ralberel.social.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import static com.ralberel.social.Activitys.Chat.RecommendedSettingActivity.conditionsVos;

public class SettingFragment extends Fragment {
    @BindView(R.id.s_recommend)
    Switch recommendS;
    @BindView(R.id.rv_recommend_user)
    RecyclerView recommendUserRV;
    @BindView(R.id.rv_recommend_by_me)
    RecyclerView recommendByMeRV;
    @BindView(R.id.rv_recommend_s)
    RecyclerView recommendSRV;
    @BindView(R.id.rv_recommend_comm_by_me)
    RecyclerView recommendCommByMeRV;
    @BindView(R.id.tv_ageAround)
    TextView ageAroundTV;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    /**
     * Order matters: setDefaultSetting selects position 0 for code 1, position 1 for code 2 and
     * position 2 for code 0, matching the labels in its own comments.
     */
    private ArrayList<String> genders = new ArrayList<String>(Arrays.asList("男生", "女生", "不限")) {
    };
    /**
     * Per-instance community adapters; setDefaultSetting notifies them after refilling the static
     * lists they were built with.
     */
    private RecommendCommunityAdpater recommendCommunityAdpaterForMe;
    private RecommendCommunityAdpater recommendCommunityAdpaterByMe;
    /**
     * Static; each onCreateView replaces them with adapters for the new views, and onDestroyView
     * clears them.
     */
    public static RecommendGenderAdapter recommendGenderAdapterForMe;
    public static RecommendGenderAdapter recommendGenderAdapterByMe;
    /**
     * Only ever set by copying the age label's text, so it has the label's form, for example
     * "18-50+".
     */
    public static String mAge;//年龄
    /**
     * Static lists handed to the community adapters; setDefaultSetting clears and refills them
     * from conditionsVos each time a view is created.
     */
    public static ArrayList<ComInfoVo> commForMeList = new ArrayList<>();
    public static ArrayList<ComInfoVo> commByMeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come first: every init method below dereferences the bound view fields,
        // which are null until now.
        ButterKnife.bind(this, view);
        onWidgetListener();
        initRecommendUser();
        initRecommendByMe();
        initRecommendCommunityForMe();
        initRecommendCommunityByMe();
        initDoubleSeekBar();
        // Runs last because it calls the gender and community adapters built above and overwrites
        // the 18-50+ defaults from initDoubleSeekBar. The switch listener is already attached, so
        // setChecked there may fire it and write the same 0 or 1 back.
        setDefaultSetting();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears a static adapter only if it still belongs to this view's RecyclerView, so a newer
        // view that has already replaced it keeps its own.
        if (recommendGenderAdapterForMe == recommendUserRV.getAdapter()) {
            recommendGenderAdapterForMe = null;
        }
        if (recommendGenderAdapterByMe == recommendByMeRV.getAdapter()) {
            recommendGenderAdapterByMe = null;
        }
    }

    private void onWidgetListener() {
        // Checked stores 1 and unchecked stores 0; setDefaultSetting reads any non-null, non-zero
        // value back as checked.
        recommendS.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                RecommendedSettingActivity.conditionsVos.setRecommend(1);
            } else {
                RecommendedSettingActivity.conditionsVos.setRecommend(0);
            }
        });
    }

    private void initRecommendUser() {
        // Each picker uses a flexbox layout: items run in rows, wrap to a new row when full and
        // pack to the start.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        //设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置当项目主轴存在多余空间时，内容如何在主轴上对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendUserRV.setLayoutManager(layoutManager);
        // Kept in the public static field so it can be reached from outside this fragment;
        // onDestroyView clears it again.
        recommendGenderAdapterForMe = new RecommendGenderAdapter(getActivity(), genders);
        recommendUserRV.setAdapter(recommendGenderAdapterForMe);

    }

    private void initRecommendByMe() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        //设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置当项目主轴存在多余空间时，内容如何在主轴上对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendByMeRV.setLayoutManager(layoutManager);
        recommendGenderAdapterByMe = new RecommendGenderAdapter(getActivity(), genders);
        recommendByMeRV.setAdapter(recommendGenderAdapterByMe);

    }

    private void initRecommendCommunityForMe() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        //设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置当项目主轴存在多余空间时，内容如何在主轴上对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendSRV.setLayoutManager(layoutManager);
        // Built on the static commForMeList, whose contents setDefaultSetting replaces afterwards
        // before notifying this adapter.
        recommendCommunityAdpaterForMe = new RecommendCommunityAdpater(getActivity(), commForMeList);
        recommendSRV.setAdapter(recommendCommunityAdpaterForMe);
    }

    private void initRecommendCommunityByMe() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        //设置主轴排列方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置当项目主轴存在多余空间时，内容如何在主轴上对齐
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recommendCommByMeRV.setLayoutManager(layoutManager);
        recommendCommunityAdpaterByMe = new RecommendCommunityAdpater(getActivity(), commByMeList);
        recommendCommByMeRV.setAdapter(recommendCommunityAdpaterByMe);
    }

    private void initDoubleSeekBar() {
        // Ages span 18 to 50 with both thumbs at the ends, so the label starts as "18-50+".
        rangeSeekBar.setRange(18, 50);
        rangeSeekBar.setProgress(18, 50);
        ageAroundTV.setText("18-50+");
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                final StringBuilder tips = new StringBuilder();
                // A "+" is added when the upper thumb equals the bar's max progress. For example
                // min 20.7 and max 50 give "20-50+", while max 35.4 gives "20-35"; the int casts
                // truncate.
                if (rangeSeekBar.getMaxProgress() == max) {
                    tips.append((int) min).append("-").append((int) max).append("+");
                } else {
                    tips.append((int) min).append("-").append((int) max);
                }
                ageAroundTV.setText(tips);
                // Read back from the label so mAge matches exactly what is shown.
                mAge = ageAroundTV.getText().toString();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    private void setDefaultSetting() {
        // A null recommend value counts as off.
        if (conditionsVos.getRecommend() != null && conditionsVos.getRecommend() != 0) {
            recommendS.setChecked(true);
        } else {
            recommendS.setChecked(false);
        }

        // Codes outside 0 to 2 leave the selection as the adapter had it; the notify below still
        // redraws.
        switch (conditionsVos.getSexToMe()) {
            case 0://不限
                recommendGenderAdapterForMe.setSelectPosition(2);
                break;
            case 1://男生
                recommendGenderAdapterForMe.setSelectPosition(0);
                break;
            case 2://女生
                recommendGenderAdapterForMe.setSelectPosition(1);
                break;
        }
        recommendGenderAdapterForMe.notifyDataSetChanged();
        switch (conditionsVos.getSexToOther()) {
            case 0://不限
                recommendGenderAdapterByMe.setSelectPosition(2);
                break;
            case 1://男生
                recommendGenderAdapterByMe.setSelectPosition(0);
                break;
            case 2://女生
                recommendGenderAdapterByMe.setSelectPosition(1);
                break;
        }
        recommendGenderAdapterByMe.notifyDataSetChanged();
        // Lists are refilled in place rather than replaced, because the community adapters were
        // built on these same list objects.
        commForMeList.clear();
        commForMeList.addAll(conditionsVos.getCommToMe());
        recommendCommunityAdpaterForMe.notifyDataSetChanged();
        commByMeList.clear();
        commByMeList.addAll(conditionsVos.getCommToOther());
        recommendCommunityAdpaterByMe.notifyDataSetChanged();
        try {
            // Splits on a comma or a plus; for example "18,50+" gives ["18", "50"] (the trailing
            // empty string is dropped) and the label becomes "18-50+".
            String[] strings = conditionsVos.getAgeRange().split("[,]|[+]");
            StringBuilder ages = new StringBuilder();
            ages.append(strings[0]).append("-").append(strings[1]).append("+");
            ageAroundTV.setText(ages);
            mAge = ageAroundTV.getText().toString();
            rangeSeekBar.setProgress(Float.parseFloat(strings[0]), Float.parseFloat(strings[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
