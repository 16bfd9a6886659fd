/*
 * Presents a wheel picker for one setting, chosen by the ConfigItems value passed to getInstance,
 * and returns the picked value as a fragment result. onCreate reads the item from the arguments,
 * and onCreateView titles the screen and sets up one wheel, or three for age. Every wheel
 * selection and the submit button go through selectItem, which rebuilds bundle under the item's
 * key. Submit sends RESULT_OK with that bundle and cancel sends RESULT_CANCELED with none; both
 * then leave through the activity's back handling.
 */
package com.sy.bra.ui.fragments.setting.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.sy.bra.R;
import com.sy.bra.adapters.MaritalStatusAdapter;
import com.sy.bra.entity.globalparam.ParamManager;
import com.sy.bra.enums.ConfigItems;
import com.sy.bra.ui.fragments.BaseChildBackFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigFragment extends BaseChildBackFragment {

    /**
     * Argument key for the ConfigItems value; getInstance writes it and onCreate reads it.
     */
    private static final String ARG_ITEM = "arg_item";

    @BindView(R.id.id_wheel_title) TextView tv_title;
    @BindView(R.id.id_wheel_right) WheelView wv_rightWheel;
    @BindView(R.id.id_wheel_middle) WheelView wv_middleWheel;
    @BindView(R.id.id_wheel_left) WheelView wv_leftWheel;

    /**
     * Latest result built by selectItem; it is null until a wheel moves or submit runs, and each
     * call replaces it with a new Bundle.
     */
    private Bundle bundle;
    /**
     * Holds year, month and day for the age item; this same map object goes into every age bundle.
     */
    Map<String, Integer> ageMap = new HashMap<>();

    /**
     * Makes a new fragment on each call; the item travels in the arguments, which Android restores
     * if the fragment is re-created.
     */
    public static ConfigFragment getInstance(ConfigItems item){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ITEM, item);
        ConfigFragment fragment = new ConfigFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ConfigItems configItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null){
            // Without arguments configItem stays null, and onCreateView and selectItem both switch
            // on or call it, so fragments should come from getInstance.
            configItem = (ConfigItems) args.getSerializable(ARG_ITEM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wheel_config, null);
        ButterKnife.bind(this, view);
        tv_title.setText(getString(configItem.getStrId()));
        initWheelSelect(configItem);
        return view;
    }

    private void initWheelSelect(ConfigItems item) {
        // Only config_age makes the left and right wheels visible; every other item uses the
        // middle wheel alone.
        switch (item){
            case config_target:{
                int target = ParamManager.getInstance().getTargetTime(_mActivity);
                wv_middleWheel.setAdapter(new NumericWheelAdapter(10, 150));
                wv_middleWheel.setLabel("min");
                wv_middleWheel.setTextSize(45f);
                wv_middleWheel.setCyclic(false);
                // The adapter runs from 10, so an item's index is its value minus 10: a stored
                // target of 60 selects index 50.
                wv_middleWheel.setCurrentItem(target - 10);
                wv_middleWheel.setOnItemSelectedListener(middleListener);
                wv_middleWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                break;
            }
            case config_age:{
                wv_leftWheel.setAdapter(new NumericWheelAdapter(1900, 2020));
                // Index 97 counted from 1900 starts the year wheel on 1997.
                wv_leftWheel.setCurrentItem(97);
                wv_leftWheel.setVisibility(View.VISIBLE);
                wv_leftWheel.setLabel("Y");
                wv_leftWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                wv_leftWheel.setTextSize(35f);
                wv_leftWheel.setCyclic(false);
                wv_leftWheel.setOnItemSelectedListener(leftListener);

                wv_middleWheel.setAdapter(new NumericWheelAdapter(1, 12));
                // Index 1 on these wheels shows month 2 and, below, day 2, because both adapters
                // start at 1.
                wv_middleWheel.setCurrentItem(1);
                wv_middleWheel.setLabel("M");
                wv_middleWheel.setTextSize(35f);
                wv_middleWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                wv_middleWheel.setOnItemSelectedListener(middleListener);

                wv_rightWheel.setAdapter(new NumericWheelAdapter(1, 31));
                wv_rightWheel.setCurrentItem(1);
                wv_rightWheel.setVisibility(View.VISIBLE);
                wv_rightWheel.setLabel("D");
                wv_rightWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                wv_rightWheel.setTextSize(35f);
                wv_rightWheel.setOnItemSelectedListener(rightListener);

                break;
            }
            case config_emotion:{
                wv_middleWheel.setAdapter(new MaritalStatusAdapter());
                // selectItem casts this adapter's items to String, so they must be Strings.
                wv_middleWheel.setCurrentItem(1);
                wv_middleWheel.setTextSize(35f);
                wv_middleWheel.setCyclic(false);
                wv_middleWheel.setOnItemSelectedListener(middleListener);
                break;
            }
            case config_weight:{
                wv_middleWheel.setAdapter(new NumericWheelAdapter(30, 230));
                wv_middleWheel.setLabel("kg");
                wv_middleWheel.setTextSize(45f);
                wv_middleWheel.setCyclic(false);
                // Index 15 from a start of 30 shows 45 kg.
                wv_middleWheel.setCurrentItem(15);
                wv_middleWheel.setOnItemSelectedListener(middleListener);
                wv_middleWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                break;
            }
            case config_height:{
                wv_middleWheel.setAdapter(new NumericWheelAdapter(100, 230));
                wv_middleWheel.setLabel("cm");
                wv_middleWheel.setTextSize(45f);
                wv_middleWheel.setCyclic(false);
                // Index 60 from a start of 100 shows 160 cm.
                wv_middleWheel.setCurrentItem(60);
                wv_middleWheel.setOnItemSelectedListener(middleListener);
                wv_middleWheel.setLabelColor(getResources().getColor(R.color.bv_gray));
                break;
            }
        }
    }

    /**
     * The three listeners differ only in which wheel they pass on; for age, updateAge tells them
     * apart by the wheel's id.
     */
    OnItemSelectedListener leftListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            selectItem(wv_leftWheel, index);
        }
    };
    OnItemSelectedListener middleListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            selectItem(wv_middleWheel, index);
        }
    };
    OnItemSelectedListener rightListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            selectItem(wv_rightWheel, index);
        }
    };

    /**
     * Builds bundle from the wheel's item at index. A wheel's selection listener calls it, and
     * submit calls it for every wheel shown, so unmoved wheels return what they show.
     */
    private void selectItem(WheelView wheelView, int index) {
        WheelAdapter adapter = wheelView.getAdapter();
        switch (configItem){
            case config_height:
            case config_weight:
            case config_target:{
                bundle = new Bundle();
                // getItem returns an Object, and the cast unboxes an Integer: index 50 on the
                // target wheel gives 60.
                bundle.putInt(configItem.getKey(), (int) adapter.getItem(index));
                break;
            }
            case config_emotion:{
                bundle = new Bundle();
                bundle.putString(configItem.getKey(), (String) adapter.getItem(index));
                break;
            }
            case config_age:{
                // For age, bundle is built inside updateAge rather than here.
                updateAge(wheelView, (int) adapter.getItem(index));
                break;
            }
        }
    }

    /**
     * ageMap keeps its entries across changes; on submit each of the three wheels puts its value.
     */
    private void updateAge(WheelView wheelView, int value) {
        // The wheel's view id, not the listener that fired, decides which part of the date is
        // updated.
        switch (wheelView.getId()){
            case R.id.id_wheel_left:{
                ageMap.put("year", value);
                break;
            }
            case R.id.id_wheel_middle:{
                ageMap.put("month", value);
                break;
            }
            case R.id.id_wheel_right:{
                ageMap.put("day", value);
                break;
            }
        }

        // bundle is rebuilt on every call around a one-element list holding the shared map, so the
        // latest bundle carries every part put so far.
        bundle = new Bundle();
        ArrayList<Map<String, Integer>> list = new ArrayList<>();
        list.add(ageMap);
        bundle.putSerializable(configItem.getKey(), list);
    }

    @OnClick({R.id.id_wheel_submit, R.id.id_wheel_cancel})
    public void onClick(View view){
        if (view.getId() == R.id.id_wheel_cancel){
            setFragmentResult(RESULT_CANCELED, null);
        }else {
            // For age, the left and right wheels are read first and the middle last, and each call
            // rebuilds bundle from ageMap, so the final bundle has all three parts; other items
            // read only the middle wheel, replacing whatever a listener left.
            if (configItem == ConfigItems.config_age) {
                selectItem(wv_leftWheel, wv_leftWheel.getCurrentItem());
                selectItem(wv_rightWheel, wv_rightWheel.getCurrentItem());
            }
            selectItem(wv_middleWheel, wv_middleWheel.getCurrentItem());
            setFragmentResult(RESULT_OK, bundle);
        }
        // Runs for both buttons, after the result has been set.
        _mActivity.onBackPressed();
    }
}
