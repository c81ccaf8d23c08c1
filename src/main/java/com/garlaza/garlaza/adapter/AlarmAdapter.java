/*
 * Binds each AlarmBean to an alarm list row: the selected flag picks the marker icon and date
 * color, the alarm time and type fill the two text views, and Glide loads a thumbnail from the
 * thumbnail directory.
 */
package com.garlaza.garlaza.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.web.websocket.MD5Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.CommonData;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.bean.AlarmBean;

public class AlarmAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {

    public AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmBean item) {
        //视频
        FrameLayout flPlayVideo=helper.getView(R.id.fl_play_video);
        //时间
        TextView tvDate=helper.getView(R.id.tv_date);
        //报警类型
        TextView tvDesc=helper.getView(R.id.tv_desc);
        //视频
        ImageView ivVideo=helper.getView(R.id.iv_video);
        //选中
        ImageView ivSelect=helper.getView(R.id.iv_select);
        // Both branches set the icon and the color, so a recycled row never keeps the styling of
        // the alarm it showed before.
        if (item.isSelect()){
            ivSelect.setImageResource(R.drawable.shape_defence_message_select);
            tvDate.setTextColor(mContext.getResources().getColor(R.color.smart_defence_selected));
        }else{
            ivSelect.setImageResource(R.drawable.shape_defence_message_read);
            tvDate.setTextColor(mContext.getResources().getColor(R.color.color_text));
        }
        tvDate.setText(item.getAlarmInfo().alarm_time);
        tvDesc.setText(item.getAlarmType());

        // The thumbnail file name is the MD5 of the alarm's connection parameters plus ".dll", the
        // same rule DeviceListAdapter applies to PlayNode connection parameters.
        Glide.with(mContext).load(CommonData.getThumbDir() + MD5Util.stringToMD5(item.getConnParms()) + ".dll").into(ivVideo);
    }
}
