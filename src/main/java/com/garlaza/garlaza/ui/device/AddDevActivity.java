/*
 * Final step of adding a camera: the user names the device, either by typing or by tapping one of
 * the room names from R.array.room shown in a four-column grid, and the node is then registered
 * through Device.addNodeByP2P. The device id, password and channel count arrive as extras written
 * by start, are stored by initArgs and are read only when the add button builds the NodeBean.
 * Success returns to MainActivity and posts a RefreshDevEvent, while failure keeps the screen open
 * so the user can retry.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.module.Device;
import com.common.module.IModel;
import com.common.play.NodeBean;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.DevNameAdapter;
import com.garlaza.garlaza.event.RefreshDevEvent;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDevActivity extends BackActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Device id, password and channel count copied from the launching intent; initArgs is the only
     * place in this class that assigns them.
     */
    private String umid;
    private String pwd;
    private int channelNum;
    private DevNameAdapter mAdapter;
    /**
     * Room names behind the grid, filled once by initTags before the adapter receives them.
     */
    private List<String> mItems = new ArrayList<String>();

    /**
     * The extra keys here must match the ones initArgs reads; a mismatch gives null strings and
     * the default channel count.
     */
    public static void start(Context context, String umid, String pwd, int channelNum) {
        Intent intent = new Intent(context, AddDevActivity.class);
        intent.putExtra("umid", umid);
        intent.putExtra("pwd", pwd);
        intent.putExtra("channelNum", channelNum);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        umid = intent.getStringExtra("umid");
        pwd = intent.getStringExtra("pwd");
        // Falls back to one channel when the caller left out the extra, for example with an intent
        // not built by start.
        channelNum = intent.getIntExtra("channelNum", 1);
        return super.initArgs(intent);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Runs before the adapter is created so that replaceData below already sees the full room
        // list.
        initTags();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new DevNameAdapter(R.layout.item_dev_name);
        recyclerView.setAdapter(mAdapter);
        mAdapter.replaceData(mItems);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped room name into the name field, and the user can still edit it
                // before adding.
                etName.setText(mAdapter.getData().get(position));
            }
        });


    }

    private void initTags() {
        String[] items = getResources().getStringArray(R.array.room);
        mItems.addAll(Arrays.asList(items));
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_dev;
    }

    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        showProgressDialog();
        NodeBean nodeBean = new NodeBean();
        // No emptiness check is made here, so whatever the name field holds at click time becomes
        // the node name; the user name is fixed to admin.
        nodeBean.createCameraNodeBeanP2P(etName.getText().toString(), "admin", pwd,
                umid, 0, 0, channelNum);
        Device.addNodeByP2P(getActivity(), nodeBean, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer retID) {
                dismissProgressDialog();
                toast(retID);
                startActivity(new Intent(getActivity(), MainActivity.class));
                finish();
                // Posted after returning to MainActivity and finishing this screen, so any
                // EventBus subscriber of RefreshDevEvent is told that the device list changed.
                EventBus.getDefault().post(new RefreshDevEvent());
            }

            @Override
            public void onFailed(Integer retID) {
                dismissProgressDialog();
                toast(retID);
            }
        });
    }
}
