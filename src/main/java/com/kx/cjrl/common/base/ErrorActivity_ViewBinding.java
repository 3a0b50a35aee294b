/*
 * Binds the error activity's title and content TextViews by id into the target's fields, and
 * clears them again on unbind. The constructor fails when either view is missing from source.
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.kx.cjrl.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.cjrl.R;

public class ErrorActivity_ViewBinding<T extends ErrorActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'tvErrorTitle'", TextView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'tvErrorContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvErrorTitle = null;
    target.tvErrorContent = null;

    this.target = null;
  }
}
