/*
 * Shows a single-field text input inside an AlertDialog hosted by a retained DialogFragment.
 * Builder sets the title, initial content and cancel policy on a fresh instance, setExtra attaches
 * any payload, and addOnClickListener registers the receiver; all of these must come before show,
 * because onCreateDialog reads the fields when the window is built. Confirm and cancel both
 * dismiss first, then report the typed text plus extra, or the cancel, to the listener. show skips
 * adding when a fragment under the same tag is already attached.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.R;

/**
 * 功能: 输入框对话框
 */

public class InputDialogView<T> extends DialogFragment {

    /**
     * Title and content are set only by Builder and read when the dialog window is created.
     */
    private String title;
    private String content;
    /**
     * Feeds both setCanceledOnTouchOutside and setCancelable; it defaults to false, so an
     * unconfigured dialog closes only through its buttons.
     */
    private boolean isAllowCancel;
    /**
     * Payload handed back unchanged as the second argument of onPositiveClick.
     */
    private T extra;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog.Builder.setView attaches it to the dialog's
        // own layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        tvTitle.setText(title);
        etContent.setText(content);
        // Moves the cursor to the end of the prefilled text, e.g. content "abc" puts it at index
        // 3; skipped for null, where length() would throw.
        if (content != null) {
            etContent.setSelection(content.length());
        }
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity(), R.style.alert_dialog_soft_input)
                .setView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismiss happens before the callback, so the listener runs while the
                        // dialog is already closing; the text is read from the EditText captured
                        // when the window was built.
                        dismiss();
                        if (InputDialogView.this.listener != null) {
                            InputDialogView.this.listener.onPositiveClick(etContent.getText().toString(), InputDialogView.this.extra);
                        }
                    }
                });
        build.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (InputDialogView.this.listener != null) {
                    InputDialogView.this.listener.onNegativeClick();
                }
            }
        });
        AlertDialog dialog = build.create();
        dialog.setCanceledOnTouchOutside(isAllowCancel);
        dialog.setCancelable(isAllowCancel);
        // Consumes every back-key event, so back never closes the dialog even when isAllowCancel
        // is true; only the buttons, or an outside touch when allowed, close it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // On rotation the old window's dismissal must not reach onDismiss, which would remove the
        // retained dialog once it shows again.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public T getExtra() {
        return extra;
    }

    public void setExtra(T t) {
        this.extra = t;
    }

    public static class Builder {
        /**
         * Builder writes straight into the private fields of one instance, and build returns that
         * same instance, so calling it twice yields one shared dialog.
         */
        private InputDialogView dialog;

        public Builder() {
            dialog = new InputDialogView();
            // Kept across rotation, so title, content, extra and listener stay with the dialog.
            dialog.setRetainInstance(true);
        }

        public Builder content(String content) {
            dialog.content = content;
            return this;
        }

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }

        public Builder isAllowCancel(boolean isAllowCancel) {
            dialog.isAllowCancel = isAllowCancel;
            return this;
        }

        public InputDialogView build() {
            return dialog;
        }
    }


    /**
     * Only one listener is held; each addOnClickListener call replaces the previous one, and with
     * null the clicks go unreported.
     */
    private OnClickListener listener;

    public interface OnClickListener<T> {
        void onPositiveClick(String content, T extra);

        void onNegativeClick();
    }

    public void addOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A fragment already added under this tag blocks a second show; an IllegalStateException
        // from the transaction is caught, and the dialog then simply stays hidden.
        Fragment oldFragment = manager.findFragmentByTag(tag);
        if (oldFragment == null || !oldFragment.isAdded()) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {

            }

        }

    }
}
