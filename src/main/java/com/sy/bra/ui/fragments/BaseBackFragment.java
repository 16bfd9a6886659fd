/*
 * Base for top-level fragments that handle the back key themselves. onAttach requires the host
 * activity to implement OnBackToFirstListener and throws a RuntimeException if it does not;
 * onDetach drops the reference. On back, a child back stack with more than one entry is popped.
 * Otherwise exit() decides, and false asks the activity to return to its first fragment.
 */
package com.sy.bra.ui.fragments;

import android.app.Activity;

public abstract class BaseBackFragment extends BaseChildBackFragment {
    
    /**
     * 返回键处理
     *
     * @return false 时回到首个Fragment
     */
    protected abstract boolean exit();

    protected OnBackToFirstListener _mBackToFirstListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnBackToFirstListener) {
            _mBackToFirstListener = (OnBackToFirstListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnBackToFirstListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        // With zero or one child entry there is nothing to pop, so control passes to exit().
        // Returning true in every branch means the back press never reaches the activity's own
        // handling.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (!exit()) {
                _mBackToFirstListener.onBackToFirstFragment();
            }
        }
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
