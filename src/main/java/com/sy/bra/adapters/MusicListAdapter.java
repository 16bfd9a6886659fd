/*
 * Lists music tracks with a two-digit track number, the title and the artist. The row at
 * playPosition, set through setPlaying, is drawn in red and its MusicView timer runs; every other
 * row is drawn in white with its timer stopped. Rows are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.sy.bra.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;
import com.sy.bra.entity.music.MusicInfo;
import com.sy.bra.ui.widget.MusicView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<MusicInfo> infos = new ArrayList<>();
    /**
     * With the initial -1 no row is marked as playing, because positions start at 0.
     */
    private int playPosition = -1;
    /**
     * The pattern pads to at least two digits: position 0 shows "01", position 8 shows "09", and
     * position 99 shows "100".
     */
    DecimalFormat decimalFormat = new DecimalFormat("00");

    public MusicListAdapter(Context context, List<MusicInfo> infos) {
        this.context = context;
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
     * notifyDataSetChanged rebinds the visible rows, so the old playing row loses its highlight
     * and the new row gains it.
     */
    public void setPlaying(int position){
        this.playPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_music_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_music_title.setText(infos.get(position).getName());
        holder.tv_music_author.setText(infos.get(position).getArtist());
        // Positions are 0-based, so 1 is added to give the track number.
        holder.tv_order.setText(decimalFormat.format(position + 1));

        // MusicView.setColor is given the colour resource id, while the text views receive colour
        // values resolved from resources.
        if(position == playPosition){
            holder.tv_music_title.setTextColor(context.getResources().getColor(R.color.text_red));
            holder.tv_music_author.setTextColor(context.getResources().getColor(R.color.text_red));
            holder.musicView.setColor(R.color.text_red);
            holder.tv_order.setTextColor(context.getResources().getColor(R.color.text_red));

            // The timer is started only on the playing row.
            holder.musicView.startTimer();

        }else{
            holder.tv_music_title.setTextColor(Color.WHITE);
            holder.tv_music_author.setTextColor(context.getResources().getColor(R.color.white_light));

            // Stopping the timer here matters because a recycled view may have been the playing
            // row, and it would otherwise keep animating at a new position.
            holder.musicView.stopTimer();
            holder.musicView.setColor(R.color.white_light);
            holder.tv_order.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.id_music_list_title)
        TextView tv_music_title;
        @BindView(R.id.id_music_list_author)
        TextView tv_music_author;
        @BindView(R.id.id_music_list_order)
        TextView tv_order;
        @BindView(R.id.id_music_list_music_view)
        MusicView musicView;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
