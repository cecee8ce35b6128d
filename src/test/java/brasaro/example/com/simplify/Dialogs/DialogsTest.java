/*
 * Robolectric tests for the library's dialogs and photo popup. Each test builds the widget on a
 * bare Activity, clicks its buttons, and checks the shown texts, the dismissal and which listener
 * call was made. Dialog button presses land in calls as "left" or "right". Popup choices land in a
 * per-test list as item indices.
 */
package brasaro.example.com.simplify.Dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit creates a fresh test instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private final DialogListener listener = new DialogListener() {
        @Override
        public void selLeft() {
            calls.add("left");
        }

        @Override
        public void selRight() {
            calls.add("right");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void myDialogShowsItsTextsAndReportsEachButton() {
        // The arguments are title, content, OK text and cancel text; the test checks only the
        // content and OK text.
        MyDialog dialog = new MyDialog(activity, "提示", "确定退出吗", "退出", "再想想");
        dialog.setListener(listener);
        dialog.show();
        assertEquals("确定退出吗", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        TextView ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("退出", ok.getText().toString());
        // OK reports left and dismisses the dialog.
        ok.performClick();
        assertFalse(dialog.isShowing());

        // The same dialog is shown again to check that cancel reports right.
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[left, right]", calls.toString());
    }

    @Test
    public void upDateDialogReportsItsOneButton() {
        UpDateDialog dialog = new UpDateDialog(activity, "发现新版本", "更新内容", "修复问题");
        dialog.setListener(listener);
        dialog.show();
        // The second text argument appears in dialog_content_title.
        assertEquals("更新内容", ((TextView) dialog.findViewById(R.id.dialog_content_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The single button reports left only.
        assertEquals("[left]", calls.toString());
    }

    @Test
    public void photoPopupWindowReportsTheChosenItemAndCancelReportsNone() {
        final List<Integer> chosen = new ArrayList<>();
        PhotoPopupWindow window = new PhotoPopupWindow(activity, new String[]{"相册", "拍照"});
        // The listener receives the zero-based index of the tapped item.
        window.setListener(chosen::add);
        View root = activity.getWindow().getDecorView();
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        Button second = window.getContentView().findViewById(R.id.icon_btn_scend);
        assertEquals("拍照", second.getText().toString());
        // The second button reports index 1 and dismisses the popup.
        second.performClick();
        assertFalse(window.isShowing());

        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // Cancel dismisses the popup without adding anything to chosen.
        window.getContentView().findViewById(R.id.icon_btn_cancel).performClick();
        assertFalse(window.isShowing());
        window.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        assertTrue(window.isShowing());
        // The first button reports index 0, completing the expected order of 1 then 0.
        window.getContentView().findViewById(R.id.icon_btn_first).performClick();
        assertEquals("[1, 0]", chosen.toString());
    }
}
