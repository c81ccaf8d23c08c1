/*
 * Binds each PrePoint to a cell with its name and snapshot, an add icon for the add entry, and a
 * select mark.
 */
package com.garlaza.garlaza.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.bean.PrePoint;

public class PrePointAdapter extends BaseQuickAdapter<PrePoint, BaseViewHolder> {

    public PrePointAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrePoint item) {
        // The select mark appears only when the point is selected and the list is in edit mode;
        // either flag alone leaves it hidden.
        helper.setText(R.id.tv_name,item.getName())
                .setGone(R.id.iv_add,item.isAddItem())
                .setGone(R.id.iv_select,item.isSelect()&&item.isEdit());

        // With no image path, the snapshot view is cleared, as a recycled holder may show
        // another point's snapshot.
        if (!TextUtils.isEmpty(item.getImagePath())){
            ImageView ivSnap=helper.getView(R.id.iv_snap);
            Glide.with(mContext).load(item.getImagePath()).into(ivSnap);
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_snap));
        }
    }
}
