/*
 * Hosts two trend list pages in a non-swipeable pager with a tab strip: a custom page and a global
 * page, each titled from string resources. initView first builds the titles and the tab listener.
 * It then reuses or creates the two children, wires the pager adapter and tabs, and finally may
 * show a guide dialog driven by two preference keys. Selecting a tab, or this fragment becoming
 * visible, calls onHiddenChanged on the children directly, passing true to the page being shown.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.ui.activity.GlobalSearchActivity;
import com.pririvo.bitcoinnew.utils.AppInfoUtils;
import com.pririvo.bitcoinnew.utils.DialogUtils;
import com.pririvo.bitcoinnew.utils.StringUtils;
import com.pririvo.bitcoinnew.utils.TabLayoutHelper;
import com.pririvo.bitcoinnew.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TrendFragment extends WindowFragment {
    @BindView(R.id.trend_tab)
    TabLayout trendTab;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.trend_viewPager)
    NoScrollViewPager trendViewPager;
    /**
     * Children are kept as fields so the tab listener and onHiddenChanged can call them; both are
     * set in initView before setupWithViewPager.
     */
    private TrendCustomFragment customFragment;
    private TrendGlobalFragment globalFragment;
    private String[] titles;
    /**
     * Backing list for the pager adapter. Position 0 is the custom page and 1 is the global page,
     * matching the order of titles and the cases in the tab switch.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        initTabs();
        // Both children are set before setupWithViewPager, since the tab listener added in
        // initTabs dereferences them once a tab is selected. Pages the child manager restored
        // keep the pager's tags and are the ones shown, so they are reused.
        customFragment = (TrendCustomFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.trend_viewPager + ":0");
        globalFragment = (TrendGlobalFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.trend_viewPager + ":1");
        if (customFragment == null) {
            customFragment = new TrendCustomFragment();
        }
        if (globalFragment == null) {
            globalFragment = new TrendGlobalFragment();
        }
        fragments.add(customFragment);
        fragments.add(globalFragment);

        // With only two pages, a limit of one keeps both attached, so each child stays alive while
        // the other is on screen.
        trendViewPager.setOffscreenPageLimit(1);

        trendViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles is filled by initTabs at the start of initView, before this adapter is
                // created, so every position has a title.
                return titles[position];
            }
        });
        // Builds one tab per adapter page, each titled by getPageTitle.
        trendTab.setupWithViewPager(trendViewPager);

        // A missing saved version name defaults to "0" and a missing dialog_show flag defaults to
        // true, so on a first run the guide always shows.
        String prev = AppPrefs.PREFS.getString("save_versionname", "0");
        String now = AppInfoUtils.getVersionName();
        if (StringUtils.isVersionNewer(prev, now) || AppPrefs.PREFS.getBoolean("dialog_show", true)) {
            DialogUtils.showTrendGuideDialog(activity, new DialogUtils.GuideCallback() {
                @Override
                public void onEnter() {
                    // Clearing the flag and storing the current version name means later launches
                    // show the guide only when isVersionNewer reports a change against this stored
                    // name.
                    AppPrefs.PREFS.edit().putBoolean("dialog_show", false).apply();
                    AppPrefs.PREFS.edit().putString("save_versionname", AppInfoUtils.getVersionName()).apply();
                }
            });
        }
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        titles = new String[]{getString(R.string.trend_custom_title), getString(R.string.trend_global_title)};
        trendTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes true to the page at the selected position and false to the other.
                // TrendGlobalFragment reloads whenever it receives true, so picking tab 1
                // refreshes the global list.
                switch (tab.getPosition()) {
                    case 0:
                        customFragment.onHiddenChanged(true);
                        globalFragment.onHiddenChanged(false);
                        break;
                    case 1:
                        customFragment.onHiddenChanged(false);
                        globalFragment.onHiddenChanged(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so the spacing is applied after initView returns, by which time
        // setupWithViewPager has created the tabs.
        trendTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutHelper.setTabSpacing(trendTab, 40, 40);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible are both children given true, so the global page reloads each
        // time this fragment is shown again.
        if (!hidden) {
            customFragment.onHiddenChanged(true);
            globalFragment.onHiddenChanged(true);
        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked() {
        startActivity(new Intent(activity, GlobalSearchActivity.class).putExtra("global_search_type", 4));
    }

}
