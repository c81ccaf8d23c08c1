package com.garlaza.garlaza.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlaza.garlaza.R;

/**
 * Preset device names (rooms) offered as tags when a device is added.
 */
public class DevNameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DevNameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
