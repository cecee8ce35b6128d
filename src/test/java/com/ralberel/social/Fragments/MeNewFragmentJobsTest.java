/*
 * Signs in a user, seeds a signature and one post, and opens MeNewFragment in Host. It then checks
 * the header, then the nested pagers: the page's first item is CommunityInfoFragment, whose own
 * pager has 社区 and 博主 tabs. Finally it polls until the post shows in the community list. The page
 * loads over the network, so the header and the list are read only inside waitUntil.
 */
package com.ralberel.social.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralberel.social.AppDriver;
import com.ralberel.social.Beans.main.VerifyCodeBean;
import com.ralberel.social.Fragments.Me.CommunityInfoFragment;
import com.ralberel.social.Model.Me.UpdateSignatureModel;
import com.ralberel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newer me page (MeNewFragment, in a plain host screen): the header, and my posts under 社区 in CommunityInfoFragment. */
@RunWith(RobolectricTestRunner.class)
public class MeNewFragmentJobsTest {
    private static final long WAIT = 10000;

    /** A screen that shows MeNewFragment alone. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment synchronously, so its views can be found as soon as the
            // host has started.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeNewFragment()).commitNow();
        }
    }

    private AppDriver driver;
    private VerifyCodeBean me;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
        me = driver.signIn("13712340007");
        driver.use(me);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** The header shows the name and signature; the 社区 tab of my communities lists my post. */
    @Test
    public void theHeaderAndMyPostsShow() {
        driver.call(cb -> UpdateSignatureModel.UpdateSignature(driver.app, me.getId(), "爱爬山", cb));
        // The post is put straight into the driver's server for this user, under module 7363,
        // which the 社区 list reads.
        Posts.add(driver.server, me.getId(), 7363, "第一条", "1");
        driver.start(new Intent(driver.app, Host.class));
        assertTrue(driver.waitUntil(WAIT, () -> me.getName().equals(text(R.id.tv_name))));
        assertEquals("爱爬山", text(R.id.tv_autograph));

        ViewPager pages = driver.view(R.id.me_viewpager);
        // The cast reaches FragmentPagerAdapter.getItem, which creates the fragment for page 0 and
        // so shows which fragment class fills it.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof CommunityInfoFragment);
        ViewPager mine = driver.view(R.id.community_viewpager);
        assertEquals("社区", mine.getAdapter().getPageTitle(0));
        assertEquals("博主", mine.getAdapter().getPageTitle(1));
        // Each poll runs count, which idles the main looper so that the list's adapter can bind
        // the post.
        assertTrue(driver.waitUntil(WAIT, () -> count(R.id.rl_dynamicList) == 1));
    }

    private int count(int list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView view = driver.current().findViewById(list);
        // A missing list or adapter counts as zero, so polling before the inner page has built its
        // list does not throw.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
