/*
 * Bottom menu that spans the screen width. On creation it shows today's date and a greeting chosen
 * by the hour. Each menu click picks a fragment, tag and class name, closes the window, and passes
 * them to the host activity, which must implement OnMenuItemsClickListener. The chosen fragment is
 * kept and returned by getCurrentFragment.
 */
package com.sy.bra.ui.widget.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.enums.FragmentTag;
import com.sy.bra.ui.fragments.device.DeviceFragment;
import com.sy.bra.ui.fragments.history.HistoryFragment;
import com.sy.bra.ui.fragments.setting.InfoContainerFragment;
import com.sy.bra.ui.fragments.setting.SettingFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

public class BottomMenuPopWindow extends BasePopWindow {

    OnMenuItemsClickListener  itemsClickListener;
    /**
     * The last fragment chosen by onClick; null until the first menu click.
     */
    SupportFragment fragment;

    public interface OnMenuItemsClickListener{
        void menuItemsClick(SupportFragment fragment,String name, FragmentTag tag);
    }

    @BindView(R.id.id_menu_date)
    TextView tv_date;

    @BindView(R.id.id_menu_hello)
    TextView tv_hello;

    public BottomMenuPopWindow(Activity context){
        super(context, R.layout.bottom_menu_panel, R.style.AnimationPreview);
        // Throws ClassCastException unless the activity implements OnMenuItemsClickListener.
        this.itemsClickListener = (OnMenuItemsClickListener)context;
        setWidth(getScreenWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // tv_date and tv_hello were bound by the base constructor, so initData can use them here.
        initData();
    }

    private void initData(){
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String date = sdf.format(new Date());
        tv_date.setText(date);
        sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(new Date());
        String dayPart = "";
        // Hours 13–17, 18–23 and 0–6 pick the first three labels, and 7–12 fall to the last. For
        // example, at 12 the first test fails because 12 is not above 12, so noon gets the last
        // label.
        int hourOfDay = Integer.valueOf(hour).intValue();
        if(hourOfDay>12 && hourOfDay <18){
            dayPart = "下午";
        }else if(18<=hourOfDay && hourOfDay <= 23){
            dayPart = "晚上";
        }else if(0<=hourOfDay && hourOfDay <=6){
            dayPart = "凌晨";
        }else{
            dayPart = "上午";
        }
        // str_hello is a format string whose argument receives the chosen label.
        tv_hello.setText(getContext().getString(R.string.str_hello,dayPart));
    }



    @OnClick({R.id.id_menu_device,R.id.id_menu_histroy,R.id.id_menu_settings,R.id.id_menu_head})
    public void onClick(View view){
        FragmentTag tag = FragmentTag.setting;
        String className = "";
        switch (view.getId()){
            case R.id.id_menu_device:
                tag = FragmentTag.device;
                fragment = DeviceFragment.getInstance();
                className = DeviceFragment.class.getName();
                break;
            case R.id.id_menu_histroy:
                tag = FragmentTag.history;
                fragment = HistoryFragment.getInstance();
                className = HistoryFragment.class.getName();
                break;
            case R.id.id_menu_settings:
                tag = FragmentTag.setting;
                fragment = SettingFragment.getInstance();
                className = SettingFragment.class.getName();
                break;
            case R.id.id_menu_head:
                tag = FragmentTag.info;
                fragment = InfoContainerFragment.getInstance();
                className = InfoContainerFragment.class.getName();
                break;
        }

        // Dismissing first restores the activity's full alpha before the listener switches
        // fragments.
        dismiss();

        if(itemsClickListener != null){
            itemsClickListener.menuItemsClick(
                    fragment,
                    className,
                    tag);
        }
    }

    public SupportFragment getCurrentFragment(){
        return fragment;
    }

}
