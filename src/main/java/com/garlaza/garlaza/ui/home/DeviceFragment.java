/*
 * Shows the user's devices in a pull-to-refresh list, where each row can open live play, playback
 * or settings, or switch arming on and off. A load starts in onFirstInitData, on a pull-down, or
 * when a RefreshDevEvent arrives from EventBus, and each of these calls getDeviceList. A
 * successful load replaces the adapter data and then sends two follow-up requests, getDeviceStatus
 * and getAlarmSettings, which update the same PlayNode objects in place and redraw the list. Row
 * clicks read mAdapter.getData() by position, so they act on whatever list the last load put
 * there. The bound view fields become null on unbind, which is why the load callbacks check srl
 * before touching any view.
 */
package com.garlaza.garlaza.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.DevState;
import com.Player.web.response.NotifyStateInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.CommonFragment;
import com.common.module.Alarm;
import com.common.module.Device;
import com.common.module.IModel;
import com.common.play.PlayNode;
import com.common.utils.CommonData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.DeviceListAdapter;
import com.garlaza.garlaza.event.RefreshDevEvent;
import com.garlaza.garlaza.ui.device.ChooseAddDevActivity;
import com.garlaza.garlaza.ui.device.DevSettingActivity;
import com.garlaza.garlaza.ui.play.PlayActivity;
import com.garlaza.garlaza.ui.play.PlayBackActivity;
import com.garlaza.garlaza.widget.CustomOperateDialog;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.xujiaji.happybubble.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends CommonFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_add_dev)
    LinearLayout llAddDev;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the PlayNode rows; getDeviceStatus matches replies against its data list, and the
     * click handlers index into that same list.
     */
    private DeviceListAdapter mAdapter;
    /**
     * Runs on the main thread because it shows a dialog and reloads the list; every
     * RefreshDevEvent post triggers a full reload behind the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDevEvent(RefreshDevEvent event) {
        showProgressDialog();
        getDeviceList();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Registration lasts until onDestroy, but initWidget can run again for a new view, so the
        // check stops EventBus from throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DeviceListAdapter(R.layout.item_device_list);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Child clicks fire only for views the adapter marks as clickable children; position is
        // the row's index in the adapter data.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.iv_more://设置
                        showBubbleDialog(view, position);
                        break;

                    case R.id.ll_playback:
                        PlayBackActivity.start(getActivity(), mAdapter.getData().get(position));
                        break;

                    case R.id.play_iv:
                        PlayActivity.start(getActivity(), mAdapter.getData().get(position));
                        break;

                    case R.id.ll_defence_state://设防撤防
                        PlayNode playNode = mAdapter.getData().get(position);
                        // Sends opcode 2 when the node is shown as armed and 1 otherwise, so each
                        // tap asks for the opposite of the current flag.
                        setAlarmSetting(playNode.isDefence() ? 2 : 1, playNode);
                        break;
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDeviceList();
            }
        });
        // Only pull-down refresh is used, since the whole list arrives in one request.
        srl.setEnableLoadmore(false);

    }


    /**
     * Builds a bubble popup anchored below the tapped more icon; position is captured so the
     * settings screen opens for that row.
     */
    private void showBubbleDialog(View view, final int position) {
        BubbleLayout layout = new BubbleLayout(getActivity());
        layout.setBubbleColor(getResources().getColor(R.color.color_share_and_set));
        layout.setShadowColor(getResources().getColor(R.color.color_share_and_set));
        layout.setBubbleRadius(Util.dpToPx(getActivity(),6));
        final CustomOperateDialog bubbleDialog = (CustomOperateDialog) new CustomOperateDialog(getActivity(), R.layout.layout_dev_more)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setBubbleLayout(layout);
        bubbleDialog.setClickListener(new CustomOperateDialog.OnClickCustomButtonListener() {
            @Override
            public void onClick(int viewID) {
                // The dialog is dismissed before dispatch, so a tap on either registered item
                // closes it; only rl_set opens a screen, and a tap on rl_share just closes the
                // popup.
                bubbleDialog.dismiss();
                switch (viewID) {
                    case R.id.rl_set:
                        DevSettingActivity.start(getActivity(), mAdapter.getData().get(position));
                        break;
                }
            }
        });
        bubbleDialog.setViewClicked(R.id.rl_set,R.id.rl_share);
        bubbleDialog.setClickedView(view);
        bubbleDialog.show();
    }

    @Override
    protected void onFirstInitData() {
        super.onFirstInitData();
        // The first load shows the blocking progress dialog, while later pull-down loads rely on
        // the refresh indicator instead.
        showProgressDialog();
        getDeviceList();
    }


    /*
        获取设备列表
     */
    private void getDeviceList() {
        // Asks for nodes of type Device.NODE_TYPE_DEV; on success the listener gets the node list,
        // and on failure it gets an integer code that toast shows.
        Device.getTreeNodeList(getActivity(), 0, Device.NODE_TYPE_DEV, false, new IModel.ResultListener<List<PlayNode>, Integer>() {
            @Override
            public void onSucceed(List<PlayNode> playNodes) {
                dismissProgressDialog();
                // srl is null once the bindings are cleared, so a reply that arrives after that
                // only dismisses the dialog and stops.
                if (srl == null)
                    return;
                if (srl.isRefreshing()) {
                    // Closes the pull-down indicator after a 300 ms delay; nothing happens here
                    // when the load came from the dialog path.
                    srl.finishRefresh(300);
                }
                // replaceData swaps in the new list, so flags set on the previous PlayNode objects
                // no longer show.
                mAdapter.replaceData(playNodes);
                // With an empty list the add-device prompt appears and no status requests go out,
                // since there are no ids to ask about.
                if (playNodes.size() == 0) {
                    llAddDev.setVisibility(View.VISIBLE);
                } else {
                    llAddDev.setVisibility(View.GONE);
                    // 获取设备的在线状态
                    getDeviceStatus(playNodes);
                    //获取设防撤防状态
                    getAlarmSettings(playNodes);
                }


            }

            @Override
            public void onFailed(Integer result) {
                dismissProgressDialog();
                // A failed pull-down reload ends its indicator too.
                if (srl != null && srl.isRefreshing()) {
                    srl.finishRefresh(300);
                }
                toast(result);
            }
        });
    }


    //设置撤布防
    private void setAlarmSetting(final int opcode, final PlayNode playNode) {
        showProgressDialog();
        // On success the reply code is toasted and the node's flag is set to match the opcode:
        // opcode 1 leaves the node armed and opcode 2 disarmed. On failure the flag stays as it
        // was.
        Alarm.setAlarmSetting(opcode, playNode, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer data) {
                dismissProgressDialog();
                toast(data);
                playNode.setDefence(opcode == 1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Integer result) {
                dismissProgressDialog();
                toast(result);
            }
        });
    }

    //获取设防撤防状态
    private void getAlarmSettings(final List<PlayNode> playNodes) {
        Alarm.getAlarmSettings(playNodes, new IModel.ResultListener<DevAlarmInfo[], Integer>() {
            @Override
            public void onSucceed(DevAlarmInfo[] data) {
                // data[i] is paired with playNodes.get(i) by index, so the reply is read in the
                // same order as the list that was sent.
                for (int i = 0; i < data.length; i++) {
                    for (NotifyStateInfo notifyInfo : data[i].notifies) {
                        // A node counts as armed when one of its notifies has notify_type 1 and a
                        // notify_param equal to CommonData.GETUI_CID, and the break stops at the
                        // first match. This loop only ever sets the flag to true, so a node with
                        // no match keeps its current value.
                        if (notifyInfo.notify_type == 1 && CommonData.GETUI_CID.equals(notifyInfo.notify_param)) {
                            //报警推送为1表示设备已设防
                            playNodes.get(i).setDefence(true);
                            break;

                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Integer result) {
                toast(result);
            }
        });
    }

    /*
        获取设备的在线状态
    */
    public void getDeviceStatus(final List<PlayNode> list) {
        // Collects each node's umid, in list order, as the ids to query.
        ArrayList<String> umids = new ArrayList<>();
        for (PlayNode node : list) {
            umids.add(node.getUmid());
        }
        Device.getDevStatus(umids, new IModel.ResultListener<List<DevState>, Integer>() {
            @Override
            public void onSucceed(List<DevState> data) {
                for (int j = 0; j < data.size(); j++) {
                    // Matches by umid against the adapter's current data rather than the list
                    // passed in, and skips nodes whose umid is null. For example, a DevState with
                    // dev_id "A1" and state 1 marks the row with umid "A1" online, and any other
                    // state marks it offline. Rows missing from the reply keep their flag.
                    for (PlayNode node : mAdapter.getData()) {
                        if (node.getUmid() != null && node.getUmid().equals(data.get(j).dev_id)) {
                            node.setOnline(data.get(j).state == 1);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Integer result) {
                toast(result);
            }
        });
    }


    /**
     * The header button, the empty-list prompt and its icon all open the add-device chooser.
     */
    @OnClick({R.id.ib_add_dev, R.id.ll_add_dev, R.id.iv_add_dev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_add_dev:
            case R.id.ll_add_dev:
            case R.id.iv_add_dev:
                startActivity(new Intent(getActivity(), ChooseAddDevActivity.class));
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters when the fragment itself is destroyed rather than its view, matching the
        // register call in initWidget.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
