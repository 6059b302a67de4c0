/*
 * A BaseToolFragment fixed to TCTxtConcatActivity with its concat icon and resources; the
 * no-argument constructor lets the framework recreate it.
 */
package com.obvonor.tools.fragment;

import com.obvonor.tools.activity.TCTxtConcatActivity;
import com.obvonor.txtcutter.R;

/**
 * The merge tab (文本合并): opens TCTxtConcatActivity.
 */
public class ToolS2Fragment extends BaseToolFragment
{
    public ToolS2Fragment()
    {
        super(TCTxtConcatActivity.class, R.mipmap.tc_ic_concat, R.string.wbhb, R.string.wbhbts);
    }
}
