/*
 * Lets the user pick and reorder shock modes in a drag-sort list, then plays the selected ones on
 * the device in list order. The start button toggles play(). While running, each DataManager
 * completion callback sends the next selected mode, with which walking the list round-robin. A
 * disconnect or hiding the fragment while running calls play() again to stop. Selection changes
 * and dragging are blocked while running, so the set being cycled stays fixed.
 */
package com.sy.bra.ui.fragments.main.free;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobeta.android.dslv.DragSortListView;
import com.sy.bra.R;
import com.sy.bra.adapters.FreeModeAdapter;
import com.sy.bra.entity.ble.entity.Command;
import com.sy.bra.entity.device.DataManager;
import com.sy.bra.entity.free.FreeItemInfo;
import com.sy.bra.enums.ShockMode;
import com.sy.bra.ui.fragments.main.BaseMainFragment;
import com.sy.bra.ui.widget.LaucherButtonView;
import com.sy.bra.utils.common.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FreeFollowFragment extends BaseMainFragment implements LaucherButtonView.OnBtnClickListener, AdapterView.OnItemClickListener, DataManager.OnFreeActionCompleteListener {

    @BindView(R.id.id_free_listview)
    DragSortListView dragSortListView;
    @BindView(R.id.id_free_follow_start)
    LaucherButtonView laucherButtonView;

    /**
     * initData pairs icon i with title i and ShockMode i, so the title array may not have more
     * than these five entries or more than ShockMode has values.
     */
    private int[] icons = new int[]{R.mipmap.ic_shock_light, R.mipmap.ic_shock_wave, R.mipmap.ic_shock_pulse, R.mipmap.ic_shock_weak, R.mipmap.ic_shock_strong};
    private List<FreeItemInfo> items = new ArrayList<>();
    /**
     * Index that send() checks next; after a send it sits one past the item just sent.
     */
    private int which = 0;

    private boolean isStart = false;

    private FreeModeAdapter freeModeAdapter;
    private static FreeFollowFragment instance;

    /**
     * Every call returns the same fragment until it is destroyed, so isStart persists between uses.
     */
    public static FreeFollowFragment getInstance() {
        if (instance == null) {
            instance = new FreeFollowFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is dropped when destroyed, so a later getInstance makes a new one.
        if (instance == this) instance = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_free_follow, null);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // The fragment instance can outlive its view, so the list is cleared to avoid duplicate
        // rows when the view is rebuilt.
        items.clear();
        String[] titles = _mActivity.getResources().getStringArray(R.array.free_item_title);
        ShockMode[] mode = ShockMode.values();
        for (int i = 0; i < titles.length; i++) {
            items.add(new FreeItemInfo(icons[i], titles[i], 1, mode[i], false));
        }
        // The second item starts selected, so start works before the user picks anything.
        items.get(1).setSelected(true);

        freeModeAdapter = new FreeModeAdapter(_mActivity, items);
        dragSortListView.setAdapter(freeModeAdapter);
        dragSortListView.setDropListener(dropListener);

        dragSortListView.setOnItemClickListener(this);
        laucherButtonView.setOnBtnClickListener(this);
        // Registers this fragment for completion callbacks, which drive the next send in
        // onActionComplete.
        DataManager.getInstance().setOnFreeActionCompleteListener(this);
    }

    @Override
    protected void onDeviceConnect(boolean isConnected) {
        super.onDeviceConnect(isConnected);
        // When the link drops while running, play() takes its stop branch because isStart is true.
        // This resets the button and state.
        if (!isConnected && isStart)
            play();
    }

    @Override
    public void click(View v) {
        if (_isDeviceConnected == false) {
            Toast(getString(R.string.str_disconnect_device));
        } else {
            if (!isHasSelection()) {
                Toast(getString(R.string.str_free_nothing));
            } else {
                play();
            }
        }
    }

    /**
     * Toggles between running and stopped. Starting resets which and sends the first selected
     * mode. Stopping ends the action and sends Command.NC. In both cases isStart flips afterwards.
     */
    private void play() {
        if (isStart == false) {
            // Each start begins with the first chosen mode.
            which = 0;
            send();
            DataManager.getInstance().startAction();
            laucherButtonView.setContentText(getString(R.string.str_stop));
        } else {
            laucherButtonView.setContentText(getString(R.string.str_start));
            DataManager.getInstance().stopAction(_mActivity);
            DataManager.getInstance().sendFreeFollow(Command.NC);

        }
        isStart = !isStart;
        // Rows can be reordered only while stopped.
        dragSortListView.setDragEnabled(isStart ? false : true);
        freeModeAdapter.setStart(isStart);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isStart) {
            Toast(getString(R.string.str_current_diable));
        } else {
            // Selection toggles, and any number of items may be selected at once.
            items.get(position).setSelected(!items.get(position).isSelected());
            freeModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && isStart) {
            play();
        }
    }

    @Override
    public void onActionComplete() {
        // Completions that arrive after stopping are ignored, so the chain ends.
        if (isStart)
            send();
    }

    // 查询是否有选中中的模式，即 是否选中
    private boolean isHasSelection() {
        boolean hasSelect = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    /**
     * Starts at which and sends the first selected item it finds, leaving which one past it. For
     * example, with items 1 and 3 selected and which=0, it sends item 1 and sets which=2. The next
     * call sends item 3 and sets which=4. The next checks 4, wraps to 0 and sends item 1. The loop
     * ends only on a selected item, which click guarantees through isHasSelection.
     */
    private void send() {
        do {
            which = which % 5;
            if (items.get(which).isSelected()) {
                freeModeAdapter.setWhichAction(which);
                DataManager.getInstance().sendFreeFollow(items.get(which++).getShockMode().getValue());
                break;
            };
            which ++;
        }
        while (true);
    }

    DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves the row by removal and insertion. For example, from 0 to 2 on [A,B,C,D] gives
            // [B,C,A,D]. send() follows list positions, so this changes play order.
            FreeItemInfo itemInfo = items.get(from);
            items.remove(from);
            items.add(to, itemInfo);
            freeModeAdapter.notifyDataSetChanged();
            for (int i = 0; i < items.size(); i++) {
                // Logs every item's mode value in the new order.
                DebugLog.e("power : " + items.get(i).getShockMode().getValue());
            }
        }
    };
}
