/*
 * Base for the app's popup windows. The constructor inflates a layout, binds the subclass's
 * annotated views and clicks to it, and sets a transparent background and an animation style.
 * Showing through showPopupWindow or showAsDropDown dims the host activity's window to alpha 0.6,
 * and the dismiss listener restores 1.0. Both show methods toggle: called while the window is
 * showing, they dismiss it instead.
 */
package com.sy.bra.ui.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.sy.bra.ui.activitys.main.ContentMainActivity;

public class BasePopWindow extends PopupWindow{
    private Activity _mContext;
    private ContentMainActivity hostActivity;

    public BasePopWindow(Activity context, int layoutId,int animStyleId){

        _mContext = context;
        final View conentView = LayoutInflater.from(_mContext).inflate(layoutId, null);
        // This runs inside the base constructor, before any subclass constructor body, so a
        // subclass's @BindView fields are already set when its own constructor body runs.
        initView(conentView);
        setContentView(conentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        //设置动画
        setAnimationStyle(animStyleId);

        // The context must be a ContentMainActivity, or this cast throws; both the dimming and the
        // restoring go through its window.
        hostActivity = (ContentMainActivity)context;

        setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                hostActivity.getWindow().setAttributes(params);
            }
        });
    }

    protected int getScreenHeight(){
        return _mContext.getWindowManager().getDefaultDisplay().getHeight();
    }

    protected int getScreenWidth(){
        return _mContext.getWindowManager().getDefaultDisplay().getWidth();
    }

    protected Context getContext(){ return _mContext;}



    private void initView(View  conentView){
        ButterKnife.bind(this,conentView);
    }

    public void showPopupWindow(View parent) {
        showPopupWindow(parent,0);
    }

    /**
     * keyboard_height is the y offset up from the screen bottom, so passing a keyboard's height
     * places the window just above the keyboard; 0 sits it on the bottom edge.
     */
    public void showPopupWindow(View parent,int keyboard_height) {
        if(!isShowing()){
            WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
            params.alpha = 0.6f;
            hostActivity.getWindow().setAttributes(params);
            showAtLocation(parent
                    , Gravity.BOTTOM, 0,keyboard_height);
        }else{
            dismiss();
        }
    }

    public void showAsDropDown(View parent,int yOffset) {
        if(!isShowing()){
            WindowManager.LayoutParams params = hostActivity.getWindow().getAttributes();
            params.alpha = 0.6f;
            hostActivity.getWindow().setAttributes(params);
            // The x offset is half the parent's layout-params width: for example, a width of 400
            // shifts the window 200 to the right.
            showAsDropDown(parent,parent.getLayoutParams().width/2,yOffset);
        }else{
            dismiss();
        }
    }

}
