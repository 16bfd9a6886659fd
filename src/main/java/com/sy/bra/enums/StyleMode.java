/*
 * Names the left, both-sides and right modes, each with a label resource and a value of 0, 1 or 2
 * equal to its ordinal.
 */
package com.sy.bra.enums;

import com.sy.bra.R;

public enum StyleMode {
    left(R.string.str_left_bra,0),
    sync(R.string.str_bidirection_bra,1),
    right(R.string.str_right_bra,2);

    private int strId;
    private int value;

    StyleMode(int strId, int value) {
        this.strId = strId;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getStrId() {
        return strId;
    }
}
