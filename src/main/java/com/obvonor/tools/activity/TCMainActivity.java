/*
 * Builds the home screen: a collapsing app bar with a carousel, an optional announcement line
 * taken from remote config, and a grid of tool entries. onCreateActivity binds the views into
 * fields and fills the grid through loadMenuItems. onCreateOptionsMenu keeps the action views of
 * the VIP and account items so refreshAccountViews can restyle them later. onResume counts visits
 * in preferences to decide whether to ask for an app review, then rebuilds the grid and refreshes
 * the avatar and VIP badge. onOffsetChanged shows the toolbar title only once the app bar is
 * mostly collapsed.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.TCApp;
import com.obvonor.txtcutter.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garrolix.libs.android.common.widgets.XgmCarouselView;

import java.util.ArrayList;
import java.util.Date;

import unnamed.AccountClickListener;
import unnamed.ActionClickListener;
import unnamed.Analytics;
import unnamed.AppContainer;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CartManager;
import unnamed.CommonUtils;
import unnamed.DialogActionListener;
import unnamed.ImageLoader;
import unnamed.InAppReviewClient;
import unnamed.InAppReviewListener;
import unnamed.ItemClickListener;
import unnamed.MenuAdapter;
import unnamed.MenuEntry;
import unnamed.PreferenceStore;
import unnamed.ReviewAcceptListener;
import unnamed.ReviewCallback;
import unnamed.TaskRunnable;
import unnamed.UserScore;
import unnamed.ViewUtils;

public class TCMainActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener
{
    /**
     * Grid entries take their background by position, index n getting menuItemBackgrounds[n % 9],
     * so a tenth entry would reuse the first selector.
     */
    public final static int[] menuItemBackgrounds = new int[]{
            R.drawable.tc_menu_item_bg12_selector,
            R.drawable.tc_menu_item_bg9_selector,
            R.drawable.tc_menu_item_bg11_selector,
            R.drawable.tc_menu_item_bg10_selector,
            R.drawable.tc_menu_item_bg13_selector,
            R.drawable.tc_menu_item_bg2_selector,
            R.drawable.tc_menu_item_bg6_selector,
            R.drawable.tc_menu_item_bg7_selector,
            R.drawable.tc_menu_item_bg8_selector
    };

    public AppBarLayout appBarLayout = null;
    public CollapsingToolbarLayout collapsingToolbar = null;
    public Toolbar toolbar = null;
    public XgmCarouselView carouselView = null;
    public GridView menuGrid = null;

    /**
     * Stays null until onCreateOptionsMenu finds the VIP item, and stays null when that item is
     * removed; refreshAccountViews returns early while it is null.
     */
    public View vipActionView = null;
    public View accountActionView;
    public View accountCenterView = null;
    public ImageView avatarImage = null;

    public TextView announcementText = null;

    public TextView subTitleText = null;

    public MenuAdapter menuAdapter = null;

    @Override
    public final void onCreateActivity(Bundle savedInstanceState)
    {
        // Keeps the display awake while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_tc_main);

        // UI -- begin ------------------------------------------------------------
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        carouselView = findViewById(R.id.xgm_carousel_view);
        menuGrid = findViewById(R.id.gv_menus);
        announcementText = findViewById(R.id.tv_announcement);
        subTitleText = findViewById(R.id.tv_sub_title);
        accountCenterView = findViewById(R.id.cl_account_center);
        avatarImage = findViewById(R.id.iv_account_avatar);

        setSupportActionBar(toolbar);
        // fullFeatures picks between the two subtitle strings.
        boolean fullFeatures = ((TCApp) app).fullFeatures;
        subTitleText.setText(fullFeatures ? R.string.grzxts : R.string.grzxts2);


        // A blank or missing announcement hides the view with GONE, so it takes no layout space;
        // otherwise the text is shown and passed to its click listener.
        String announcement = app.config.getString("announcement");
        boolean has_announcement = CommonUtils.isNotBlank(announcement);
        if (has_announcement)
        {
            announcementText.setText(announcement);
            announcementText.setVisibility(View.VISIBLE);
            announcementText.setOnClickListener(new ActionClickListener(13, this, announcement));
        }
        else
        {
            announcementText.setVisibility(View.GONE);
        }
        loadMenuItems();
        // UI -- end ------------------------------------------------------------

        // action -- begin ------------------------------------------------------------
        carouselView.post(new TaskRunnable(9, this));
        // Registers this activity so that collapsing the app bar calls onOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(this);
        accountCenterView.setOnClickListener(new AccountClickListener(12, this));

        Analytics.getInstance().track(app, "point_100");
        // action -- end ------------------------------------------------------------

        ViewUtils.setNestedScrollingEnabled(menuGrid, true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_tc_main, menu);

        // With an empty cart, or without full features, the VIP item is removed, so findItem below
        // returns null and vipActionView is left unset.
        boolean has_items = CartManager.getInstance().getItems().size() > 0;
        if (!has_items || !((TCApp) app).fullFeatures)
        {
            menu.removeItem(R.id.action_vip);
        }

        MenuItem vipMI = menu.findItem(R.id.action_vip);
        if (vipMI != null)
        {
            vipActionView = vipMI.getActionView();
            // Called right after the view is captured so the badge gets its VIP or non-VIP style
            // at once.
            refreshAccountViews();
        }

        MenuItem accountMI = menu.findItem(R.id.action_account);
        if (accountMI != null)
        {
            accountActionView = accountMI.getActionView();
            refreshAccountViews();
        }

        // Items with a custom action layout do not route clicks through onOptionsItemSelected, so
        // each such layout gets its own click listener.
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem menuItem = menu.getItem(i);
            View actionLayout = menuItem.getActionView();
            if (actionLayout != null)
            {
                actionLayout.setOnClickListener(new ActionClickListener(12, this, menuItem));
            }
        }
        return true;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // verticalOffset is 0 when fully expanded and grows negative while collapsing. With a
        // scroll range of 300 the threshold is (2*300)/3 = 200: offset -150 clears the title, and
        // offset -250 shows the activity title.
        final int absVerticalOffset = Math.abs(verticalOffset);
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (absVerticalOffset <= ((2 * totalScrollRange) / 3))
        {
            collapsingToolbar.setTitle("");
        }
        else
        {
            collapsingToolbar.setTitle(getTitle());
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        boolean isVip = isVipUser();
        if (!isVip)
        {
            UserScore userScore = ((TCApp) app).userScore;
            if (userScore != null)
            {
                userScore.points.intValue();
            }
        }

        AppState appState = AppState.getInstance();
        ReviewCallback reviewCallback = new ReviewCallback(13);
        AppContainer appContainer = AppContainer.instance;
        PreferenceStore prefs = PreferenceStore.getPrefs(this);
        // The counter is stored as a string. If it is blank it counts as 1, and the next value is
        // written back before the check. On visits 1 through 8 it reads 1 through 8, so the prompt
        // condition first holds on the eighth visit and then on every eighth one after that.
        String countValue = prefs.getRawPref("PLG_TRY_APP_REVIEW_COUNT");
        int reviewCount = !CommonUtils.isAnyBlank(countValue) ? Integer.parseInt(countValue) : 1;
        prefs.putPref(reviewCount + 1, "PLG_TRY_APP_REVIEW_COUNT", true);
        // The yyyyMM suffix gives a new flag key each calendar month, so a review recorded in one
        // month does not block the next.
        String reviewedKey = "PLG_HAS_APP_REVIEWD_" + CommonUtils.formatDate("yyyyMM", new Date());
        boolean hasReviewed = prefs.getBooleanPref(reviewedKey, Boolean.FALSE);
        // ask for a review on every 8th visit, at most once a month
        if (reviewCount % 8 == 0 && !hasReviewed && appContainer.fullFeatures)
        {
            boolean reviewDisabled = appContainer.config.getBooleanValue("disabled_inapp_review");
            InAppReviewClient reviewClient;
            // The review client is used only when the app container allows a request, the config
            // flag is off and a client exists. Otherwise the app's own confirm dialog is shown,
            // with listeners that receive the prefs and the monthly key.
            if (appContainer.canRequestReview() && !reviewDisabled && (reviewClient = appState.reviewClient) != null)
            {
                reviewClient.requestReview(new InAppReviewListener(prefs, reviewCallback));
            }
            else
            {
                showConfirmDialog(R.string.zchp2, R.string.zchpgn, R.string.lib_plugins_hd,
                        new ReviewAcceptListener(appContainer, prefs, reviewedKey, this, reviewCallback),
                        R.string.lib_plugins_shzs, new DialogActionListener(this, prefs, reviewCallback));
            }
        }
        // The grid is rebuilt on every resume so a change to PREF_KEY_PERSONALIZED_RECOMMENDATION
        // made on the settings screen shows up here.
        loadMenuItems();
        refreshAccountViews();

        if (!app.isGuest() && !CommonUtils.isBlank(app.userScore.avatarUrl))
        {
            ImageLoader.load(avatarImage, app.userScore.avatarUrl);
        }
        else
        {
            avatarImage.setImageResource(R.mipmap.tc_icon_avatar);
        }
    }

    /**
     * Each call builds a fresh list and a new adapter. Ids 1 to 5 are fixed tools, 9998 is the
     * tutorial entry and 9999 is the "more" entry. Each background index is the list size before
     * the add, so with the tutorial present the cut entry gets the second selector instead of the
     * first.
     */
    public final void loadMenuItems()
    {
        JSONObject settings = app.config;

        ArrayList<MenuEntry> menuItems = new ArrayList<>();

        boolean has_tutorial_item = CommonUtils.isNotBlank(app.tutorialFiles);
        if (has_tutorial_item)
            menuItems.add(new MenuEntry(9998, false, R.mipmap.tc_ic_tutorial, R.string.xsjc, R.string.xsjcts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));

        menuItems.add(new MenuEntry(1, false, R.mipmap.tc_ic_cut, R.string.wbfg, R.string.wbfgts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuEntry(2, false, R.mipmap.tc_ic_concat, R.string.wbhb, R.string.wbhbts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuEntry(3, false, R.mipmap.tc_ic_replace, R.string.wbth, R.string.wbthts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuEntry(4, false, R.mipmap.tc_ic_insert, R.string.wbcr, R.string.wbcrts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuEntry(5, false, R.mipmap.tc_icon_simtran, R.string.jfzh, R.string.jfzhts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));

        boolean is_new_more_item = false;
        TCApp appContainer = (TCApp) app;
        boolean show_more_item = appContainer.fullFeatures;
        // Without full features, only channel 101018 can show the "more" entry. Its visibility
        // then follows the personalized-recommendation preference, which defaults to true, and the
        // same flag is passed as the entry's second argument.
        if (!show_more_item && appContainer.channelCode == 101018)
        {
            show_more_item = PreferenceStore.getPrefs(appContainer).getBooleanPref("PREF_KEY_PERSONALIZED_RECOMMENDATION", Boolean.TRUE);
            is_new_more_item = show_more_item;
        }
        // Even when allowed, the entry is added only if personalizedItems is non-null and
        // non-empty.
        if (show_more_item && appContainer.personalizedItems != null && appContainer.personalizedItems.size() > 0)
        {
            menuItems.add(new MenuEntry(9999, is_new_more_item, R.mipmap.tc_ic_more, R.string.gdgn, R.string.gdgnts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        }

        // fastjson's getBooleanValue yields false for a missing key, so the mark is off unless the
        // config enables it.
        boolean show_vip_mark = settings.getBooleanValue("show_vip_mark");
        menuAdapter = new MenuAdapter(this, menuItems, show_vip_mark);
        menuGrid.setAdapter(menuAdapter);

        // The click listener is attached again because the adapter was just replaced.
        menuGrid.setOnItemClickListener(new ItemClickListener(1, this));
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the remote avatar only for a signed-in user with a non-blank URL, else the bundled
     * icon. Then, if the VIP action view exists, it sets the label and background from isVipUser.
     */
    public final void refreshAccountViews()
    {
        boolean guest = app.isGuest();
        if (guest || CommonUtils.isBlank(app.userScore.avatarUrl))
        {
            avatarImage.setImageResource(R.mipmap.tc_icon_avatar);
        }
        else
        {
            ImageLoader.load(avatarImage, app.userScore.avatarUrl);
        }

        if (vipActionView == null)
            return;
        TextView tv_text = vipActionView.findViewById(R.id.tv_text);

        if (isVipUser())
        {
            tv_text.setText(R.string.zxhy);
            vipActionView.setBackgroundResource(R.drawable.tc_btn_bg_round_vip_selector);
        }
        else
        {
            tv_text.setText(R.string.cwhy);
            vipActionView.setBackgroundResource(R.drawable.tc_btn_bg_round_accent_selector);
        }
    }
}
