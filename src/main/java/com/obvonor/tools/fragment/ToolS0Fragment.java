/*
 * A BaseToolFragment fixed to TCTxtInsertActivity with its insert icon and resources; the
 * no-argument constructor lets the framework recreate it.
 */
package com.obvonor.tools.fragment;

import com.obvonor.tools.activity.TCTxtInsertActivity;
import com.obvonor.txtcutter.R;

/**
 * The insert tab (文本插入): opens TCTxtInsertActivity.
 */
public class ToolS0Fragment extends BaseToolFragment
{
    public ToolS0Fragment()
    {
        super(TCTxtInsertActivity.class, R.mipmap.tc_ic_insert, R.string.wbcr, R.string.wbcrts);
    }
}
