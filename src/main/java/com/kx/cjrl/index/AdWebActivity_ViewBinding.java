/*
 * The constructor fills adWebviwe, backAdweb and textWebtitle from the given root view and gives
 * the two clickable views one shared listener. unbind clears the same fields and listeners, and a
 * second unbind throws. Every lookup is required, so a layout without one of these ids fails at
 * bind time with a message naming the field or method.
 */
package com.kx.cjrl.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.cjrl.R;

/**
 * Binds the views of activity_ad to the activity's fields and routes back_adweb and text_webtitle
 * clicks to onClick.
 */
public class AdWebActivity_ViewBinding<T extends AdWebActivity> implements Unbinder {
  protected T target;

  private View viewBackAdweb;

  private View viewTextWebtitle;

  @UiThread
  public AdWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One debouncing listener serves both views and drops clicks that arrive in quick succession.
    // onClick tells the views apart by the view it is given.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.adWebviwe = Utils.findRequiredViewAsType(source, R.id.ad_webviwe, "field 'adWebviwe'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back_adweb, "field 'backAdweb' and method 'onClick'");
    target.backAdweb = Utils.castView(view, R.id.back_adweb, "field 'backAdweb'", RelativeLayout.class);
    // The view is also kept here, apart from the field, so unbind can still remove its listener.
    viewBackAdweb = view;
    view.setOnClickListener(onClick);
    // text_webtitle is looked up twice: first as a plain view for the click, then typed as
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_webtitle, "method 'onClick'");
    viewTextWebtitle = view;
    view.setOnClickListener(onClick);
    target.textWebtitle = Utils.findRequiredViewAsType(source, R.id.text_webtitle, "field 'textWebtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a first unbind, so this catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adWebviwe = null;
    target.backAdweb = null;
    target.textWebtitle = null;

    // Removing the listeners stops clicks reaching the activity once it is unbound.
    viewBackAdweb.setOnClickListener(null);
    viewBackAdweb = null;
    viewTextWebtitle.setOnClickListener(null);
    viewTextWebtitle = null;

    this.target = null;
  }
}
