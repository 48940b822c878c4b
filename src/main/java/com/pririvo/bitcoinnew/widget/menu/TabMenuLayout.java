/*
 * Lays out tabs side by side in a horizontal LinearLayout that fills this FrameLayout, with one
 * inflated view per TabMenuItem. Items and views sit in two SparseArrays keyed by item id, and the
 * id is also each view's tag, so clicks, selection, updates and the dot all address a tab by id
 * rather than by position. A click selects the tab through setCurrentMenu and then reports its id
 * to the listener. A tab must be added with addMenu before its id is passed to setCurrentMenu.
 */
package com.pririvo.bitcoinnew.widget.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;

public class TabMenuLayout extends FrameLayout {

    private LayoutInflater inflater;
    private LinearLayout tabContainer;

    private SparseArray<TabMenuItem> menuItems;
    private SparseArray<View> tabViews;
    /**
     * Id of the selected tab; -1 means nothing is selected yet, so the first setCurrentMenu call
     * has no earlier tab to deselect.
     */
    private int currentMenu = -1;

    private OnTabMenuSelectedListener listener;

    public TabMenuLayout(Context context) {
        super(context);
        initLayout();
    }

    public TabMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TabMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams parms = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        tabContainer.setLayoutParams(parms);
        addView(tabContainer);

        tabViews = new SparseArray<View>(4);
        menuItems = new SparseArray<TabMenuItem>(4);

    }

    public void setOnTabMenuSelectedListener(OnTabMenuSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with tab 2 selected, setCurrentMenu(5) clears tab 2's selection and title colour,
     * selects tab 5 and stores 5. Passing the current id deselects and reselects it, so it stays
     * selected.
     */
    public void setCurrentMenu(int current) {
        if (currentMenu == -1) {
            currentMenu = current;
            updateTabState(current, true);
        } else {
            updateTabState(currentMenu, false);
            updateTabState(current, true);
            currentMenu = current;
        }

    }

    /**
     * Setting selected on the ImageButton makes a selector icon switch images. The title colour
     * changes only while the title is visible, that is when the item had a non-empty title.
     */
    private void updateTabState(int tabPos, boolean selected) {
        View tabView = tabViews.get(tabPos);
        ImageButton tabMenuIcon = (ImageButton) tabView
                .findViewById(R.id.tabMenuIcon);
        tabMenuIcon.setSelected(selected);
        TextView tabMenuNameTxt = (TextView) tabView
                .findViewById(R.id.tabMenuName);
        if (tabMenuNameTxt.getVisibility() == View.VISIBLE) {
            TabMenuItem item = menuItems.get(tabPos);
            if (selected)
                tabMenuNameTxt.setTextColor(item.getSelectedColor());
            else
                tabMenuNameTxt.setTextColor(item.getNormalColor());
        }
    }

    /**
     * Like updateTabState, but it also sets the icon and the title again, because updateMenu may
     * have replaced them.
     */
    private void updateTabView(int tabPos, boolean selected) {
        View tabView = tabViews.get(tabPos);
        TabMenuItem item = menuItems.get(tabPos);
        ImageButton tabMenuIcon = (ImageButton) tabView
                .findViewById(R.id.tabMenuIcon);
        tabMenuIcon.setSelected(selected);
        tabMenuIcon.setBackgroundDrawable(item.getIcon());
        TextView tabMenuNameTxt = (TextView) tabView
                .findViewById(R.id.tabMenuName);
        // Visibility is worked out again from the new title, so an update can show a title that
        // addMenu hid, or hide one that is now empty.
        tabMenuNameTxt.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        tabMenuNameTxt.setText(item.getTitle());
        if (tabMenuNameTxt.getVisibility() == View.VISIBLE) {
            if (selected)
                tabMenuNameTxt.setTextColor(item.getSelectedColor());
            else
                tabMenuNameTxt.setTextColor(item.getNormalColor());
        }
    }

    /**
     * 添加一个Tab菜单
     *
     * @param item 要添加的Tab菜单
     */
    public void addMenu(TabMenuItem item) {
        final LinearLayout tabView = createTabView();
        // The id is boxed into the tag and the click handler unboxes it, so the tag must stay an
        // Integer.
        tabView.setTag(item.getId());
        OnClickListener tabClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                int tabPos = (Integer) v.getTag();
                setCurrentMenu(tabPos);
                if (listener != null) {
                    listener.onTabMenuSelected(tabPos);
                }
            }
        };
        tabView.setOnClickListener(tabClickListener);
        // Reusing an id overwrites both map entries, while the earlier view stays in the row,
        // because createTabView already attached it.
        tabViews.put(item.getId(), tabView);
        menuItems.put(item.getId(), item);

        ImageButton tabMenuIcon = (ImageButton) tabView
                .findViewById(R.id.tabMenuIcon);
        tabMenuIcon.setBackgroundDrawable(item.getIcon());

        TextView tabMenuNameTxt = (TextView) tabView
                .findViewById(R.id.tabMenuName);
        // A hidden title is never coloured later, since updateTabState skips text that is not
        // visible.
        if (TextUtils.isEmpty(item.getTitle())) {
            tabMenuNameTxt.setVisibility(View.GONE);
        } else {
            tabMenuNameTxt.setText(item.getTitle());
            tabMenuNameTxt.setTextColor(item.getNormalColor());
        }
    }

    /**
     * 更新一个Tab菜单
     *
     * @param item 要更新的Tab菜单
     */
    public void updateMenu(TabMenuItem item) {
        // Copies the new values into the stored item rather than storing the argument, then
        // redraws the tab with its current selection. If no tab has this id, the call does
        // nothing.
        int itemCount = menuItems.size();
        for (int i = 0; i < itemCount; i++) {
            TabMenuItem tempItem = menuItems.valueAt(i);
            if (tempItem.getId() == item.getId()) {
                tempItem.setSelectedColor(item.getSelectedColor());
                tempItem.setIcon(item.getIcon());
                tempItem.setNormalColor(item.getNormalColor());
                tempItem.setId(item.getId());
                tempItem.setTitle(item.getTitle());
                if (currentMenu == tempItem.getId()) {
                    updateTabView(item.getId(), true);
                } else {
                    updateTabView(item.getId(), false);
                }
                break;
            }
        }
    }

    private LinearLayout createTabView() {
        // Inflating against the container without attaching gives the root
        // LinearLayout.LayoutParams, which the cast below relies on; attaching afterwards puts the
        // tabs in the order addMenu is called.
        LinearLayout tabView = (LinearLayout) inflater.inflate(
                R.layout.base_tab_menu_layout, tabContainer, false);
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) tabView
                .getLayoutParams();
        // Weight 1 on every tab splits the container's leftover width equally among the tabs.
        parms.weight = 1;
        tabView.setLayoutParams(parms);
        tabContainer.addView(tabView);
        return tabView;
    }

    /**
     * 显示或隐藏tab上的小点
     */
    public boolean setDotVisible(int tabPos, boolean visible) {
        // Returns false and changes nothing when no tab was added under this id; otherwise it
        // shows the dot, or sets it to GONE so it takes no space.
        View tabView = tabViews.get(tabPos);
        if (tabView != null) {
            View imageView = tabView.findViewById(R.id.dot_icon);
            if (visible) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the clicked tab's item id, not its position in the row.
     */
    public interface OnTabMenuSelectedListener {
        void onTabMenuSelected(int id);
    }

}
