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
 * Binds the views of activity_ad to the activity's fields and routes clicks on the ids 2131493017
 * (back_adweb) and 2131493016 (text_webtitle) to onClick.
 */
public class AdWebActivity_ViewBinding<T extends AdWebActivity> implements Unbinder {
  protected T target;

  private View view2131493017;

  private View view2131493016;

  @UiThread
  public AdWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.adWebviwe = Utils.findRequiredViewAsType(source, R.id.ad_webviwe, "field 'adWebviwe'", WebView.class);
    view = Utils.findRequiredView(source, 2131493017, "field 'backAdweb' and method 'onClick'");
    target.backAdweb = Utils.castView(view, 2131493017, "field 'backAdweb'", RelativeLayout.class);
    view2131493017 = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, 2131493016, "method 'onClick'");
    view2131493016 = view;
    view.setOnClickListener(onClick);
    target.textWebtitle = Utils.findRequiredViewAsType(source, R.id.text_webtitle, "field 'textWebtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adWebviwe = null;
    target.backAdweb = null;
    target.textWebtitle = null;

    view2131493017.setOnClickListener(null);
    view2131493017 = null;
    view2131493016.setOnClickListener(null);
    view2131493016 = null;

    this.target = null;
  }
}
