/*
 * Feeds a caller-supplied list of fragments to a FragmentPagerAdapter by position and remembers
 * which fragment the pager last made primary, so callers can ask for the page being shown.
 */
package com.calvolio.andr.popon.activity.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvolio.andr.corelib.utils.WDL;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference; getItem indexes it directly, so every position the pager asks for must be
     * below its size.
     */
    private List<Fragment> fragments;
    private Fragment currentFragment;

    public MainAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        WDL.d("MainAdapter", "MainAdapter getItem position=" + i);
        return this.fragments.get(i);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stays null until the pager first calls setPrimaryItem, so getCurrentFragment returns
        // null before the first page is set up.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
