/*
 * Settings screen for one device that is already added, passed in as a serialized PlayNode under
 * the key node. It shows the node's name and offers two entries; the delete entry asks for
 * confirmation in a dialog and then calls Device.deleteNode. On success the user goes back to
 * MainActivity and a RefreshDevEvent is posted; on failure the returned code is shown and the
 * screen stays open.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.dialog.AlertDialogView;
import com.common.module.Device;
import com.common.module.IModel;
import com.common.play.PlayNode;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.event.RefreshDevEvent;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.ui.home.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class DevSettingActivity extends BackActivity {


    @BindView(R.id.tx_contact_name)
    TextView tx_contact_name;
    private PlayNode currentPlayNode;

    /**
     * The key node must match the one initArgs reads.
     */
    public static void start(Context context, PlayNode currentNode) {
        Intent intent = new Intent(context, DevSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", currentNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        // Callers must supply a PlayNode under node, for example through start, because initData
        // reads the name from this value.
        currentPlayNode = (PlayNode) intent.getSerializableExtra("node");
        return super.initArgs(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        tx_contact_name.setText(currentPlayNode.getName());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @OnClick({R.id.device_info, R.id.tv_delete_dev})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_info:

                break;
            case R.id.tv_delete_dev:
                deleteNode();
                break;
        }
    }

    private void deleteNode() {

        // The dialog is built non-cancellable and shows a negative button, so the user answers
        // explicitly, and only the positive button starts deletion.
        AlertDialogView dialog = new AlertDialogView.Builder()
                .title(getString(R.string.unbind_delete_device))
                .message(getString(R.string.unbind_and_delete_device))
                .isAllowCancel(false)
                .isShowNegativeButton(true)
                .build();
        dialog.addOnClickListener(new AlertDialogView.OnClickListener() {
            @Override
            public void onPositiveClick() {
                // Deletion starts only after confirmation, and the progress dialog stays up until
                // one of the callbacks dismisses it.
                showProgressDialog();
                Device.deleteNode(currentPlayNode, new IModel.ResultListener<Integer, Integer>() {
                    @Override
                    public void onSucceed(Integer retID) {
                        dismissProgressDialog();
                        toast(retID);
                        // Same exit path as adding a device: return to MainActivity, close this
                        // screen, then post RefreshDevEvent to EventBus subscribers.
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        finish();
                        EventBus.getDefault().post(new RefreshDevEvent());
                    }

                    @Override
                    public void onFailed(Integer retID) {
                        dismissProgressDialog();
                        toast(retID);
                    }
                });
            }

            @Override
            public void onNegativeClick() {

            }
        });
        // TAG names the dialog fragment in the support fragment manager.
        dialog.show(getSupportFragmentManager(), TAG);
    }
}
