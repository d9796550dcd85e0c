/*
 * Pages a fixed list of prebuilt views: instantiateItem adds the view at the position to the
 * ViewPager and returns that view as its key, which isViewFromObject matches by identity, and
 * destroyItem removes it again.
 */
package app.launcher.dialog;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class ViewListPagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this list with the caller's, which stays shared, so getCount
     * follows any change the caller makes to it.
     */
    ArrayList pages = new ArrayList();

    public ViewListPagerAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
