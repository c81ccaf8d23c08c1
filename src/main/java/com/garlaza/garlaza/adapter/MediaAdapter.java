/*
 * Shows a media album that mixes date header rows and thumbnail rows: the constructor maps each
 * item type to its layout, and convert binds each MultiMediaBean by the type it reports.
 */
package com.garlaza.garlaza.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.play.MultiMediaBean;
import com.common.utils.LogUtil;
import com.garlaza.garlaza.R;

import java.util.List;

public class MediaAdapter extends BaseMultiItemQuickAdapter<MultiMediaBean,BaseViewHolder> {

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DATE = 2;

    public MediaAdapter(List<MultiMediaBean> list) {
        super(list);
        // Only types 1 and 2 have layouts, so every MultiMediaBean must report one of them.
        addItemType(TYPE_CONTENT, R.layout.item_multimedia);
        addItemType(TYPE_DATE, R.layout.item_date_album);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiMediaBean item) {
        if (item.getItemType() == TYPE_CONTENT){
            // Videos load the bean's video bitmap, and other content loads the file path directly.
            if (item.isVideo()) {
                LogUtil.e("item.getPath(): " + item.getPath());
                Glide.with(mContext).load(item.getVideoBitmap()).into((ImageView) holder.getView(R.id.iv_image));
            } else {
                LogUtil.e("item.getPath(): " + item.getPath());
                Glide.with(mContext).load(item.getPath()).into((ImageView) holder.getView(R.id.iv_image));
            }
            // The checkbox shows only in edit mode and the play logo only for videos; checkbox
            // taps go to the child-click listener.
            holder.setGone(R.id.checkBox, item.isEdit())
                    .setGone(R.id.iv_video_logo, item.isVideo())
                    .setChecked(R.id.checkBox,item.isCheck())
                    .addOnClickListener(R.id.checkBox);
        }else if (item.getItemType() == TYPE_DATE){
            holder.setText(R.id.tv_date,item.getDate());
        }
    }


}
