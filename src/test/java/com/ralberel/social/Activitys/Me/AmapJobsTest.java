package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.ralberel.social.AppDriver;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking an address: SearchAmapActivity sends the typed text to AMap's input tips (offline AMap answers 1804 and no
 * tip is listed) and returns a chosen tip; AddressQueryActivity filters the city list and returns the chosen city.
 */
@RunWith(RobolectricTestRunner.class)
public class AmapJobsTest {
    private static final long WAIT = 10000;

    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The map screen opens the address search and the city list; the chosen city becomes the search city. */
    @Test
    public void theMapScreenOpensTheSearchAndTheCityList() {
        driver.start(new Intent(driver.app, EditAmapActivity.class));
        driver.click(R.id.tv_search_address);
        assertTrue(driver.waitForScreen(SearchAmapActivity.class, WAIT));
        driver.back();
        assertTrue(driver.waitForScreen(EditAmapActivity.class, WAIT));
        driver.click(R.id.tv_cityName);
        assertTrue(driver.waitForScreen(AddressQueryActivity.class, WAIT));
    }

    /** The typed text goes to AMap's input tips for the city; offline the answer lists nothing. */
    @Test
    public void typedTextIsSearchedAndTheOfflineAnswerListsNothing() {
        SearchAmapActivity search = openSearch();
        driver.type(R.id.et_search_address, "西湖");
        assertEquals("西湖", search.keyWord);
        driver.waitFor(3000);
        assertFalse(search.isFinishing());
        assertEquals(0, count(R.id.rl_searchKeyWordList));
    }

    /** AMap's tips are listed with the distance from the map centre; the chosen one goes back with the city. */
    @Test
    public void aChosenTipIsReturned() {
        SearchAmapActivity search = openSearch();
        driver.type(R.id.et_search_address, "西湖");
        Tip tip = new Tip();
        tip.setName("西湖风景区");
        tip.setDistrict("浙江省杭州市西湖区");
        tip.setPostion(new LatLonPoint(30.2600, 120.1500));
        search.onGetInputtips(Collections.singletonList(tip), 1000);
        driver.settle();
        assertEquals(1, count(R.id.rl_searchKeyWordList));
        RecyclerView.ViewHolder row = holder(R.id.rl_searchKeyWordList, 0);
        assertEquals("西湖风景区", ((TextView) row.itemView.findViewById(R.id.tv_titleAddressName)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_distance)).getText().toString().endsWith("km"));
        row.itemView.findViewById(R.id.ll_searchAddress_container).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("杭州", result.getStringExtra("cityName"));
        assertEquals("西湖风景区", ((Tip) result.getParcelableExtra("tip")).getName());
    }

    /** Searching with an empty box asks for text and clears the tips. */
    @Test
    public void anEmptySearchAsksForText() {
        openSearch();
        EditText box = driver.view(R.id.et_search_address);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
        assertEquals("请输入相关信息", driver.toast());
        assertEquals(0, count(R.id.rl_searchKeyWordList));
    }

    /** Typing narrows the city list to the matching names; the chosen city goes back without 市. */
    @Test
    public void aCityIsChosen() {
        driver.start(new Intent(driver.app, AddressQueryActivity.class).putExtra("locationNameCity", "杭州市"));
        Activity query = driver.current();
        assertEquals("当前定位城市：杭州市", ((TextView) driver.view(R.id.tv_locationCity)).getText().toString());
        driver.type(R.id.et_search_address, "杭州");
        RecyclerView list = query.findViewById(R.id.rl_city_list);
        List<String> shown = new ArrayList<>();
        android.view.View hangzhou = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.layout_list).getVisibility() == android.view.View.VISIBLE) {
                shown.add(((TextView) row.findViewById(R.id.name)).getText().toString());
                hangzhou = row;
            }
        }
        assertEquals(Collections.singletonList("杭州"), shown);
        hangzhou.performClick();
        assertTrue(query.isFinishing());
        assertEquals("杭州", shadowOf(query).getResultIntent().getStringExtra("cityName"));
    }

    private SearchAmapActivity openSearch() {
        driver.start(new Intent(driver.app, SearchAmapActivity.class).putExtra("cityName", "杭州")
                .putExtra("locationNameCity", "杭州").putExtra("LatLngPoint", new LatLonPoint(30.2741, 120.1551)));
        return (SearchAmapActivity) driver.current();
    }

    private RecyclerView.ViewHolder holder(int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((RecyclerView) driver.current().findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    private int count(int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) driver.current().findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
