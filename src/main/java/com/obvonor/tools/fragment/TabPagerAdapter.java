/*
 * Serves a fixed list of TabFragments as pager pages in list order. Each page is the list's own
 * instance, and its title comes from that fragment's getTitle. The adapter keeps the list it was
 * given, so the list should not change while the pager uses it.
 */
package com.obvonor.tools.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the tab home screens: one tab fragment each, titled with the fragment's title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    public final List<? extends TabFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<? extends TabFragment> fragments)
    {
        // With this behaviour only the page on screen is resumed; the pages beside it stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returns the stored instance, so the fragment must not already be added elsewhere.
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return fragments.get(position).getTitle();
    }
}
