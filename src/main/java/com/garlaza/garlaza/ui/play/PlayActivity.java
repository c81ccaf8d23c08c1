/*
 * Shows the live video of one device in a full-width player and lets the user take pictures,
 * record, toggle sound, talk back, switch between HD and SD streams and manage pan-tilt presets.
 * The passed-in node feeds a one-node PlayLayout, and the layout's state callbacks drive button
 * icons, the talk indicator and the stream labels. Preset commands go through sendCommand. Each
 * new preset is also captured as a picture and saved as a PrePoint row, and every change reloads
 * the grid from the database. Rotation switches between a portrait control bar with a title and a
 * landscape bar with a hang-up button.
 */
package com.garlaza.garlaza.ui.play;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.permissions.PermissionsCallback;
import com.common.dialog.AlertDialogView;
import com.common.play.MediaCreateSucceedListener;
import com.common.play.PlayLayout;
import com.common.play.PlayNode;
import com.common.play.StateChangeListener;
import com.common.utils.DensityUtil;
import com.common.utils.LogUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.PrePointAdapter;
import com.garlaza.garlaza.bean.PrePoint;
import com.garlaza.garlaza.bean.PrePoint_Table;
import com.garlaza.garlaza.db.AppDatabase;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.ui.device.DevSettingActivity;
import com.garlaza.garlaza.widget.recyclerview.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayActivity extends BackActivity {
    /**
     * Request code given to the app-settings dialog that the permission callbacks open after a
     * permanent denial.
     */
    private static final int REQUEST_CODE = 10000;
    /**
     * Permission request codes. RC_SNAP serves both the plain snapshot and the preset picture, so
     * the two share one code.
     */
    private static final int RC_RECORD = 256;
    private static final int RC_SNAP = 257;
    private static final int RC_SPEAK = 258;
    /**
     * Stream type values passed to PlayLayout.setMediaStreamType and received in isMainStream: 0
     * is shown as HD, any other value as SD.
     */
    private static final int STREAM_TYPE_MAIN = 0;
    private static final int STREAM_TYPE_SUB = 1;
    @BindView(R.id.iv_defence_state)
    ImageView ivDefenceState;
    @BindView(R.id.iv_hangup)
    ImageView ivHangup;
    @BindView(R.id.l_control)
    LinearLayout lControl;
    @BindView(R.id.playLayout)
    PlayLayout playLayout;
    @BindView(R.id.iv_l_screenshot)
    ImageView ivLScreenshot;
    @BindView(R.id.iv_l_video)
    ImageView ivLVideo;
    @BindView(R.id.iv_l_voice)
    ImageView ivLVoice;
    @BindView(R.id.iv_l_speak)
    ImageView ivLSpeak;
    @BindView(R.id.iv_p_screenshot)
    ImageView ivPScreenshot;
    @BindView(R.id.iv_p_video)
    ImageView ivPVideo;
    @BindView(R.id.iv_p_voice)
    ImageView ivPVoice;
    @BindView(R.id.iv_p_speak)
    ImageView ivPSpeak;
    @BindView(R.id.p_control)
    LinearLayout pControl;
    @BindView(R.id.layout_pre_point)
    View layout_pre_point;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    /**
     * Adapter of the preset grid. Its data holds up to five saved presets sorted by serial number,
     * plus a trailing add item while there are fewer than five.
     */
    private PrePointAdapter mPrePointAdapter;
    @BindView(R.id.iv_speak)
    ImageView iv_speak;
    @BindView(R.id.iv_snap)
    ImageView iv_snap;
    private RecyclerView recycler_prepoint;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_stream)
    TextView tvStream;
    @BindView(R.id.ll_change_stream)
    LinearLayout llChangeStream;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.tv_hd)
    TextView tvHd;


    /**
     * One cell per page, because the player only ever holds this activity's single node.
     */
    private int currentOnePageNum = 1;
    /**
     * Starts as SUB and is overwritten by each isMainStream callback with the type the player
     * reports.
     */
    private int mMediaStreamType = STREAM_TYPE_SUB;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_EDIT = 1;
    /**
     * STATE_NORMAL or STATE_EDIT, toggled only by changeState. It decides whether a tap on a
     * preset recalls it or selects it.
     */
    private int currentState;
    private List<PlayNode> mCameraList;
    private PlayNode currentPlayNode;
    /**
     * Bar with the delete, rename and cancel buttons. It is visible only while the grid is in edit
     * state.
     */
    private View fl_prepoint_function;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_play;
    }


    /**
     * The node travels as a Serializable extra under "node", which initArgs reads back with the
     * same key.
     */
    public static void start(Context context, PlayNode playNode) {
        Intent intent = new Intent(context, PlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected boolean initArgs(Intent bundle) {
        // No null check here: initWidget calls getName on this node, so starting the screen
        // without the extra fails there.
        currentPlayNode = (PlayNode) bundle.getSerializableExtra("node");
        return super.initArgs(bundle);
    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Follows the sensor so the device can rotate freely. onConfigurationChanged then swaps
        // the control bars.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initPlayLayout();
        initPrePointLayout();

        title.setText(currentPlayNode.getName());
    }


    @Override
    protected void initData() {
        super.initData();
        // Starts the stream only after initPlayLayout has handed the node to the player during
        // initWidget.
        playLayout.play();
    }

    /**
     * 切换预置点界面的编辑状态
     */
    public void changeState() {
        // Flips the edit flag on every entry, including the add item, so the adapter can redraw
        // all tiles for the new state.
        if (currentState == STATE_EDIT) {
            currentState = STATE_NORMAL;
            for (int i = 0; i < mPrePointAdapter.getData().size(); i++) {
                mPrePointAdapter.getData().get(i).setEdit(false);
            }
            mPrePointAdapter.notifyDataSetChanged();
            fl_prepoint_function.setVisibility(View.INVISIBLE);
        } else {
            currentState = STATE_EDIT;
            for (int i = 0; i < mPrePointAdapter.getData().size(); i++) {
                mPrePointAdapter.getData().get(i).setEdit(true);
            }
            mPrePointAdapter.notifyDataSetChanged();
            fl_prepoint_function.setVisibility(View.VISIBLE);
        }

    }

    private void initPrePointLayout() {
        // An empty listener makes the panel clickable, so taps on its blank areas are consumed
        // instead of reaching the player behind it.
        layout_pre_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_pre_point.setVisibility(View.GONE);
            }
        });

        recycler_prepoint = findViewById(R.id.recycler_prepoint);
        // Three columns with 8 dp gaps both ways, so five presets plus the add tile fill two rows.
        recycler_prepoint.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler_prepoint.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getActivity(), 8), DensityUtil.dp2px(getActivity(), 8)));
        mPrePointAdapter = new PrePointAdapter(R.layout.item_pre_point);
        recycler_prepoint.setAdapter(mPrePointAdapter);
        // A long press only enters edit mode. In edit mode it is still consumed, so it cannot
        // toggle back out; leaving is done with cancel, delete or rename.
        mPrePointAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (currentState == STATE_EDIT) {
                    return true;
                }
                changeState();
                return true;
            }
        });
        // Normal state: tapping a preset recalls it and tapping the add tile stores a new one.
        // Edit state: tapping a preset makes it the only selected entry.
        mPrePointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            private void invokePrePoint(PrePoint prePoint) {
                // Asks the camera to move to the stored preset number, then shows the preset's
                // name as a toast.
                sendCommand(PlayLayout.CORE_CIRCLE_PREEST, prePoint.getSerNum());
                toast(prePoint.getName());
            }

            private void addPrePoint(int num) {
                // Stores the camera's current position under this number, then captures a picture
                // for the tile. The preset is named with its number as text.
                sendCommand(PlayLayout.NPC_D_MON_PTZ_CMD_SET_PRESET, num);
                snapPrePoint(currentPlayNode.getDevId(), num + "", num);
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PrePoint prePoint = mPrePointAdapter.getData().get(position);
                if (prePoint.isAddItem()) {
                    // 取按序号排列后第一个空缺的编号
                    int num = 1;
                    // Finds the lowest free number by walking the list in serial order. For 1, 2,
                    // 4 the counter matches 1 and 2, reaches 4 while holding 3, and adds preset 3.
                    // With no gap the counter is compared against the trailing add item instead.
                    for (PrePoint pp : mPrePointAdapter.getData()) {
                        if (num == pp.getSerNum()) {
                            num++;
                            continue;
                        }
                        // The return stops after the first gap, so one tap adds at most one
                        // preset.
                        addPrePoint(num);
                        return;
                    }
                } else {
                    // Selection is exclusive: every other entry is cleared, which lets delete and
                    // rename act on the single selected entry.
                    if (currentState == STATE_EDIT) {
                        for (int i = 0; i < mPrePointAdapter.getData().size(); i++) {
                            if (i == position) {
                                mPrePointAdapter.getData().get(i).setSelect(true);
                            } else {
                                mPrePointAdapter.getData().get(i).setSelect(false);
                            }
                        }
                        mPrePointAdapter.notifyDataSetChanged();
                    } else {
                        invokePrePoint(prePoint);
                    }
                }
            }
        });

        fl_prepoint_function = findViewById(R.id.fl_prepoint_function);
        // Delete asks for confirmation first. It then clears the selected preset on the camera,
        // deletes its row in a background transaction, reloads the grid and leaves edit mode.
        findViewById(R.id.btn_popdelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogView.OnClickListener onClickListener = new AlertDialogView.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        for (final PrePoint prePoint : mPrePointAdapter.getData()) {
                            if (prePoint.isSelect()) {
                                // Only the first selected entry is handled, which matches the
                                // single-selection rule kept by the edit-mode tap.
                                sendCommand(PlayLayout.NPC_D_MON_PTZ_CMD_CLE_PRESET, prePoint.getSerNum());

                                FlowManager.getDatabase(AppDatabase.class)
                                        .beginTransactionAsync(new ITransaction() {
                                            @Override
                                            public void execute(DatabaseWrapper databaseWrapper) {
                                                FlowManager.getModelAdapter(PrePoint.class).delete(prePoint);
                                            }
                                        }).build().execute();

                                // getPrePoint is itself asynchronous and rebuilds the list, with
                                // the add tile appended again when fewer than five rows come back.
                                getPrePoint();
                                changeState();
                                // The break ends the loop at once, so the list is not iterated
                                // again after the reload and state change.
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                };
                showAlertDialog("", getString(R.string.sure_delete), onClickListener);

            }
        });
        // Rename applies the typed name to the selected preset, saves it in a background
        // transaction, reloads the grid and leaves edit mode. An empty name only shows a hint
        // toast.
        findViewById(R.id.btn_popmodify).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bulidInputDialog(getActivity(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The input field comes from the input() configured in bulidInputDialog,
                        // so getInputEditText is non-null for that dialog.
                        String name = dialog.getInputEditText().getText().toString();
                        LogUtil.e("输入的内容=" + name);

                        if (!TextUtils.isEmpty(name)) {
                            for (final PrePoint prePoint : mPrePointAdapter.getData()) {
                                if (prePoint.isSelect()) {
                                    prePoint.setName(name);
                                    FlowManager.getDatabase(AppDatabase.class)
                                            .beginTransactionAsync(new ITransaction() {
                                                @Override
                                                public void execute(DatabaseWrapper databaseWrapper) {
                                                    FlowManager.getModelAdapter(PrePoint.class).save(prePoint);
                                                }
                                            }).build().execute();

                                    getPrePoint();
                                    changeState();
                                    break;
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), R.string.sensor_inputname_hint, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                }).show();

            }
        });
        // Cancel just toggles back to normal state, which also clears the edit flag on every tile
        // and hides this bar.
        findViewById(R.id.btn_popcancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeState();
            }
        });
    }

    /**
     * 视频控件初始化
     */
    public void initPlayLayout() {
        // Player callbacks keep the button images in step with the player's record, audio, talk
        // and stream state.
        playLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void isRecord(int position, boolean isRecord) {
                // Both the portrait and landscape icons are updated together, so whichever bar is
                // shown after a rotation is already correct.
                if (ivPVideo != null && ivLVideo != null) {
                    if (isRecord) {
                        ivPVideo.setImageResource(R.drawable.bg_button_localrecode_on);
                        ivLVideo.setImageResource(R.drawable.bg_button_localrecode_on_h);
                    } else {
                        ivPVideo.setImageResource(R.drawable.bg_button_localrecode);
                        ivLVideo.setImageResource(R.drawable.bg_button_localrecord_h);
                    }

                }

            }

            @Override
            public void pageChange() {

            }

            @Override
            public void isPlaying(int position, boolean isRecord) {

            }

            @Override
            public void isAudio(int position, boolean isAudio) {
                if (ivPVoice != null && ivLVoice != null) {
                    if (isAudio) {
                        ivPVoice.setImageResource(R.drawable.selector_half_screen_voice_open);
                        ivLVoice.setImageResource(R.drawable.m_voice_on);
                    } else {
                        ivPVoice.setImageResource(R.drawable.selector_half_screen_voice_close);
                        ivLVoice.setImageResource(R.drawable.m_voice_off);
                    }

                }

            }

            @Override
            public void isTalk(int position, boolean isTalk) {
                if (iv_speak == null) {
                    return;
                }
                if (isTalk) {
                    iv_speak.setVisibility(View.VISIBLE);
                } else {
                    iv_speak.setVisibility(View.GONE);
                }
            }

            @Override
            public void isMainStream(int position, int isMainStream) {
                if (tvStream == null) {
                    return;
                }
                // The reported type is stored, and the labels are set from it. HD stays
                // highlighted only while the value is exactly STREAM_TYPE_MAIN.
                mMediaStreamType = isMainStream;
                if (isMainStream == STREAM_TYPE_MAIN) {
                    tvStream.setText(R.string.video_mode_hd);
                    tvSd.setTextColor(getResources().getColor(R.color.white));
                    tvHd.setTextColor(getResources().getColor(R.color.menu_checked_color));
                } else {
                    tvStream.setText(R.string.video_mode_sd);
                    tvSd.setTextColor(getResources().getColor(R.color.menu_checked_color));
                    tvHd.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void showControlBtn(int position, boolean isShow) {

            }

            @Override
            public void stateChange(int state, int errorType, String err, String errorId, int position) {

            }
        });

        // The player is given a list containing only this node, shows one cell per page and cannot
        // scroll, so it always shows this one device.
        ArrayList<PlayNode> list = new ArrayList<>();
        list.add(currentPlayNode);
        playLayout.initeData(this, list, false);
        playLayout.setOnePageNum(currentOnePageNum);
        playLayout.startGetState();
        playLayout.setCanScroll(false);
        // Applies the current orientation once at start, since onConfigurationChanged only fires
        // on later changes the activity handles itself instead of being recreated.
        configuration(getResources().getConfiguration());
    }


    // 当屏幕方向发生改变时调用的方法
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration(newConfig);
    }

    /**
     * Landscape hides the title and portrait bar and shows the landscape bar with its hang-up
     * button; portrait does the reverse. isLand is also handed to the player so it can adapt its
     * own layout.
     */
    public void configuration(Configuration newConfig) {
        // 获取当前手机方向
        int orientation = newConfig.orientation;
        // 判断改成了横屏还是竖屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
            hideStateBar();
            layout_title.setVisibility(View.GONE);
            pControl.setVisibility(View.GONE);
            lControl.setVisibility(View.VISIBLE);
            playLayout.setLand(isLand);
            ivHangup.setVisibility(View.VISIBLE);
        } else {
            isLand = false;
            showStateBar();
            layout_title.setVisibility(View.VISIBLE);
            pControl.setVisibility(View.VISIBLE);
            lControl.setVisibility(View.GONE);
            playLayout.setLand(isLand);
            ivHangup.setVisibility(View.GONE);

        }
    }


    /**
     * Each action has a portrait (iv_p_*) and a landscape (iv_l_*) button, and each pair maps to
     * the same method.
     */
    @OnClick({R.id.iv_l_speak, R.id.iv_p_speak, R.id.iv_l_screenshot, R.id.iv_p_screenshot, R.id.iv_l_video, R.id.iv_p_video, R.id.iv_l_voice, R.id.iv_p_voice, R.id.iv_defence_state, R.id.iv_pre_point, R.id.iv_set, R.id.iv_full_screen, R.id.iv_hangup, R.id.tv_stream})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_l_speak:
                talk();
                break;
            case R.id.iv_p_speak:
                talk();
                break;
            case R.id.iv_l_screenshot:
                snap();
                break;
            case R.id.iv_p_screenshot:
                snap();
                break;
            case R.id.iv_l_video:
                record();
                break;
            case R.id.iv_p_video:
                record();
                break;
            // Hang-up is shown only in landscape and shares the full-screen action, so it acts as
            // the way back from the rotated view.
            case R.id.iv_hangup:
            case R.id.iv_full_screen:
                changeScreenOrientation();
                break;
            case R.id.iv_pre_point:
                // Opening the panel reloads presets from the database. Tapping again while it is
                // visible does nothing; only iv_close hides it.
                if (layout_pre_point.getVisibility() == View.GONE) {
                    layout_pre_point.setVisibility(View.VISIBLE);
                    getPrePoint();
                }
                break;
            case R.id.iv_l_voice:
            case R.id.iv_p_voice:
                playLayout.setAudio();
                break;
            // The defence-state button is bound but has no action.
            case R.id.iv_defence_state:
                break;
            case R.id.iv_set:
                DevSettingActivity.start(getActivity(), currentPlayNode);
                break;
            case R.id.tv_stream:
                // Tapping the stream label only toggles the HD/SD chooser. The switch itself
                // happens in onStreamClicked.
                if (llChangeStream.getVisibility() == View.VISIBLE) {
                    llChangeStream.setVisibility(View.GONE);
                } else {
                    llChangeStream.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads this device's presets in ascending serial number, at most five, off the main thread,
     * then replaces the adapter data in the result callback.
     */
    private void getPrePoint() {
        SQLite.select()
                .from(PrePoint.class)
                .where(PrePoint_Table.devId.eq(currentPlayNode.getDevId()))
                .orderBy(PrePoint_Table.serNum, true)
                .limit(5)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<PrePoint>() {
                    @Override
                    public void onListQueryResult(QueryTransaction transaction, @NonNull List<PrePoint> tResult) {
                        if (recycler_prepoint == null) {
                            return;
                        }
                        // The add tile is appended only below the five-preset limit. A full grid
                        // has no add entry, so no more presets can be created until one is
                        // deleted.
                        if (tResult.size() < 5) {
                            PrePoint prePoint = new PrePoint();
                            prePoint.setAddItem(true);
                            tResult.add(prePoint);
                        }
                        // replaceData swaps the whole list, so selection and edit flags set on the
                        // old entries are dropped.
                        mPrePointAdapter.replaceData(tResult);
                    }
                }).execute();
    }

    /**
     * Sends the chosen stream type to the player and closes the chooser. The labels change only
     * when the player reports the new type through isMainStream.
     */
    @OnClick({R.id.tv_hd, R.id.tv_sd})
    public void onStreamClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_hd:
                playLayout.setMediaStreamType(STREAM_TYPE_MAIN);
                break;
            case R.id.tv_sd:
                playLayout.setMediaStreamType(STREAM_TYPE_SUB);
                break;
        }
        llChangeStream.setVisibility(View.GONE);
    }

    /**
     * Builds a rename dialog with an empty prefill and hint. The caller's callback runs on
     * confirm; cancel just dismisses. The empty input callback means text is read only when
     * confirm is pressed.
     */
    private static MaterialDialog bulidInputDialog(Context context, MaterialDialog.SingleButtonCallback singleButtonCallback) {
        return new MaterialDialog.Builder(context)
                .title(R.string.prepoint_modifyname)
                .input("", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }

                }).cancelable(true).positiveText(R.string.confirm).negativeText(R.string.cancel)
                .onPositive(singleButtonCallback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();
    }

    /**
     * 发送命令
     */
    void sendCommand(int cmd, int data) {
        // A PTZ command is sent, and 500 ms later setPTZ(0, 0) follows on the activity handler.
        // onDestroy removes that pending call with the handler's other posts.
        playLayout.setPTZ(cmd, data);
        // Because the follow-up is posted, two quick commands can overlap, and the first one's 0,
        // 0 may arrive during the second one's half-second.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playLayout.setPTZ(0, 0);
            }
        }, 500);

    }


    /**
     * Needs storage permission. The picture is taken right here when checkPermissions returns
     * true, otherwise from the grant callback or after returning from settings with the permission
     * held.
     */
    private void snap() {
        if (checkPermissions(R.string.permissions_desc_screen_shot, RC_SNAP, new PermissionsCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                doSnap();
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.screen_shot_failed, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSomePermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showAppSettingsDialog(R.string.permissions_denied, R.string.permission_content, REQUEST_CODE);
            }

            @Override
            public void onSettingBack() {
                // Returning from the settings screen re-checks the permission, because the user
                // may have left it off.
                if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    doSnap();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The true branch covers the case where checkPermissions reports the permission as
            // already available.
            doSnap();
        }
    }

    /**
     * Takes a picture of the live video. On success it previews the saved file and toasts its
     * path; on failure it shows the message id the player returns.
     */
    private void doSnap() {
        try {
            // Exceptions thrown by snap are only printed, so a failed call leaves the screen
            // unchanged with no toast.
            playLayout.snap(new MediaCreateSucceedListener() {
                @Override
                public void onSucceed(String path) {
                    showScreenShots(path);
                    toast(getString(R.string.image_save_in) + path);
                }

                @Override
                public void onFail(Integer msgId) {
                    toast(msgId.intValue());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same permission flow as snap, but denial is silent here. The preset command has already been
     * sent in addPrePoint, so only the tile picture and database row are skipped.
     */
    private void snapPrePoint(final String devId, final String name, final int serNum) {
        if (checkPermissions(R.string.permissions_desc_screen_shot, RC_SNAP, new PermissionsCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                doSnapPrePoint(devId, name, serNum);
            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

            }

            @Override
            public void onSomePermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {

            }

            @Override
            public void onSettingBack() {
                if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    doSnapPrePoint(devId, name, serNum);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doSnapPrePoint(devId, name, serNum);
        }
    }

    /**
     * Shows a progress dialog while the picture for a new preset is taken. The row is saved 1000
     * ms after success, and the dialog is closed on both success and failure.
     */
    private void doSnapPrePoint(final String devId, final String name, final int serNum) {
        showProgressDialog();
        try {

            playLayout.snap(new MediaCreateSucceedListener() {
                @Override
                public void onSucceed(final String path) {
                    // The one-second delay sits between the snap callback and the save, and the
                    // progress dialog stays up until it runs.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (recycler_prepoint == null) {
                                return;
                            }
                            final PrePoint prePoint = new PrePoint();
                            // Each row gets a random UUID as its id, so two presets with the same
                            // serial number become separate rows rather than one overwriting the
                            // other.
                            prePoint.setId(UUID.randomUUID().toString());
                            prePoint.setDevId(devId);
                            prePoint.setImagePath(path);
                            prePoint.setSerNum(serNum);
                            prePoint.setName(name);
                            FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
                                @Override
                                public void execute(DatabaseWrapper databaseWrapper) {
                                    FlowManager.getModelAdapter(PrePoint.class).save(prePoint);
                                }
                            }).build().execute();
                            // The reload is queued right after the save transaction, so the new
                            // tile appears once the query sees the saved row.
                            getPrePoint();
                        }
                    }, 1000);
                }

                @Override
                public void onFail(Integer msgId) {
                    dismissProgressDialog();
                    toast(msgId.intValue());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the captured image 1 s after the call and hides it at 3 s, so the preview stays up for
     * about 2 s. Both posts return early if the view is already null.
     */
    private void showScreenShots(final Object object) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_snap == null) {
                    return;
                }
                iv_snap.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(object)
                        .into(iv_snap);
            }
        }, 1000);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_snap == null) {
                    return;
                }
                iv_snap.setVisibility(View.GONE);
            }
        }, 1000 * 3);
    }


    /**
     * Recording is gated on storage permission, with the same grant, denial, settings and re-check
     * flow as snap.
     */
    private void record() {
        if (checkPermissions(R.string.permissions_desc_record, RC_RECORD, new PermissionsCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                doRecord();

            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.record_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSomePermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showAppSettingsDialog(R.string.permissions_denied, R.string.permission_content, REQUEST_CODE);
            }

            @Override
            public void onSettingBack() {
                if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    doRecord();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // doRecord toggling is left to the player; icon changes come back through the isRecord
            // callback.
            doRecord();

        }
    }

    private void doRecord() {
        try {
            playLayout.record();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Talk-back needs the microphone permission. Here doTalk runs only when checkPermissions
     * returns true; the grant and settings callbacks are empty.
     */
    private void talk() {
        if (checkPermissions(R.string.permissions_desc_speak, RC_SPEAK, new PermissionsCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.speak_failed, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSomePermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showAppSettingsDialog(R.string.permissions_denied, R.string.permission_content, REQUEST_CODE);
            }

            @Override
            public void onSettingBack() {

            }
        }, Manifest.permission.RECORD_AUDIO)) {
            // The true branch is the only place doTalk is called.
            doTalk();

        }
    }

    /**
     * Talk is allowed only while video is playing. Each call flips the player's push-to-talk flag,
     * and the indicator follows through the isTalk callback.
     */
    private void doTalk() {
        if (!playLayout.isPlayed()) {
            Toast.makeText(this, R.string.only_play_speak, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!playLayout.isPPT()) {
            playLayout.setPPT(true);
        } else {
            playLayout.setPPT(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops every channel as a user's stop does (never reconnected), ends the state thread
        // and drops this screen's pending posts before the views are unbound.
        playLayout.setRun(false);
        playLayout.StopAll();
        // Null removes every callback and message on the handler, including the PTZ reset, the
        // snapshot preview timers and the delayed preset save.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
