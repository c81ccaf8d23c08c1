/*
 * Opened through start with an album list and an index. Only the path, the kind and the index go
 * into the Intent, and initArgs rejects the launch when the path is missing or the index is
 * negative. initWidget shows either a playing VideoView or a Glide-loaded image, and wires the
 * delete button to a confirm dialog. Confirming deletes the one file off the main thread. On
 * success the screen posts MultiMediaDeleteEvent with the same index and closes; on failure it
 * stays open and shows a toast.
 */
package com.garlaza.garlaza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.common.dialog.AlertDialogView;
import com.common.module.IModel;
import com.common.play.MultiMediaBean;
import com.common.utils.MultimediaUtil;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.event.MultiMediaDeleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full view of one album item: an image, or a video that plays. Deleting it tells the album which
 * row of its list to drop.
 */
public class MediaDetailsActivity extends BackActivity {

    private static final String KEY_PATH = "path";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_POSITION = "position";

    private String path;
    private int position;
    private boolean video;

    /**
     * list is the album's list, header rows included, and position indexes it. Only the item's
     * path and kind travel in the Intent.
     */
    public static void start(Activity activity, List<MultiMediaBean> list, int position) {
        Intent intent = new Intent(activity, MediaDetailsActivity.class);
        // position must be valid for list; an index out of range throws here, before any screen
        // opens.
        intent.putExtra(KEY_PATH, list.get(position).getPath());
        intent.putExtra(KEY_VIDEO, list.get(position).isVideo());
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        path = intent.getStringExtra(KEY_PATH);
        video = intent.getBooleanExtra(KEY_VIDEO, false);
        // -1 stands for a missing index, so initArgs can reject the launch.
        position = intent.getIntExtra(KEY_POSITION, -1);
        return path != null && position >= 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_media_details;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        ((TextView) findViewById(R.id.tv_title)).setText(new File(path).getName());
        ImageView ivImage = findViewById(R.id.iv_image);
        VideoView videoView = findViewById(R.id.video_view);
        // Only one of the two views is visible; the other is set GONE so it takes no space.
        if (video) {
            ivImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(ivImage);
        }
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(null, getString(R.string.sure_delete), new AlertDialogView.OnClickListener() {
                    @Override
                    public void onNegativeClick() {
                    }

                    @Override
                    public void onPositiveClick() {
                        delete();
                    }
                });
            }
        });
    }

    private void delete() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        MultimediaUtil.deleteFiles(this, paths, new IModel.ResultListener<Integer, String>() {
            @Override
            public void onSucceed(Integer msgId) {
                // Posted before finish, so the album can drop the row even though this screen
                // closes right after.
                EventBus.getDefault().post(new MultiMediaDeleteEvent(position));
                toast(msgId);
                finish();
            }

            @Override
            public void onFailed(String s) {
                // The message names the file that could not be deleted; the screen stays open so
                // the user can try again.
                toast(s);
            }
        });
    }
}
