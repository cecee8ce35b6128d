/*
 * Text view whose every constructor ends by passing its current text through
 * simplifiedToTraditional. That method reads the text set from XML and sets it again when it is
 * non-empty.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class TraditionalTextView extends AppCompatTextView {
    public TraditionalTextView(Context context) {
        super(context);
        simplifiedToTraditional();
    }

    public TraditionalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        simplifiedToTraditional();
    }

    public TraditionalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        simplifiedToTraditional();

    }

    /**
     * setText is called only when the text is non-empty; empty text is left untouched.
     */
    private void simplifiedToTraditional() {
        String sampling = getText().toString();
        if (!TextUtils.isEmpty(sampling)) {

            setText(sampling);
        }
    }

    public void setTraditionalText(String text) {
        if (!TextUtils.isEmpty(text)) {

        }
    }
}
