package com.pririvo.bitcoinnew.base.activity;

import android.graphics.Color;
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

/**
 * Adds a top bar and a divider above the window content. The layout must contain
 * base_window_view_id.
 */
public abstract class TopBarActivity extends WindowActivity {
    private TopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WindowActivity calls initContent inside super, before the bar exists, so initContent
        // cannot use the topBar helpers. initWindowView runs after it and can, for example to set
        // a title that depends on extras read in initContent.
        super.onCreate(savedInstanceState);
        addTopBar();
        initWindowView();
    }

    private void addTopBar() {
        topBar = new TopBarView(this);
        topBar.setId(R.id.base_top_bar_id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_top_bar_height));
        topBar.setLayoutParams(params);
        // Index 0 puts the bar above the existing children, and the divider at index 1 sits just
        // below it.
        windowView.addView(topBar, 0);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.base_item_height)));
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_EDDECA));
        windowView.addView(view, 1);
        //默认的返回按键，点击关闭当前页面
        topBar.addBackButton(new TopBarView.OnItemClickListener() {
            @Override
            public void onItemClick(TopBarItemView item) {
                finish();
            }
        });
    }

    /**
     * The left slot holds the back button and takes its click as a whole, so the action goes to
     * the right slot, replacing any view there.
     */
    protected void addLeftIcon(int resId, TopBarView.OnItemClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        topBar.setRightView(imageView, listener);
    }

    /**
     * A text action in the same slot as addLeftIcon. size is in sp.
     */
    protected void addLeftStyledText(String text, int color, float size, TopBarView.OnItemClickListener listener) {
        TextView textView = new TextView(this);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setText(text);
        topBar.setRightView(textView, listener);
    }

    protected void setTitle(String title) {
        // The default title is white at base_title_bar_text_size.
        topBar.setTitleText(title, Color.parseColor("#ffffff"), getResources().getDimension(R.dimen.base_title_bar_text_size));
    }

    protected abstract void initWindowView();
}
