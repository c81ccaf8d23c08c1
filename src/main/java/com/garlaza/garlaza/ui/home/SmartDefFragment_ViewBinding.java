/*
 * Binds SmartDefFragment's views by id. The constructor finds each required view in source, casts
 * it into the fragment's field, and routes six clickable views through debouncing listeners to the
 * fragment's single onViewClicked method. unbind undoes this: it nulls the fragment's fields and
 * removes the listeners so the views no longer refer to the fragment. A second call to unbind
 * throws. The constructor needs the inflated view tree, and unbind belongs after the fragment is
 * done with its views.
 */
package com.garlaza.garlaza.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.play.PlayBackLayout;
import com.garlaza.garlaza.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartDefFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is what marks the binding as cleared.
   */
  private SmartDefFragment target;

  /**
   * Each clickable view is also kept in this class, apart from the fragment's field, so unbind can
   * still remove its listener after the fragment fields are nulled. iv_landscape has no fragment
   * field at all.
   */
  private View tvFilteDeviceView;

  private View tvFilteTimeView;

  private View tvFilteAlarmView;

  private View ivVoiceView;

  private View ivLandscapeView;

  private View ibPlayAndStopView;

  @UiThread
  public SmartDefFragment_ViewBinding(final SmartDefFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into its field, stored here, then
    // given its listener.
    View view;
    // The text names the field and the method in the error that is thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_filte_device, "field 'tv_filte_device' and method 'onViewClicked'");
    target.tv_filte_device = Utils.castView(view, R.id.tv_filte_device, "field 'tv_filte_device'", TextView.class);
    tvFilteDeviceView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method; the fragment tells the clicks apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filte_time, "field 'tv_filte_time' and method 'onViewClicked'");
    target.tv_filte_time = Utils.castView(view, R.id.tv_filte_time, "field 'tv_filte_time'", TextView.class);
    tvFilteTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filte_alarm, "field 'tv_filte_alarm' and method 'onViewClicked'");
    target.tv_filte_alarm = Utils.castView(view, R.id.tv_filte_alarm, "field 'tv_filte_alarm'", TextView.class);
    tvFilteAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tv_start_progress = Utils.findRequiredViewAsType(source, R.id.tv_start_progress, "field 'tv_start_progress'", TextView.class);
    target.tv_end_progress = Utils.findRequiredViewAsType(source, R.id.tv_end_progress, "field 'tv_end_progress'", TextView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
    target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
    target.playBackLayout = Utils.findRequiredViewAsType(source, R.id.playBackLayout, "field 'playBackLayout'", PlayBackLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.select_tab = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'select_tab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageButton.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click is bound here; the fragment has no field for iv_landscape, so nothing is cast.
    view = Utils.findRequiredView(source, R.id.iv_landscape, "method 'onViewClicked'");
    ivLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play_and_stop, "field 'ib_play_and_stop' and method 'onViewClicked'");
    target.ib_play_and_stop = Utils.castView(view, R.id.ib_play_and_stop, "field 'ib_play_and_stop'", ImageButton.class);
    ibPlayAndStopView = view;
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
    SmartDefFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referring to the fragment even if a later
    // step throws.
    this.target = null;

    // Nulling the fields lets the fragment release its views, for example when its view is
    // destroyed while the fragment itself stays.
    target.tv_filte_device = null;
    target.tv_filte_time = null;
    target.tv_filte_alarm = null;
    target.srl = null;
    target.tv_start_progress = null;
    target.tv_end_progress = null;
    target.sb_progress = null;
    target.ll_seekbar = null;
    target.playBackLayout = null;
    target.recyclerView = null;
    target.select_tab = null;
    target.iv_voice = null;
    target.ib_play_and_stop = null;

    // The listeners are removed because each one holds the fragment, which would otherwise stay
    // reachable from the views.
    tvFilteDeviceView.setOnClickListener(null);
    tvFilteDeviceView = null;
    tvFilteTimeView.setOnClickListener(null);
    tvFilteTimeView = null;
    tvFilteAlarmView.setOnClickListener(null);
    tvFilteAlarmView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    ivLandscapeView.setOnClickListener(null);
    ivLandscapeView = null;
    ibPlayAndStopView.setOnClickListener(null);
    ibPlayAndStopView = null;
  }
}
