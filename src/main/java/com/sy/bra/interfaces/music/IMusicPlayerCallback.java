package com.sy.bra.interfaces.music;

/**
 * Same info and error callbacks as MusicPlayerCallback, plus onMusicProgress during playback.
 */
public interface IMusicPlayerCallback {
    /**
     * 音乐正在播放时的一些回调信息
     * @param length
     */
    void onMusicProgress(int length);

    /***
     * 播放音乐的基本信息
     * @param index
     * @param singerName
     * @param songName
     */
    void onMusicInfo(int index,String singerName,String songName);

    /***
     * 播放过程中出现的任何错误
     * @param error
     */
    void onMusicError(String error);
}
