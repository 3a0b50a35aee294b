/*
 * Serves pages straight from the given list by position. The page count is the list's size, and
 * titles are read from the array at the same position. The array must therefore have at least as
 * many entries as the list, or getPageTitle throws.
 */
package com.kx.cjrl.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the main screen, in the order of their titles.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private ArrayList<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fragmentManager, String[] titles, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has made in the manager, so an entry is
        // asked for only when its page is first created.
        return fragments.get(position);
    }

    @Override public int getCount() {
        return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
