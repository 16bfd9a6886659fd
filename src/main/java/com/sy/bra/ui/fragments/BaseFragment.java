/*
 * Adds toast and wait-dialog helpers to SupportFragment, using the host activity in _mActivity.
 * WaitDialog shows a dialog that an outside touch cannot cancel and keeps it in a field, so
 * dismissDialog can close it later.
 */
package com.sy.bra.ui.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sy.bra.ui.widget.device.WaitDialog;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    private WaitDialog dialog ;
    protected void Toast(String msg){
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call replaces the stored reference, so dismissDialog closes only the most recently
     * shown dialog.
     */
    protected void WaitDialog(String waitString, DialogInterface.OnCancelListener onCancelListener){
        WaitDialog.Builder builder = new  WaitDialog.Builder(_mActivity);
        dialog = builder.create();
        builder.setMessage(waitString);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    protected void dismissDialog(){
        // dismissDialog does nothing when no dialog is held, so calling it twice is harmless.
        if(dialog !=null){
            dialog.dismiss();
            dialog=null;
        }
    }
}
