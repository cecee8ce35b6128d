/*
 * A GridView that takes its column count from the columnNum attribute. It measures itself to the
 * full height of its rows instead of scrolling, so it can be nested inside a scrolling parent.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import brasaro.example.com.simplify.R;

public class AutoGridView extends GridView {

	public AutoGridView(Context context) {
		super(context);

	};

	public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Unlike the two-argument constructor, this one always sets the column count, falling back
		// to 1 when columnNum is absent.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoGridView);
		int columns = attributes.getInteger(R.styleable.AutoGridView_columnNum, 1);
		setNumColumns(columns);
		attributes.recycle();
	};

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoGridView);
		// The column count is changed only when columnNum is given; otherwise the GridView keeps
		// its own setting.
		if (attributes.hasValue(R.styleable.AutoGridView_columnNum)) {
			setNumColumns(attributes.getInteger(R.styleable.AutoGridView_columnNum, 1));
		}
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits without reaching the mode bits;
		// with AT_MOST the grid lays out every row and reports their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setcolumnNum(int num) {
		setNumColumns(num);
	}
}
