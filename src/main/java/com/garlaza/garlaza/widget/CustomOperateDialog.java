/*
 * Puts a caller-supplied layout inside a bubble dialog placed above its anchor, with a transparent
 * background, and passes clicks on chosen child views to one listener as view ids. Call
 * setViewClicked once the dialog exists, with ids from that layout. The listener is read when a
 * click arrives, so setClickListener may be called before or after.
 */
package com.garlaza.garlaza.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xujiaji.happybubble.BubbleDialog;

public class CustomOperateDialog extends BubbleDialog implements View.OnClickListener {

    private View rootView;

    public interface OnClickCustomButtonListener {
        void onClick(int viewId);
    }

    private OnClickCustomButtonListener mListener;

    public CustomOperateDialog(Context context, int layoutId) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.TOP);

        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        addContentView(rootView);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onClick(view.getId());
        }
    }

    public void setViewClicked(int... ids) {
        for (int id : ids) {
            // findViewById returns null for an id that is not in the inflated layout, so every id
            // passed here must exist in it.
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    public void setClickListener(OnClickCustomButtonListener listener) {
        mListener = listener;
    }
}
