/*
 * Wraps a non-cancelable progress window whose message view is hidden whenever its text is empty.
 * The constructor inflates the layout and finds the message TextView, so setMessage works before
 * show; onCreate then installs that view as content.
 */
package com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.R;

public class ProgressDialog extends Dialog {

    public View view = null;
    public LayoutInflater layoutInflate;

    public int width;
    public int height;
    TextView message;
    int layout_2;

    public ProgressDialog(Context context) {
        super(context, R.style.progress_Dialog);
        layoutInflate = LayoutInflater.from(context);

        view = layoutInflate.inflate(R.layout.dialog_progress, null);
        message = (TextView) view
                .findViewById(R.id.tv_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置文字
     */
    public void setMessage(String strMessage) {
        // Visibility comes from the raw argument while the text goes through string concatenation,
        // so null hides the view yet sets its text to "null".
        setMessageVisible(strMessage);
        message.setText("" + strMessage);
    }

    /**
     * 设置文字
     */
    public void setMessage(@StringRes int messageId) {
        // The resource id is resolved to text first so that the same emptiness check applies.
        String str = getContext().getResources().getString(messageId);
        setMessageVisible(str);
        message.setText("" + str);
    }

    public void setMessageVisible(String strMessage) {
        if (TextUtils.isEmpty(strMessage)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        if (view != null)
            setContentView(view);
    }

}
