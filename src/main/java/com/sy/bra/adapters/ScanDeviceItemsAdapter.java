package com.sy.bra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;
import com.sy.bra.beans.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices found by a BLE scan, one row per device showing its name and address.
 */
public class ScanDeviceItemsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<DeviceInfo> infos = new ArrayList<>();

    public ScanDeviceItemsAdapter(Context context, List<DeviceInfo> infos) {
        this.context = context;
        // The list is kept by reference: the scan screen adds devices to it and then calls
        // notifyDataSetChanged. A null list leaves the empty one, so getCount returns 0.
        if (infos != null) {
            this.infos = infos;
        }
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    /**
     * Returns the DeviceInfo at this position.
     */
    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_scan_device_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, because a recycled row still shows the previous item.
        DeviceInfo info = infos.get(position);
        holder.tv_name.setText(info.getName());
        holder.tv_address.setText(info.getAddress());

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.id_scan_item_name)
        TextView tv_name;
        @BindView(R.id.id_scan_item_address)
        TextView tv_address;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
