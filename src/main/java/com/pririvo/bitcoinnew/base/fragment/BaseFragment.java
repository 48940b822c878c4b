/*
 * Base for the app's fragments. It inflates the layout from getLayoutId, binds views with
 * ButterKnife and calls initView, and it calls initData later, once the host activity is created.
 * The same root view is returned by every onCreateView, so binding and initView run once per
 * instance while initBundle runs on each call. It also keeps one shared loading dialog and reports
 * page start and end to analytics under the subclass's simple class name.
 */
package com.pririvo.bitcoinnew.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pririvo.bitcoinnew.base.activity.BaseActivity;
import com.pririvo.bitcoinnew.contract.IntentKeys;
import com.pririvo.bitcoinnew.contract.PrefKeys;
import com.pririvo.bitcoinnew.analytics.AnalyticsHelper;
import com.pririvo.bitcoinnew.utils.DialogUtils;

public abstract class BaseFragment extends Fragment implements IntentKeys, PrefKeys {
    private View rootView = null;
    protected BaseActivity activity;
    private Unbinder unbinder;
    private Dialog loadingDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls reuse rootView, so the view objects
        // and their state survive the view being recreated.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        }

        // Receives savedInstanceState, which is null on a first creation.
        initBundle(savedInstanceState);
        // 复用的根布局需先从原父容器中移除
        ViewParent parent = rootView.getParent();
        // A view that still has a parent cannot be added to a new container, and Android throws
        // IllegalStateException if it is.
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the dialog
        // helpers and subclasses rely on this field.
        this.activity = (BaseActivity) context;
    }

    protected void initBundle(Bundle bundle) {

    }

    /**
     * Reuses whatever dialog already exists, so if showLoading created one first, this shows that
     * plain dialog rather than a GIF one.
     */
    protected void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createGifLoadingDialog(activity);
        }
        loadingDialog.show();
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field makes the next show call build a new dialog, which may be of the
            // other kind; a dialog that exists but is not showing is kept.
            loadingDialog = null;
        }
    }


    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        hideLoading();
    }
}
