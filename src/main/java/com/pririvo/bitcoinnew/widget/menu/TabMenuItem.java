/*
 * Holds the data for one tab: an id, a title, title colours for the unselected and selected
 * states, and an icon drawable. The icon is either a selector built from two bitmaps, so it
 * follows the view's selected state, or one drawable loaded through the application context. Every
 * field has a setter, so TabMenuLayout.updateMenu can copy a new item's values into one already
 * shown.
 */
package com.pririvo.bitcoinnew.widget.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.pririvo.bitcoinnew.base.BitApplication;

public class TabMenuItem {

    /**
     * Key under which TabMenuLayout stores this item and its view, and the value handed to its
     * selection listener.
     */
    private int id;
    private String title;
    private int normalColor;
    private int selectedColor;
    private Drawable icon;

    /**
     * 构造一个Tab菜单项
     *
     * @param id                Tab菜单项的ID
     * @param title             Tab菜单项的title
     * @param normalColor       Tab菜单项的title默认未选择时的颜色
     * @param selectedColor     Tab菜单项的title默认选择时的颜色
     * @param normalIcon        Tab菜单项的未选择时的icon
     * @param selectedIcon      Tab菜单项的选择时的icon
     */
    public TabMenuItem(int id, String title,int normalColor,int selectedColor,
                       Bitmap normalIcon,Bitmap selectedIcon) {
        this.id = id;
        this.title = title;
        this.normalColor=normalColor;
        this.selectedColor=selectedColor;
        // A state set holding a negated attribute matches only while that state is absent, so the
        // first bitmap shows while the view is unselected and the second once setSelected(true) is
        // called on it.
        StateListDrawable tabIcon = new StateListDrawable();
        tabIcon.addState(new int[]{- android.R.attr.state_selected}, new BitmapDrawable(normalIcon));
        tabIcon.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(selectedIcon));
        this.icon = tabIcon;
    }

    /**
     * 构造一个Tab菜单项
     *
     * @param id                Tab菜单项的ID
     * @param title             Tab菜单项的title
     * @param normalColor       Tab菜单项的title默认未选择时的颜色
     * @param selectedColor     Tab菜单项的title默认选择时的颜色
     * @param normalIconRid     Tab菜单项的未选择时的icon
     * @param selectedIconRid   Tab菜单项的选择时的icon
     */
    public TabMenuItem(int id, String title,int normalColor,int selectedColor,
                       int normalIconRid,int selectedIconRid) {
        // Decodes both resource ids into bitmaps with the application's resources and delegates to
        // the bitmap constructor, so the icon switches with selection in the same way.
        this(id,title,normalColor,selectedColor,
                BitmapFactory.decodeResource(BitApplication.
                        getAppContext().getResources(),normalIconRid),
                BitmapFactory.decodeResource(BitApplication.
                        getAppContext().getResources(),selectedIconRid));
    }

    /**
     * 构造一个Tab菜单项
     *
     * @param id                Tab菜单项的ID
     * @param title             Tab菜单项的title
     * @param normalColor       Tab菜单项的title默认未选择时的颜色
     * @param selectedColor     Tab菜单项的title默认选择时的颜色
     * @param iconRId           Tab菜单项的icon
     */
    public TabMenuItem(int id, String title,int normalColor,int selectedColor,int iconRId) {
        this.id = id;
        this.title = title;
        this.normalColor=normalColor;
        this.selectedColor=selectedColor;
        // A single drawable does not change with selection unless the resource is itself a state
        // list; only the title colour then marks the selected tab.
        this.icon = BitApplication.
                getAppContext().getResources().getDrawable(iconRId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * A tab already on screen keeps its old icon until this item is passed to
     * TabMenuLayout.updateMenu, because the layout copies the drawable into its button only when
     * it adds or updates a tab.
     */
    public void setIconRes(int iconRes) {
        this.icon = BitApplication.
                getAppContext().getResources().getDrawable(iconRes);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
