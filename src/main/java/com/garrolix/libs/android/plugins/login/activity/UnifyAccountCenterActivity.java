/*
 * Builds the account centre. onCreateActivity finds the views and wires up the list and header
 * clicks. onResume calls refreshAccount, which fills the header from app.userScore and rebuilds
 * menuItems through buildMenuItems. MenuListAdapter reads menuItems directly, so every rebuild
 * must be followed by notifyDataSetChanged. A click goes to onMenuItemClicked, where the ListItem
 * id, matched against the ITEM_ constants, picks the action.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvonor.txtcutter.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ImageLoader;
import unnamed.ListItem;
import unnamed.UserScore;

/**
 * In-house account centre: the account (sign-in state, avatar, name, VIP state, points) above a
 * menu. The menu holds the library's entries (my points, points mall, VIP, sign in or out); an
 * app adds its own in buildMenuItems and handles them in onMenuItemClicked.
 */
public class UnifyAccountCenterActivity extends BaseActivity
{
    /**
     * Ids of the built-in entries. Entries a subclass adds in buildMenuItems need other ids, or
     * onMenuItemClicked will treat them as these.
     */
    public static final int ITEM_SCORE = 1;
    public static final int ITEM_MALL = 2;
    public static final int ITEM_VIP = 3;
    public static final int ITEM_LOGIN = 4;

    public View accountView = null;
    public ImageView avatarImage = null;
    public TextView nameText = null;
    public TextView vipText = null;
    public TextView scoreText = null;
    public ListView menuList = null;

    /**
     * Shared by the adapter and the click listener: a position in this list is the same position
     * in the ListView.
     */
    public final ArrayList<ListItem> menuItems = new ArrayList<>();
    public final MenuListAdapter menuAdapter = new MenuListAdapter();

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        setContentView(R.layout.lib_plugins_activity_unify_account_center);
        setupActionBar();
        setTitle(R.string.lib_plugins_zhzx);
        accountView = findViewById(R.id.rl_account);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        vipText = findViewById(R.id.tv_vip);
        scoreText = findViewById(R.id.tv_score);
        menuList = findViewById(R.id.lv_menu);
        menuList.setAdapter(menuAdapter);
        // The entry is looked up by position at click time, so it matches what the adapter showed
        // after the last rebuild.
        menuList.setOnItemClickListener((parent, view, position, id) -> onMenuItemClicked(menuItems.get(position)));
        // Tapping the header acts only for a guest; a tap from a signed-in user does nothing.
        accountView.setOnClickListener(v -> {
            if (app.isLoggedOut())
            {
                AppState.startLogin(this);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshing on every resume picks up a sign-in or sign-out made on another screen.
        refreshAccount();
    }

    /**
     * Shows the account and builds the menu again (the sign-in entry follows the state).
     */
    public void refreshAccount()
    {
        UserScore user = app.userScore;
        // No userScore means the guest header: the sign-in prompt as the name, the launcher icon,
        // and VIP and points hidden.
        if (user == null)
        {
            nameText.setText(R.string.lib_plugins_djdl);
            vipText.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.mipmap.ic_launcher);
        }
        else
        {
            nameText.setText(user.nickname);
            vipText.setVisibility(View.VISIBLE);
            vipText.setText(user.vip ? R.string.lib_plugins_hy : R.string.lib_plugins_fhy);
            scoreText.setVisibility(View.VISIBLE);
            // The points value is filled into the lib_plugins_jfs format string through
            // getString's format arguments.
            scoreText.setText(getString(R.string.lib_plugins_jfs, user.score));
            ImageLoader.load(avatarImage, user.avatarUrl);
        }
        // Cleared before the rebuild so the entries are not added again on each resume.
        menuItems.clear();
        buildMenuItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    public void buildMenuItems(List<ListItem> listItems)
    {
        listItems.add(new ListItem(ITEM_SCORE, R.string.ion_ios_star, getString(R.string.lib_plugins_wdjf)));
        listItems.add(new ListItem(ITEM_MALL, R.string.ion_ios_cart, getString(R.string.lib_plugins_jfsc)));
        listItems.add(new ListItem(ITEM_VIP, R.string.ion_ios_ribbon, getString(R.string.lib_plugins_hyzx)));
        // The last entry's label follows the sign-in state: one text for a guest and another for a
        // signed-in user.
        boolean guest = app.isLoggedOut();
        listItems.add(new ListItem(ITEM_LOGIN, R.string.ion_ios_person, getString(guest ? R.string.lib_plugins_dl : R.string.lib_plugins_tcdl)));
    }

    public void onMenuItemClicked(ListItem listItem)
    {
        // Ids not matched here do nothing; a subclass that overrides this handles its own ids and
        // can hand these on to super.
        switch (listItem.id)
        {
            case ITEM_SCORE:
                // points need an account
                if (app.isLoggedOut())
                {
                    AppState.startLogin(this);
                }
                else
                {
                    startActivity(new Intent(this, UnifyScoreBatchActivity.class));
                }
                break;
            case ITEM_MALL:
                startActivity(new Intent(this, UnifyScoreMallActivity.class));
                break;
            case ITEM_VIP:
                AppState.showVipPage(this);
                break;
            case ITEM_LOGIN:
                if (app.isLoggedOut())
                {
                    AppState.startLogin(this);
                }
                else
                {
                    // Refreshes right after sign-out so the header and the sign-in entry change
                    // without waiting for a resume.
                    AppState.signOut(this);
                    refreshAccount();
                }
                break;
        }
    }

    /**
     * Runs after an entry that leaves for another screen: an interstitial may show.
     */
    public void afterMenuAction()
    {
        showInterstitialAd(false, false);
    }

    public final class MenuListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position)
        {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The ListItem id doubles as the row id, so the list's item ids are the ITEM_ values.
            return menuItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses convertView when the ListView offers one. Otherwise it inflates a row against
            // the parent for its layout params but does not attach it, because the ListView does
            // that.
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.lib_plugins_activity_unify_account_center_item, parent, false);
            ListItem item = menuItems.get(position);
            TextView iconText = view.findViewById(R.id.itv_icon);
            iconText.setText(item.icon);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
            return view;
        }
    }
}
