/*
 * Lets the user report another user by picking one reason, optionally adding a note, and sending
 * the report. initView adds one radio button per entry of the report_reasons string array and
 * wires the title bar's right action to submit. submit checks the choice, combines reason and
 * note, shows a loading dialog and calls ReportAddPresenter. On success the dialog is dismissed
 * and the page finishes; on failure the dialog is dismissed, the error is shown and the page stays
 * open for another try.
 */
package com.ralberel.social.Activitys.Community;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralberel.social.Presenter.Me.ReportAddPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.Me.ReportAddView;
import com.ralberel.social.http.BaseBean;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

/**
 * 举报用户：选择举报原因（可补充说明），提交后关闭。被举报用户的 id 由 "tid" 传入。
 */
public class ReportAddContentActivity extends BaseActivity implements ReportAddView {

    private TitleView titleView;
    private RadioGroup rg_reason;
    private EditText et_content;
    private int tid;
    private ReportAddPresenter reportAddPresenter = new ReportAddPresenter();
    private LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_report_add_content;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title);
        rg_reason = findViewById(R.id.rg_report_reason);
        et_content = findViewById(R.id.et_report_content);
        // The value is -1 when the caller supplied no tid, and it is sent as is.
        tid = getIntent().getIntExtra("tid", -1);//被举报的用户
        //举报原因
        String[] reasons = getResources().getStringArray(R.array.report_reasons);
        for (String reason : reasons) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            // Buttons are added without an explicit id; RadioGroup assigns an id to a child that
            // has none, which lets submit find the checked button by id.
            rg_reason.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        reportAddPresenter.attachView(this);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {

            }

            @Override
            public void selectRight() {
                submit();
            }
        });
    }

    /**
     * 提交举报：原因必选，补充说明接在原因后面
     */
    public void submit() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) then
        // returns null, which the check below turns into a prompt.
        RadioButton checked = findViewById(rg_reason.getCheckedRadioButtonId());
        if (checked == null) {
            Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show();
            return;
        }
        String msg = checked.getText().toString();
        String content = et_content.getText().toString().trim();
        if (!content.isEmpty()) {
            // For reason "Spam" and note "ads", msg becomes "Spam：ads", joined with a full-width
            // colon; a blank note leaves just the reason.
            msg = msg + "：" + content;
        }
        // The dialog field is set before the request, so both callbacks can dismiss it.
        loadingAlertDialog = LoadingAlertDialog.getInstance(this);
        loadingAlertDialog.show();
        //请求内容为 {uid: 当前用户, tid: 被举报用户, msg: 原因}
        reportAddPresenter.reportAdd(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), tid, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportAddPresenter.detachView();
    }

    @Override
    public void getReportAddViewSuccess(BaseBean baseBean) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void getReportAddViewFailure(String string) {
        loadingAlertDialog.dismiss();
        KLog.e(string);
        Toast.makeText(this, ErrorTipUtils.errorMsg(string), Toast.LENGTH_SHORT).show();
    }
}
