/*
 * Builds a non-cancelable dialog with an optional title, content text and OK and cancel buttons,
 * sized to 80% of the screen width. Views are looked up in onCreate, which Dialog runs during the
 * first show(), so the public view fields, and the setters that use them without a null check,
 * work only after show(). showPrivacyPolicyDialog keeps that order: it shows a new dialog, wires
 * both buttons to OnClickCallBack, relabels them, and turns a fixed character range of the content
 * into a tappable link.
 */
package com.garlaza.privacypolicy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaza.privacypolicy.R;

public class GenericDialog extends Dialog {

    public TextView mDialogTitle, mDialogContent,
            mDialogCancel, mDialogOk;

    public LinearLayout rootView, bottomRootView;
    private Context mContext;
    private String mTitle, mContent;

    public ImageView mDivLine;

    /**
     * 显示隐私协议Dialog
     *
     */
    public static void showPrivacyPolicyDialog(Context context, boolean isAutoLogin, final OnClickCallBack onClickCallBack) {
        GenericDialog dialog = new GenericDialog(context, R.style.CommonDialogStyle,
                context.getString(R.string.privacypolicy_title), context.getString(R.string.privacypolicy_content));
        // A freshly built dialog is not showing, so this branch runs, and show() triggers
        // onCreate, which fills the view fields read below.
        if (!dialog.isShowing()) {
            dialog.show();
            TextView mDialogOk = dialog.mDialogOk;
            // If the layout lacks a button, the method returns at once, leaving the dialog on
            // screen with no listeners, relabelled buttons or link.
            if (mDialogOk == null){
                return;
            }
            mDialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the dialog closes, both here and for the cancel
                    // button.
                    onClickCallBack.onAgreeClick();
                    dialog.dismiss();
                }
            });
            TextView mDialogCancel = dialog.mDialogCancel;
            if (mDialogCancel == null){
                return;
            }
            mDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCallBack.onDisagreeClick();
                    dialog.dismiss();
                }
            });
        }
        // Labels are set after show() because setOkText and setCancelText use views that exist
        // only from onCreate on.
        dialog.setOkText(context.getString(R.string.agree));
        dialog.setCancelText(context.getString(R.string.dis_agree));
        TextView view = dialog.getmDialogContent();
        //获取TextView的字符串
        CharSequence text = view.getText();
        SpannableString mSpannableString = new SpannableString(text);
        //ClickableSpan为可点击的区域
        ClickableSpan span = new ClickableSpan() {
            //onClick(View widget) 设置点击事件
            @Override
            public void onClick(View widget) {
                onClickCallBack.onPrivacypolicyClick();
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline that the default link style draws; the link color comes from
                // the ForegroundColorSpan set below.
                ds.setUnderlineText(false);
            }
        };
        // The link covers fixed character positions of the content text: 18 to 26 for auto login,
        // 76 to 108 otherwise, since the end index is exclusive; the content must be at least 27
        // or 109 characters long, or setSpan throws IndexOutOfBoundsException.
        if (isAutoLogin){
            mSpannableString.setSpan(span, 18, 27,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_blue_light)), 18, 27,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            mSpannableString.setSpan(span, 76, 109,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_blue_light)), 76, 109,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //内容设置
        view.setText(mSpannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // onPrivacypolicyClick would never fire.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public GenericDialog(Context context, int themeResId, String title, String content) {
        super(context, themeResId);

        mContext = context;
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside taps do not close the dialog; only code calling dismiss(), such
        // as the button listeners, does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_generic);

        rootView = (LinearLayout) findViewById(R.id.sn_login_dialog_root);
        bottomRootView = (LinearLayout) findViewById(R.id.sn_login_dialog_bottom_root);
        mDialogTitle = (TextView) findViewById(R.id.sn_login_dialog_title);
        mDialogContent = (TextView) findViewById(R.id.sn_login_dialog_content);
        mDialogCancel = (TextView) findViewById(R.id.sn_login_dialog_cancel_btn);
        mDialogOk = (TextView) findViewById(R.id.sn_login_dialog_ok_btn);
        mDivLine = (ImageView) findViewById(R.id.sn_login_dialog_iv_div_line);

        if (mTitle == null || mTitle.isEmpty()) {
            mDialogTitle.setVisibility(View.GONE);
        } else {
            mDialogTitle.setVisibility(View.VISIBLE);
            mDialogTitle.setText(mTitle);
        }
        mDialogContent.setText(mContent);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen's pixel width, truncated, so a 1080-pixel screen gives 864;
        // the height keeps the window's existing setting.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

    }

    public void show() {
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancel() {
        if (mDialogCancel != null) {
            mDialogCancel.setVisibility(View.GONE);
        }
    }

    public void setContentPadding() {
        if (mDialogContent != null) {
            mDialogContent.setPadding(50, 0, 50, 0);
        }
    }

    /**
     * 自定义确认按钮文字
     */
    public void setOkText(String okText) {
        // A null or empty label keeps the layout's text; otherwise mDialogOk must already exist,
        // so this needs show() first.
        if (TextUtils.isEmpty(okText)) {
            return;
        }
        mDialogOk.setText(okText);
    }

    /**
     * 说明：自定义取消按钮的文字
     */
    public void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            return;
        }
        mDialogCancel.setText(cancelText);
    }

    /**
     * 设置界面宽高
     */
    public void setSize(int width, int height) {
        // Sizes are in pixels and change the existing layout params of the root view, which exists
        // only after onCreate.
        rootView.getLayoutParams().width = width;
        rootView.getLayoutParams().height = height;
    }

    /**
     * 设置按钮背景
     */
    public void setOKBg(int imgId) {
        mDialogOk.setBackgroundResource(imgId);
    }

    public void setBottomRootViewHeight(int height) {
        bottomRootView.getLayoutParams().height = height;
    }

    public TextView getmDialogContent() {
        return mDialogContent;
    }

    /**
     * Callbacks for the agree and disagree buttons, each followed by dismissal, and for taps on
     * the policy link in the content text.
     */
    public interface OnClickCallBack {
        void onAgreeClick();
        void onDisagreeClick();
        /**
         * 隐私政策点击回调
         */
        void onPrivacypolicyClick();
    }

}
