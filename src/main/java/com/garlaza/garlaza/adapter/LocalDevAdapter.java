/*
 * Binds each SearchDeviceBean to a row showing its device id and first IP address, and registers
 * the add icon so its taps reach the adapter's child-click listener with that row's position.
 */
package com.garlaza.garlaza.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.play.SearchDeviceBean;
import com.garlaza.garlaza.R;

public class LocalDevAdapter extends BaseQuickAdapter<SearchDeviceBean, BaseViewHolder> {

    public LocalDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDeviceBean item) {
        helper.setText(R.id.tx_device_id,item.getsDevId());
        helper.setText(R.id.tv_device_ip,item.getsIpaddr_1());
        helper.addOnClickListener(R.id.iv_add);
    }
}
