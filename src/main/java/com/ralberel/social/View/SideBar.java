/*
 * A vertical index bar that draws the strings in wordList centred down its height and reports
 * which one the finger is over. onDraw and dispatchTouchEvent compute the same geometry. The slot
 * height is the view height less dpToPx(context, 48), divided by the 27 entries of LETTERS. The
 * wordList block is centred using that slot height, so a shorter list keeps full-size slots.
 * choose holds the highlighted index, or -1 when nothing is highlighted, and it links touch
 * handling to drawing. An optional TextView shows the current string beside the bar.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import brasaro.example.com.simplify.Utils.ScreenUtil;

public class SideBar extends View{

    /**
     * Only its length is read here, fixing the slot count at 27 whatever wordList holds; the field
     * is public, static and can be reassigned.
     */
    public static String[] LETTERS = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z","#" };

    private Context context;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;//触摸点击事件
    private int choose = -1;//当前选中的下标
    private Paint paint = new Paint();//画笔
    private TextView mTextDialog;//设置弹出来提示给当前字母的TextView
    /**
     * Public, so callers can change it directly, but only setWordList also triggers a redraw.
     */
    public ArrayList<String> wordList = new ArrayList<>();//用来存放可输入的字符串

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }
    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Every constructor stores context, which onDraw and dispatchTouchEvent pass to dpToPx.
     */
    public SideBar(Context context, ArrayList<String> wordList) {
        super(context);
        // Copies the entries, so later changes to the caller's list don't reach the bar; a null
        // list throws NullPointerException.
        this.wordList.clear();
        this.wordList.addAll(wordList);
        this.context = context;
    }
    /**
     * 给TextView 赋值
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setWordList(ArrayList<String> wordList) {
        this.wordList.clear();
        this.wordList.addAll(wordList);
        // Clears any leftover paint state before the redraw.
        paint.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();//获取对应的高
        int width = getWidth();//获取对应的宽
        // Example: a height of 1000 and 96 from dpToPx give (1000 - 96) / 27 = 33 by integer
        // division, and ten strings give a marginTop of (1000 - 330) / 2 = 335.
        int singleHeight = (height - (int)ScreenUtil.dpToPx(context,48)) / LETTERS.length;//获取每一个字母的高度
        int marginTop = (getHeight() - wordList.size() *singleHeight) / 2;
        for (int i = 0; i < wordList.size(); i++) {
            // Every paint setting is reapplied on each pass because paint is reset after each
            // string, so the highlight colour and bold never leak to the next one.
            paint.setColor(Color.parseColor("#FF8E8E8E"));//设置字体颜色
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);//设置抗锯齿
            paint.setTextSize(22f);//设置字体大小
            if (i == choose) {
                paint.setColor(Color.parseColor("#6CD545"));
                paint.setFakeBoldText(true);//设置是否为粗体文字
            }
            //数组中获取下标i位置的字母，计算出x，y的位置，绘制出画笔
            float posX = width / 2 - paint.measureText(wordList.get(i)) / 2;
            // Half the text width serves as the baseline offset inside the slot; with a slot of 33
            // and a marginTop of 335, string 1 is drawn at 33 + half its width + 335.
            float posY = singleHeight * i + paint.measureText(wordList.get(i)) / 2 + marginTop;
            canvas.drawText(wordList.get(i), posX, posY, paint);
            //重置画笔
            paint.reset();
        }
    }
    /**
     * 监听这个控件的点击事件
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction(); //获取触摸的状态，点击，或者是抬起
        float y = event.getY();//获取点击的Y轴坐标
        int beforeChoose = choose;//获取当前选择的index
        OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;//获取监听事件
        int singleHeight = (getHeight() - (int) ScreenUtil.dpToPx(context,48)) / LETTERS.length;//获取每一个字母的高度
        int marginTop = (getHeight() - wordList.size() *singleHeight) / 2;
        // The int cast truncates toward zero, so touches up to one slot above the list also map to
        // index 0; for y = 400, (400 - 335) / 33 is 1.97, which gives index 1.
        int c = (int) ((y - marginTop) / singleHeight);//判断Y轴点击的位置对应的index

        switch (action) {
            // Lifting the finger clears the highlight and hides the popup, but it makes no
            // listener call.
            case MotionEvent.ACTION_UP://当手指抬起
                setBackground(new ColorDrawable(0x00000000));//设置背景透明
                choose = -1;//置位
                invalidate();//刷新界面，回调onDraw
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;

            // DOWN, MOVE, CANCEL and every other action land here.
            default:
                // The listener fires only when the index changes and falls inside wordList, so
                // sliding within one slot or off the list sends nothing and keeps the old
                // highlight.
                if (beforeChoose != c) {
                    if (c >= 0 && c < wordList.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(wordList.get(c));
                        }
                        if (mTextDialog != null) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // params.height is WRAP_CONTENT, which is -2, so the last term adds
                            // -1; for c = 1 the top margin is 0 * 33 + 335 - 1 = 334, one slot
                            // above the chosen string.
                            params.setMargins(0, singleHeight * (c - 1) + marginTop  + params.height / 2, 0, 0);
                            mTextDialog.setLayoutParams(params);
                            mTextDialog.setText(wordList.get(c));
                            mTextDialog.setVisibility(VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true consumes every event, so the bar receives the whole gesture from down to
        // up.
        return true;
    }

    /**
     * 给 SideBar 设置点击事件监听者
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 点击事件接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

}
