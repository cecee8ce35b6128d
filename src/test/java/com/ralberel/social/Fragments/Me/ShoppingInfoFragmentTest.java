/*
 * Drives ShoppingInfoFragment by hand, through its tabs and the action button on each order card,
 * and checks what each status's button opens. setUp adds the fragment to an empty FragmentActivity
 * and settles before it looks up the order list, so that `orders` is the list the fragment has
 * already built. The single test changes tabs in a fixed order (all, 2, 3, 4, then back to all).
 * Each step reads cards through helpers that scroll to the row before reading it.
 */
package com.ralberel.social.Fragments.Me;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.Activitys.Me.EvaluateActivity;
import com.ralberel.social.AppDriver;
import com.ralberel.social.R;
import com.ralberel.social.Utils.TimeLineViewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的订单（ShoppingInfoFragment，没有哪个页面放它，这里放在一个空的 FragmentActivity 里）：订单卡片，
 * 按状态筛选，“评价”打开评价页，“退款进度”弹出物流时间线；其他状态的按钮什么也不做。
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingInfoFragmentTest {
    private AppDriver driver;
    private RecyclerView orders;

    @Before
    public void setUp() {
        driver = new AppDriver(0, false);
        driver.start(new Intent(driver.app, FragmentActivity.class));
        ((FragmentActivity) driver.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShoppingInfoFragment()).commitNow();
        // The fragment is committed with commitNow, but its list still needs a settle to lay out
        // and bind before rl_shopInfoList is looked up and counted.
        driver.settle();
        orders = driver.view(R.id.rl_shopInfoList);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void ordersFilterByStatusAndOpenEvaluationOrLogistics() {
        // The unfiltered first tab shows all seven orders.
        assertEquals(7, orders.getAdapter().getItemCount());
        // 每单 6 件 12.5 元的商品
        assertEquals("东方一号", text(0, R.id.tv_storeName));
        assertEquals("待支付", text(0, R.id.tv_payStatus));
        // The total is 6 items × 12.5 = 75.0, printed as a double with one decimal.
        assertEquals("合计：¥75.0", text(0, R.id.tv_payPrice));
        assertEquals("共6件商品", text(0, R.id.tv_payAmount));
        assertEquals(6, ((RecyclerView) card(0).findViewById(R.id.rl_commodityList)).getAdapter().getItemCount());
        // 去支付 opens nothing
        button(0).performClick();
        driver.settle();
        assertFalse(driver.current() instanceof EvaluateActivity);
        // A null latest dialog means no dialog at all has been shown during this test, so the
        // click neither navigated nor popped up anything.
        assertNull(ShadowDialog.getLatestDialog());

        // Tab 2 narrows the list to two orders. The second row is the one checked, and its button
        // reads 确认收货 and also opens no evaluation screen.
        tab(2);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals("待收货", text(1, R.id.tv_payStatus));
        assertEquals("确认收货", ((TextView) button(1)).getText().toString());
        button(1).performClick();
        driver.settle();
        assertFalse(driver.current() instanceof EvaluateActivity);

        // On tab 3 the first card's button is 评价, and unlike the others it starts
        // EvaluateActivity.
        tab(3);
        assertEquals("评价", ((TextView) button(0)).getText().toString());
        button(0).performClick();
        driver.settle();
        assertTrue(driver.current() instanceof EvaluateActivity);
        // Going back finishes the evaluation screen, so the later tab clicks act on the host
        // again.
        driver.back();
        assertTrue(driver.current() instanceof FragmentActivity);

        tab(4);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("退款进度", ((TextView) button(0)).getText().toString());
        button(0).performClick();
        driver.settle();
        // The cast also asserts that the latest dialog is the logistics timeline and not some
        // other dialog.
        TimeLineViewDialog logistics = (TimeLineViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(logistics.isShowing());
        RecyclerView steps = driver.view(R.id.rl_shopTimeLineList);
        // The refund order's timeline holds two steps. The first row is checked for its status
        // text and date.
        assertEquals(2, steps.getAdapter().getItemCount());
        View first = steps.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已下单", ((TextView) first.findViewById(R.id.tv_shopStatusContent)).getText().toString());
        assertEquals("12月20日", ((TextView) first.findViewById(R.id.tv_shopStatusTime)).getText().toString());
        // The close icon dismisses the same dialog instance that was captured above.
        driver.click(R.id.iv_close);
        assertFalse(logistics.isShowing());

        // Going back to tab 0 shows all seven orders again, so filtering never removed orders from
        // the underlying data.
        tab(0);
        assertEquals(7, orders.getAdapter().getItemCount());
    }

    private void tab(int position) {
        // A TabLayout's first child is the strip that holds one view per tab. Clicking the child
        // at `position` selects that tab the way a tap would.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) driver.view(R.id.shopping_tablayout)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        driver.settle();
    }

    private View card(int position) {
        // Rows are bound only when on screen, so scrolling and settling first keeps
        // findViewHolderForAdapterPosition from returning null for a far row.
        orders.scrollToPosition(position);
        driver.settle();
        return orders.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    private View button(int position) {
        // tv_btn_state is each card's action button. Its text and effect depend on the order's
        // status.
        return card(position).findViewById(R.id.tv_btn_state);
    }
}
