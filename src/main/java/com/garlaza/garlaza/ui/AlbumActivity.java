/*
 * Shows the media files found under the user image directory in a three-column grid, grouped under
 * per-day header rows, with filters by device name and by day and a selection mode for deleting
 * files. initWidget wires the buttons, the grid adapter, the delete dialog and both filter popups,
 * and initData then starts getMedia. getMedia reads the files on a background task and posts the
 * result back so getMultiMediaSucceed can sort it, insert headers and fill the adapter.
 * multiMediaBeanList keeps the full grouped list, while the adapter's data holds only what is
 * shown: filter rebuilds the shown list from the full one, and deletions remove items from both.
 */
package com.garlaza.garlaza.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.CommonActivity;
import com.common.dialog.AlertDialogView;
import com.common.module.Device;
import com.common.module.IModel;
import com.common.play.MultiMediaBean;
import com.common.play.PlayNode;
import com.common.utils.CommonData;
import com.common.utils.DateUtil;
import com.common.utils.Factory;
import com.common.utils.LogUtil;
import com.common.utils.MultimediaUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.MediaAdapter;
import com.garlaza.garlaza.adapter.SelectDevAdapter;
import com.garlaza.garlaza.bean.SelectDev;
import com.garlaza.garlaza.event.MultiMediaDeleteEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumActivity extends CommonActivity {

    /**
     * Launches the album with no extras, so cameraName stays unset and getMedia scans the whole
     * user image directory.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    private String cameraName;
    /**
     * selectDate is either a yyyyMMdd string picked in the calendar or the "no time filter" label,
     * and selectName is a device name or the "all devices" label; filter treats an empty value or
     * a label as "no filter".
     */
    private String selectDate, selectName;
    private PopupWindow popupFilteDev, popupFilteTime;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_EDIT = 1;
    /**
     * Starts at 0 (STATE_NORMAL); changeState flips it and sets every item's edit flag to match.
     */
    private int currentState;
    private MediaAdapter mAdapter;
    /**
     * Full list including date headers, which filter and deletions read from; it stays null until
     * a non-empty load, so filter returns early before then.
     */
    private List<MultiMediaBean> multiMediaBeanList;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.chat_selall)
    TextView chat_selall;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.iv_exitselmode)
    ImageView iv_exitselmode;
    @BindView(R.id.ll_no_pictrue)
    LinearLayout ll_no_pictrue;
    @BindView(R.id.ll_filte_area)
    LinearLayout ll_filte_area;
    @BindView(R.id.tv_filte_time)
    TextView tv_filte_time;
    @BindView(R.id.tv_filte_device)
    TextView tv_filte_device;
    private AlertDialogView mDeleteDialog;

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_exitselmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState();
            }
        });
        chat_selall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In edit mode this button toggles between checking and unchecking every row,
                // header rows included; in normal mode it enters edit mode.
                if (currentState == STATE_EDIT) {
                    if (isSelectAll()) {
                        for (MultiMediaBean bean : mAdapter.getData()) {
                            bean.setCheck(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        chat_selall.setText(R.string.select_all);
                    } else {
                        for (MultiMediaBean bean : mAdapter.getData()) {
                            bean.setCheck(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        chat_selall.setText(R.string.cancel);
                    }
                } else {
                    changeState();
                }
            }
        });
        mAdapter = new MediaAdapter(null);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Three columns; the lookup below gives date headers all three spans so each day starts on
        // a new row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//SpanSize返回的是当前条目占的span个数
                // With no data there is nothing to call get(position) on, so the row, such as an
                // empty view, takes the full width.
                if (mAdapter.getData().size() == 0) {
                    return 3;
                } else {
                    int spanSize;

                    MultiMediaBean bean = mAdapter.getData().get(position);
                    if (bean.getItemType() == MediaAdapter.TYPE_DATE) {
                        spanSize = 3;
                    } else {
                        spanSize = 1;
                    }
                    return spanSize;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only header rows have a date set, so taps on headers are ignored.
                if (!TextUtils.isEmpty(mAdapter.getData().get(position).getDate())) {
                    return;
                }
                if (currentState == STATE_EDIT) {
                    MultiMediaBean bean = mAdapter.getData().get(position);
                    bean.setCheck(!bean.isCheck());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Passes the whole shown list, headers included, together with the tapped
                    // position.
                    MediaDetailsActivity.start(getActivity(), mAdapter.getData(), position);
                }
            }
        });
        // A child view click toggles the check mark whatever the current state.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiMediaBean bean = mAdapter.getData().get(position);
                bean.setCheck(!bean.isCheck());
                mAdapter.notifyDataSetChanged();
            }
        });
        // The dialog cannot be cancelled from outside; the negative button runs no extra action.
        mDeleteDialog = new AlertDialogView.Builder()
                .message(getString(R.string.sure_delete))
                .isAllowCancel(false)
                .isShowNegativeButton(true)
                .build();
        mDeleteDialog.addOnClickListener(new AlertDialogView.OnClickListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                showProgressDialog();
                // Collects the paths of every checked row; a checked header carries the path of
                // its day's first file.
                ArrayList<String> deletePaths = new ArrayList<>();
                for (MultiMediaBean bean : mAdapter.getData()) {
                    if (bean.isCheck()) {
                        deletePaths.add(bean.getPath());
                    }
                }
                MultimediaUtil.deleteFiles(getActivity(), deletePaths, new IModel.ResultListener<Integer, String>() {
                    @Override
                    public void onSucceed(Integer count) {
                        // Only after the files are deleted are the checked rows removed from both
                        // the shown list and the full list, then edit mode is left and the deleted
                        // count is shown.
                        ArrayList<MultiMediaBean> deletedBeans = new ArrayList<>();
                        for (MultiMediaBean bean : mAdapter.getData()) {
                            if (bean.isCheck()) {
                                deletedBeans.add(bean);
                            }
                        }
                        mAdapter.getData().removeAll(deletedBeans);
                        multiMediaBeanList.removeAll(deletedBeans);
                        mAdapter.notifyDataSetChanged();
                        changeState();
                        dismissProgressDialog();
                        toast(count.intValue());
                    }

                    @Override
                    public void onFailed(String s) {
                        // On failure the rows and the edit state are left unchanged.
                        dismissProgressDialog();
                        toast(s);
                    }
                });
            }
        });
        initPopupFilteDev();
        initPopupFilteTime();
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        getMedia();
    }
    private void getMedia() {

        Factory.runOnAsync(new Runnable() {
            @Override
            public void run() {
                final String dir;
                // A non-empty cameraName narrows the scan to that subdirectory.
                if (!TextUtils.isEmpty(cameraName)) {
                    dir = CommonData.getUserImageDir() + "/" + cameraName;
                } else {
                    dir = CommonData.getUserImageDir();
                }
                LogUtil.e("getMedia dir: " + dir);
                final List<MultiMediaBean> multiMediaBeanList = new ArrayList<>();
                // Built on the background task; the UI is only touched inside the runnable posted
                // through mHandler, and a null result shows "no files" and leaves the grid as it
                // was.
                final ArrayList<MultiMediaBean> multiMediaBeans = MultimediaUtil.getMultiMedia(multiMediaBeanList, dir);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("getMedia onSucceed");
                        dismissProgressDialog();
                        if (null == multiMediaBeans) {
                            toast(R.string.none_files);
                            return;
                        }
                        getMultiMediaSucceed(multiMediaBeans);
                    }
                });
            }
        });
    }

    public void getMultiMediaSucceed(List<MultiMediaBean> multiMediaList) {
        // The views are null once the binding has been cleared, so a result that arrives after
        // that is dropped.
        if (mRecyclerView == null) {
            return;
        }
        // An empty result shows the placeholder and leaves both the adapter and multiMediaBeanList
        // unchanged.
        if (multiMediaList.size() == 0) {
            ll_no_pictrue.setVisibility(View.VISIBLE);
        } else {
            List<String> alreadyAddedDays = new ArrayList<>();
            multiMediaBeanList = new ArrayList<>();
            // Sorts in place, newest first, so all files of one day are next to each other and
            // each day gets exactly one header.
            SortingByTime(multiMediaList);
            for (MultiMediaBean multiMediaBean : multiMediaList) {
                int temp = multiMediaBean.getPath().lastIndexOf("/");
                // Reads the eight characters after the last '/' as yyyyMMdd: "/x/12345678a.jpg"
                // gives "1234-56-78". A file name shorter than eight characters makes substring
                // throw.
                String date = multiMediaBean.getPath().substring(temp + 1, temp + 5) + "-" + multiMediaBean.getPath().substring(temp + 5, temp + 7) + "-" + multiMediaBean.getPath().substring(temp + 7, temp + 9);
                if (!alreadyAddedDays.contains(date)) {
                    alreadyAddedDays.add(date);
                    MultiMediaBean bean = new MultiMediaBean();
                    // The header copies its day's first file path, so the path filters in filter
                    // keep or drop the header together with that file.
                    bean.setPath(multiMediaBean.getPath());
                    bean.setItemType(MediaAdapter.TYPE_DATE);
                    bean.setDate(date);
                    multiMediaBeanList.add(bean);
                }
                // Content rows are new objects, so the loaded beans are never shown directly.
                MultiMediaBean bean = new MultiMediaBean();
                bean.setItemType(MediaAdapter.TYPE_CONTENT);
                bean.setPath(multiMediaBean.getPath());
                bean.setVideoBitmap(multiMediaBean.getVideoBitmap());
                bean.setVideo(multiMediaBean.isVideo());
                multiMediaBeanList.add(bean);
            }
            mAdapter.replaceData(multiMediaBeanList);
        }
    }

    /**
     * 按照时间对图片进行排序
     */
    private static List<MultiMediaBean> SortingByTime(List<MultiMediaBean> datas) {
        //从文件名中取出日期
        for (MultiMediaBean multiMediaBean : datas) {
            int temp = multiMediaBean.getPath().lastIndexOf("/");
            // date1 holds the first eight characters of the file name, which compare parses as an
            // int.
            multiMediaBean.setDate1(multiMediaBean.getPath().substring(temp + 1, temp + 9));
        }
        //对集合进行排序
        Collections.sort(datas, new Comparator<MultiMediaBean>() {
            @Override
            public int compare(MultiMediaBean o1, MultiMediaBean o2) {
                int result;
                try {
                    // Descending order (o2 minus o1); eight-digit values cannot overflow the
                    // subtraction. A name that does not parse returns 1, placing o1 after o2.
                    result = Integer.parseInt(o2.getDate1()) - Integer.parseInt(o1.getDate1());
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
                return result;
            }
        });
        return datas;
    }

    /**
     * Entering or leaving edit mode only changes the edit flags and the toolbar; check marks are
     * kept, so rows checked earlier are still checked on the next entry.
     */
    public void changeState() {
        if (currentState == STATE_EDIT) {
            currentState = STATE_NORMAL;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setEdit(false);
            }
            mAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.GONE);
            back_btn.setVisibility(View.VISIBLE);
            iv_exitselmode.setVisibility(View.GONE);
            chat_selall.setText(R.string.select);
        } else {
            currentState = STATE_EDIT;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setEdit(true);
            }
            mAdapter.notifyDataSetChanged();
            rl_delete.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.GONE);
            iv_exitselmode.setVisibility(View.VISIBLE);
            // The label says "cancel" when everything is already checked, and the select-all
            // handler then clears all rows.
            if (isSelectAll()) {
                chat_selall.setText(R.string.cancel);
            } else {
                chat_selall.setText(R.string.select_all);
            }
        }
    }

    /**
     * Counts checked rows against the total. For an empty list 0 == 0, so it returns true.
     */
    private boolean isSelectAll() {
        int result = 0;
        for (MultiMediaBean bean : mAdapter.getData()) {
            if (bean.isCheck()) {
                result++;
            }
        }
        return result == mAdapter.getData().size();
    }

    /**
     * Runs on the main thread. It removes the row at the given adapter position and then removes
     * that same object from the full list, so it still works while a filter shifts positions; a
     * bad index or an unloaded list throws inside the try and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MultiMediaDeleteEvent(MultiMediaDeleteEvent event) {
        try {
            multiMediaBeanList.remove(mAdapter.getData().remove(event.getPos()));
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in initWidget so the destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Hooked up through the generated view binding, which also ignores fast repeated clicks.
     */
    @OnClick({R.id.tv_filte_device, R.id.tv_filte_time, R.id.rl_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filte_device:
                popupFilteDev.showAsDropDown(ll_filte_area);
                break;
            case R.id.tv_filte_time:
                popupFilteTime.showAsDropDown(ll_filte_area);
                break;
            case R.id.rl_delete:
                mDeleteDialog.show(getSupportFragmentManager(),TAG);
                break;
        }
    }

    private void initPopupFilteTime() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filte_time, null);
        // Focusable and touchable outside, so a tap outside closes the popup.
        popupFilteTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupFilteTime.setOutsideTouchable(true);
        popupFilteTime.setFocusable(true);
        MaterialCalendarView calendarView = view.findViewById(R.id.calendarView);
        TextView tv_no_filte_time = view.findViewById(R.id.tv_no_filte_time);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date time = date.getDate();
                // The yyyyMMdd form matches the prefix of the file names, which filter looks for
                // in each path; the label uses sdf5 for display.
                selectDate = DateUtil.getDateFormat(time, new SimpleDateFormat("yyyyMMdd"));
                tv_filte_time.setText(DateUtil.getDateFormat(time, DateUtil.sdf5));
                LogUtil.e("selectDate: " + selectDate);
                filter();
                popupFilteTime.dismiss();
            }
        });
        tv_no_filte_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the label itself, which filter compares against to skip the date test.
                selectDate = getString(R.string.filter_time_no);
                tv_filte_time.setText(selectDate);
                filter();
                popupFilteTime.dismiss();
            }
        });
    }

    private void initPopupFilteDev() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filte_dev, null);
        popupFilteDev = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupFilteDev.setOutsideTouchable(true);
        popupFilteDev.setFocusable(true);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
        //线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final SelectDevAdapter selectDevAdapter = new SelectDevAdapter(R.layout.item_select_dev);
        selectDevAdapter.bindToRecyclerView(mRecyclerView);
        selectDevAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped row is marked, and its name becomes the device
                // filter.
                for (int i = 0; i < selectDevAdapter.getData().size(); i++) {
                    if (i == position) {
                        selectDevAdapter.getData().get(i).setSelect(true);
                        selectName = selectDevAdapter.getData().get(i).getName();
                        tv_filte_device.setText(selectName);
                    } else {
                        selectDevAdapter.getData().get(i).setSelect(false);
                    }
                }
                selectDevAdapter.notifyDataSetChanged();
                filter();
                popupFilteDev.dismiss();
            }
        });

        // "All devices" comes first and starts selected, followed by one row per camera in
        // Device.getCameraList when the popup is built.
        List<SelectDev> selectDevs = new ArrayList<>();
        SelectDev selectDev = new SelectDev();
        selectDev.setName(getString(R.string.all_devices));
        selectDev.setSelect(true);
        selectDevs.add(selectDev);
        for (PlayNode playNode : Device.getCameraList()) {
            SelectDev selectDev1 = new SelectDev();
            selectDev1.setName(playNode.getName());
            selectDevs.add(selectDev1);
        }
        selectDevAdapter.replaceData(selectDevs);
    }

    /**
     * Starts from a copy of the full list and removes each row whose path lacks the chosen device
     * name or the chosen yyyyMMdd string, so both filters apply together. For example, device
     * "cam1" keeps only paths containing "cam1", headers included.
     */
    private void filter() {
        if (multiMediaBeanList == null || multiMediaBeanList.size() == 0) {
            return;
        }
        ArrayList<MultiMediaBean> filteBeans = new ArrayList<>(multiMediaBeanList);
        if (!TextUtils.isEmpty(selectName) && !selectName.equals(getString(R.string.all_devices))) {
            for (MultiMediaBean bean : multiMediaBeanList) {
                if (!bean.getPath().contains(selectName)) {
                    filteBeans.remove(bean);
                }
            }
        }
        if (!TextUtils.isEmpty(selectDate) && !selectDate.equals(getString(R.string.filter_time_no))) {
            for (MultiMediaBean bean : multiMediaBeanList) {
                if (!bean.getPath().contains(selectDate)) {
                    filteBeans.remove(bean);
                }
            }
        }
        // Shows the filtered copy; multiMediaBeanList itself is never narrowed.
        mAdapter.replaceData(filteBeans);
    }
}
