/*
 * Lets the user pick one of two learning stages, 0 for the student tile and 1 for the work tile,
 * and saves that choice to the server. initView binds the views, connects the title's right action
 * to the save, registers the tile clicks and then applies the stage passed in the launching
 * intent. Tapping a tile changes learningState and restyles both tiles. The right title action
 * sends that value through a presenter. On success the UserInfoBean singleton is updated,
 * RESULT_OK is set and the screen closes.
 */
package com.ralberel.social.Activitys.Me;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Beans.Me.UserInfoBean;
import com.ralberel.social.Presenter.Me.UpdateLearningStagePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.UpdateLearningStageView;
import com.ralberel.social.http.BaseBean;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public class EditGraduSituationActivity extends BaseActivity implements UpdateLearningStageView, View.OnClickListener{

    private RelativeLayout rl_student;
    private TextView tv_studentText;
    private ImageView iv_studentBg;
    private ImageView iv_graduFlag1;
    private View v_unGraduFlag1;
    private RelativeLayout rl_work;
    private TextView tv_workText;
    private ImageView iv_workBg;
    private ImageView iv_graduFlag2;
    private View v_unGraduFlag2;

    // 0-未毕业 1-毕业
    private int learningState;

    private UpdateLearningStagePresenter updateLearningStagePresenter;

    private TitleView titleView;


    @Override
    protected int setXml() {
        return R.layout.activity_edit_gradu_situation;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title);
        tv_studentText = findViewById(R.id.tv_studentText);
        iv_studentBg = findViewById(R.id.iv_studentBg);
        iv_graduFlag1 = findViewById(R.id.iv_graduFlag1);
        rl_student = findViewById(R.id.rl_student);
        tv_workText = findViewById(R.id.tv_workText);
        iv_workBg = findViewById(R.id.iv_workBg);
        iv_graduFlag2 = findViewById(R.id.iv_graduFlag2);
        rl_work = findViewById(R.id.rl_work);
        v_unGraduFlag1 = findViewById(R.id.v_unGraduFlag1);
        v_unGraduFlag2 = findViewById(R.id.v_unGraduFlag2);
        titleView = findViewById(R.id.title);
        // Only the right action does any work here: it sends the stage currently held in
        // learningState.
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                updateLearningState();
            }
        });
        // initData runs after every view lookup above, so the views it restyles are already bound.
        initListener();
        initData();
    }

    public void initData() {
        // With the extra missing, the default -1 matches neither branch. The tiles then keep their
        // layout styling, and -1 stays the value a save would send until a tile is tapped.
        learningState = getIntent().getIntExtra("learningStage", -1);
        if (learningState == 1) {
            // Stage 1 styling: the work tile's background is the selected text colour with alpha
            // 0x33, and it shows its selected image and flag. The student tile gets the grey
            // unselected look. The stage 0 branch is the exact mirror of this.
            rl_work.setBackgroundColor(Color.parseColor("#3306C573"));
            tv_workText.setTextColor(Color.parseColor("#06C573"));
            iv_workBg.setImageResource(R.mipmap.bg_selected_work);
            iv_graduFlag2.setVisibility(View.VISIBLE);
            v_unGraduFlag2.setVisibility(View.INVISIBLE);

            rl_student.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
            tv_studentText.setTextColor(Color.parseColor("#8E8E8E"));
            iv_studentBg.setImageResource(R.mipmap.bg_unselected_student);
            iv_graduFlag1.setVisibility(View.INVISIBLE);
            v_unGraduFlag1.setVisibility(View.VISIBLE);
        }else if (learningState == 0){
            rl_work.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
            tv_workText.setTextColor(Color.parseColor("#8E8E8E"));
            iv_workBg.setImageResource(R.mipmap.bg_unselected_work);
            iv_graduFlag2.setVisibility(View.INVISIBLE);
            v_unGraduFlag2.setVisibility(View.VISIBLE);

            rl_student.setBackgroundColor(Color.parseColor("#3306C573"));
            tv_studentText.setTextColor(Color.parseColor("#06C573"));
            iv_studentBg.setImageResource(R.mipmap.bg_selected_student);
            iv_graduFlag1.setVisibility(View.VISIBLE);
            v_unGraduFlag1.setVisibility(View.INVISIBLE);
        }
    }

    private void updateLearningState() {
        // A new presenter is created and attached on every save, and it reports back through the
        // two callbacks below.
        updateLearningStagePresenter = new UpdateLearningStagePresenter();
        updateLearningStagePresenter.attachView(this);
        // The stored user id must be a decimal integer string, otherwise Integer.parseInt throws
        // NumberFormatException before any request is made.
        updateLearningStagePresenter.updateLearningStage(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), learningState);
    }

    private void initListener() {
        rl_work.setOnClickListener(this);
        rl_student.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sets learningState first and then repeats the styling initData uses for that
        // stage, so the two places must change together to keep the tiles looking the same.
        switch (v.getId()){
            case R.id.rl_work:
                learningState = 1;
                rl_work.setBackgroundColor(Color.parseColor("#3306C573"));
                tv_workText.setTextColor(Color.parseColor("#06C573"));
                iv_workBg.setImageResource(R.mipmap.bg_selected_work);
                iv_graduFlag2.setVisibility(View.VISIBLE);
                v_unGraduFlag2.setVisibility(View.INVISIBLE);

                rl_student.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
                tv_studentText.setTextColor(Color.parseColor("#8E8E8E"));
                iv_studentBg.setImageResource(R.mipmap.bg_unselected_student);
                iv_graduFlag1.setVisibility(View.INVISIBLE);
                v_unGraduFlag1.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_student:
                learningState = 0;
                rl_work.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
                tv_workText.setTextColor(Color.parseColor("#8E8E8E"));
                iv_workBg.setImageResource(R.mipmap.bg_unselected_work);
                iv_graduFlag2.setVisibility(View.INVISIBLE);
                v_unGraduFlag2.setVisibility(View.VISIBLE);

                rl_student.setBackgroundColor(Color.parseColor("#3306C573"));
                tv_studentText.setTextColor(Color.parseColor("#06C573"));
                iv_studentBg.setImageResource(R.mipmap.bg_selected_student);
                iv_graduFlag1.setVisibility(View.VISIBLE);
                v_unGraduFlag1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void getUpdateLearningStageSuccess(BaseBean baseBean) {
        Toast.makeText(EditGraduSituationActivity.this,"更新学历成功",Toast.LENGTH_SHORT).show();

        // 存储学历状态数据
        UserInfoBean.getInstance().setLearningStage(learningState);
        // RESULT_OK carries no intent data; within this class, the new stage is passed on only
        // through UserInfoBean.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getUpdateLearningStageFailure(String error) {

    }
}
