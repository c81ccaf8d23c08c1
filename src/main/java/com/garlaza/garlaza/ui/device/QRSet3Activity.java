/*
 * Waits for a device to appear on the local network and then opens the password check for it.
 * initData starts a 120-second CountdownTask and runs one PlayerClient search on a single-thread
 * executor. The search keeps the first result that is not already in Device.getDvrList() and that
 * matches the umid, when one was given. A match cancels the countdown and starts
 * CheckDevPwdActivity. No match posts a toast without cancelling the countdown, and when the
 * countdown ends it shows the same toast.
 */
package com.garlaza.garlaza.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.Player.Core.PlayerClient;
import com.Player.Source.TSearchDev;
import com.common.module.Device;
import com.common.play.PlayNode;
import com.common.play.SearchDeviceBean;
import com.common.utils.AppUtils;
import com.common.utils.LogUtil;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRSet3Activity extends BackActivity {

    private String umid;

    public static void start(Context context, String umid){
        Intent intent=new Intent(context,QRSet3Activity.class);
        intent.putExtra("umid",umid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        this.umid=intent.getStringExtra("umid");
        return super.initArgs(intent);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // While an earlier CountdownTask is still pending or running, initData does nothing more,
        // so no second search or countdown is started.
        if (countdownTaskExecute != null && countdownTaskExecute.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // The countdown runs apart from the search; a match or onDestroy cancels it.
        countdownTaskExecute = new CountdownTask().execute();
        // The executor and the client must exist before startScanRoute, which uses both from its
        // worker thread.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        mPlayerClient = new PlayerClient();
        startScanRoute();
    }


    private void startScanRoute() {
        // 使用线上程池异步执行，防止阻塞
        mSingleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deviceBeans = new ArrayList<>();
                // The return value is taken as the number of results, and each result is read by
                // index below.
                int searchCount = mPlayerClient.StartSearchDev(30);
                for (int i = 0; i < searchCount; i++) {
                    TSearchDev tsearch = mPlayerClient.SearchDevByIndex(i);
                    //获取手机wifi连接的ip地址
                    String wifiIp = AppUtils.getIP(getActivity());
                    String searchIp = tsearch.sIpaddr_2;
                    if (wifiIp!=null) {
                        int wifiLastDot = wifiIp.lastIndexOf(".");
                        String wifiPrefix = wifiIp.substring(0, wifiLastDot);
                        int searchLastDot = tsearch.sIpaddr_1.lastIndexOf(".");
                        String searchPrefix = tsearch.sIpaddr_1.substring(0, searchLastDot);
                        if (wifiPrefix.equals(searchPrefix)) {
                            searchIp = tsearch.sIpaddr_1;
                        }
                    }
                    LogUtil.e("tsearch.sIpaddr_1 :" + tsearch.sIpaddr_1 + " , " + tsearch.sCloudServerAddr + " , " + tsearch.sDevName + " tsearch.sCustomFlag: " + tsearch.sCustomFlag);
                    //跳过已在设备列表中的设备
                    Iterator<PlayNode> dvrs = Device.getDvrList().iterator();
                    // noSame turns false when the device id equals the umid of any entry already
                    // in the device list.
                    boolean noSame = true;
                    while (dvrs.hasNext()) {
                        if (tsearch.sDevId.equals(dvrs.next().getUmid())) {
                            noSame = false;
                            break;
                        }
                    }
                    //搜索到的msid跟输入的msid对比
                    boolean noSameWithInputUMID=false;
                    if(!TextUtils.isEmpty(umid)){
                        noSameWithInputUMID=!tsearch.sDevId.equals(umid);
                    }
                    if (!noSame||noSameWithInputUMID) {
                        continue;
                    }
                    SearchDeviceBean deviceBean = new SearchDeviceBean(tsearch.dwVendorId, tsearch.sDevName,
                            tsearch.sDevId, tsearch.sDevUserName, tsearch.bIfSetPwd, tsearch.bIfEnableDhcp,
                            tsearch.sAdapterName_1, tsearch.sAdapterMac_1, searchIp,
                            tsearch.sNetmask_1, tsearch.sGateway_1, tsearch.usChNum,
                            tsearch.iDevPort, tsearch.sDevModel);
                    deviceBeans.add(deviceBean);
                    // The loop stops at the first accepted device, so deviceBeans holds at most
                    // one entry.
                    break;
                }
                mPlayerClient.StopSearchDev();
                // With no accepted device the countdown is not cancelled here, so it keeps running
                // until it ends or the activity is destroyed.
                if (deviceBeans.size()==0){
                    // Toasts need the main thread, so the toast is posted through mHandler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast(R.string.no_search_device);
                        }
                    });
                    return;
                }
                // Cancelling first keeps the countdown's onPostExecute toast from firing over the
                // password screen. This call runs on the executor thread, not the main thread.
                if (!isFinishing()){
                    countdownTaskExecute.cancel(true);
                    CheckDevPwdActivity.start(getActivity(), deviceBeans.get(0).sDevId);
                }

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class CountdownTask extends AsyncTask<Void,Integer,Void>{
        private int countdownTime=120;
        @Override
        protected Void doInBackground(Void... voids) {

            try{
                for (int i = countdownTime; i >0; i--) {
                    publishProgress(i);
                    Thread.sleep(1000);
                }
            }catch (InterruptedException e){
                e.printStackTrace();
                // Restores the interrupt flag, which catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            toast(R.string.no_search_device);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Handle to the current countdown; initData checks its status, and both a match and onDestroy
     * cancel it.
     */
    private AsyncTask<Void,Integer,Void> countdownTaskExecute;

    /**
     * Written and read only by the search thread.
     */
    private ArrayList<SearchDeviceBean> deviceBeans;
    private PlayerClient mPlayerClient;
    // 线程池
    private ExecutorService mSingleThreadExecutor;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
            mSingleThreadExecutor = null;
        }

        // Cancelling here stops the countdown from showing its toast after the screen is gone.
        if (countdownTaskExecute!=null){
            countdownTaskExecute.cancel(true);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qrset3;
    }
}
