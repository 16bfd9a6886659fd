/*
 * Lets the user type a text value for the ConfigItems item given to getInstance and returns it as
 * a fragment result under that item's key. Submit sends RESULT_OK with the field's text, which may
 * be empty, and cancel sends RESULT_CANCELED; both then go back through the activity, while delete
 * only clears the field. The soft keyboard is shown for et_text when the fragment becomes visible
 * and hidden when it becomes invisible.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.enums.ConfigItems;

import me.yokeyword.fragmentation.SupportFragment;

public class EditTextFragment extends SupportFragment{

    @BindView(R.id.id_wheel_title) TextView tv_title;
    @BindView(R.id.id_fix_text) EditText et_text;

    private static final String ARG_ITEM = "arg_item";
    private Bundle bundle;

    /**
     * Makes a new fragment on each call, with the item stored in the arguments under ARG_ITEM.
     */
    public static EditTextFragment getInstance(ConfigItems item){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ITEM, item);
        EditTextFragment fragment = new EditTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ConfigItems configItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            // Without arguments configItem stays null, and onCreateView and submit both call it,
            // so fragments should come from getInstance.
            configItem = (ConfigItems) args.getSerializable(ARG_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fix_text, null);
        ButterKnife.bind(this, view);
        tv_title.setText(getString(configItem.getStrId()));
        return view;
    }

    @OnClick({R.id.id_wheel_submit, R.id.id_wheel_cancel, R.id.id_fix_delete})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.id_wheel_cancel:{
                setFragmentResult(RESULT_CANCELED, null);
                _mActivity.onBackPressed();
                break;
            }
            case R.id.id_wheel_submit:{
                bundle = new Bundle();
                // The text is taken as it stands at submit, with no trimming, so an empty field
                // returns an empty string.
                bundle.putString(configItem.getKey(), et_text.getText().toString());
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
                break;
            }
            case R.id.id_fix_delete:{
                // Clears the field in place, and the screen stays open.
                et_text.getText().clear();
                break;
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hiding the keyboard here keeps it from staying up once this screen is left.
        hideSoftInput();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // et_text is bound in onCreateView, so the keyboard targets the current view's field.
        showSoftInput(et_text);
    }
}
