/*
 * Lists the editable setting and profile items. Each item pairs a string resource id for its
 * label, a code from 11 to 18 in declaration order, and a lowercase text key.
 */
package com.sy.bra.enums;

import com.sy.bra.R;

import java.io.Serializable;

/**
 * Every enum is already Serializable, and Java writes an enum constant only by its name. Renaming
 * a constant therefore breaks reading stored data, while code and key are not stored.
 */
public enum ConfigItems implements Serializable{
    config_target(R.string.str_setting_target, 11,"target"),
    config_age(R.string.str_info_age, 12,"age"),
    config_height(R.string.str_info_height, 13,"height"),
    config_weight(R.string.str_info_weight, 14,"weight"),
    config_emotion(R.string.str_info_emotion, 15,"emotion"),
    config_nick(R.string.str_info_nick, 16,"nick"),
    config_photo(R.string.str_info_select_photo,17,"photo"),
    config_take_photo(R.string.str_info_take_photo,18,"take_photo");

    private int StrId;
    private int code;
    private String key;

    public String getKey() {
        return key;
    }

    ConfigItems(int strId, int code, String key) {
        this.StrId = strId;
        this.code = code;
        this.key = key;
    }

    public int getStrId() {
        return StrId;
    }

    public int getCode() {
        return code;
    }
}
