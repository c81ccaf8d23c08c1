/*
 * Connects AddDevActivity's annotated fields and click handler to its views: the constructor looks
 * up the name field, the grid and the add button under the given root view, and unbind releases
 * them. The one-argument constructor uses the activity's decor view as the root, so the content
 * layout must already be set when it runs. A lookup fails at once if an id is missing or a view
 * has the wrong type.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class AddDevActivity_ViewBinding implements Unbinder {
    private AddDevActivity target;

    private View btAdd;

    @UiThread
    public AddDevActivity_ViewBinding(AddDevActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The button is kept only so that unbind can detach its listener; the debouncing listener
        // drops rapid repeat taps before they reach onViewClicked.
        btAdd = view = Utils.findRequiredView(source, R.id.bt_add, "method 'onViewClicked'");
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
        AddDevActivity target = this.target;
        // A second unbind fails fast instead of repeating the cleanup on fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.recyclerView = null;

        btAdd.setOnClickListener(null);
        btAdd = null;
    }
}
