/*
 * A row of six single-digit EditText cells that works as one code input. Typing a digit moves
 * focus to the next cell, and pressing delete in an empty cell clears and focuses the previous
 * one. After every text change the cells are joined, and the listener gets onComplete when all six
 * hold a digit, otherwise onTextChange.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * description ：验证码输入框, 每格一位数字, 输满后自动回调
 */
public class VerificationCodeView extends LinearLayout {

    //验证码位数
    public static final int NUMBER = 6;
    /**
     * Filled during construction; the watchers and key listeners index into it by cell position.
     */
    private EditText[] items = new EditText[NUMBER];
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUMBER; i++) {
            final int index = i;
            EditText item = new EditText(context);
            item.setGravity(Gravity.CENTER);
            item.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per cell, so the joined code has length NUMBER only when every cell is
            // filled.
            item.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(20);
            // Zero width with weight 1 splits the row evenly between the cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(8, 0, 8, 0);
            item.setLayoutParams(params);
            item.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //输入一位后跳到下一格
                    if (s.length() == 1 && index < NUMBER - 1) {
                        // The last cell has no next cell, so focus stays there.
                        items[index + 1].requestFocus();
                    }
                    codeChanged();
                }
            });
            //删除键回到上一格
            item.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key down in an already empty cell that is not the first;
                    // deleting a digit in a filled cell is left to the EditText.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && items[index].length() == 0 && index > 0) {
                        // Clearing fires the previous cell's watcher, so the listener hears the
                        // shorter code.
                        items[index - 1].setText("");
                        items[index - 1].requestFocus();
                        // Consumes the key so the EditText does not handle it as well.
                        return true;
                    }
                    return false;
                }
            });
            items[i] = item;
            addView(item);
        }
    }

    private void codeChanged() {
        if (listener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText item : items) {
            code.append(item.getText());
        }
        // Five filled cells give length 5 and call onTextChange; the sixth digit calls onComplete.
        if (code.length() == NUMBER) {
            listener.onComplete(this, code.toString());
        } else {
            listener.onTextChange(this, code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    public interface OnCodeFinishListener {
        //内容变化且未输满
        void onTextChange(View view, String content);

        //输满全部位数
        void onComplete(View view, String content);
    }
}
