/*
 * The constructor fills seven fields from the given root view, among them a ViewPager, a support
 * TabLayout and a CommonTabLayout held as separate fields. It sets one shared listener on the two
 * clickable RelativeLayouts, and unbind clears fields and listeners in the same way. Any id absent
 * from the layout makes the binding fail when it is made, with a message naming the field or
 * method.
 */
package com.kx.cjrl.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.kx.cjrl.R;

/**
 * Binds the views of activity_main to the activity's fields and routes flitdata_img and
 * calendar_img clicks to onClick.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View viewFlitdataImg;

  private View viewCalendarImg;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The debouncing base drops clicks in quick succession, so a fast double tap on either button
    // reaches onClick once. The view passed in tells which button was tapped.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.flitdata_img, "field 'flitdataImg' and method 'onClick'");
    target.flitdataImg = Utils.castView(view, R.id.flitdata_img, "field 'flitdataImg'", RelativeLayout.class);
    // Kept apart from the field so unbind can remove the listener even after the field is cleared.
    viewFlitdataImg = view;
    view.setOnClickListener(onClick);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", LinearLayout.class);
    target.tabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'tabMain'", CommonTabLayout.class);
    target.monthText = Utils.findRequiredViewAsType(source, R.id.month_text, "field 'monthText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_img, "field 'calendarImg' and method 'onClick'");
    target.calendarImg = Utils.castView(view, R.id.calendar_img, "field 'calendarImg'", RelativeLayout.class);
    viewCalendarImg = view;
    view.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagerMain = null;
    target.tabLayout = null;
    target.flitdataImg = null;
    target.relativeBottom = null;
    target.tabMain = null;
    target.monthText = null;
    target.calendarImg = null;

    // Listeners are removed before the view fields are dropped, so the views no longer call into
    // the activity.
    viewFlitdataImg.setOnClickListener(null);
    viewFlitdataImg = null;
    viewCalendarImg.setOnClickListener(null);
    viewCalendarImg = null;

    this.target = null;
  }
}
