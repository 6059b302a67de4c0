/*
 * Fixes a TabFragment to TCTxtReplaceActivity with its replace icon and name and tip resources;
 * the no-argument constructor lets the framework recreate the fragment.
 */
package com.obvonor.tools.fragment;

import com.obvonor.tools.activity.TCTxtReplaceActivity;
import com.obvonor.txtcutter.R;

/**
 * The replace tab (文本替换): opens TCTxtReplaceActivity.
 */
public class ThirdTabFragment extends TabFragment
{
    public ThirdTabFragment()
    {
        super(TCTxtReplaceActivity.class, R.mipmap.tc_ic_replace, R.string.wbth, R.string.wbthts);
    }
}
