/*
 * Full-width picture menu that reports a choice as a number. id_info_select_photo sends 0 and
 * id_info_select_take_photo sends 1. id_info_select_color only closes the window, because id stays
 * -1.
 */
package com.sy.bra.ui.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.sy.bra.R;

public class InfoMenuPopWindow extends BasePopWindow {

    OnMenuItemsClickListener itemsClickListener;

    public interface  OnMenuItemsClickListener{
        void menuItemsClick(int itemId);
    }

    public InfoMenuPopWindow(Activity context, OnMenuItemsClickListener listener) {
        super(context, R.layout.pop_menu_fix_image, R.style.PopAnim_atlocation);
        // Unlike BottomMenuPopWindow, the listener is passed in; if it is null, clicks only
        // dismiss the window.
        itemsClickListener = listener;
        setWidth(getScreenWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @OnClick({R.id.id_info_select_color,R.id.id_info_select_take_photo,R.id.id_info_select_photo})
    public void onClick(View view){
        int id = -1;
        switch (view.getId()){
            case R.id.id_info_select_photo:
                id = 0;
                break;
            case R.id.id_info_select_take_photo:
                id = 1;
                break;
        }

        dismiss();
        if(id != -1){
            if(itemsClickListener != null){
                itemsClickListener.menuItemsClick(id);
            }
        }
    }
}
