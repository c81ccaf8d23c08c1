/*
 * Lists devices found on the local network and lets the user pick one. initWidget sets up the
 * RecyclerView, the adapter and pull-to-refresh, and initData shows a progress dialog, creates the
 * executor and the PlayerClient and runs the first search. Each search runs on the single executor
 * thread and turns every result into a SearchDeviceBean with an address chosen by subnet. It then
 * posts the list to getLocalDevSucceed, which closes the dialog and the refresh spinner and
 * replaces the adapter's data. Tapping a child view in a row opens CheckDevPwdActivity for that
 * row's device id.
 */
package com.garlaza.garlaza.ui.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.Player.Core.PlayerClient;
import com.Player.Source.TSearchDev;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.play.SearchDeviceBean;
import com.common.utils.AppUtils;
import com.common.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.LocalDevAdapter;
import com.garlaza.garlaza.ui.BackActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WireAdd2Activity extends BackActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;


    private LocalDevAdapter mAdapter;

    private ArrayList<SearchDeviceBean> deviceBeans;
    private PlayerClient mPlayerClient;
    // 线程池
    private ExecutorService mSingleThreadExecutor;


    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LocalDevAdapter(R.layout.list_item_local_device);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the list from the most
                // recent completed search.
                SearchDeviceBean itemBean = mAdapter.getData().get(position);
                CheckDevPwdActivity.start(getActivity(), itemBean.sDevId);
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh queues another search on the same single thread, so searches never
                // overlap; its result closes the spinner.
                startScanRoute();
            }
        });
        // Only pull-to-refresh is used, because the list has no paging.
        srl.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        // This must exist before startScanRoute, which submits its work to it.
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
                // The return value is used as the count of results read by index; no result is
                // filtered out here.
                int searchCount = mPlayerClient.StartSearchDev(5);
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
                    SearchDeviceBean deviceBean = new SearchDeviceBean(tsearch.dwVendorId, tsearch.sDevName,
                            tsearch.sDevId, tsearch.sDevUserName, tsearch.bIfSetPwd, tsearch.bIfEnableDhcp,
                            tsearch.sAdapterName_1, tsearch.sAdapterMac_1, searchIp,
                            tsearch.sNetmask_1, tsearch.sGateway_1, tsearch.usChNum,
                            tsearch.iDevPort, tsearch.sDevModel);
                    deviceBeans.add(deviceBean);
                }
                // The search is stopped once, after every result has been read.
                mPlayerClient.StopSearchDev();

                // Adapter and refresh-layout updates must happen on the UI thread, so the result
                // is posted through mHandler, as this search's own list: a refresh's search may
                // have replaced deviceBeans by the time the post runs.
                final ArrayList<SearchDeviceBean> found = deviceBeans;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getLocalDevSucceed(found);
                    }
                });

            }
        });
    }

    /**
     * Runs on the main thread. The dialog is dismissed first in every case, and a null srl means
     * the views are already unbound, so the adapter is left alone.
     */
    private void getLocalDevSucceed(ArrayList<SearchDeviceBean> localDevBeans) {
        dismissProgressDialog();
        if (srl == null) {
            return;
        }
        if (srl.isRefreshing()) {
            // Closes the pull-to-refresh spinner after a 300 ms delay; the first search has no
            // spinner to close, so the check skips it.
            srl.finishRefresh(300);
        }
        // Replaces rather than appends, so each search fully replaces the previous list, even with
        // an empty one.
        mAdapter.replaceData(localDevBeans);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wire_add2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSingleThreadExecutor != null) {
            // shutdown() lets a running search finish; the idle thread then ends.
            mSingleThreadExecutor.shutdown();
        }
    }
}
