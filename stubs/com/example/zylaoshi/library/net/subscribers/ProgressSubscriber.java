/*
 * Stand-in for ProgressSubscriber of the zylaoshi net library (com.example.zylaoshi.library.net),
 * which is not served: an rx Subscriber that hands results and errors to a
 * SubscriberOnNextListener and, when asked, shows a plain ProgressDialog from start until
 * completion or error (only on an Activity that is not finishing).
 */
package com.example.zylaoshi.library.net.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.example.zylaoshi.library.net.exception.ResponeThrowable;
import com.example.zylaoshi.library.net.listener.SubscriberOnNextListener;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> listener;
    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        listener.onError(ResponeThrowable.from(e));
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
