/*
 * Lists audio files from the device media store and copies audio bundled in the app's assets onto
 * external storage. getMp3Infos walks every audio row ordered by title key. It keeps rows flagged
 * as music that are larger than 2 MB and turns their duration and size into display strings.
 * getAssetsInfos creates the musicChe folder if needed, then copies each file in the assets music
 * folder into it. Large files are copied in 1 MB chunks and small files in one read.
 */
package com.sy.bra.entity.music;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.sy.bra.utils.common.FormatUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicLoader {
    /**
     * Resolved once at class load from the external storage root.
     */
    public final static String musicPath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/musicChe";

    public  List<MusicInfo> getMp3Infos(Context context) {
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        List<MusicInfo> mp3Infos = new ArrayList<MusicInfo>();
        // The cursor starts before the first row, so moveToNext runs at the top of each pass and
        // the row count bounds the loop.
        for (int i = 0; i < cursor.getCount(); i++) {
            MusicInfo mp3Info = new MusicInfo();
            cursor.moveToNext();
            cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media._ID)); // 音乐id
            String title = cursor.getString((cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE))); // 音乐标题
            String artist = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST)); // 艺术家
            long duration = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION)); // 时长
            long size = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
            String url = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA)); // 文件路径
            int isMusic = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));// 是否为音乐
            // size is in bytes. For example, 3,145,728 bytes is 3.0 MB and is kept, while exactly
            // 2,097,152 bytes gives 2.0 and is dropped, because the test is strictly greater than
            // 2.
            if (isMusic != 0 && (size / (1024.0 * 1024)) > 2) { // 如果是音乐，并且文件大小大于2兆
                mp3Info.setName(title);
                mp3Info.setArtist(artist);
                // MediaStore reports duration in milliseconds; it is narrowed from long to int
                // before formatting.
                mp3Info.setTime(FormatUtil.formatTime((int)duration));
                mp3Info.setSize(FormatUtil.formatSize(size));
                mp3Info.setPath(url);
                mp3Infos.add(mp3Info);
            }
        }
        cursor.close();
        return mp3Infos;
    }

    /**
     *
     * @Title: getAssetsInfos
     * @Description:获取Assets本地音乐列表
     * @param context
     */
    public static void getAssetsInfos(Context context) {
        AssetManager am = context.getAssets();
        // 定义文件输入流InputStream
        InputStream inputStream[] = new InputStream[3];
        // 定义assets输出流
        BufferedOutputStream obstream[] = new BufferedOutputStream[3];
        // 定义输出文件
        File saveFile[] = new File[3];

        // 新建音乐存储目录
        File filedir = new File(musicPath);
        // mkdir creates only the last path segment, so the storage root must already exist.
        if (!filedir.exists()) {
            filedir.mkdir();
        }
        try {
            // 遍历assets目录音乐文件列表
            String[] musics = am.list("music");
            // Slot i of the three-element arrays is used for file i, so the assets music folder
            // can hold at most three files; a fourth index throws ArrayIndexOutOfBoundsException,
            // which this catch does not handle.
            for (int i = 0; i < musics.length; i++) {
                // 读取音乐文件
                inputStream[i] = am.open("music/" + musics[i]);
                // 本地输出文件
                saveFile[i] = new File(musicPath + "/" + musics[i]);
                // Opening the FileOutputStream creates or truncates the target, so an earlier copy
                // is overwritten.
                obstream[i] = new BufferedOutputStream(new FileOutputStream(saveFile[i]));
                // available() is taken as the asset's length and only chooses which copy path runs
                // below.
                int fileLen = inputStream[i].available();
                if (!saveFile[i].exists()) {
                    saveFile[i].createNewFile();
                }
                // 判断文件大小如果文件过大分段读入读出

                if (fileLen > 1 * 1024 * 1024) {
                    byte[] buffer1 = new byte[1024 * 1024];
                    int n1 = 0;
                    while (-1 != (n1 = inputStream[i].read(buffer1))) {
                        obstream[i].write(buffer1, 0, n1);
                    }
                } else {
                    // Smaller files are read with a single read call sized to the whole length and
                    // written out in one write.
                    byte[] buffer = new byte[fileLen];
                    inputStream[i].read(buffer);
                    // 输出文件
                    obstream[i].write(buffer);
                }
                obstream[i].close();
                inputStream[i].close();
                Log.e("本地音乐列表", "musics=" + musics[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
