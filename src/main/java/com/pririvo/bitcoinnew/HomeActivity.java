/*
 * Hosts the app's four main tabs, swapping fragments inside R.id.contentView in response to the
 * tab menu, new intents, stored push data and the back key. Tab indexes 0 to 3 tie together the
 * TabMenuItem ids, selectedTab, the branches of showCurrentFragment and the badge dot on tab 3.
 * Each fragment is created the first time its tab is shown and afterwards only hidden or shown, so
 * the four fragment fields act as a cache that onAttachFragment also fills. initContent must set
 * fragmentManager first, because every tab switch opens a transaction on it.
 */
package com.pririvo.bitcoinnew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.pririvo.bitcoinnew.base.BitApplication;
import com.pririvo.bitcoinnew.base.activity.WindowActivity;
import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.IPushBean;
import com.pririvo.bitcoinnew.entity.UserMessageStateEntity;
import com.pririvo.bitcoinnew.ui.activity.InfoWebViewActivity;
import com.pririvo.bitcoinnew.ui.fragment.FlashNewsFragment;
import com.pririvo.bitcoinnew.ui.fragment.HomeFragment;
import com.pririvo.bitcoinnew.ui.fragment.TrendFragment;
import com.pririvo.bitcoinnew.ui.fragment.UserFragment;
import com.pririvo.bitcoinnew.utils.AccountUtils;
import com.pririvo.bitcoinnew.utils.AppInfoUtils;
import com.pririvo.bitcoinnew.utils.AppUpdater;
import com.pririvo.bitcoinnew.utils.JsonRpcRequest;
import com.pririvo.bitcoinnew.utils.ToastHelper;
import com.pririvo.bitcoinnew.widget.menu.TabMenuItem;
import com.pririvo.bitcoinnew.widget.menu.TabMenuLayout;
import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.http.HttpUtils;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;
import com.example.zylaoshi.library.net.subscribers.ProgressSubscriber;
import com.example.zylaoshi.library.net.transformer.DefaultTransformer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import okhttp3.RequestBody;

public class HomeActivity extends WindowActivity {

    private FragmentManager fragmentManager;
    /**
     * The four fragment fields stay null until their tab is first shown or a fragment of that type
     * attaches; once set, tab switches hide and show that same instance.
     */
    private HomeFragment homeFragment;
    private UserFragment userFragment;
    private FlashNewsFragment flashNewsFragment;
    private TrendFragment trendFragment;

    /**
     * Copied from the "login_from" extra in onNewIntent; while it is non-null, the next showing of
     * tab 3 replaces the user fragment with a new one and resets this field to null.
     */
    private String loginFrom;

    /**
     * Index of the tab being shown, 0 to 3, read by showCurrentFragment and by the back-key
     * handling.
     */
    private int selectedTab = 0;
    /**
     * Time of the last back press on the home tab, in milliseconds; 0 means no press has been
     * recorded yet.
     */
    private long lastBackPressTime = 0;

    @BindView(R.id.tabMenu)
    TabMenuLayout mTabMenu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * The order matters: the menu items must exist before initWindowView selects tab 0, and tab 0
     * must be set before handlePushNotification, so that push routing can then switch tabs or open
     * an article on top of it.
     */
    @Override
    protected void initContent() {
        fragmentManager = getSupportFragmentManager();

        initTabMenu();

        initWindowView();

        handlePushNotification();

        checkUpdate();
    }

    /**
     * Does nothing for logged-out users; otherwise it asks the server for the message state and
     * shows the dot on tab 3 when the total is above zero, so msg_total "4" turns the dot on and
     * "0" turns it off.
     */
    private void refreshMessageState() {
        if (AccountUtils.isLoggedIn()) {
            // A null parameter and the method name "getMessageState" form the body, which
            // postMessageState then sends to the account URL.
            RequestBody body = new JsonRpcRequest().buildRequest(null, "getMessageState");
            ProgressSubscriber subscriber = new ProgressSubscriber<>(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    updateMessageBadge((UserMessageStateEntity) o);
                }

                public void updateMessageBadge(UserMessageStateEntity obj) {
                    // msg_total arrives as a string and is parsed here; a value that is not a
                    // whole number makes parseInt throw.
                    boolean visible = Integer.parseInt(obj.getMsg_total()) > 0;
                    if(visible) {
                        mTabMenu.setDotVisible(3, true);
                    }
                    else {
                        mTabMenu.setDotVisible(3, false);
                    }
                }

                @Override
                public void onError(ResponeThrowable throwable) {

                }
            }, ContextUtil.getContext(), false);
            HttpUtils.getInstance().getRetofitClinet().setBaseUrl(BuildConfig.BASE_URL).builder(ApiService.class)
                    .postMessageState(body)
                    .compose(new DefaultTransformer()).subscribe(subscriber);
        }
    }

    /**
     * Only a field that is still null is filled, so a fragment already held is never replaced by
     * another attached instance of the same type.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if(homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if(flashNewsFragment == null && fragment instanceof FlashNewsFragment) {
            flashNewsFragment = (FlashNewsFragment) fragment;
        }
        if(trendFragment == null && fragment instanceof TrendFragment) {
            trendFragment = (TrendFragment) fragment;
        }
        if(userFragment == null && fragment instanceof UserFragment) {
            userFragment = (UserFragment) fragment;
        }
    }

    // Does not call super, so no instance state is saved.
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Menu clicks and switches made in code both pass through here, so the visible fragment and
     * the highlighted menu item both follow selectedTab.
     */
    public void selectTab(int selectedIndex) {
        selectedTab = selectedIndex;
        showCurrentFragment();
    }

    public void initWindowView() {
        mTabMenu.setCurrentMenu(0);
        selectTab(0);
    }

    /**
     * Every existing fragment is hidden first, so only the selected tab's fragment ends up
     * visible; an index outside 0 to 3 leaves them all hidden.
     */
    public void showCurrentFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        if(selectedTab == 0) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                fragmentTransaction.add(R.id.contentView, homeFragment);
            }
            else {
                fragmentTransaction.show(homeFragment);
            }
        }
        else if(selectedTab == 1) {
            if (flashNewsFragment == null) {
                flashNewsFragment = new FlashNewsFragment();
                fragmentTransaction.add(R.id.contentView, flashNewsFragment);
            }
            else {
                fragmentTransaction.show(flashNewsFragment);
            }
        }
        else if(selectedTab == 2) {
            if (trendFragment == null) {
                trendFragment = new TrendFragment();
                fragmentTransaction.add(R.id.contentView, trendFragment);
            }
            else {
                fragmentTransaction.show(trendFragment);
            }
        }
        else if(selectedTab == 3) {
            if (userFragment == null) {
                userFragment = new UserFragment();
                fragmentTransaction.add(R.id.contentView, userFragment);
            }
            else {
                // A pending loginFrom makes this branch remove the old user fragment and add a new
                // one instead of showing it, then clears the field so later visits just show the
                // fragment.
                if (loginFrom != null) {
                    fragmentTransaction.remove(userFragment);
                    userFragment = new UserFragment();
                    fragmentTransaction.add(R.id.contentView, userFragment);
                    loginFrom = null;
                }
                else {
                    fragmentTransaction.show(userFragment);
                }
            }
        }
        mTabMenu.setCurrentMenu(selectedTab);
        // commitAllowingStateLoss lets the switch commit even after state has been saved, where a
        // plain commit would throw; the transaction runs later, not inside this call.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (flashNewsFragment != null) {
            fragmentTransaction.hide(flashNewsFragment);
        }
        if (trendFragment != null) {
            fragmentTransaction.hide(trendFragment);
        }
        if (userFragment != null) {
            fragmentTransaction.hide(userFragment);
        }
    }

    /**
     * Item ids 0 to 3 must match the selectedTab branches in showCurrentFragment and the dot index
     * used in refreshMessageState.
     */
    private void initTabMenu() {
        int normalColor = ContextCompat.getColor(this, R.color.color_666666);
        int selectedColor = ContextCompat.getColor(this, R.color.base_theme_color);

        TabMenuItem tabMenuHome = new TabMenuItem(0,
                getString(R.string.main_home_page), normalColor, selectedColor,
                R.drawable.tab_btn_news_nor, R.drawable.tab_btn_news_pr);
        TabMenuItem tabMenuFlash = new TabMenuItem(1,
                getString(R.string.main_news_page), normalColor, selectedColor,
                R.drawable.tab_btn_flash_nor, R.drawable.tab_btn_flash_pr);
        TabMenuItem tabMenuTrend = new TabMenuItem(2,
                getString(R.string.main_trend_page), normalColor, selectedColor,
                R.drawable.tab_btn_trend_nor, R.drawable.tab_btn_trend_pr);
        TabMenuItem tabMenuMine = new TabMenuItem(3,
                getString(R.string.main_mine_page), normalColor, selectedColor,
                R.drawable.tab_btn_me_nor, R.drawable.tab_btn_me_pr);

        mTabMenu.addMenu(tabMenuHome);
        mTabMenu.addMenu(tabMenuFlash);
        mTabMenu.addMenu(tabMenuTrend);
        mTabMenu.addMenu(tabMenuMine);
        mTabMenu.setOnTabMenuSelectedListener(new TabMenuLayout.OnTabMenuSelectedListener() {
            @Override
            public void onTabMenuSelected(int i) {
                selectedTab = i;
                selectTab(i);
            }
        });
    }

    /**
     * loginFrom is read before any tab switch, so selecting tab 3 from this intent already
     * rebuilds the user fragment. A menuId of -1, the default when the extra is missing, leaves
     * the current tab in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loginFrom = intent.getStringExtra("login_from");

        int menuID = intent.getIntExtra("menuId", -1);
        if(menuID >= 0) {
            selectTab(menuID);
        }
        handlePushNotification();
    }

    // Opens the screen for a stored push notification and clears it once handled.
    private void handlePushNotification() {
        // The stored JSON is parsed with Gson into an IPushBean and removed only after a branch
        // handles it, so an unknown type or info type, or an exception, leaves it stored for the
        // next call from initContent or onNewIntent.
        String jsonString = AppPrefs.PREFS.getString("pushNotificationExtraData", null);
        if(!TextUtils.isEmpty(jsonString)) {
            IPushBean iPushBean = AppPrefs.GSON.fromJson(jsonString, IPushBean.class);
            if(iPushBean != null) {
                switch (iPushBean.getExtra().getType()) {
                    // Type 1 routes by info type: "3" returns to the home tab, while "1" and "2"
                    // switch to the flash news tab and hand it the info type and the raw JSON.
                    case 1:
                        try {
                            String item = iPushBean.getExtra().getInfor_type();

                            if(!TextUtils.isEmpty(item)) {
                                switch (item) {
                                    case "3":
                                        initWindowView();
                                        AppPrefs.PREFS.edit().remove("pushNotificationExtraData").apply();
                                        break;
                                    case "2":
                                    case "1":
                                        selectTab(1);

                                        Bundle bundle = new Bundle();
                                        bundle.putString("pushOpenInfoType", item);
                                        bundle.putString("ipush_data", jsonString);
                                        // selectTab(1) only schedules the adding of a newly
                                        // created fragment, so it may not be added yet; in that
                                        // case the data goes in as arguments instead of a direct
                                        // handlePush call.
                                        if(flashNewsFragment.isAdded()) {
                                            flashNewsFragment.handlePush(item, jsonString);
                                        }
                                        else {
                                            flashNewsFragment.setArguments(bundle);
                                        }

                                        AppPrefs.PREFS.edit().remove("pushNotificationExtraData").apply();
                                        break;
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 2 opens the article in InfoWebViewActivity with its id and URL, plus
                    // the push title and content for sharing.
                    case 2:
                        try {
                            startActivity(new Intent(BitApplication.getAppContext(), InfoWebViewActivity.class)
                                    .putExtra("id", iPushBean.getExtra().getId())
                                    .putExtra("web_url", iPushBean.getExtra().getArticle_url())
                                    .putExtra("share_title", iPushBean.getTitle())
                                    .putExtra("title", "文章详情")
                                    .putExtra("share_content", iPushBean.getContent()));
                            AppPrefs.PREFS.edit().remove("pushNotificationExtraData").apply();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs once, from initContent, with the installed version name and version code.
     */
    private void checkUpdate() {
        AppUpdater.fromActivity(activity)
                .checkUpdate(AppInfoUtils.getVersionName(), AppInfoUtils.getVersionCode());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. On the home tab, two presses less than 2000 ms apart
        // finish the activity: a press at 10000 followed by one at 11500 (a gap of 1500) exits,
        // while one at 12500 (a gap of 2500) only restarts the window and shows the toast again.
        // On any other tab, back returns to tab 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(selectedTab == 0) {
                if (lastBackPressTime > 0) {
                    long currentTime = System.currentTimeMillis();
                    if(currentTime - lastBackPressTime < 2000) {
                        finish();
                    }
                    else {
                        lastBackPressTime = currentTime;
                        ToastHelper.showShort(getString(R.string.press_the_exit_again_text));
                    }
                }
                else {
                    lastBackPressTime = System.currentTimeMillis();
                    ToastHelper.showShort(getString(R.string.press_the_exit_again_text));
                }
            }
            else {
                selectedTab = 0;
                showCurrentFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed to UMShareAPI, so the share SDK receives them as well.
        UMShareAPI.get(HomeActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the badge reflects the server's latest count after the user
        // returns from other screens.
        refreshMessageState();
    }
}
