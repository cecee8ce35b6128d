/*
 * Holds an entry's two icon resource ids, its title and its fragment. The three-argument
 * constructor stores the one icon in both icon and iconed, so neither is left at zero.
 */
package brasaro.example.com.simplify.Bean;

import android.support.v4.app.Fragment;

public class BaseMainBean {
    public int icon;
    public int iconed;
    public String title;
    public Fragment fragment;

    public BaseMainBean(int icon, int iconed,String title, Fragment fragment){
        this.icon = icon;
        this.iconed = iconed;
        this.title = title;
        this.fragment = fragment;
    }

    public BaseMainBean(int icon, String title, Fragment fragment){
        this.icon = icon;
        this.iconed = icon;
        this.title = title;
        this.fragment = fragment;
    }
}
