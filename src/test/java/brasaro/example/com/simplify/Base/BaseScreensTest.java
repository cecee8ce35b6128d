/*
 * Robolectric tests for the base screens of the simplify library. Each nested subclass implements
 * only the abstract hooks, and the tests drive it through its lifecycle. They check hook order,
 * presenter attachment, tab switching and fragment visibility. Hook calls are appended to the
 * static steps list, which the two order tests clear first, so each expected string describes one
 * run. MainActivity reads the static count when it builds its pages, so each test sets count
 * before building.
 */
package brasaro.example.com.simplify.Base;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import brasaro.example.com.simplify.Bean.BaseMainBean;
import brasaro.example.com.simplify.Bean.SlidSwitchBean;
import brasaro.example.com.simplify.NetWork.RequestCallBack;
import brasaro.example.com.simplify.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Static, because Robolectric constructs the screens itself and they have no reference to the
     * test instance; shared across tests, so it must be cleared.
     */
    static final List<String> steps = new ArrayList<>();

    /**
     * Supplies a model whose loadData does nothing, so no request callback ever fires during these
     * tests.
     */
    public static class Presenter extends BasePresenter<BaseIView, BaseModle> {
        @Override
        protected BaseModle creatModle() {
            return new BaseModle() {
                @Override
                public void loadData(Map<String, String> map, RequestCallBack requestCallBack) {
                }
            };
        }
    }

    /**
     * Records whether the layout and the base class's dialog already exist by the time initView
     * runs.
     */
    public static class PlainActivity extends BaseActivity {
        @Override
        protected int setXml() {
            return R.layout.base_slidswitch_fragment;
        }

        @Override
        protected void initView() {
            steps.add("initView layout=" + (findViewById(R.id.base_select) != null) + " dialog=" + (dialog != null));
        }
    }

    public static class MvpActivity extends BaseMVPActivity<Presenter> {
        @Override
        protected int creatXml() {
            return R.layout.base_slidswitch_fragment;
        }

        @Override
        protected void init() {
            // presenter.iView == this proves the presenter was attached before init ran.
            steps.add("init attached=" + (presenter.iView == this) + " layout=" + (findViewById(R.id.base_viewpager) != null));
        }

        @Override
        protected void initView() {
            steps.add("initView");
        }

        @Override
        protected void initListener() {
            steps.add("initListener");
        }

        @Override
        public BasePresenter creatPresenter() {
            return new Presenter();
        }
    }

    public static class MvpFragment extends BaseMVPFragment<Presenter> {
        @Override
        protected int creatXml() {
            return R.layout.base_slidswitch_fragment;
        }

        @Override
        protected void init() {
            // Uses the base fragment's view field, which must already hold the inflated layout
            // when init runs.
            steps.add("init attached=" + (presenter.iView == this) + " layout=" + (view.findViewById(R.id.base_select) != null));
        }

        @Override
        protected void initView() {
            steps.add("initView");
        }

        @Override
        protected void initListener() {
            steps.add("initListener");
        }

        @Override
        protected void lazyLoad() {
            steps.add("lazyLoad");
        }

        @Override
        protected void refreshLoad() {
            steps.add("refreshLoad");
        }

        @Override
        public BasePresenter creatPresenter() {
            return new Presenter();
        }
    }

    public static class MainActivity extends BaseMainActivity<Presenter> {
        /**
         * Static so a test can choose the page count before Robolectric creates the activity.
         */
        static int count = 4;
        /**
         * An instance field so tests can inspect each fragment's added and hidden state after
         * setup.
         */
        final Fragment[] pages = {new Fragment(), new Fragment(), new Fragment(), new Fragment()};

        @Override
        protected List<BaseMainBean> setPages() {
            // subList(0, count) trims the four beans: a count of 2 keeps only the chat and
            // community pages. The fourth bean uses the constructor with a single icon.
            return Arrays.asList(new BaseMainBean(R.drawable.not_data, R.drawable.not_network, "聊天", pages[0]),
                    new BaseMainBean(R.drawable.not_data, R.drawable.not_network, "社区", pages[1]),
                    new BaseMainBean(R.drawable.not_data, R.drawable.not_network, "购物", pages[2]),
                    new BaseMainBean(R.drawable.not_data, "我的", pages[3])).subList(0, count);
        }

        @Override
        protected void init() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        public BasePresenter creatPresenter() {
            return new Presenter();
        }
    }

    public static class TabsActivity extends BaseSlidSwitchActivity {
        @Override
        protected List<SlidSwitchBean> setData() {
            return Arrays.asList(new SlidSwitchBean("推荐", new Fragment()), new SlidSwitchBean("聊天", new Fragment()));
        }
    }

    @Test
    public void slidSwitchActivityTabsMoveThePagerAndTheHighlight() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.base_viewpager);
        // Before any click, the title_line view must be INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_line).getVisibility());
        activity.selectView.getChildAt(1).performClick();
        // Idling the main looper runs any work the click posted, before the pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Only the clicked tab shows its blue_line; the previously selected tab's line turns
        // invisible.
        assertEquals(View.VISIBLE, activity.selectView.getChildAt(1).findViewById(R.id.blue_line).getVisibility());
        assertEquals(View.INVISIBLE, activity.selectView.getChildAt(0).findViewById(R.id.blue_line).getVisibility());
    }

    @Test
    public void activitiesSetTheirLayoutBeforeTheHooksAndAttachThePresenter() {
        steps.clear();
        // Built before MvpActivity, so PlainActivity's single entry comes first in steps.
        Robolectric.buildActivity(PlainActivity.class).setup();
        ActivityController<MvpActivity> mvp = Robolectric.buildActivity(MvpActivity.class).setup();
        // init is expected before initView, which is expected before initListener, all after the
        // presenter is attached and the layout is set.
        assertEquals("[initView layout=true dialog=true, init attached=true layout=true, initView, initListener]", steps.toString());
        // Destroying lets the MVP base detach its presenter, so the activity doesn't outlive the
        // test.
        mvp.destroy();
    }

    @Test
    public void fragmentInflatesItsLayoutOnceAndLoadsLazilyThenRefreshes() {
        steps.clear();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MvpFragment fragment = new MvpFragment();
        // commitNow runs the transaction synchronously, so the view exists and the hooks have run
        // before the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        fragment.setUserVisibleHint(false);
        // Going from hidden to visible is expected to trigger lazyLoad and then refreshLoad, once
        // each.
        fragment.setUserVisibleHint(true);
        assertEquals("[init attached=true layout=true, initView, initListener, lazyLoad, refreshLoad]", steps.toString());
    }

    @Test
    public void mainActivityBottomBarSwitchesThePages() {
        // Reset, because a static value set by another test would otherwise carry over.
        MainActivity.count = 4;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup, only the first page is shown; the other three are added but hidden.
        assertTrue(activity.pages[0].isAdded());
        assertFalse(activity.pages[0].isHidden());
        assertTrue(activity.pages[1].isHidden());
        assertTrue(activity.pages[2].isHidden());
        assertTrue(activity.pages[3].isHidden());

        ViewGroup bar = activity.findViewById(R.id.nav_group);
        // One bottom-bar child per page, so four for a count of 4.
        assertEquals(4, bar.getChildCount());
        // Clicking the third tab should show pages[2] and hide every other page.
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pages[2].isHidden());
        assertTrue(activity.pages[0].isHidden());
        assertTrue(activity.pages[1].isHidden());

        // The fourth tab shows its page alone.
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pages[3].isHidden());
        assertTrue(activity.pages[2].isHidden());
    }

    @Test
    public void mainActivityWithTwoPagesShowsTheFirst() {
        // With two pages, pages[2] is never passed to the activity, so it is never added.
        MainActivity.count = 2;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.pages[0].isHidden());
        assertTrue(activity.pages[1].isHidden());
        assertFalse(activity.pages[2].isAdded());
    }
}
