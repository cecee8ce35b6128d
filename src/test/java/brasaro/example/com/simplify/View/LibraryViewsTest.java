/*
 * Tests TitleView, RightSelectView and SelectTimeView, each built directly on a plain Activity.
 * Attributes come from Robolectric-built AttributeSets. Listeners record strings into calls,
 * picker dialogs are fetched with ShadowDialog, and find walks a dialog's views to reach its
 * NumberPickers and its 确定 button.
 */
package brasaro.example.com.simplify.View;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.SimplifySDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {

    private Activity activity;
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // SimplifySDK is initialised before any view is built.
        SimplifySDK.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titleViewTakesItsAttributesAndReportsBackAndRight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "设置")
                .addAttribute(R.attr.right_content, "保存")
                .addAttribute(R.attr.bgColor, "#218AEA")
                .build();
        TitleView titleView = new TitleView(activity, attrs);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                calls.add("left");
            }

            @Override
            public void selectRight() {
                calls.add("right");
            }
        });
        TextView title = titleView.findViewById(R.id.tv_titleview);
        TextView right = titleView.findViewById(R.id.right_content);
        assertEquals("设置", title.getText().toString());
        // 非白色背景时文字统一为白色
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        // Both the right text and the right icon call selectRight, which gives the two "right"
        // entries. The activity keeps running after them.
        right.performClick();
        titleView.findViewById(R.id.iv_right).performClick();
        assertFalse(activity.isFinishing());
        // The left icon both reports selectLeft and finishes the hosting activity.
        titleView.findViewById(R.id.iv_left).performClick();
        assertEquals("[right, right, left]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightSelectViewShowsItsOptionsAndReportsTheChoice() {
        RightSelectView view = new RightSelectView(activity, null);
        // With no options set, a click only toasts "没有数据" and opens no dialog.
        view.performClick();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        view.setDatas(new String[]{"本科", "硕士", "博士"});
        view.setListener((index, text) -> calls.add(index + text));
        view.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Takes the first NumberPicker in the dialog; the option view has only one column of
        // choices.
        NumberPicker column = find(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        assertEquals("[本科, 硕士, 博士]", java.util.Arrays.toString(column.getDisplayedValues()));
        // Value 2 is the third option, 博士, so the listener receives index 2 with that text.
        column.setValue(2);
        confirm(picker);
        assertEquals("[2博士]", calls.toString());
        assertEquals("博士", view.getContentText());
    }

    @Test
    public void selectTimeViewShowsTheDateColumnsAndReportsTheFormattedChoice() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.st_title, "生日")
                .addAttribute(R.attr.st_date_type, "Y_M_D")
                .build();
        SelectTimeView view = new SelectTimeView(activity, attrs);
        TextView date = view.findViewById(R.id.date_text);
        // Built with no explicit date, the view shows today's date in yyyy-MM-dd format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, date.getText().toString());
        view.setListener(calls::add);
        view.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // 年月日三列, 不显示时分
        assertEquals(3, find(picker.getWindow().getDecorView(), NumberPicker.class).size());
        // Confirming without moving any column reports the initial date, today.
        confirm(picker);
        assertEquals("[" + today + "]", calls.toString());
    }

    /**
     * Clicks every button labelled 确定, then idles the main looper so dismissal runs, and checks
     * the dialog has closed.
     */
    private void confirm(Dialog picker) {
        for (Button button : find(picker.getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
    }

    /**
     * Searches depth-first and collects views in child order. A matching view is added without
     * searching its children, and a non-matching leaf contributes nothing.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
