/*
 * Fills the twelve view fields of DataListAdapter.ViewHolder from a row view by id and clears them
 * again on unbind. The holder's constructor creates it through ButterKnife.bind, and each lookup
 * checks that the view exists and has the declared type.
 */
package com.kx.cjrl.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.cjrl.R;
import com.kx.cjrl.common.coustom.MyLinearLayout;
import com.kx.cjrl.common.coustom.RoundImageView;

/**
 * The type parameter lets this binder serve ViewHolder or any subclass of it.
 */
public class DataListAdapter$ViewHolder_ViewBinding<T extends DataListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DataListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the message names
    // the field, for example "field 'stateImg'".
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", RoundImageView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.starImg = Utils.findRequiredViewAsType(source, R.id.star_img, "field 'starImg'", ImageView.class);
    target.beforeText = Utils.findRequiredViewAsType(source, R.id.before_text, "field 'beforeText'", TextView.class);
    target.forecastText = Utils.findRequiredViewAsType(source, R.id.forecast_text, "field 'forecastText'", TextView.class);
    target.reealityText = Utils.findRequiredViewAsType(source, R.id.reeality_text, "field 'reealityText'", TextView.class);
    target.realitedText = Utils.findRequiredViewAsType(source, R.id.realited_text, "field 'realitedText'", TextView.class);
    // oclock_linear must be the custom MyLinearLayout, because the adapter calls its setChecked,
    // setDefault and getIsChecked.
    target.linearOclock = Utils.findRequiredViewAsType(source, R.id.oclock_linear, "field 'linearOclock'", MyLinearLayout.class);
    target.tabsLinear = Utils.findRequiredViewAsType(source, R.id.tabs_linear, "field 'tabsLinear'", LinearLayout.class);
    target.textEffect = Utils.findRequiredViewAsType(source, R.id.text_effect, "field 'textEffect'", TextView.class);
    target.textWgb = Utils.findRequiredViewAsType(source, R.id.text_wgb, "field 'textWgb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stateImg = null;
    target.timeText = null;
    target.titleText = null;
    target.starImg = null;
    target.beforeText = null;
    target.forecastText = null;
    target.reealityText = null;
    target.realitedText = null;
    target.linearOclock = null;
    target.tabsLinear = null;
    target.textEffect = null;
    target.textWgb = null;

    // Dropping target lets the holder be collected, and makes a later unbind fail fast.
    this.target = null;
  }
}
