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
import com.sy.bra.enums.StyleMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bra styles by name. The row of the selected style is drawn red, the others gray.
 */
public class StyleSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<StyleMode> modes = new ArrayList<>();
    /**
     * null matches no row, so every row is gray until setSelection is called.
     */
    private StyleMode selected;

    public StyleSelectAdapter(Context context, List<StyleMode> modes) {
        this.context = context;
        if (modes != null) {
            this.modes = modes;
        }
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    /**
     * Returns the StyleMode at this position.
     */
    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks mode as the chosen style and redraws the list. null clears the mark.
     */
    public void setSelection(StyleMode mode) {
        this.selected = mode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_style_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StyleMode mode = modes.get(position);
        holder.tv_name.setText(context.getString(mode.getStrId()));

        // Both branches set the colour, because a recycled row may still carry the selected one.
        if (mode == selected) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.bv_gray));
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.id_style_item_name)
        TextView tv_name;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
