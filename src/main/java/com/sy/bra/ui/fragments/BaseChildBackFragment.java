/*
 * Gives subclasses a toolbar back button: initToolbarBack puts the back icon on the given image
 * and sends its clicks to the host activity's onBackPressed.
 */
package com.sy.bra.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import com.sy.bra.R;

public class BaseChildBackFragment extends BaseFragment {

    protected void initToolbarBack(ImageView iv) {
        iv.setImageResource(R.mipmap.ic_back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
