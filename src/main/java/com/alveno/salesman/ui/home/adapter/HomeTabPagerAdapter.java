/*
 * Serves a fixed list of fragments and titles to a view pager by position, and records which
 * fragment the pager last made primary so callers can read the current page.
 */
package com.alveno.salesman.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alveno.salesman.base.BaseFragment;

import java.util.List;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;
    private String[] mTitles;
    private BaseFragment mCurrentFragment;

    public HomeTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] mTitles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles must hold at least as many entries as there are fragments, or this index goes
        // out of range.
        return mTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            // The cast holds because every page comes from the BaseFragment list.
            mCurrentFragment = ((BaseFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
