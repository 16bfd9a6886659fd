/*
 * Lists the user's bound devices and lets the user rename or unbind them. The list adapter calls
 * onEdit or onDelete with a row position, and each opens the same dialog in one of two modes. A
 * rename updates the row, the adapter and the app's stored copy. An unbind posts the device's
 * address to the server and removes the device locally only on success. The list is reloaded from
 * MsApp each time the view is created or the hidden state changes, and the connected device is
 * marked using the recent address from ParamManager.
 */
package com.sy.bra.ui.fragments.device;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.adapters.DeviceListAdapter;
import com.sy.bra.application.MsApp;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.entity.network.NetworkManager;
import com.sy.bra.entity.network.Url;
import com.sy.bra.interfaces.device.DeviceManagerCallback;
import com.sy.bra.ui.activitys.main.BaseMainActivity;
import com.sy.bra.ui.fragments.BaseBackFragment;
import com.sy.bra.utils.common.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceFragment extends BaseBackFragment implements DeviceManagerCallback {

    /**
     * Single shared instance handed out by getInstance; onDestroy clears it so the next call
     * creates a fresh fragment.
     */
    private static DeviceFragment instance;
    @BindView(R.id.id_top_toolbar_title)
    TextView tv_title;
    @BindView(R.id.id_top_toolbar_back)
    ImageView iv_back;
    @BindView(R.id.id_device_list)
    ListView lv_devices;
    private DeviceListAdapter deviceListAdapter;

    /**
     * Starts empty, and initView replaces it whenever MsApp returns a non-null list; a null result
     * keeps the previous list.
     */
    private List<DeviceInfo> deviceInfoList = new ArrayList<>();

    @Override
    protected boolean exit() {
        // With false, a back press that finds at most one child entry asks the activity to go back
        // to its first fragment.
        return false;
    }

    public static DeviceFragment getInstance() {
        if (instance == null) {
            instance = new DeviceFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices, null);
        // Binding must happen before tv_title, iv_back or lv_devices are used below.
        ButterKnife.bind(this, view);
        tv_title.setText(getString(R.string.str_menu_device));
        iv_back.setImageResource(R.mipmap.ic_back);
        initView();
        return view;
    }

    private void initView() {
        List<DeviceInfo> items = MsApp.getInstance().getDeviceList();
        if (items != null) {
            deviceInfoList = items;
        }
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DebugLog.e(deviceInfoList.get(i).getAddress());
        }
        deviceListAdapter = new DeviceListAdapter(_mActivity, deviceInfoList, this);
        lv_devices.setAdapter(deviceListAdapter);
        // The host must be a BaseMainActivity, otherwise this cast throws. Only when it reports a
        // connection is the recent device address passed to the adapter to mark the connected row.
        if (((BaseMainActivity) _mActivity).isConnected()) {
            deviceListAdapter.connectedMac(ParamManager.getInstance().getRecentDeviceAddr(_mActivity));
        }
    }

    /**
     * Runs on both hide and show, rebuilding the adapter from MsApp's current list each time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initView();
    }

    /**
     * isUnbind chooses the mode: unbind shows only the hint text, and rename shows only the name
     * field. position indexes deviceInfoList.
     */
    private void showDialog(final boolean isUnbind, final int position){
        final AlertDialog alertDialog = new AlertDialog.Builder(_mActivity, R.style.CustomDialog).create();
        // The dialog is shown first, and its window content is then replaced with the custom
        // layout.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        final View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_opt, null);
        // 允许对话框中的输入框弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        Button submit = (Button) view.findViewById(R.id.id_dialog_submit);
        TextView tv_unbind_hint = (TextView) view.findViewById(R.id.id_dialog_hint);
        final EditText et_name = (EditText) view.findViewById(R.id.id_dialog_edit);
        if (isUnbind) et_name.setVisibility(View.GONE);
        else tv_unbind_hint.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUnbind) {
                    // An empty or blank name keeps the dialog open and shows a toast; the saved
                    // name is trimmed.
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        Toast(getString(R.string.str_device_name_null));
                    } else {
                        alertDialog.dismiss();
                        // The object at position is edited in place and then put back at the same
                        // index, so the row order is unchanged.
                        DeviceInfo deviceInfo =  deviceInfoList.get(position);
                        deviceInfo.setName(et_name.getText().toString().trim());
                        deviceInfoList.remove(position);
                        deviceInfoList.add(position, deviceInfo);
                        deviceListAdapter.notifyDataSetChanged();
                        // The new name is stored in the app as well, so a later reload in initView
                        // shows it.
                        MsApp.getInstance().saveDevice(deviceInfo);
                        Toast(getString(R.string.str_device_fix_finish));
                    }
                }
                else {
                    alertDialog.dismiss();
                    DeviceInfo deviceInfo =  deviceInfoList.get(position);
                    if (((BaseMainActivity) _mActivity).isConnected()) {
                        String addr = ParamManager.getInstance().getRecentDeviceAddr(_mActivity);
                        // List addresses are compared with the stored address after its colons are
                        // stripped, so "AA:BB" matches "AABB". While connected, the device in use
                        // cannot be unbound; the user only gets a toast.
                        if (deviceInfo.getAddress().equals(addr.replace(":", ""))) {
                            Toast(getString(R.string.str_device_not_remove));
                        } else {
                            // No cancel listener is passed. The wait dialog stays up until the
                            // request callback in unBindDevice dismisses it.
                            WaitDialog(getString(R.string.str_device_unbonding), null);
                            unBindDevice(deviceInfo);
                        }
                    } else {
                        WaitDialog(getString(R.string.str_device_unbonding), null);
                        unBindDevice(deviceInfo);
                    }
                }
            }
        });
    }

    /**
     * Posts the current user id and the device address. The callback always dismisses the wait
     * dialog, and the list, adapter and app store change only when the request succeeds.
     */
    private void unBindDevice(final DeviceInfo deviceInfo){
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(MsApp.getInstance().getCurrentUser().getUserId()));
        params.put("mac", deviceInfo.getAddress());
        NetworkManager.getInstance().request_post(Url.UnBind(), NetworkManager.UNBOND_DEVICE, params, new NetworkManager.OnNetworkListener() {
            @Override
            public void onResult(boolean isSucc, Object o) {
                dismissDialog();
                if(isSucc) {
                    // Removal is by object rather than by the dialog's position, because rows may
                    // have shifted while the request was pending.
                    deviceInfoList.remove(deviceInfo);
                    deviceListAdapter.notifyDataSetChanged();
                    MsApp.getInstance().removeDevice(deviceInfo);
                    Toast(getString(R.string.str_device_unbond_succ));
                }else{
                    Toast(getString(R.string.str_network_error));
                }
            }
        });
    }

    /**
     * The toolbar back image takes the same path as the system back key.
     */
    @OnClick(R.id.id_top_toolbar_back)
    public void onClick(View view) {
        onBackPressedSupport();
    }

    /**
     * Adapter callbacks. position is the tapped row and is used later to index deviceInfoList.
     */
    @Override
    public void onEdit(int position) {
        showDialog(false, position);
    }

    @Override
    public void onDelete(int position) {
        showDialog(true, position);
    }
}
