/*
 * A ScrollView whose height is measured against a very large AT_MOST limit, so it can grow to its
 * child's full height instead of being capped by its parent.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {
	public AutoScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);

	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The shift keeps the size inside a MeasureSpec's size bits, so the AT_MOST mode is not
		// overwritten.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
