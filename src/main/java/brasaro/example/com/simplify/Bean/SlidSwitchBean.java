/*
 * Pairs a tab title with its page fragment; the slide-switch bases read these to build their tabs
 * and pages.
 */
package brasaro.example.com.simplify.Bean;

import android.support.v4.app.Fragment;

public class SlidSwitchBean {
    public String title;
    public Fragment fragment;

    public SlidSwitchBean(String title,Fragment fragment){
        this.title = title;
        this.fragment = fragment;
    }
}
