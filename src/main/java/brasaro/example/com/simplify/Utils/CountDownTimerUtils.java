/*
 * Runs a countdown on a TextView: each tick disables clicks and shows whole seconds left, and the
 * finish restores a retry label and re-enables clicks.
 */
package brasaro.example.com.simplify.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * description ：验证码倒计时, 计时中按钮不可点
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59400 ms left shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
