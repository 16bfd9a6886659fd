package com.sy.bra.interfaces.music;

/**
 * Same info and error callbacks as MusicPlayerCallback, plus onMusicProgress during playback.
 */
public interface IMusicPlayerCallback {
    /**
     * 音乐正在播放时的一些回调信息
     * @param position
     */
    void onMusicProgress(int position);

    /***
     * 播放音乐的基本信息
     * @param duration
     * @param songName
     * @param singerName
     */
    void onMusicInfo(int duration,String songName,String singerName);

    /***
     * 播放过程中出现的任何错误
     * @param error
     */
    void onMusicError(String error);
}
