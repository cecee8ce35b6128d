/*
 * Top title bar with a back icon on the left, a title, and a right icon plus right text. The
 * constructor reads the background, colors, texts, icon and no_back flag from XML attributes.
 * initView then wires the clicks: the left icon calls selectLeft and closes the host Activity,
 * while both right-side views call selectRight. Setters change the title, the right icon, back
 * visibility and the divider line after construction.
 */
package brasaro.example.com.simplify.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

public class TitleView extends RelativeLayout {
	private TextView title;
	private TextView content;
	private ImageView leftIv;
	private ImageView rightIv;
	private View line;
	/**
	 * Optional. Without it the right-side taps do nothing, but the left icon still closes the
	 * screen.
	 */
	private TitleViewListener listener;

	private Context context;
	protected View view;
	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		view = inflate(context, R.layout.title_view_layout, this);
		title = (TextView) view.findViewById(R.id.tv_titleview);
		content = (TextView) view.findViewById(R.id.right_content);
		leftIv = (ImageView) view.findViewById(R.id.iv_left);
		rightIv = (ImageView) view.findViewById(R.id.iv_right);
		line = view.findViewById(R.id.title_line);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.TitleView);
		int defaultColor = Color.parseColor("#ffffff");
		int bgcolor = ta.getColor(R.styleable.TitleView_bgColor, defaultColor);
		// 0 means no rightIv attribute was set, so the layout's own image is kept.
		int rightIvId = ta.getResourceId(R.styleable.TitleView_rightIv, 0);
		setBackgroundColor(bgcolor);
		defaultColor = Color.parseColor("#333333");
		int titleColor = ta.getColor(R.styleable.TitleView_titleColor,
				defaultColor);
		defaultColor = Color.parseColor("#FF06C573");
		int right_contentColor = ta.getColor(
				R.styleable.TitleView_right_contentColor, defaultColor);
		// Only a white background, which includes the default when bgColor is absent, keeps the
		// configured title and right-text colors. Any other background forces white text and the
		// iv_back icon. In both cases the right icon's background matches the bar color.
		if (bgcolor == Color.parseColor("#ffffff")) {
			title.setTextColor(titleColor);
			content.setTextColor(right_contentColor);
			rightIv.setBackgroundColor(Color.parseColor("#ffffff"));

		} else {
			title.setTextColor(Color.parseColor("#ffffff"));
			content.setTextColor(Color.parseColor("#ffffff"));
			leftIv.setImageResource(R.drawable.iv_back);
			rightIv.setBackgroundColor(bgcolor);
		}
		// When no_back is true, the left icon is hidden with GONE, which also removes its space.
		boolean no_back = ta.getBoolean(R.styleable.TitleView_no_back, false);
		if (no_back) {
			NoBack();
		}
		title.setText(ta.getString(R.styleable.TitleView_title));
		content.setText(ta.getString(R.styleable.TitleView_right_content));
		ta.recycle();

		if (rightIvId != 0) {
			rightIv.setImageResource(rightIvId);

		}

		initView();
	}

	public void initView() {
		view.findViewById(R.id.iv_left).setOnClickListener(
				new OnClickListener() {
					// The listener runs before finish(). The cast requires the view's context to
					// be an Activity; otherwise it throws ClassCastException.
					public void onClick(View v) {
						if (listener != null) {
							listener.selectLeft();
						}
						((Activity)context).finish();
					}
				});
		view.findViewById(R.id.iv_right).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						if (listener != null) {
							listener.selectRight();
						}
					}
				});
		// The right text shares the selectRight callback with the right icon, so the listener
		// cannot tell which of the two was tapped.
		view.findViewById(R.id.right_content).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.selectRight();
				}
			}
		});

	}

	public void NoBack() {
		leftIv.setVisibility(GONE);
	}

	public void setTitle(String title_text) {
		this.title.setText(title_text);
	}

	public void setRightIv(int arg) {
		rightIv.setImageResource(arg);
	}

	public ImageView getRightIv() {
		return rightIv;
	}

	public void setListener(TitleViewListener listener) {
		this.listener = listener;
	}
	/**
	 * INVISIBLE hides the divider but keeps its space in the layout.
	 */
	public void noLine(){
		line.setVisibility(INVISIBLE);
	}
}
