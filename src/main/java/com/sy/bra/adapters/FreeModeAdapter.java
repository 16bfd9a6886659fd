/*
 * Shows free-mode items as rows with a title, an icon, a drag handle and a waiting animation. Each
 * row is coloured by whether its FreeItemInfo is selected. Two pieces of adapter state decide the
 * rest: isStart hides the drag handles, and whichAction picks the single row that animates. Both
 * setters invalidate the list so every row is rebuilt with the new state.
 */
package com.sy.bra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sy.bra.R;
import com.sy.bra.entity.free.FreeItemInfo;
import com.sy.bra.ui.widget.ButtonView;
import com.sy.bra.ui.widget.WaitingAnimationView;

import java.util.List;

public class FreeModeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FreeItemInfo> items;
    /**
     * While this is false, every row shows its drag handle and none animates.
     */
    private boolean isStart = false;
    /**
     * Rows are numbered from 0, so the initial -1 leaves every row without the animation even
     * after start.
     */
    private int whichAction = -1;

    public FreeModeAdapter(Context context, List<FreeItemInfo> list) {
        inflater = LayoutInflater.from(context);
        this.items = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * notifyDataSetInvalidated makes the list rebuild its rows, so the handles and animation
     * change together for all rows.
     */
    public void setStart(boolean start){
        this.isStart = start;
        notifyDataSetInvalidated();
    }

    /**
     * For example, setWhichAction(2) while started makes only row 2 show the animation on the next
     * bind.
     */
    public void setWhichAction(int which){
        whichAction = which;
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when nothing is recycled; otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_free_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.icon.setDrawable(items.get(position).getDrawableId());
        // Selection sets all four colours in both branches, because recycled rows otherwise keep
        // their previous position's look. The icon receives the colour resource id itself, while
        // the title and handle receive the colour value resolved from resources.
        if (items.get(position).isSelected()) {
            viewHolder.icon.setBackGroundColor(R.color.bv_oringe);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.bv_oringe));
            viewHolder.drag_handle.setBackgroundColor(context.getResources().getColor(R.color.bv_oringe));
            viewHolder.background.setBackgroundResource(R.drawable.bg_white_rect_round_4);
        } else {
            viewHolder.icon.setBackGroundColor(R.color.bv_gray);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.bv_gray));
            viewHolder.drag_handle.setBackgroundColor(context.getResources().getColor(R.color.bv_gray));
            viewHolder.background.setBackgroundResource(R.drawable.bg_gray_light_rect_round_4);
        }

        // After start the handles are hidden and only the row at whichAction animates. The other
        // rows use INVISIBLE, so the animation keeps its space and the row layout does not shift.
        if(isStart){
            viewHolder.drag_handle.setVisibility(View.GONE);
            if(position == whichAction){
                viewHolder.animationView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.animationView.setVisibility(View.INVISIBLE);
            }
        }else {
            // Before start the handles come back and no row animates, whatever whichAction holds.
            viewHolder.drag_handle.setVisibility(View.VISIBLE);
            viewHolder.animationView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.id_free_list_item_title)
        TextView title;
        @BindView(R.id.id_free_list_item_icon)
        ButtonView icon;
        @BindView(R.id.drag_handle)
        TextView drag_handle;
        @BindView(R.id.id_free_item_background)
        RelativeLayout background;
        @BindView(R.id.id_free_list_item_anim)
        WaitingAnimationView animationView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
