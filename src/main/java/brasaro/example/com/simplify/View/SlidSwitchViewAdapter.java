/*
 * Supplies pages and the FragmentManager that hosts them. Subclasses must provide both and may
 * override the page limit.
 */
package brasaro.example.com.simplify.View;

import android.support.v4.app.FragmentManager;

import java.util.List;

import brasaro.example.com.simplify.Bean.SlidSwitchBean;

public abstract class SlidSwitchViewAdapter {
	public abstract FragmentManager getFmg();
	public abstract List<SlidSwitchBean> getPages();

	/**
	 * Returns 1 unless a subclass overrides it.
	 */
	public int setPageLimit() {
		return 1;
	}
}
