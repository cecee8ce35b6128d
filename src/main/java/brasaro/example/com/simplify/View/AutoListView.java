/*
 * A ListView that measures itself to the full height of all its items, so it can be nested inside
 * a scrolling parent without scrolling on its own.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoListView extends ListView {
	public AutoListView(Context context, AttributeSet attrs) {

		super(context, attrs);

	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// A huge AT_MOST height lets the list measure every item and take their summed height,
		// rather than a height limited by the parent.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
