package com.pririvo.bitcoinnew.base.activity;

import android.os.Bundle;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.WindowView;

/**
 * windowView is the layout's base_window_view_id, or null when the layout has none.
 */
public abstract class WindowActivity extends BaseActivity {
    protected WindowView windowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity sets the layout and binds the views inside super, so initContent can use
        // them.
        super.onCreate(savedInstanceState);
        windowView = findViewById(R.id.base_window_view_id);
        initContent();
    }

    protected abstract void initContent();
}
