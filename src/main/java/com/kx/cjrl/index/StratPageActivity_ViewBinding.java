/*
 * Binds StratPageActivity's three views by id from the source view and sends clicks on the
 * jump_img view to the activity's onClick. unbind undoes this by clearing the fields and the
 * listener.
 */
package com.kx.cjrl.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.cjrl.R;

public class StratPageActivity_ViewBinding<T extends StratPageActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable view is kept so unbind can take its listener off.
   */
  private View viewJumpImg;

  @UiThread
  public StratPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    // findRequiredView throws if the layout lacks this id; the message names the field and method.
    view = Utils.findRequiredView(source, R.id.jump_img, "field 'jumpImg' and method 'onClick'");
    target.jumpImg = Utils.castView(view, R.id.jump_img, "field 'jumpImg'", RelativeLayout.class);
    viewJumpImg = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.start_linear = Utils.findRequiredViewAsType(source, R.id.start_linear, "field 'start_linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adImg = null;
    target.jumpImg = null;
    target.start_linear = null;

    // Clearing the listener stops the view from holding a reference to the activity.
    viewJumpImg.setOnClickListener(null);
    viewJumpImg = null;

    this.target = null;
  }
}
