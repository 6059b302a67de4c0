/*
 * Gives TabFragment a setTabTitle alias for setTitle, so these tool tabs keep the same icon, name,
 * tip and open button and differ only in the title setter's name.
 */
package com.obvonor.tools.fragment;

/**
 * The tool tabs of TxtCutterActivity: TabFragment under the names that screen uses.
 */
public class BaseToolFragment extends TabFragment
{
    public BaseToolFragment(Class<?> tool, int icon, int name, int tip)
    {
        super(tool, icon, name, tip);
    }

    public void setTabTitle(String title)
    {
        setTitle(title);
    }
}
