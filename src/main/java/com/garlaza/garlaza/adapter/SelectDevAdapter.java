/*
 * Binds each SelectDev to a row whose name takes the blue color and shows a tick when selected,
 * and takes the black text color with the tick invisible otherwise.
 */
package com.garlaza.garlaza.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.bean.SelectDev;

public class SelectDevAdapter extends BaseQuickAdapter<SelectDev, BaseViewHolder> {
    public SelectDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDev item) {
        helper.setText(R.id.tv_name,item.getName())
                .setTextColor(R.id.tv_name,item.isSelect()?mContext.getResources().getColor(R.color.circle_blue):mContext.getResources().getColor(R.color.text_color_black))
                .setVisible(R.id.iv_select,item.isSelect());
    }
}
