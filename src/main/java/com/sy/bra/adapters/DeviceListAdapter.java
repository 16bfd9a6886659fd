/*
 * Lists devices with one row per DeviceInfo and highlights the row whose address matches the
 * connected MAC set through connectedMac. Rows are recycled, with a ViewHolder kept in each view's
 * tag. The edit and delete icons report the row's position to a DeviceManagerCallback. The list
 * passed in is held directly, so the caller's later changes show on the next redraw.
 */
package com.sy.bra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;
import com.sy.bra.beans.DeviceInfo;
import com.sy.bra.interfaces.device.DeviceManagerCallback;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * This stays an empty list when the constructor receives null, so getCount returns 0 instead
     * of failing.
     */
    private List<DeviceInfo> infos = new ArrayList<>();
    private DeviceManagerCallback callback;
    private String mac = "";

    public DeviceListAdapter(Context context, List<DeviceInfo> infos,DeviceManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        if (infos != null) {
            this.infos = infos;
        }
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Storing the MAC redraws the visible rows, so the highlight moves to the device that now
     * matches.
     */
    public void connectedMac(String mac){
        this.mac = mac;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in its
        // tag is reused without new lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_device_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colons are removed before the comparison, so "AA:BB:CC:DD:EE:FF" matches an address of
        // "AABBCCDDEEFF", and the match is case-sensitive. Both branches set the hint and the
        // background because a recycled row keeps whatever its previous position left.
        if(mac.replace(":","").equals(infos.get(position).getAddress())){
            holder.tv_hint.setVisibility(View.VISIBLE);
            holder.rl_background.setBackgroundResource(R.drawable.bg_red_rect_full_round_4);
        }else{
            holder.tv_hint.setVisibility(View.GONE);
            holder.rl_background.setBackgroundResource(R.drawable.bg_gray_rect_round_4);
        }

        holder.tv_name.setText(infos.get(position).getName());

        // The listeners are replaced on every bind, so a recycled row reports its current position
        // rather than the position it was built for. When there is no callback, a tap does
        // nothing.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onEdit(position);
                }
            }
        });

        holder.iv_litter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onDelete(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.id_device_item_edit)
        ImageView iv_edit;
        @BindView(R.id.id_device_item_litter)
        ImageView iv_litter;
        @BindView(R.id.id_device_item_name)
        TextView tv_name;
        @BindView(R.id.id_device_item_background)
        RelativeLayout rl_background;
        @BindView(R.id.id_device_item_hint)
        TextView tv_hint;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
