/*
 * Connects an InfoWebViewActivity to the views of its layout using Butter Knife helpers. The
 * constructor looks up each required view by id, stores it in the activity's fields, and routes
 * clicks on five of those views to the activity's single onViewClicked method. The clicked views
 * are also held in this object's own fields so that unbind can detach their listeners later. Every
 * lookup is required, so the layout must be in place before construction. unbind may run only
 * once, and it clears both the activity's view fields and these references.
 */
package com.pririvo.bitcoinnew.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.widget.ProgressWebView;

public class InfoWebViewActivity_ViewBinding implements Unbinder {
  private InfoWebViewActivity target;

  /**
   * Each of these five references keeps a clicked view alive only until unbind, which uses it to
   * remove the listener.
   */
  private View viewTvGoodView;

  private View viewTvCollection;

  private View viewTvReviewView;

  private View viewBtnMoreReview;

  private View viewReviewEdit;

  @UiThread
  public InfoWebViewActivity_ViewBinding(InfoWebViewActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoWebViewActivity_ViewBinding(final InfoWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name in the message when the id is missing or
    // the view has another type. A layout change therefore fails here instead of leaving a null
    // that breaks later.
    target.infoWebView = Utils.findRequiredViewAsType(source, R.id.info_webView, "field 'infoWebView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_good_view, "field 'tvGoodView' and method 'onViewClicked'");
    target.tvGoodView = Utils.castView(view, R.id.tv_good_view, "field 'tvGoodView'", TextView.class);
    viewTvGoodView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished with the previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    viewTvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shareRootLayout = Utils.findRequiredViewAsType(source, R.id.share_root_layout, "field 'shareRootLayout'", LinearLayout.class);
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_recyclerView, "field 'reviewRecyclerView'", RecyclerView.class);
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.review_layout, "field 'reviewLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_review_view, "field 'tvReviewView' and method 'onViewClicked'");
    target.tvReviewView = Utils.castView(view, R.id.tv_review_view, "field 'tvReviewView'", TextView.class);
    viewTvReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_review, "field 'btnMoreReview' and method 'onViewClicked'");
    target.btnMoreReview = Utils.castView(view, R.id.btn_more_review, "field 'btnMoreReview'", TextView.class);
    viewBtnMoreReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.body_layout, "field 'bodyLayout'", LinearLayout.class);
    // review_edit has no field in the activity; only its listener is bound. onViewClicked tells
    // all five views apart by their ids.
    view = Utils.findRequiredView(source, R.id.review_edit, "method 'onViewClicked'");
    viewReviewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoWebViewActivity target = this.target;
    // Because target is nulled before the views are released, a second unbind always stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoWebView = null;
    target.tvGoodView = null;
    target.tvCollection = null;
    target.shareRootLayout = null;
    target.reviewRecyclerView = null;
    target.reviewLayout = null;
    target.tvReviewView = null;
    target.btnMoreReview = null;
    target.bodyLayout = null;

    // Listeners are removed through the kept references rather than the activity's fields, because
    // review_edit has no field and the other fields were just nulled.
    viewTvGoodView.setOnClickListener(null);
    viewTvGoodView = null;
    viewTvCollection.setOnClickListener(null);
    viewTvCollection = null;
    viewTvReviewView.setOnClickListener(null);
    viewTvReviewView = null;
    viewBtnMoreReview.setOnClickListener(null);
    viewBtnMoreReview = null;
    viewReviewEdit.setOnClickListener(null);
    viewReviewEdit = null;
  }
}
