package com.sy.bra.ui.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sy.bra.entity.FragmentToActivityEvent;
import com.sy.bra.ui.widget.device.WaitDialog;

import de.greenrobot.event.EventBus;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activities that switch between fragments. Fragments ask for a switch by posting a
 * FragmentToActivityEvent on EventBus; the subclass decides what to show in ShowHidFragment.
 */
public abstract class BaseSwitchActivity extends SupportActivity {

    private WaitDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // After recreation the fragment manager restores the fragments itself; adding them again
        // would stack a second copy of each.
        if (savedInstanceState == null) {
            addFragments();
        }
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Layout set as content view; it must hold the views the subclass binds.
     */
    protected abstract int getLayoutId();

    /**
     * Adds the first fragments. Called only on a fresh start.
     */
    protected abstract void addFragments();

    /**
     * Called after the views are bound and the fragments are added.
     */
    protected abstract void initData();

    /**
     * Shows the fragment the event names, or the first one when it is a back event.
     */
    protected abstract void ShowHidFragment(FragmentToActivityEvent event);

    public void onEventMainThread(FragmentToActivityEvent event) {
        ShowHidFragment(event);
    }

    protected void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a wait dialog that a touch outside does not cancel. A null title leaves the title view
     * as the layout has it. A dialog still showing from an earlier call is dismissed first, so
     * dismissDialog always closes the one on screen.
     */
    protected void WaitDialog(String message, String title, DialogInterface.OnCancelListener onCancelListener) {
        dismissDialog();
        WaitDialog.Builder builder = new WaitDialog.Builder(this);
        dialog = builder.create();
        builder.setMessage(message);
        if (title != null) {
            builder.setTitle(title);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is tracked; clearing the reference makes repeated calls harmless.
     */
    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
