/*
 * Binds HomeActivity's tab menu: the constructor finds R.id.tabMenu in the source view, which is
 * the window's decor view by default, and assigns it to mTabMenu; unbind clears that field.
 */
package com.pririvo.bitcoinnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririvo.bitcoinnew.widget.menu.TabMenuLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mTabMenu = Utils.findRequiredViewAsType(source, R.id.tabMenu, "field 'mTabMenu'", TabMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabMenu = null;
  }
}
