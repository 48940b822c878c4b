/*
 * Puts a top bar above the content of a WindowFragment. In onActivityCreated the parent classes
 * first run initData and look up windowView. This class then inserts a TopBarView at index 0 and a
 * coloured divider at index 1 of windowView, wires a default back button, and only after that
 * calls initContent. Every helper here writes through topBar, so they work only from initContent
 * onward; when called from initView or initData, topBar is still null.
 */
package com.pririvo.bitcoinnew.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.bar.TopBarItemView;
import com.pririvo.bitcoinnew.widget.bar.TopBarView;

public abstract class TopBarFragment extends WindowFragment {
    private TopBarView topBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come after super, because windowView is assigned in
        // WindowFragment.onActivityCreated.
        addTopBar();
        initContent();
    }

    private void addTopBar() {
        topBar = new TopBarView(activity);
        topBar.setId(R.id.base_top_bar_id);
        // Both views added here carry LinearLayout params; the bar's height comes from
        // base_top_bar_height and the divider's from base_item_height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_top_bar_height));
        topBar.setLayoutParams(params);
        windowView.addView(topBar, 0);
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_item_height)));
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_EDDECA));
        windowView.addView(view, 1);
        //默认的返回按键，点击关闭当前页面
        setBackListener(new TopBarView.OnItemClickListener() {
            @Override
            public void onItemClick(TopBarItemView item) {
                // Finishes the whole host activity, and only while this fragment is still added to
                // it.
                if (TopBarFragment.this.isAdded()) {
                    activity.finish();
                }
            }
        });
    }

    protected void addCenterView(View view) {
        topBar.setTitleView(view);
    }

    /**
     * addTopBar already calls this once with a listener that finishes the activity.
     */
    protected void setBackListener(TopBarView.OnItemClickListener listener) {
        topBar.addBackButton(listener);
    }

    protected void addLeftImageAction(int resId, TopBarView.OnItemClickListener listener) {
        // The resource is wrapped in a plain ImageView before it is handed to the bar.
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(resId);
        addLeftViewAction(imageView, listener);
    }

    protected void addLeftViewAction(View view, TopBarView.OnItemClickListener listener) {
        topBar.setLeftView(view, listener);
    }

    /**
     * 设置左侧按键是否展示
     */
    protected void setLeftVisible(boolean isVisible) {
        topBar.setLeftVisible(isVisible);
    }


    protected void addRightViewAction(View view, TopBarView.OnItemClickListener listener) {
        topBar.setRightView(view, listener);
    }

    /**
     * 设置右侧按键是否展示
     */
    protected void setRightVisible(boolean isVisible) {
        topBar.setRightVisible(isVisible);
    }

    /**
     * The right-side counterpart of addLeftImageAction; it calls setRightView directly instead of
     * going through addRightViewAction.
     */
    protected void addRightImageAction(int resId, TopBarView.OnItemClickListener listener) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(resId);
        topBar.setRightView(imageView, listener);
    }

    protected void addDrawableTextAction(int resId, String title, TopBarView.OnItemClickListener listener) {
        Drawable nav_up = ContextCompat.getDrawable(activity, resId);
        // setCompoundDrawables uses the drawable's existing bounds, which start at zero, so they
        // are set to its minimum size first; without this the icon would not show.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        TextView textView = new TextView(activity);
        textView.setTextColor(Color.parseColor("#000000"));
        // getDimension returns pixels, so the unit is COMPLEX_UNIT_PX; the default sp unit would
        // scale the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.spacing_15));
        textView.setText(title);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.font_10));
        // The icon sits to the left of the text, and the whole view goes on the right side of the
        // bar.
        textView.setCompoundDrawables(nav_up, null, null, null);
        topBar.setRightView(textView, listener);
    }

    protected void addTextAction(String title, TopBarView.OnItemClickListener listener) {
        addStyledTextAction(title, Color.parseColor("#000000"), getResources().getDimension(R.dimen.spacing_15), listener);
    }

    protected void addStyledTextAction(String title, int color, float size, TopBarView.OnItemClickListener listener) {
        TextView textView = new TextView(activity);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setText(title);
        topBar.setRightView(textView, listener);
    }

    protected void setTitle(String title) {
        // The default title is white, at base_title_bar_text_size pixels.
        setTitleStyle(title, Color.parseColor("#ffffff"), getResources().getDimension(R.dimen.base_title_bar_text_size));
    }

    protected void setTitleStyle(String title, int color, float size) {
        topBar.setTitleText(title, color, size);
    }

    protected abstract void initContent();

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    protected void setTopBarVisibility(int visibility) {
        topBar.setVisibility(visibility);
    }

}
