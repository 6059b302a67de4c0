/*
 * Narrows TabPagerAdapter's constructor to a list of BaseToolFragment; paging, page behaviour and
 * titles are unchanged.
 */
package com.obvonor.tools.fragment;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The pages of TxtCutterActivity: TabPagerAdapter.
 */
public class ToolPagerAdapter extends TabPagerAdapter
{
    public ToolPagerAdapter(FragmentManager fm, List<BaseToolFragment> fragments)
    {
        super(fm, fragments);
    }
}
