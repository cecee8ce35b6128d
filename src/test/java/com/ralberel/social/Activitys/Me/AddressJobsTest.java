/*
 * Covers the delivery address screens: EditAddressActivity lists the addresses and
 * AddEditAddrActivity holds the form used to add and edit them. setUp signs in one user. add
 * writes addresses straight to the server through AddAddresssModel, and saved reads the first page
 * back through AddressListModel, so each test can compare what the screen shows with what was
 * stored. The list helpers force a layout of the refresh view before they read rows, and every row
 * click is followed by driver.settle so its work can run. pickFirstArea confirms the area picker
 * dialog without changing its choice.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.Me.AddressInfoBean;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Model.Me.AddAddresssModel;
import com.ralberel.social.Model.Me.AddressListModel;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivery addresses (设置 › 收货地址): the list, adding, editing, choosing the default and deleting,
 * and the checks of the address form.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    private AppDriver driver;
    /**
     * The signed-in user; its id is the creator of the addresses added here and the owner whose
     * addresses saved reads.
     */
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13800138002");
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** A new address, with its area picked, is saved and shown at the top of the list, as the saved one. */
    @Test
    public void anAddedAddressIsListed() {
        // Waits until the list's loading dialog has closed.
        open();
        driver.click(R.id.tv_addNewAddress);
        assertTrue(driver.current() instanceof AddEditAddrActivity);

        // The area is picked separately; without it the form refuses to save, as the form test
        // shows.
        driver.type(R.id.et_name, "张三").type(R.id.et_number, "13912345678").type(R.id.et_detailAddress, "中关村大街1号");
        pickFirstArea();
        // right_content is the form's save control.
        driver.click(R.id.right_content);

        assertTrue(driver.waitForScreen(EditAddressActivity.class, 10000));
        assertEquals("添加成功", driver.toast());
        assertEquals(1, rows());
        // The row masks the phone number, keeping its first three and last four digits:
        // 13912345678 shows as 139****5678.
        assertEquals("139****5678", rowText(0, R.id.tv_telPhone));
        // The row joins the area taken from the picker's first choice, 北京市北京市东城区, with the street.
        assertEquals("北京市北京市东城区中关村大街1号", rowText(0, R.id.tv_addressContent));
        assertEquals("中关村大街1号", saved().get(0).getExactAddr());

        // the new row is the saved address: it can be deleted at once
        clickRow(0, R.id.tv_delete_address);
        // Deletion is asynchronous, so the test waits for the row count to reach zero.
        assertTrue(driver.waitUntil(10000, () -> rows() == 0));
        assertEquals(0, saved().size());
    }

    /** The list comes five at a time; pulling up at its end brings the next page. */
    @Test
    public void theListLoadsMoreAtItsEnd() {
        // Six addresses are one more than the page size of five, so a second page is needed.
        for (int i = 1; i <= 6; i++) {
            add("张三", "13912345678", "西湖区", "文三路" + i + "号");
        }
        open();
        // The newest address is listed first, so 文三路6号 is at the top.
        assertEquals(5, rows());
        assertEquals("西湖区文三路6号", rowText(0, R.id.tv_addressContent));

        // Scrolls to the last row so that the pull starts at the end of the list.
        list().scrollToPosition(4);
        View refresh = driver.view(R.id.refresh);
        long t = 0;
        // A synthetic drag on the refresh view: down at y=1500, ten moves 60 px apart that end at
        // y=900, then up at y=900, for a 600 px pull upward.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1500, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1500 - i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 900, 0));

        assertTrue(driver.waitUntil(10000, () -> rows() == 6));
        // The oldest address, 文三路1号, arrives on the second page and becomes the sixth row.
        assertEquals("西湖区文三路1号", rowText(5, R.id.tv_addressContent));
    }

    /** The list shows the saved addresses; an edited one keeps its place with the new text. */
    @Test
    public void anEditedAddressIsSavedInPlace() {
        add("张三", "13912345678", "西湖区", "文三路1号");
        add("李四", "13912345679", "上城区", "解放路2号");
        open();
        assertEquals(2, rows());
        assertEquals("上城区解放路2号", rowText(0, R.id.tv_addressContent));

        // Row 1 is the older address, 张三's, because the newest is listed first.
        clickRow(1, R.id.tv_edit_address);
        assertEquals("张三", driver.<TextView>view(R.id.et_name).getText().toString());
        driver.type(R.id.et_detailAddress, "文三路9号").click(R.id.right_content);

        assertTrue(driver.waitForScreen(EditAddressActivity.class, 10000));
        assertEquals("西湖区文三路9号", rowText(1, R.id.tv_addressContent));
        assertEquals("文三路9号", saved().get(1).getExactAddr());
        // Editing changed the stored address in place; it did not add a third one.
        assertEquals(2, saved().size());
    }

    /** Choosing another default leaves one default address. */
    @Test
    public void oneAddressIsTheDefault() {
        add("张三", "13912345678", "西湖区", "文三路1号");
        add("李四", "13912345679", "上城区", "解放路2号");
        open();

        // A selected value of 1 marks the default. The request is asynchronous, so the test waits
        // for the server to show it.
        clickRow(1, R.id.ll_default_address);
        assertTrue(driver.waitUntil(10000, () -> saved().get(1).getSelected() == 1));
        clickRow(0, R.id.ll_default_address);

        assertTrue(driver.waitUntil(10000, () -> saved().get(0).getSelected() == 1));
        // Making row 0 the default reset the old default to 0.
        assertEquals(0, saved().get(1).getSelected());
    }

    /** A deleted address leaves the list and the server. */
    @Test
    public void aDeletedAddressIsGone() {
        add("张三", "13912345678", "西湖区", "文三路1号");
        add("李四", "13912345679", "上城区", "解放路2号");
        open();

        // Row 0 is 李四's address, the newest, so 张三's is the one left.
        clickRow(0, R.id.tv_delete_address);

        assertTrue(driver.waitUntil(10000, () -> rows() == 1));
        assertEquals("西湖区文三路1号", rowText(0, R.id.tv_addressContent));
        assertEquals(1, saved().size());
    }

    /** Once the default address is deleted, another one can be made the default. */
    @Test
    public void anotherAddressBecomesTheDefaultOnceTheDefaultIsDeleted() {
        add("张三", "13912345678", "西湖区", "文三路1号");
        add("李四", "13912345679", "上城区", "解放路2号");
        open();
        clickRow(1, R.id.ll_default_address);
        assertTrue(driver.waitUntil(10000, () -> saved().get(1).getSelected() == 1));
        // Deletes the address that was just made the default.
        clickRow(1, R.id.tv_delete_address);
        assertTrue(driver.waitUntil(10000, () -> rows() == 1));

        clickRow(0, R.id.ll_default_address);

        assertTrue(driver.waitUntil(10000, () -> saved().get(0).getSelected() == 1));
        // The default mark is drawn from mipmap share_selected.
        ImageView mark = row(0).findViewById(R.id.iv_default_address);
        assertEquals(R.mipmap.share_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** The form takes only a picked area, an 11-digit phone and a name; nothing is sent otherwise. */
    @Test
    public void theFormNeedsAnAreaAnElevenDigitPhoneAndAName() {
        // Opens the form directly with AddressType 102, without going through the list.
        driver.start(new Intent(driver.app, AddEditAddrActivity.class).putExtra("AddressType", 102));
        driver.type(R.id.et_name, "张三").type(R.id.et_number, "13912345678").type(R.id.et_detailAddress, "文三路1号");
        // The checks run in order: the area first, then a phone of exactly eleven digits (ten are
        // refused), then a non-empty name. Each toast appears only after the previous field has
        // been fixed.
        driver.click(R.id.right_content);
        assertEquals("请选择所在区域", driver.toast());

        pickFirstArea();
        driver.type(R.id.et_number, "1391234567").click(R.id.right_content);
        assertEquals("请填写正确联系电话", driver.toast());

        driver.type(R.id.et_number, "13912345678").type(R.id.et_name, "").click(R.id.right_content);
        assertEquals("请填写姓名", driver.toast());

        // Gives any request time to run; the form stays open and the server holds no address.
        driver.waitFor(300);
        assertTrue(driver.current() instanceof AddEditAddrActivity);
        assertEquals(0, saved().size());
    }

    private void open() {
        driver.start(new Intent(driver.app, EditAddressActivity.class));
        // getLatestDialog is the list's loading dialog here; the wait's result is not asserted.
        driver.waitUntil(10000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** An address added through the app's own model, as the form sends it. */
    private void add(String name, String tel, String area, String street) {
        AddressInfoBean bean = new AddressInfoBean();
        bean.setName(name);
        bean.setTel(tel);
        bean.setArea(area);
        bean.setExactAddr(street);
        // Sets the creator to the signed-in user so that saved finds the address.
        bean.setCreater(me.getId());
        String content = new Gson().toJson(bean);
        driver.call(callBack -> AddAddresssModel.addAddress(driver.app, content, callBack));
    }

    /** The user's addresses on the server (all of the first page). */
    private List<AddressInfoBean> saved() {
        try {
            // Asks for page 1 with page size 5, so at most five addresses come back.
            String list = driver.data(callBack -> AddressListModel.getAddressList(driver.app, 1, 5, me.getId(), callBack));
            // The server returns a JSON array, and the TypeToken gives Gson its element type.
            return new Gson().fromJson(list, new TypeToken<ArrayList<AddressInfoBean>>() {
            }.getType());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the area picker and takes its first choice. */
    private void pickFirstArea() {
        driver.click(R.id.tv_usualAddressText);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Clicks the dialog's 确定 button, keeping whatever choice the picker shows first.
        find(picker.getWindow().getDecorView(), "确定").performClick();
        driver.settle();
    }

    /**
     * Searches depth first for a Button whose text is exactly the given text; returns null if
     * there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView list() {
        View refresh = driver.current().findViewById(R.id.refresh);
        // Measures and lays out the refresh view at 1080x1920 so the RecyclerView has laid-out
        // rows with view holders to read.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        return driver.current().findViewById(R.id.rl_addressList);
    }

    private int rows() {
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private View row(int position) {
        // Only a position that was laid out within that frame has a view holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void clickRow(int position, int id) {
        row(position).findViewById(id).performClick();
        driver.settle();
    }
}
