/*
 * Builds a confirmation dialog fragment. Its title, message, cancel behaviour and optional cancel
 * button are set through the nested Builder before show is called, and onCreateDialog reads those
 * fields when the fragment creates its dialog. Each button dismisses the dialog first and then
 * calls the one registered listener, if there is one. When cancelling is not allowed, outside
 * touches, the back key and fragment cancellation are all turned off. show does nothing while a
 * fragment with the same tag, or this fragment, is already added, and it logs and drops any
 * IllegalStateException from the base show.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.common.R;

/**
 * 功能: 提示确认对话框
 */
public class AlertDialogView extends DialogFragment {

    /**
     * These are plain fields rather than arguments in a Bundle, so they hold only for the instance
     * the Builder filled.
     */
    private String title;
    private String message;
    /**
     * Defaults to false, so a dialog built without isAllowCancel(true) can be closed only by its
     * buttons.
     */
    private boolean isAllowCancel;
    /**
     * Defaults to false, so only the confirm button is shown.
     */
    private boolean isShowNegativeButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss runs before the callback, so the dialog is already closing when
                        // the listener runs.
                        dismiss();
                        if (listener != null) {
                            listener.onPositiveClick();
                        }
                    }
                });
        // An empty title leaves the dialog without a title row.
        if (!TextUtils.isEmpty(title)) {
            build.setTitle(title);
        }
        if (isShowNegativeButton) {
            build.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                }
            });
        }
        AlertDialog dialog = build.create();
        dialog.setCanceledOnTouchOutside(isAllowCancel);
        dialog.setCancelable(isAllowCancel);
        // Keeps the fragment's flag in step with the dialog's, because DialogFragment applies its
        // own cancelable flag to the dialog after creation and would otherwise undo the two calls
        // above.
        setCancelable(isAllowCancel);
        if (!isAllowCancel) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back presses (both down and up), so they neither
                    // cancel the dialog nor reach the activity; other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }

    /**
     * The Builder holds one AlertDialogView created up front, and each setter writes into it.
     * build returns that same instance, so calling build twice yields the same fragment.
     */
    public static class Builder {
        private AlertDialogView dialog;

        public Builder() {
            dialog = new AlertDialogView();
        }

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }

        public Builder message(String message) {
            dialog.message = message;
            return this;
        }

        public Builder isAllowCancel(boolean isAllowCancel) {
            dialog.isAllowCancel = isAllowCancel;
            return this;
        }

        public Builder isShowNegativeButton(boolean isShowNegativeButton) {
            dialog.isShowNegativeButton = isShowNegativeButton;
            return this;
        }

        public AlertDialogView build() {
            return dialog;
        }
    }

    /**
     * Only one listener is kept; a later one replaces it.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public void addOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skipped while a dialog with this tag is still added, so repeated calls do not stack.
        Fragment oldFragment = manager.findFragmentByTag(tag);
        // The condition covers two cases: an earlier fragment under this tag that is still
        // attached, and this instance being shown a second time.
        if ((oldFragment == null || !oldFragment.isAdded()) && !isAdded()) {
            try {
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                // The exception is only printed, and the dialog is then simply not shown.
                e.printStackTrace();
            }
        }
    }
}
