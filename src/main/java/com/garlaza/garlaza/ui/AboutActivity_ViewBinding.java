/*
 * Wires AboutActivity's version label and privacy-policy click to its layout views, then releases
 * them. The constructor looks up both views by id, stores the label on the activity and routes
 * debounced clicks to onViewClicked. unbind clears those references and the listener and may
 * succeed only once.
 */
package com.garlaza.garlaza.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View txPrivacyPolicy;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.txVersion = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'txVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_privacy_policy, "method 'onViewClicked'");
    txPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txVersion = null;

    // Removing the listener stops the view from holding the anonymous listener that refers to
    // target.
    txPrivacyPolicy.setOnClickListener(null);
    txPrivacyPolicy = null;
  }
}
