/*
 * Base activity that runs a fixed startup sequence and adds shared services to it: registration in
 * ActivityManager, a translucent light status bar, a reusable progress dialog, back handling that
 * gives fragments first say, landscape-to-portrait return, double-press exit and EasyPermissions
 * requests. onCreate calls initWindows, initArgs, setContentView, beforeInitWidget, initWidget and
 * initData in that order, so subclasses override these hooks rather than onCreate. A permission
 * request stores its callback and permission list, and the later library callbacks and
 * onActivityResult read them back.
 */
package com.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.R;
import com.common.base.permissions.PermissionsCallback;
import com.common.dialog.AlertDialogView;
import com.common.dialog.ProgressDialog;
import com.common.utils.LogUtil;
import com.common.utils.StatusBarUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class CommonActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Bound to the thread that constructs the activity, the main thread; used for the delayed
     * orientation reset.
     */
    protected Handler mHandler = new Handler();
    protected final String TAG = this.getClass().getSimpleName();
    protected static final int REQUEST_CODE_TO_SETTING = 10000;

    private int requestAppSetting;
    private Unbinder unbinder;
    protected ProgressDialog progressDialog;
    /**
     * Time in currentTimeMillis milliseconds of the last back press that showed the exit toast.
     */
    private long mExitTime;
    /**
     * True while the last configuration change reported landscape; only onConfigurationChanged
     * sets it.
     */
    protected boolean isLand;
    /**
     * When true, back at this activity asks for a second press instead of finishing only this
     * activity.
     */
    private boolean mAllFinished;
    protected View decorView;

    private PermissionsCallback permissionsCallback;
    private String[] perms;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any early exit, so onDestroy's pop has a matching entry even when
        // initArgs rejects the intent.
        ActivityManager.getInstance().push(this);
        initWindows();
        // initArgs returning false finishes the activity before any layout is set.
        if (initArgs(getIntent())) {
            int layId = getContentLayoutId();
            // A layout id of 0 skips setContentView and every later hook, leaving the activity
            // with no content and no ButterKnife binding.
            if (layId == 0) {
                return;
            }
            setContentView(layId);
            beforeInitWidget();
            initWidget(savedInstanceState);
            initData();
        } else {
            finish();
        }
    }

    protected void showProgressDialog(int id){
        showProgressDialog(getString(id));
    }

    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Creates the dialog once and reuses it, passing a null message through as is; nothing is
     * shown while the activity is finishing.
     */
    protected void showProgressDialog(String msg){
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog(){
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void setAllFinished(boolean isAllFinished) {
        mAllFinished = isAllFinished;
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().pop(this);
        // dismissProgressDialog skips a finishing activity, so a dialog still showing goes here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected void initData() {

    }

    protected void beforeInitWidget() {

    }

    protected void initWindows() {
        decorView = getWindow().getDecorView();
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(),true);
    }

    protected void initWidget(Bundle savedInstanceState) {
        // Subclasses that override initWidget must call super before touching bound views, and
        // onDestroy unbinds only if this ran.
        unbinder = ButterKnife.bind(this);
    }

    protected boolean initArgs(Intent intent) {
        return true;
    }

    protected abstract int getContentLayoutId();

    protected Activity getActivity() {
        return this;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs before the superclass's navigate-up handling, so the up arrow always closes
        // this activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back press only rotates to portrait.
        if (isLand){
            changeScreenOrientation();
            return;
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            // The first CommonFragment whose onBackPressed returns true consumes the press;
            // fragments of other types are skipped.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof CommonFragment && ((CommonFragment) fragment).onBackPressed()) {
                    return;
                }
            }
        }
        if (mAllFinished) {
            // With mExitTime at 0, a press at 10000 ms is more than 2000 ms later, so the toast
            // shows and mExitTime becomes 10000. A second press at 11500 is 1500 ms later and
            // finishes every tracked activity.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, R.string.exit_press_again, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().clear();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected void toast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    protected void toast(int msgId){
        Toast.makeText(this,msgId,Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the alpha of the whole window, where 1 is opaque and 0 is fully transparent.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    protected void hideStateBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Replaces any earlier system UI flags with layout-fullscreen and immersive-sticky;
            // skipped below API 21.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    protected void showStateBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Re-applies the status bar setup from initWindows after the flags were reset.
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(),true);
    }

    /**
     * Requests the opposite of the current orientation, then after 3000 ms hands orientation back
     * to the sensor.
     */
    protected void changeScreenOrientation(){
        if (isLand){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
    }

    protected void showAlertDialog(String title, String msg, AlertDialogView.OnClickListener onClickListener){
        AlertDialogView alertDialogView;
        // A null or empty title builds the dialog without a title; both forms are non-cancelable
        // and show a negative button.
        if (TextUtils.isEmpty(title)) {
            alertDialogView = new AlertDialogView.Builder().message(msg)
                    .isAllowCancel(false).isShowNegativeButton(true).build();
        } else {
            alertDialogView = new AlertDialogView.Builder().title(title).message(msg)
                    .isAllowCancel(false).isShowNegativeButton(true).build();
        }
        alertDialogView.addOnClickListener(onClickListener);
        // TAG, the subclass's simple name, serves as the fragment tag.
        alertDialogView.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        } else {
            isLand = false;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * @param tipResId     申请权限理由
     * @param requestCode  请求code
     * @param perms        申请的权限
     */
    protected boolean checkPermissions(int tipResId, int requestCode, PermissionsCallback permissionsCallback, String... perms) {
        // Returns true at once when all perms are held. Otherwise it starts a request and returns
        // false, and the outcome arrives later through the PermissionsCallback.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        requestPerm(tipResId, requestCode, permissionsCallback, perms);

        return false;
    }

    /**
     * request条目
     * @param requestCode 回传code
     */
    protected void requestPerm(@StringRes int rationale,  int requestCode,PermissionsCallback permissionsCallback, String... perms) {
        // Stored for the library callbacks; a newer request replaces the earlier callback and
        // list.
        this.permissionsCallback = permissionsCallback;
        this.perms = perms;
        EasyPermissions.requestPermissions(this, getString(rationale), requestCode, perms);
    }

    /**
     * @param perms 判断是否拥有此权限
     */
    protected boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }


    /**
     * 展示对话框
     *
     * @param requestAppSetting 回传code
     */
    protected void showAppSettingsDialog(@StringRes int title, @StringRes int rationale, int requestAppSetting) {
        // Remembered so onActivityResult can tell the settings screen's return from other results.
        this.requestAppSetting = requestAppSetting;
        new AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setRequestCode(requestAppSetting).build().show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> listDenied) {
        if (permissionsCallback == null) return;
        // Both callbacks can fire for one result: the permanent-denial one first, then the plain
        // denial when the denied permissions are still not all held.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, listDenied)) {
            permissionsCallback.onSomePermissionPermanentlyDenied(requestCode, listDenied);
        }
        if (!hasPermissions(listDenied.toArray(new String[]{}))){
            permissionsCallback.onPermissionsDenied(requestCode, listDenied); 
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> listGranted) {
        if (permissionsCallback == null) return;
        // Granted is reported only when all requested permissions came back; after a partial grant
        // the library calls onPermissionsDenied with the denied ones.
        if (perms.length == listGranted.size())
            permissionsCallback.onPermissionsGranted(requestCode, listGranted);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e(TAG + "---onRequestPermissionsResult");
        // EasyPermissions turns the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (permissionsCallback == null) return;
        // onSettingBack fires for any result code, so the callback must check the permissions
        // again itself.
        if (requestCode == requestAppSetting) {
            permissionsCallback.onSettingBack();
        }
    }

}
