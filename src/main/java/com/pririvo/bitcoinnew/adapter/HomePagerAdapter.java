/*
 * Serves a fixed list of fragments to a ViewPager, with tab titles read from a parallel list. Each
 * position indexes both lists, so the titles list needs at least as many entries as the fragments
 * list.
 */
package com.pririvo.bitcoinnew.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pririvo.bitcoinnew.base.fragment.BaseFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public HomePagerAdapter(FragmentManager fragmentManager,
                            List<BaseFragment> list, List<String> tabTitle) {
        super(fragmentManager);
        this.fragments = list;
        this.titles = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments list. A shorter titles list fails only when
        // a title is asked for.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
