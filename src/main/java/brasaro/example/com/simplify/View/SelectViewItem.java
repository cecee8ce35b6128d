/*
 * One tab of a selectable row: a text label with an underline view, both taken from the
 * selectview_item layout. Both constructors inflate the same layout, and the owner toggles the
 * underline and the text color to mark the chosen tab.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

public class SelectViewItem extends LinearLayout {
    private View view;
    private TextView btn;
    private View line;

    public SelectViewItem(Context context) {
        super(context);
        view = inflate(context, R.layout.selectview_item, this);
        btn = (TextView) findViewById(R.id.btn);
        line = (View) view.findViewById(R.id.blue_line);
    }

    public SelectViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.selectview_item, this);
        btn = (TextView) findViewById(R.id.btn);
        line = (View) view.findViewById(R.id.blue_line);

    }

    public void setText(String text) {
        btn.setText(text);
    }

    /**
     * INVISIBLE hides the underline but keeps its space, so the label does not shift when the
     * selection moves.
     */
    public void hintLine() {
        line.setVisibility(INVISIBLE);
    }

    public void showLine() {
        line.setVisibility(VISIBLE);

    }

    /**
     * The string goes through Color.parseColor, which throws IllegalArgumentException for a color
     * it cannot parse.
     */
    public void setTextColor(String color) {
        btn.setTextColor(Color.parseColor(color));
    }
}
