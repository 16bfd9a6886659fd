package com.sy.bra.ui.fragments.main.music;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.sy.bra.R;
import com.sy.bra.adapters.MusicListAdapter;
import com.sy.bra.entity.ble.entity.Command;
import com.sy.bra.entity.device.DataManager;
import com.sy.bra.entity.music.MusicInfo;
import com.sy.bra.entity.music.MusicLoader;
import com.sy.bra.entity.music.MusicPlayerCore;
import com.sy.bra.interfaces.music.IMusicPlayerCallback;
import com.sy.bra.ui.fragments.main.BaseMainFragment;
import com.sy.bra.ui.widget.LaucherButtonView;
import com.sy.bra.utils.common.FormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's songs and, while a device is connected, sends the music's loudness to it as
 * vibration.
 */
public class MusicFollowFragment extends BaseMainFragment implements LaucherButtonView.OnBtnClickListener,
        IMusicPlayerCallback, MusicPlayerCore.IMediaExampleDataListener {

    @BindView(R.id.id_music_artist)
    TextView tv_artist;
    @BindView(R.id.id_music_name)
    TextView tv_musicName;
    @BindView(R.id.id_music_follow_disc)
    ImageView iv_musicDisc;
    @BindView(R.id.id_music_follow_seekbar)
    SeekBar sb_progress;
    @BindView(R.id.id_music_follow_used_time)
    TextView tv_usedTime;
    @BindView(R.id.id_music_follow_total_time)
    TextView tv_totalTime;

    @BindView(R.id.id_music_follow_start)
    LaucherButtonView lbv_start;
    @BindView(R.id.id_music_pre)
    LaucherButtonView lbv_pre;
    @BindView(R.id.id_music_next)
    LaucherButtonView lbv_next;

    /**
     * A check box in the layout; checked means the current song repeats.
     */
    @BindView(R.id.id_music_play_mode)
    TextView tv_musicMode;

    /**
     * Null while the phone has no songs, so every control checks it first.
     */
    private MusicPlayerCore musicPlayerCore;
    private List<MusicInfo> musicInfos = new ArrayList<>();
    private MusicListAdapter musicListAdapter;
    /**
     * True while a music follow session runs on the device, between startAction and stopAction.
     */
    private boolean isStart = false;
    private int duration = 0;

    private static MusicFollowFragment instance;

    /**
     * Every call returns the same fragment until it is destroyed; the player is rebuilt with each new view.
     */
    public static MusicFollowFragment getInstance() {
        if (instance == null) {
            instance = new MusicFollowFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_music_follow, null);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        lbv_start.setOnBtnClickListener(this);
        lbv_pre.setOnBtnClickListener(this);
        lbv_next.setOnBtnClickListener(this);
        sb_progress.setOnSeekBarChangeListener(seekBarChangeListener);
        lbv_start.setContentText(getString(R.string.str_start));
        tv_usedTime.setText(FormatUtil.formatTime(0));
        tv_totalTime.setText(FormatUtil.formatTime(0));

        musicInfos = new MusicLoader().getMp3Infos(_mActivity);
        musicListAdapter = new MusicListAdapter(_mActivity, musicInfos);
        if (!musicInfos.isEmpty()) {
            // The song index is static in the player, so it may point past a list that shrank.
            if (MusicPlayerCore.current_music_index >= musicInfos.size()) {
                MusicPlayerCore.current_music_index = 0;
            }
            musicPlayerCore = new MusicPlayerCore();
            musicPlayerCore.MPInit(_mActivity, musicInfos, this);
            musicPlayerCore.setMediaExampleDataListener(this);
        }
        // Sets the mode text, and the player's mode, from the check box as the layout left it.
        onChecked((CompoundButton) tv_musicMode, ((CompoundButton) tv_musicMode).isChecked());
    }

    @OnClick(R.id.id_music_list_select)
    public void onClick(View view) {
        if (musicPlayerCore == null) {
            Toast(getString(R.string.str_music_null));
            return;
        }
        musicListAdapter.setPlaying(musicPlayerCore.isPlaying() ? musicPlayerCore.getWhichSong() : -1);
        new AlertDialog.Builder(_mActivity)
                .setAdapter(musicListAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // select() restarts playback by itself when a song was already playing.
                        musicPlayerCore.select(which);
                        if (!musicPlayerCore.isPlaying()) {
                            play();
                        }
                        musicListAdapter.setPlaying(musicPlayerCore.isPlaying() ? which : -1);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnCheckedChanged(R.id.id_music_play_mode)
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        tv_musicMode.setText(getString(isChecked ? R.string.str_music_mode_single : R.string.str_music_mode_order));
        if (musicPlayerCore != null) {
            musicPlayerCore.setPlayMode(isChecked ? MusicPlayerCore.PlayMode.SINGLE : MusicPlayerCore.PlayMode.ORDER);
        }
    }

    @Override
    public void click(View v) {
        if (musicPlayerCore == null) {
            Toast(getString(R.string.str_music_null));
            return;
        }
        switch (v.getId()) {
            case R.id.id_music_follow_start:
                if (musicPlayerCore.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                break;
            case R.id.id_music_pre:
                musicPlayerCore.previous();
                break;
            case R.id.id_music_next:
                musicPlayerCore.next();
                break;
        }
    }

    /**
     * Starts playback and the follow session; without a device nothing plays.
     */
    private void play() {
        if (_isDeviceConnected == false) {
            Toast(getString(R.string.str_disconnect_device));
            return;
        }
        musicPlayerCore.startPlay();
        isStart = true;
        DataManager.getInstance().startAction();
        lbv_start.setContentText(getString(R.string.str_stop));
    }

    /**
     * Pauses playback, stops the vibration and records the session.
     */
    private void pause() {
        musicPlayerCore.stopPlay();
        lbv_start.setContentText(getString(R.string.str_start));
        if (isStart) {
            isStart = false;
            DataManager.getInstance().sendMusicFollow(Command.NC);
            DataManager.getInstance().stopAction(_mActivity);
        }
    }

    // 界面隐藏或者断开连接情况下，暂停播放
    private synchronized void pauseIfPlaying() {
        if (musicPlayerCore != null && (musicPlayerCore.isPlaying() || isStart)) {
            pause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseIfPlaying();
        }
    }

    @Override
    protected void onDeviceConnect(boolean isConnected) {
        super.onDeviceConnect(isConnected);
        if (!isConnected) {
            pauseIfPlaying();
        }
    }

    @Override
    public void onExampleData(int value) {
        // The visualizer keeps reporting after a pause, so only a running session sends.
        if (isStart && _isDeviceConnected && musicPlayerCore != null && musicPlayerCore.isPlaying()) {
            int power = Math.max(0, Math.min(100, value));
            DataManager.getInstance().sendMusicFollow((byte) power);
        }
    }

    @Override
    public void onMusicProgress(int position) {
        tv_usedTime.setText(FormatUtil.formatTime(position));
        if (duration > 0) {
            sb_progress.setProgress((int) ((long) position * sb_progress.getMax() / duration));
        }
    }

    /**
     * Called by the player with the song's duration in ms, its name and its artist.
     */
    @Override
    public void onMusicInfo(int duration, String name, String artist) {
        this.duration = duration;
        tv_musicName.setText(name);
        tv_artist.setText(artist);
        tv_totalTime.setText(FormatUtil.formatTime(duration));
        tv_usedTime.setText(FormatUtil.formatTime(0));
        sb_progress.setProgress(0);
        if (musicPlayerCore != null && musicPlayerCore.isPlaying()) {
            musicListAdapter.setPlaying(musicPlayerCore.getWhichSong());
        }
    }

    @Override
    public void onMusicError(String error) {
        Toast(error);
    }

    private void release() {
        if (musicPlayerCore != null) {
            pauseIfPlaying();
            musicPlayerCore.setMediaExampleDataListener(null);
            musicPlayerCore.MPDeinit();
            musicPlayerCore = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the user's moves seek; the player seeks only while playing.
            if (fromUser && musicPlayerCore != null) {
                musicPlayerCore.setPlayProgress(seekBar.getMax(), progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
