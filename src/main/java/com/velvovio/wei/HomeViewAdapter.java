/*
 * Feeds a ViewPager its pages from a replaceable list of fragments; the pager asks getCount for
 * the page total and getItem for each page by position.
 */
package com.velvovio.wei;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the home screen's pages, in the order of setListFragment's list.
 */
public class HomeViewAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment = new ArrayList<>();

    public HomeViewAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list itself, not a copy, and calls notifyDataSetChanged so the pager
     * reads getCount again.
     */
    public void setListFragment(List<Fragment> listFragment) {
        this.listFragment = listFragment;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
