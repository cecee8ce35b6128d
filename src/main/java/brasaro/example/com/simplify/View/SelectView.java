/*
 * Lays out a horizontal row of equally wide tabs, one SelectViewItem per string, and reports taps
 * to a listener by index. setItems must run before clearLine, setLine or setTextColor, because all
 * three walk the itemViews array that it fills.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SelectView extends LinearLayout {
    private CallBack.SelectOnListener listener;
    private SelectViewItem[] itemViews;
    private Context context;
    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }
    /**
     * Width 0 with weight 1 splits the row evenly, so three labels each get a third. Each listener
     * captures its own index, so tapping the second item reports 1.
     */
    public void setItems(String arr[]) {
        itemViews = new SelectViewItem[arr.length];
        for (int i = 0; i < arr.length; i++) {
            SelectViewItem viewItem = new SelectViewItem(context);
            viewItem.setText(arr[i]);
            LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            itemparams.weight = 1;
            viewItem.setLayoutParams(itemparams);
            final int finalI = i;
            viewItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.SelectOn(finalI);
                    }
                }
            });
            itemViews[i] = viewItem;
            addView(viewItem);
        }

    }

    public void clearLine() {
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].hintLine();
        }
    }

    /**
     * Hides every underline first so that only item i shows one. i must be a valid index from the
     * last setItems call.
     */
    public void setLine(int i) {
        clearLine();
        itemViews[i].showLine();
    }

    /**
     * Resets every item to #333333 before coloring item i, so only one item keeps the highlight
     * color.
     */
    public void setTextColor(int i, String color) {
        clearTextColor();
        itemViews[i].setTextColor(color);
    }

    private void clearTextColor() {
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setTextColor("#333333");
        }
    }

    public void setListener(CallBack.SelectOnListener listener) {
        this.listener = listener;
    }
}
