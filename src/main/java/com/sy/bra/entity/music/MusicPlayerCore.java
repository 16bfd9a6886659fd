/*
 * Plays a list of tracks through one MediaPlayer, moves between tracks according to a play mode,
 * and reports track info, progress, errors and a loudness value to listeners. MPInit must run
 * first: it creates the player, loads the track at current_music_index, attaches a Visualizer to
 * the player's audio session and creates a LoopTimer. startPlay starts the player, the timer and
 * the visualizer, stopPlay pauses, and MPDeinit releases them all. Each track change passes
 * through setDataSource, which prepares the track synchronously and then reports its duration,
 * name and artist. isPlaying and current_music_index are static, so all instances share them and
 * MPInit does not reset them.
 */
package com.sy.bra.entity.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Handler;

import com.sy.bra.entity.LoopTimer;
import com.sy.bra.interfaces.music.IMusicPlayerCallback;
import com.sy.bra.interfaces.music.IMusicPlayerManager;
import com.sy.bra.utils.common.DebugLog;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class MusicPlayerCore implements IMusicPlayerManager, MediaPlayer.OnCompletionListener, LoopTimer.ILoopTimerListener {
    public MediaPlayer mediaPlayer;
    /**
     * Set true only by startPlay and false only by stopPlay; exchangeSong reads it to decide
     * whether a newly loaded track starts.
     */
    public static boolean isPlaying = false;

    private static int DEFAULT_MUSIC_INDEX = 0;
    /**
     * Static index into mMusicInfoList, shared by select, the navigation methods and
     * setDataSource.
     */
    public static int current_music_index = DEFAULT_MUSIC_INDEX;
    List<MusicInfo> mMusicInfoList;
    IMusicPlayerCallback musicPlayerCallback;
    Context context;
    PlayMode mPlayMode = PlayMode.ORDER;//默认顺序播放
    LoopTimer mLoopTimer;
    /**
     * Created with the constructing thread's looper, so runnables posted from timer ticks run on
     * that thread.
     */
    Handler handler = new Handler();

    Visualizer mVisualizer;


    /**
     * On completion, ORDER and RANDOM advance through next and SINGLE reloads the same track.
     * Manual next treats SINGLE like ORDER, and previous leaves the index unchanged in SINGLE.
     */
    public enum PlayMode {
        ORDER,
        RANDOM,
        SINGLE;
    }

    @Override
    public void MPInit(Context context, List<MusicInfo> musicInfoList, IMusicPlayerCallback musicPlayerCallback) {
        this.musicPlayerCallback = musicPlayerCallback;
        // A null or empty list is only logged and still stored, so setDataSource loads nothing.
        if (musicInfoList == null) {
            DebugLog.e("music list is null");
        } else if (musicInfoList.size() == 0) {
            DebugLog.e("no anything");
        }
        this.context = context;
        this.mMusicInfoList = musicInfoList;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        setDataSource();
        // Must follow the creation of mediaPlayer, because the Visualizer binds to that player's
        // audio session id.
        initVisualizer();
        // Created here but started only by startPlay; its ticks arrive in onLoopTimer.
        mLoopTimer = new LoopTimer(this, 500);
    }

    /**
     * Reports the root mean square of the samples, which are unsigned 8-bit PCM with 128 as silence.
     * For example, bytes 131 and 124 give (9 + 16) / 2 = 12.5, and its square root truncates to 3.
     */
    protected void calculateRealVolume(byte[] buffer, int buffsize) {
        double sum = 0;
        for (int i = 0; i < buffsize; i++) {
            // 这里没有做运算的优化，为了更加清晰的展示代码
            int sample = (buffer[i] & 0xff) - 128;
            sum += sample * sample;
        }
        // A size of 0 skips reporting, which avoids dividing by zero.
        if (buffsize > 0) {
            double amplitude = sum / buffsize;
            int volume = (int) Math.sqrt(amplitude);
            if (exampleDataListener != null) {
                exampleDataListener.onExampleData(volume);
            }
        }
    }

    /**
     * Requests waveform captures only, with no FFT, at half the maximum capture rate, using the
     * smallest capture size the device supports.
     */
    private void initVisualizer() {
        // 采样长度取支持范围内的最小值
        mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        // 设置允许波形表述
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        // 根据波形数据计算音量
                        calculateRealVolume(bytes, 128);
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {

                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }


    @Override
    public void MPDeinit() {
        exit();
    }

    @Override
    public void setPlayProgress(int total, int progress) {
        // Seeks only while playing. For example, progress 30 of total 100 on a 200,000 ms track
        // gives 0.3 × 200,000 = 60,000 ms.
        if (isPlaying) {
            mediaPlayer.seekTo((int) ((float) progress / total * mediaPlayer.getDuration()));
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 上或下一首后
     */
    private void exchangeSong() {
        // Loading resets the player, so it is restarted only when playback was on; otherwise the
        // new track waits prepared.
        if (isPlaying) {
            setDataSource();
            mediaPlayer.start();
        } else {
            setDataSource();
        }
    }

    @Override
    public int getWhichSong() {
        return current_music_index;
    }

    @Override
    public void startPlay() {
        // mediaPlayer is null before MPInit and after MPDeinit.
        if (mediaPlayer == null) {
            DebugLog.e("uninit MediaPlayer.");
            return;
        }
        mediaPlayer.start();
        mLoopTimer.startTimer();
        mVisualizer.setEnabled(true);
        isPlaying = true;
    }

    @Override
    public void stopPlay() {
        // pause keeps the position, so a later startPlay resumes from the same place.
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (mLoopTimer != null) {
            mLoopTimer.stopTimer();
        }
    }

    private void exit() {
        // Playback stops first so the timer halts before the visualizer and player are released;
        // each field is then nulled so later calls meet the null guards.
        if (isPlaying) {
            stopPlay();
        }
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mLoopTimer != null) {
            mLoopTimer.stopTimer();
            mLoopTimer = null;
        }
    }


    @Override
    public void setPlayMode(PlayMode mode) {
        mPlayMode = mode;
    }

    @Override
    public void select(int which) {
        current_music_index = which;
        exchangeSong();
    }

    @Override
    public void previous() {
        switch (mPlayMode) {

            case ORDER:
                // ORDER does not wrap backwards: index 0 stays 0.
                if (current_music_index <= 0) {
                    current_music_index = 0;
                } else {
                    current_music_index--;
                }
                break;
            case RANDOM:
                Random random = new Random();
                // nextInt returns 0..size-1 and may pick the current track again.
                current_music_index = random.nextInt(mMusicInfoList.size());
                break;
            case SINGLE: {
                break;
            }
        }
        exchangeSong();
    }

    @Override
    public void next() {
        switch (mPlayMode) {
            case SINGLE:
            case ORDER: {
                // Wraps forwards: with 5 tracks, index 4 goes to 0.
                if (current_music_index >= mMusicInfoList.size() - 1) {
                    current_music_index = 0;
                } else {
                    current_music_index++;
                }
                break;
            }
            case RANDOM:
                Random random = new Random();
                current_music_index = random.nextInt(mMusicInfoList.size());
                break;
        }
        exchangeSong();
    }

    /**
     * Reloads the current index; onCompletion calls it in SINGLE mode to repeat the track.
     */
    public void single() {

        exchangeSong();

    }

    /**
     * Moves the index like previous but only loads the track, without starting it; SINGLE falls
     * through the switch unchanged.
     */
    public void loadPrevious() {
        switch (mPlayMode) {
            case ORDER:
                if (current_music_index <= 0) {
                    current_music_index = 0;
                } else {
                    current_music_index--;
                }
                break;
            case RANDOM:
                Random random = new Random();
                current_music_index = random.nextInt(mMusicInfoList.size());
                break;
        }
        setDataSource();
    }

    /**
     * Unlike next, SINGLE leaves the index unchanged here, and the track is loaded without being
     * started.
     */
    public void loadNext() {
        switch (mPlayMode) {
            case ORDER:
                if (current_music_index >= mMusicInfoList.size() - 1) {
                    current_music_index = 0;
                } else {
                    current_music_index++;
                }
                break;
            case RANDOM:
                Random random = new Random();
                current_music_index = random.nextInt(mMusicInfoList.size());
                break;
        }
        setDataSource();
    }

    /**
     * 设置歌曲数据源
     */
    private void setDataSource() {
        if (mediaPlayer == null) {
            DebugLog.e("uninit MediaPlayer.");
            return;
        }
        if (mMusicInfoList == null || mMusicInfoList.size() == 0) {
            DebugLog.e("music list is null");
            return;
        }

        try {
            // reset returns the player to idle so that a new source can be set; prepare blocks
            // until the track is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(this.mMusicInfoList.get(current_music_index).getPath()));
            mediaPlayer.prepare();
        } catch (IOException e) {
            DebugLog.e("ioexception :" + e.getMessage());
            // A track that cannot be opened goes to the error callback, and no track info is
            // reported.
            setException(e.getMessage());
            return;
        }
        // Reached only after prepare succeeds, so the duration reported belongs to the new track.
        setMusicInfo(current_music_index, this.mMusicInfoList.get(current_music_index));
    }

    private void setException(String message) {
        if (musicPlayerCallback == null) {
            DebugLog.e("没有添加异常回调接口");
        } else {
            musicPlayerCallback.onMusicError(message);
        }
    }


    @Override
    public int getDuration() {
        // Milliseconds of the currently prepared track.
        return mediaPlayer.getDuration();
    }

    private void setMusicInfo(int pos, MusicInfo musicInfo) {
        if (musicInfo == null) {
            DebugLog.e("没有该首音乐: " + pos);

        } else {
            if (musicPlayerCallback != null) {
                musicPlayerCallback.onMusicInfo(mediaPlayer.getDuration(), musicInfo.getName(), musicInfo.getArtist());

            }
        }
    }

    @Override
    public void onLoopTimer() {
        //由于callback的调用在子线程中执行的，所以这里要切换线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because exit may release the player between the
                // timer tick and this run.
                if (mediaPlayer != null && musicPlayerCallback != null) {
                    musicPlayerCallback.onMusicProgress(mediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // isPlaying is still true when a track ends, so exchangeSong restarts playback on the next
        // or repeated track.
        if (mPlayMode != PlayMode.SINGLE) {
            next();
        } else {
            single();
        }
    }
    /**
     * Receives the volume that calculateRealVolume computes for each waveform capture.
     */
    public interface IMediaExampleDataListener {
        void onExampleData(int value);
    }
    /**
     * Null until set, and calculateRealVolume skips reporting while it is null.
     */
    IMediaExampleDataListener exampleDataListener;

    public void setMediaExampleDataListener(IMediaExampleDataListener listener) {
        exampleDataListener = listener;
    }

}
