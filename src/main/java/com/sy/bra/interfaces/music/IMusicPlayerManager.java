/*
 * A contract for a music player over a list of MusicInfo. MPInit supplies the context, the
 * playlist and a callback for progress, song info and errors, and MPDeinit pairs with it.
 */
package com.sy.bra.interfaces.music;

import android.content.Context;

import com.sy.bra.entity.music.MusicInfo;
import com.sy.bra.entity.music.MusicPlayerCore;

import java.util.List;

public interface IMusicPlayerManager {
    /*
     * 播放器初始化
     */
    void MPInit(Context context, List<MusicInfo> list, IMusicPlayerCallback callback);

    // 播放器反初始化
    void MPDeinit();

    void startPlay();

    void stopPlay();

    void next();

    void previous();

    void select(int selectSong);

    boolean isPlaying();

    int getWhichSong();

    /**
     * PlayMode is a type nested in MusicPlayerCore, so this interface depends on that class.
     */
    void setPlayMode(MusicPlayerCore.PlayMode mode);

    int getDuration();

    /**
     * 设置播放进度和跳转，跳转时ms
     * @param total
     * @param progress
     */
    void setPlayProgress(int total, int progress);
}
