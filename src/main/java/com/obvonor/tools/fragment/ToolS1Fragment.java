/*
 * A BaseToolFragment fixed to TCTxtSplitActivity with its cut icon and resources; the no-argument
 * constructor lets the framework recreate it.
 */
package com.obvonor.tools.fragment;

import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.txtcutter.R;

/**
 * The split tab (文本分割): opens TCTxtSplitActivity.
 */
public class ToolS1Fragment extends BaseToolFragment
{
    public ToolS1Fragment()
    {
        super(TCTxtSplitActivity.class, R.mipmap.tc_ic_cut, R.string.wbfg, R.string.wbfgts);
    }
}
