/*
 * Wires PlayActivity to its layout: the constructor looks up each required view in the source tree
 * and stores it in the activity's field. Clickable views get a debounced listener that forwards to
 * onViewClicked, or to onStreamClicked for the SD and HD texts. Views that get a listener are also
 * kept in this binding's own fields, so unbind() can remove those listeners later. unbind() may
 * run once: it clears the activity's fields and listeners and drops the activity, and a second
 * call throws.
 */
package com.garlaza.garlaza.ui.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.play.PlayLayout;
import com.garlaza.garlaza.R;

/**
 * Binds PlayActivity's annotated views and click handlers, and unbind() undoes each of them.
 */
public class PlayActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null after unbind(), and that null is how a repeated unbind()
     * is detected.
     */
    private PlayActivity target;

    /**
     * Each view given a click listener is kept here because unbind() needs the view itself to
     * detach the listener. The activity's own fields are nulled separately.
     */
    private View ivDefenceStateView;
    private View ivHangupView;
    private View ivLScreenshotView;
    private View ivLVideoView;
    private View ivLVoiceView;
    private View ivLSpeakView;
    private View ivPScreenshotView;
    private View ivPVideoView;
    private View ivPVoiceView;
    private View ivPSpeakView;
    private View tvStreamView;
    private View tvSdView;
    private View tvHdView;
    /**
     * The last three views are bound for clicks only. The activity has no field for them, so these
     * fields are the only references unbind() can use to clean them up.
     */
    private View ivPrePointView;
    private View ivSetView;
    private View ivFullScreenView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content
     * layout can be found.
     */
    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id makes Utils.findRequiredView throw, and the
     * quoted description in the message names the field or method that needed it, so the layout
     * must contain all these ids.
     */
    @UiThread
    public PlayActivity_ViewBinding(final PlayActivity target, View source) {
        this.target = target;

        // One local, reused for each lookup that needs both a typed field and a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_defence_state, "field 'ivDefenceState' and method 'onViewClicked'");
        // castView checks the class, so a view with this id but another type fails here with an
        // exception instead of producing a wrong cast later.
        target.ivDefenceState = Utils.castView(view, R.id.iv_defence_state, "field 'ivDefenceState'", ImageView.class);
        ivDefenceStateView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handed on, so a double tap reaches the handler once. The anonymous listener
        // captures target, which is why unbind() must detach it. All these buttons share one
        // handler that receives the clicked view, so the handler tells them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hangup, "field 'ivHangup' and method 'onViewClicked'");
        target.ivHangup = Utils.castView(view, R.id.iv_hangup, "field 'ivHangup'", ImageView.class);
        ivHangupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain field bindings with no listener, so no copy of the view is saved for unbind().
        target.lControl = Utils.findRequiredViewAsType(source, R.id.l_control, "field 'lControl'", LinearLayout.class);
        target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", PlayLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_l_screenshot, "field 'ivLScreenshot' and method 'onViewClicked'");
        target.ivLScreenshot = Utils.castView(view, R.id.iv_l_screenshot, "field 'ivLScreenshot'", ImageView.class);
        ivLScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_l_video, "field 'ivLVideo' and method 'onViewClicked'");
        target.ivLVideo = Utils.castView(view, R.id.iv_l_video, "field 'ivLVideo'", ImageView.class);
        ivLVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_l_voice, "field 'ivLVoice' and method 'onViewClicked'");
        target.ivLVoice = Utils.castView(view, R.id.iv_l_voice, "field 'ivLVoice'", ImageView.class);
        ivLVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_l_speak, "field 'ivLSpeak' and method 'onViewClicked'");
        target.ivLSpeak = Utils.castView(view, R.id.iv_l_speak, "field 'ivLSpeak'", ImageView.class);
        ivLSpeakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_p_screenshot, "field 'ivPScreenshot' and method 'onViewClicked'");
        target.ivPScreenshot = Utils.castView(view, R.id.iv_p_screenshot, "field 'ivPScreenshot'", ImageView.class);
        ivPScreenshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_p_video, "field 'ivPVideo' and method 'onViewClicked'");
        target.ivPVideo = Utils.castView(view, R.id.iv_p_video, "field 'ivPVideo'", ImageView.class);
        ivPVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_p_voice, "field 'ivPVoice' and method 'onViewClicked'");
        target.ivPVoice = Utils.castView(view, R.id.iv_p_voice, "field 'ivPVoice'", ImageView.class);
        ivPVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_p_speak, "field 'ivPSpeak' and method 'onViewClicked'");
        target.ivPSpeak = Utils.castView(view, R.id.iv_p_speak, "field 'ivPSpeak'", ImageView.class);
        ivPSpeakView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pControl = Utils.findRequiredViewAsType(source, R.id.p_control, "field 'pControl'", LinearLayout.class);
        // Bound as a plain View without a type check, unlike the typed lookups around it.
        target.layout_pre_point = Utils.findRequiredView(source, R.id.layout_pre_point, "field 'layout_pre_point'");
        target.llOffline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'llOffline'", LinearLayout.class);
        target.iv_speak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'iv_speak'", ImageView.class);
        target.iv_snap = Utils.findRequiredViewAsType(source, R.id.iv_snap, "field 'iv_snap'", ImageView.class);
        target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_stream, "field 'tvStream' and method 'onViewClicked'");
        target.tvStream = Utils.castView(view, R.id.tv_stream, "field 'tvStream'", TextView.class);
        tvStreamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llChangeStream = Utils.findRequiredViewAsType(source, R.id.ll_change_stream, "field 'llChangeStream'", LinearLayout.class);
        // The SD and HD texts are routed to onStreamClicked rather than onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_sd, "field 'tvSd' and method 'onStreamClicked'");
        target.tvSd = Utils.castView(view, R.id.tv_sd, "field 'tvSd'", TextView.class);
        tvSdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStreamClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hd, "field 'tvHd' and method 'onStreamClicked'");
        target.tvHd = Utils.castView(view, R.id.tv_hd, "field 'tvHd'", TextView.class);
        tvHdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStreamClicked(p0);
            }
        });
        // Only a listener is set here, so the description names just the method and no field of
        // the activity is assigned.
        view = Utils.findRequiredView(source, R.id.iv_pre_point, "method 'onViewClicked'");
        ivPrePointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
        ivSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onViewClicked'");
        ivFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so from here on any repeated unbind() fails at the check above.
        this.target = null;

        // Nulls every field the constructor set on the activity, so the activity no longer holds
        // these views after unbinding.
        target.ivDefenceState = null;
        target.ivHangup = null;
        target.lControl = null;
        target.playLayout = null;
        target.ivLScreenshot = null;
        target.ivLVideo = null;
        target.ivLVoice = null;
        target.ivLSpeak = null;
        target.ivPScreenshot = null;
        target.ivPVideo = null;
        target.ivPVoice = null;
        target.ivPSpeak = null;
        target.pControl = null;
        target.layout_pre_point = null;
        target.llOffline = null;
        target.iv_speak = null;
        target.iv_snap = null;
        target.layout_title = null;
        target.title = null;
        target.tvStream = null;
        target.llChangeStream = null;
        target.tvSd = null;
        target.tvHd = null;

        // For each view with a listener, the listener (which holds the activity through target) is
        // removed first, then this binding's reference to the view is dropped.
        ivDefenceStateView.setOnClickListener(null);
        ivDefenceStateView = null;
        ivHangupView.setOnClickListener(null);
        ivHangupView = null;
        ivLScreenshotView.setOnClickListener(null);
        ivLScreenshotView = null;
        ivLVideoView.setOnClickListener(null);
        ivLVideoView = null;
        ivLVoiceView.setOnClickListener(null);
        ivLVoiceView = null;
        ivLSpeakView.setOnClickListener(null);
        ivLSpeakView = null;
        ivPScreenshotView.setOnClickListener(null);
        ivPScreenshotView = null;
        ivPVideoView.setOnClickListener(null);
        ivPVideoView = null;
        ivPVoiceView.setOnClickListener(null);
        ivPVoiceView = null;
        ivPSpeakView.setOnClickListener(null);
        ivPSpeakView = null;
        tvStreamView.setOnClickListener(null);
        tvStreamView = null;
        tvSdView.setOnClickListener(null);
        tvSdView = null;
        tvHdView.setOnClickListener(null);
        tvHdView = null;
        ivPrePointView.setOnClickListener(null);
        ivPrePointView = null;
        ivSetView.setOnClickListener(null);
        ivSetView = null;
        ivFullScreenView.setOnClickListener(null);
        ivFullScreenView = null;
    }
}
