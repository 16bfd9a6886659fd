/*
 * Plain mutable holder: each of the five text fields has a getter and setter that store and return
 * the value unchanged, with no checks, so a field reads null until set and a setter accepts null.
 */
package com.sy.bra.entity.music;

/**
 * One song of the phone: title, artist, duration as mm:ss, size as text and file path.
 */
public class MusicInfo {
    private String name;
    private String artist;
    /**
     * Stored as text, so sorting or summing by length needs parsing first.
     */
    private String time;
    private String size;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
