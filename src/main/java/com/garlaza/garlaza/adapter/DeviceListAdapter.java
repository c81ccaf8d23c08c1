/*
 * Binds each PlayNode to a device row showing its name, online and defence state and a thumbnail;
 * taps on the play, playback, more and defence views reach the adapter's child-click listener
 * rather than the row's click listener.
 */
package com.garlaza.garlaza.adapter;

import android.widget.ImageView;

import com.Player.web.websocket.MD5Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.play.PlayNode;
import com.common.utils.CommonData;
import com.garlaza.garlaza.R;

public class DeviceListAdapter extends BaseQuickAdapter<PlayNode, BaseViewHolder> {

    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayNode item) {
        // When offline, both the offline text and the offline icon show; when online the text is
        // only made invisible, keeping its space, while the icon is removed from the layout.
        helper.setText(R.id.tv_name, item.getName())
                .setVisible(R.id.tv_offline, !item.isOnline())
                .setGone(R.id.iv_offline, !item.isOnline())
                .setImageResource(R.id.iv_defence_state,item.isDefence()?R.drawable.icon_defence:R.drawable.icon_no_defence)
                .setText(R.id.tx_defence_state,item.isDefence()?R.string.alarm:R.string.no_alarm)
                .addOnClickListener(R.id.play_iv)
                .addOnClickListener(R.id.ll_playback)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_defence_state);

        ImageView shadowIv = helper.getView(R.id.shadow_iv);
        Glide.with(mContext).load(CommonData.getThumbDir() + MD5Util.stringToMD5(item.getConnParams()) + ".dll").into(shadowIv);
    }
}
