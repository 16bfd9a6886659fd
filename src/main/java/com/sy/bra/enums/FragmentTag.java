/*
 * Lists the app's screens as tags. Each tag has a name equal to its constant's name, an id from 0
 * to 10, a title string resource and an icon resource.
 */
package com.sy.bra.enums;

import com.sy.bra.R;

public enum FragmentTag {
    /**
     * Each id equals the constant's ordinal, so inserting a constant mid-list means renumbering
     * the later ids to keep that match.
     */
    home("home", 0, R.string.str_main_title_ms,R.mipmap.ic_home),
    heartfollow("heartfollow", 1, R.string.str_function_hand,R.mipmap.ic_back),
    musicfollow("musicfollow", 2, R.string.str_function_music,R.mipmap.ic_back),
    freefollow("freefollow", 3, R.string.str_function_free,R.mipmap.ic_back),
    /**
     * A value of 0 is never a valid Android resource id, so callers must check for it before
     * loading a title or icon.
     */
    login("login", 4, 0, 0),
    register("register", 5, R.string.str_register,0),
    forgetpasswd("forgetpasswd", 6, 0,0),
    setting("setting", 7, R.string.str_menu_setting,0),
    info("info",8, 0,0),
    device("device", 9, 0,0),
    history("history", 10, 0,0);

    private String name;
    private int id;
    private int strId;
    private int drawableId;

    public String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }

    public int getStrId() {
        return strId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    FragmentTag(String name, int id, int strId, int drawableId) {
        this.name = name;
        this.id = id;
        this.strId = strId;
        this.drawableId = drawableId;
    }
}
