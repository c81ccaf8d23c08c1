/*
 * Wires MineFragment to views under the given root. It looks up the account and device-count text
 * views, and attaches one debouncing listener to each of seven clickable rows that forwards the
 * click to onViewClicked. Each clickable view is kept in its own field, so unbind can detach its
 * listener, clear the fragment's text fields and drop the target.
 */
package com.garlaza.garlaza.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * One field per clickable row; each holds its view until unbind detaches the listener.
   */
  private View view2131296352;

  private View view2131297438;

  private View view2131298408;

  private View view2131297937;

  private View view2131297924;

  private View view2131297932;

  private View view2131296535;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, naming the field in its
    // message.
    target.txAccount = Utils.findRequiredViewAsType(source, R.id.tx_account, "field 'txAccount'", TextView.class);
    target.device_count_tv = Utils.findRequiredViewAsType(source, R.id.device_count_tv, "field 'device_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onViewClicked'");
    view2131297438 = view;
    // The debouncing listener ignores further clicks until the main thread handles a re-enable it
    // posts after the first one, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_rl, "method 'onViewClicked'");
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound even though onViewClicked takes no action for this id.
    view = Utils.findRequiredView(source, R.id.system_alarm_info, "method 'onViewClicked'");
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_recommend_product, "method 'onViewClicked'");
    view2131297937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_help, "method 'onViewClicked'");
    view2131297924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_online_problem, "method 'onViewClicked'");
    view2131297932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_about, "method 'onViewClicked'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txAccount = null;
    target.device_count_tv = null;

    // Listeners are removed so the views no longer point back to the fragment once it is unbound.
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131297937.setOnClickListener(null);
    view2131297937 = null;
    view2131297924.setOnClickListener(null);
    view2131297924 = null;
    view2131297932.setOnClickListener(null);
    view2131297932 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
