/*
 * Lets the user scan for Bluetooth devices and pick one. The pick is returned to the caller as
 * KEY_DEVICE with RESULT_OK, while the back icon returns RESULT_CANCELED. DeviceScan reports each
 * found device through callback, which renames it from the bound list passed in KEY_BINDDEVICE,
 * adds it to items and refreshes the adapter. The start button toggles scanning. showScanState
 * keeps the animation, title and button text in step with the scan, and onScanEnd resets them when
 * a scan stops.
 */
package com.sy.bra.ui.activitys.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.sy.bra.R;
import com.sy.bra.adapters.ScanDeviceItemsAdapter;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.ble.entity.DeviceScan;
import com.sy.bra.entity.ble.interfaces.DeviceScanCallback;
import com.sy.bra.entity.globalparam.Config;
import com.sy.bra.ui.widget.WaitingAnimationView;
import com.sy.bra.utils.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceAcitvity extends AppCompatActivity {

    @BindView(R.id.id_scan_list)
    ListView listView;
    @BindView(R.id.id_top_toolbar_title)
    TextView tv_title;

    @BindView(R.id.id_top_toolbar_back)
    ImageView iv_back;

    @BindView(R.id.id_scan_start)
    Button btn_start;
    @BindView(R.id.id_scan_wait)
    WaitingAnimationView waitingAnimationView;

    DeviceScan deviceScan;

    /**
     * Backing list shared with the adapter; it is cleared at the start of each scan.
     */
    List<DeviceInfo> items = new ArrayList<>();
    /**
     * Devices passed in by the caller, whose addresses are compared to scanned ones without
     * colons.
     */
    List<DeviceInfo> bindItems = new ArrayList<>();

    ScanDeviceItemsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_scan);
        ButterKnife.bind(this);
        iv_back.setImageResource(R.mipmap.ic_back);
        tv_title.setText(getString(R.string.str_scan_device_list));

        readBindItems();
        deviceScan = new DeviceScan();
        // Only prepares the scanner; scanning begins when startScan is called from onClick.
        deviceScan.ScanInit(this, callback, 5);

        adapter = new ScanDeviceItemsAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void readBindItems() {
        // Without the extra, bindItems stays empty and scanned names are shown unchanged.
        List<DeviceInfo> boundItems = (List<DeviceInfo>) getIntent().getSerializableExtra(Config.KEY_BINDDEVICE);
        if(boundItems != null){
            bindItems = boundItems;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键不执行默认操作
    }

    @OnItemClick(R.id.id_scan_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 选择了列表中的设备后,若正在搜索则恢复界面状态,然后返回所选设备
        if (deviceScan.isScanning()) {
            // Stopping the scan also resets the search display, through onScanEnd.
            deviceScan.cancelScan();
        }

        // The adapter item is the renamed DeviceInfo from items, so the caller receives the bound
        // name.
        DeviceInfo deviceInfo = (DeviceInfo) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra(Config.KEY_DEVICE, deviceInfo);

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.id_top_toolbar_back, R.id.id_scan_start})
    public void onClick(View v) {
        if (v.getId() == R.id.id_top_toolbar_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // 如果是开启搜索则调用deviceScan.startScan() 否则 deviceScan.cancelScan()
            showScanState(!(deviceScan.isScanning()));
            if (!deviceScan.isScanning()) {
                items.clear();
                deviceScan.startScan();
            } else {
                deviceScan.cancelScan();
            }
        }

    }

    /**
     * 
     * @Title: showScanState
     * @Description:切换搜索界面的展示状态(动画、标题、按钮文字),不控制搜索器本身
     * @param: @param isStart UI展示状态 true：展示正在搜索 button设置为停止
     * @return: void
     */
    private void showScanState(boolean isStart) {
        if (isStart) {
            /* 动画给与 */
            waitingAnimationView.setVisibility(View.VISIBLE);
            tv_title.setText(getString(R.string.str_scan_being_device));
            btn_start.setText(getString(R.string.str_scan_stop_device));
        } else {
            waitingAnimationView.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.str_scan_device_list));
            btn_start.setText(getString(R.string.str_scan_start_device));
        }
    }

    // 回调类,为不同状态的处理提供可操作空间
    DeviceScanCallback callback = new DeviceScanCallback() {

        @Override
        public void onScanStart() {

        }

        @Override
        public void onScanEnd() {
            // 搜索结束后恢复界面状态
            showScanState(false);
        }

        // 搜索到的某一个设备可以在此回调获取相关信息
        @Override
        public void onDevice(DeviceInfo deviceInfo) {
            DebugLog.e("device : "+deviceInfo.getName());
            // Renamed before being added, so both the list row and a returned device carry the
            // bound name.
            deviceInfo.setName(getDeviceName(deviceInfo));
            items.add(deviceInfo);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 
     * @Title: getDeviceName
     * @Description:替换 安卓系统蓝牙设备的备注名称 目的以自己绑定的为准
     * @param: @param deviceInfo
     * @param: @return
     * @return: String
     */
    private String getDeviceName(DeviceInfo deviceInfo) {
        // Colons are removed from the scanned address before comparing, e.g. AA:BB:CC:DD:EE:FF
        // matches a bound AABBCCDDEEFF; the first match wins, and an unmatched device keeps its
        // scanned name.
        for (int i = 0; i < bindItems.size(); i++) {
            if (deviceInfo.getAddress().replace(":", "").equals(bindItems.get(i).getAddress())) {
                return bindItems.get(i).getName();
            }
        }
        return deviceInfo.getName();
    }
}
