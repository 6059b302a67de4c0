/*
 * A fragment page that shows one tool's icon, name and tip, all given as resource ids, and starts
 * the tool's Activity when its button is pressed. The four final fields are set once in the
 * constructor and read only in onCreateView. The title is separate from the name resource and can
 * change; TabPagerAdapter reads it as the page title.
 */
package com.obvonor.tools.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvonor.txtcutter.R;

/**
 * A tool tab of the tab home screens: the tool's icon, name and tip, and a button that opens the
 * tool's own screen (the main version's TC*Activity).
 */
public class TabFragment extends Fragment
{
    /**
     * The class handed to the Intent on click, so it must be an Activity declared for the app.
     */
    public final Class<?> tool;
    public final int icon;
    public final int name;
    public final int tip;
    /**
     * Stays null until setTitle is called, and a null title gives the pager a null page title.
     */
    public String title = null;

    public TabFragment(Class<?> tool, int icon, int name, int tip)
    {
        this.tool = tool;
        this.icon = icon;
        this.name = name;
        this.tip = tip;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_tool_tab, container, false);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tv_title)).setText(name);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);
        Button open = view.findViewById(R.id.btn_open);
        // getActivity() is read when the click happens, not when the view is made, so the tab must
        // still be attached at that moment.
        open.setOnClickListener(v -> startActivity(new Intent(getActivity(), tool)));
        return view;
    }
}
