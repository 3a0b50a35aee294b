/*
 * The constructor fills eight fields from the given root view: four TagFlowLayouts, the
 * fliter_root LinearLayout, the reset and ok TextViews and the iamgeBack RelativeLayout. It sets
 * one shared listener on the three clickable views, and unbind clears all of them. A layout
 * missing any of these ids fails when the binding is made, with a message naming the field.
 */
package com.kx.cjrl.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.cjrl.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the views of fliter_activity to the activity's fields and routes iamge_back, reset_btn
 * and ok_btn clicks to onClick.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  private View viewResetBtn;

  private View viewOkBtn;

  private View viewIamgeBack;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One debouncing listener for all three buttons drops clicks that arrive in quick succession;
    // onClick tells them apart by the view it receives.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.addressState = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'addressState'", TagFlowLayout.class);
    target.addressKey = Utils.findRequiredViewAsType(source, R.id.address_key, "field 'addressKey'", TagFlowLayout.class);
    target.addressFlow = Utils.findRequiredViewAsType(source, R.id.address_flow, "field 'addressFlow'", TagFlowLayout.class);
    target.fliter_root = Utils.findRequiredViewAsType(source, R.id.fliter_root, "field 'fliter_root'", LinearLayout.class);
    // A view that is both a field and a click target is found once untyped and then cast for the
    // field. It is also kept in a view field so unbind can reach it after the activity's field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'onClick'");
    target.resetBtn = Utils.castView(view, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    viewResetBtn = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", TextView.class);
    viewOkBtn = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.iamge_back, "field 'iamgeBack' and method 'onClick'");
    target.iamgeBack = Utils.castView(view, R.id.iamge_back, "field 'iamgeBack'", RelativeLayout.class);
    viewIamgeBack = view;
    view.setOnClickListener(onClick);
    // Found after the buttons, but required like every other field.
    target.addressDuokong = Utils.findRequiredViewAsType(source, R.id.address_duokong, "field 'addressDuokong'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressState = null;
    target.addressKey = null;
    target.addressFlow = null;
    target.fliter_root = null;
    target.resetBtn = null;
    target.okBtn = null;
    target.iamgeBack = null;
    target.addressDuokong = null;

    // Removing the listeners stops clicks reaching the activity once it is unbound; the view
    // fields are dropped afterwards.
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
    viewIamgeBack.setOnClickListener(null);
    viewIamgeBack = null;

    this.target = null;
  }
}
