/*
 * Drop-down list of the three StyleMode values, left, sync and right in that order, at a width set
 * by the caller. Tapping a row hands that mode to the ItemsCallback, and showPopupWindow marks the
 * current mode in the adapter.
 */
package com.sy.bra.ui.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.sy.bra.R;
import com.sy.bra.adapters.StyleSelectAdapter;
import com.sy.bra.enums.StyleMode;

import java.util.ArrayList;
import java.util.List;

public class StyleSelectPopWindow extends BasePopWindow {

    @BindView(R.id.id_heart_follow_list)
    ListView listView;

    StyleSelectAdapter adapter;
    ItemsCallback callback;

    public StyleSelectPopWindow(Activity context, int width, ItemsCallback callback) {
        super(context,R.layout.list_heart_mode,R.style.AnimationPreview);
        this.callback = callback;
        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView(){
        List<StyleMode> lists = new ArrayList<>();
        lists.add(StyleMode.left);
        lists.add(StyleMode.sync);
        lists.add(StyleMode.right);

        adapter = new StyleSelectAdapter(getContext(),lists);

        listView.setAdapter(adapter);
    }

    @OnItemClick(R.id.id_heart_follow_list)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        if(callback != null){
            // Positions follow the list order built in initView, so position 1 gives
            // StyleMode.sync; the window is not dismissed here.
            callback.item((StyleMode) adapter.getItem(position));
        }
    }

    public void showPopupWindow(View parent,StyleMode mode) {
        // The base call toggles, so if the window is already open this closes it, yet setSelection
        // still runs. 18 is the y offset below the parent.
        super.showAsDropDown(parent,18);
        adapter.setSelection(mode);
    }

    public interface ItemsCallback{
        void item(StyleMode mode);
    }
}
