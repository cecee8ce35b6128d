/*
 * Search box made of an input field and a search icon that reports to one optional
 * SeachViewListener. Tapping the icon or pressing the keyboard's search key sends the trimmed
 * input text through inputText, and the keyboard path also hides the soft keyboard. Focus changes
 * of the field are forwarded through onFocus. The hint comes from the sv_hint_text attribute.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.KeyboardUtil;

//搜索输入框
public class SeacherView extends LinearLayout
{
    private CallBack.SeachViewListener listener;
    private ImageView btn;
    private EditText input;
    private View view;
    private Context mcontext;
    public SeacherView(Context context,AttributeSet attributeSet)
    {
        super(context,attributeSet);
        mcontext=context;
        view=inflate(context,R.layout.search_view,this);
        btn=view.findViewById(R.id.iv_search_icon);
        input=view.findViewById(R.id.search_input);

        TypedArray array=context.obtainStyledAttributes(attributeSet,R.styleable.SeacherView);
        String tx=array.getString(R.styleable.SeacherView_sv_hint_text);
        input.setHint(tx);
        array.recycle();
        btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every callback checks for a missing listener, so the view works before
                // setListener is called.
                if(listener!=null)
                    listener.inputText(input.getText().toString().trim());
            }
        });
        //获取焦点
        input.setOnFocusChangeListener(new OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(listener!=null)
                    listener.onFocus(hasFocus);
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action is handled. Returning true consumes it, while other
                // actions return false so the field's default handling still runs.
                if(actionId== EditorInfo.IME_ACTION_SEARCH)
                {
                    if(listener!=null)
                        listener.inputText(input.getText().toString().trim());
                    // The keyboard is hidden even when no listener is set.
                    KeyboardUtil.hideInputKeyboard(mcontext,input);
                    return true;
                }
                return false;
            }
        });
    }
    public void setListener(CallBack.SeachViewListener l)
    {
        listener=l;
    }
    /**
     * Exposes the field itself, so callers can read or change its text directly.
     */
    public EditText getEditText(){return input;}
}
