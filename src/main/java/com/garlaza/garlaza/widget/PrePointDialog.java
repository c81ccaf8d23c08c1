/*
 * Shows a bottom sheet built from one layout, with a close icon that dismisses it. Two strings are
 * read from the fragment arguments when the dialog is created. The inflated view is kept in a
 * field and reused each time a dialog is built. onCreateDialog sets up the sheet behavior, and
 * onStart then uses it to open the sheet fully at a third of the screen height.
 */
package com.garlaza.garlaza.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.DensityUtil;
import com.garlaza.garlaza.R;

//预置点删除修改对话框 弃用
@Deprecated
public class PrePointDialog extends BottomSheetDialogFragment {

    private View view;
    private BottomSheetBehavior mBehavior;
    private String temporaryPass, effectTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        Bundle b = getArguments();
        if (null != b) {

            temporaryPass = b.getString("temporaryPass");
            effectTime = b.getString("effectTime");


        }


        // A reused view may still be attached to an earlier dialog's container, and adding a view
        // that already has a parent throws, so it is detached first.
        if (view == null) // 防止重复加载
            initView();
        else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        dialog.setContentView(view); // 将视图内容设置给 BottomSheetDialog
        // The view's parent is the design_bottom_sheet container only after setContentView, and
        // BottomSheetBehavior.from needs that container, so this line must follow.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//背景透明 会显示出圆角

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // mBehavior was set in onCreateDialog, which runs before onStart.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // 设置初始化状态为展开
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For a 1920 px screen this gives 1920 * 0.33 = 633.6, cast down to 633 px.
        layoutParams.height = (int) (DensityUtil.getScreenHeight(getActivity()) * 0.33); // 设置 view 的高度
        view.setLayoutParams(layoutParams);
    }

    /************
     * 
     * 初始化View
     *************************************************************/

    private void initView() {

        view = View.inflate(getContext(), R.layout.layout_pre_point, null);

        View iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        TextView recyclerPrepoint = view.findViewById(R.id.recycler_prepoint);

        View function = view.findViewById(R.id.fl_prepoint_function);
        TextView btn_popdelete = view.findViewById(R.id.btn_popdelete);//删除
        TextView btn_popmodify = view.findViewById(R.id.btn_popmodify);//修改
        TextView btn_popcancel = view.findViewById(R.id.btn_popcancel);//取消
    }
}
