/*
 * Fragment counterpart of CommonActivity. It inflates its layout once and reuses that view
 * whenever the fragment's view is recreated, binding ButterKnife to it a single time.
 * onFirstInitData runs once per instance, before initData, which runs on every view creation. It
 * shares the activity's progress dialog, toast and EasyPermissions flow, with requests issued from
 * the fragment so that results return here. The host CommonActivity asks each CommonFragment's
 * onBackPressed first, and a true return consumes the press.
 */
package com.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.base.permissions.PermissionsCallback;
import com.common.dialog.ProgressDialog;
import com.common.utils.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class CommonFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    protected final String TAG = this.getClass().getSimpleName();
    protected ProgressDialog progressDialog;
    protected static final int REQUEST_CODE_TO_SETTING = 10000;
    private int requestAppSetting;

    protected View mRootView;
    protected Unbinder mRootViewUnBinder;

    private PermissionsCallback permissionsCallback;
    private String[] perms;
    /**
     * Cleared on the first onViewCreated, so later view recreations skip onFirstInitData.
     */
    private boolean mIsFirst = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on every attach before onCreateView, so a fragment attached again reads its
        // arguments again.
        initArgs(getArguments());
    }

    protected void initArgs(Bundle bundle){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView outlives onDestroyView, so a returning fragment gets the same view, widgets
        // and bindings instead of a fresh inflate.
        if (mRootView == null) {
            mRootView = inflater.inflate(getContentLayoutId(), container, false);
            mRootViewUnBinder = ButterKnife.bind(this, mRootView);
            initWidget(mRootView);
        } else {
            // A view can have only one parent, so it is detached from the old container before the
            // FragmentManager adds it to the new one.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        }
        return mRootView;
    }

    protected void initWidget(View root){

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mIsFirst) {
            mIsFirst = false;
            onFirstInitData();
        }
        initData();
    }

    protected void onFirstInitData(){

    }

    protected void initData(){

    }

    protected abstract int getContentLayoutId();

    protected void showProgressDialog(int id) {
        showProgressDialog(getString(id));
    }

    /**
     * getActivity() must be non-null here, so call this only while the fragment is attached.
     */
    protected void showProgressDialog(String msg) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Keeps whatever message the dialog last had, since setMessage is not called.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }


    protected void dismissProgressDialog(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setBackgroundAlpha(float f){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    protected void toast(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    protected void toast(int msgId) {
        Toast.makeText(getActivity(),msgId,Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回按键触发时调用
     * @return 代表是否处理返回逻辑
     */
    public boolean onBackPressed(){
        // The default leaves the press to the activity; override and return true to consume it.
        return false;
    }

    @Override
    public void onDestroy() {
        // Dismissed only when the fragment itself is destroyed, so a dialog stays up across view
        // recreation.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * @param tipResId     申请权限理由
     * @param requestCode  请求code
     * @param perms        申请的权限
     */
    protected boolean checkPermissions(int tipResId, int requestCode, PermissionsCallback permissionsCallback, String... perms) {
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            return true;
        }

        requestPerm(tipResId, requestCode, permissionsCallback, perms);

        return false;
    }


    /**
     * request条目
     *
     * @param requestCode 回传code
     */
    protected void requestPerm(@StringRes int rationale, int requestCode, PermissionsCallback permissionsCallback, String... perms) {
        this.permissionsCallback = permissionsCallback;
        this.perms = perms;
        // Passing the fragment routes the system result to this fragment's
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, getString(rationale), requestCode, perms);
    }

    /**
     * @param perms 判断是否拥有此权限
     */
    protected boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(getContext(), perms);
    }


    /**
     * 展示对话框
     *
     * @param requestAppSetting 回传code
     */
    protected void showAppSettingsDialog(@StringRes int title, @StringRes int rationale, int requestAppSetting) {
        this.requestAppSetting = requestAppSetting;
        new AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setRequestCode(requestAppSetting).build().show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> listDenied) {
        if (permissionsCallback == null) return;
        if (EasyPermissions.somePermissionPermanentlyDenied(this, listDenied)) {
            permissionsCallback.onSomePermissionPermanentlyDenied(requestCode, listDenied);
        }
        // The plain denial callback always follows here, even after the permanent-denial callback
        // has fired.
        permissionsCallback.onPermissionsDenied(requestCode, listDenied);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> listGranted) {
        if (permissionsCallback == null) return;
        // Granted is reported only when every requested permission came back; after a partial grant
        // the library calls onPermissionsDenied with the denied ones.
        if (perms.length == listGranted.size())
            permissionsCallback.onPermissionsGranted(requestCode, listGranted);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e(TAG + "---onRequestPermissionsResult");
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are dropped without calling super.
        if (requestCode != requestAppSetting || permissionsCallback == null)
            return;
        permissionsCallback.onSettingBack();
    }


}
