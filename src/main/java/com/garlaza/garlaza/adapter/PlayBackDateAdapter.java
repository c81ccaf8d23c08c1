/*
 * Binds each PlayBackDate to a row labelled month/day, for example 3 and 7 give "3/7", and shows
 * the select mark only for the selected date, leaving it invisible otherwise.
 */
package com.garlaza.garlaza.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.bean.PlayBackDate;

public class PlayBackDateAdapter extends BaseQuickAdapter<PlayBackDate, BaseViewHolder> {
    public PlayBackDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayBackDate item) {
        helper.setText(R.id.date_tv, item.getMonth()+"/"+item.getDay()).setVisible(R.id.iv_select, item.isSelect());

    }
}
