package com.pririvo.bitcoinnew.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.contract.IntentKeys;
import com.pririvo.bitcoinnew.contract.PrefKeys;

/**
 * Base for activities: sets getLayoutId() as the content view and binds its views.
 */
public abstract class BaseActivity extends AppCompatActivity implements IntentKeys, PrefKeys {
    /**
     * Both are this activity. appContext is also the JavaScript interface of InfoWebViewActivity,
     * and dialogs are shown on it, so it must not be the application context.
     */
    protected BaseActivity activity;
    protected Context appContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
