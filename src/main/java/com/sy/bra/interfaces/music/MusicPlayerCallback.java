package com.sy.bra.interfaces.music;

/**
 * Info and error callbacks as in IMusicPlayerCallback, without progress reporting.
 */
public interface MusicPlayerCallback {

    /***
     * 播放音乐的基本信息
     * @param index
     * @param singerName
     * @param songName
     */
    void onMusicInfo(int index, String singerName, String songName);

    /***
     * 播放过程中出现的任何错误
     * @param error
     */
    void onMusicError(String error);
}
