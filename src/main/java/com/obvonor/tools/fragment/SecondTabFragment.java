/*
 * Fixes a TabFragment to TCTxtConcatActivity with its concat icon and name and tip resources; the
 * no-argument constructor lets the framework recreate the fragment.
 */
package com.obvonor.tools.fragment;

import com.obvonor.tools.activity.TCTxtConcatActivity;
import com.obvonor.txtcutter.R;

/**
 * The merge tab (文本合并): opens TCTxtConcatActivity.
 */
public class SecondTabFragment extends TabFragment
{
    public SecondTabFragment()
    {
        super(TCTxtConcatActivity.class, R.mipmap.tc_ic_concat, R.string.wbhb, R.string.wbhbts);
    }
}
