/*
 * Hosts two pages in a tab layout over a view pager, each an InfoContentFragment created with a
 * "flash_type" argument, and routes push data to the matching page. initView calls initTabs first,
 * so titles exist before the adapter's getPageTitle is used. setupViewPager ends with
 * handlePushArguments, after the adapter is attached, so setCurrentItem has pages to select. The
 * tab listener records selectedType, which the search button reads to pick a search type.
 * handlePush repeats the page switch and share-page launch for a push that arrives later.
 */
package com.pririvo.bitcoinnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.base.fragment.WindowFragment;
import com.pririvo.bitcoinnew.ui.activity.GlobalSearchActivity;
import com.pririvo.bitcoinnew.ui.activity.ShareActivity;
import com.pririvo.bitcoinnew.utils.TabLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class FlashNewsFragment extends WindowFragment {
    @BindView(R.id.flash_tab)
    TabLayout flashTab;
    @BindView(R.id.flash_viewPager)
    ViewPager flashViewPager;
    /**
     * Order is fixed by setupViewPager: index 0 has flash_type 2, index 1 has flash_type 1.
     */
    private List<InfoContentFragment> fragments = new ArrayList<>();
    /**
     * Indexed like fragments: 0 is the news circle page, 1 the policy page.
     */
    private String [] titles;
    /**
     * Stays -1 until a tab is selected; while it is -1 the search button does nothing.
     */
    private int selectedType = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flash_layout;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        initTabs();
        setupViewPager();
    }


    public void setupViewPager() {
        // Runs with i = 2 then 1, so page 0 gets flash_type 2 and page 1 gets flash_type 1,
        // matching the title order in initTabs.
        for (int i = 2; i > 0; i--) {
            InfoContentFragment articleFragment =new InfoContentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flash_type",i);
            articleFragment.setArguments(bundle);
            fragments.add(articleFragment);
        }
        // Keeps one page on each side alive; with two pages both stay in memory.
        flashViewPager.setOffscreenPageLimit(1);
        flashViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return titles[position];
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles.
        flashTab.setupWithViewPager(flashViewPager);
        // Must come after setAdapter: ViewPager ignores setCurrentItem while it has no adapter.
        handlePushArguments();
    }

    /**
     * 处理推送打开：切换到对应标签页，有推送数据时打开分享页
     * @param type 推送类型，"1" 政策，"2" 新闻圈
     * @param pushData 推送数据
     */
    public void handlePush(String type, String pushData){
        // Type "1" selects page 1 and "2" selects page 0; any other value leaves the current page.
        if (type.equals("1")) { //政策
            flashViewPager.setCurrentItem(1);
        }else if(type.equals("2")){//新闻圈
            flashViewPager.setCurrentItem(0);
        }
        // The share page opens whenever pushData is non-empty, whatever the type.
        if(!TextUtils.isEmpty(pushData)){
            startActivity(new Intent(activity, ShareActivity.class).putExtra("ipush_data",pushData));
        }
    }

    private void initTabs() {
        // Order must match the page order in fragments, since getPageTitle indexes this array by
        // position.
        titles = new String[] {getString(R.string.news_circle_text),getString(R.string.news_policy_text)};
        flashTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 sets selectedType 1 and position 1 sets 2; onViewClicked turns these
                // into search types 2 and 3.
                switch (tab.getPosition()) {
                    case 0:
                        /**
                         * 新闻圈
                         */
                        selectedType = 1;
                        AnalyticsHelper.onEvent(activity, "coin_circle_click");
                        break;
                    case 1:
                        /**
                         * 政策
                         */
                        selectedType = 2;
                        AnalyticsHelper.onEvent(activity, "policy_click");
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
        // Posted, so it runs after initView returns, when setupViewPager has already created the
        // tabs.
        flashTab.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutHelper.setTabSpacing(flashTab, 40, 40);
            }
        });
    }

    /**
     * 读取推送参数并处理跳转
     */
    public void handlePushArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Same mapping as handlePush, but read from the fragment arguments.
            String openType = arguments.getString("pushOpenInfoType");
            String pushData = arguments.getString("ipush_data");
            if(openType.equals("1")){ //快讯政策
                flashViewPager.setCurrentItem(1);
            }else if(openType.equals("2")){//新闻圈
                flashViewPager.setCurrentItem(0);
            }
            if(!TextUtils.isEmpty(pushData)){
                startActivity(new Intent(activity, ShareActivity.class).putExtra("ipush_data",pushData));
            }
        }
    }

    @OnClick(R.id.flash_btn_search)
    public void onViewClicked() {
        // selectedType 1 (news circle tab) searches with type 2, selectedType 2 (policy tab) with
        // type 3.
        if (selectedType == 1) {//通用搜索-新闻圈,1-文章，2-新闻圈，3-政策
            startActivity(new Intent(activity, GlobalSearchActivity.class).putExtra("global_search_type", 2));
        } else if (selectedType == 2){
            startActivity(new Intent(activity, GlobalSearchActivity.class).putExtra("global_search_type", 3));
        }
    }
}
