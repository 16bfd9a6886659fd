/*
 * Mutable list item holding a drawable id, title, count, selection flag and ShockMode; only the
 * count and the selection flag can change after construction.
 */
package com.sy.bra.entity.free;

import com.sy.bra.enums.ShockMode;

/**
 * FreeFragment中使用的Item类型。
 */
public class FreeItemInfo {
    private int drawableId;
    private String title;
    private int times;//次数
    private boolean isSelected;//是否选择
    private ShockMode shockMode;//震动模式

    /**
     * Every field is set here exactly as passed; the id argument is what getDrawableId returns.
     */
    public FreeItemInfo(int id,String title,int times,ShockMode shockMode,boolean isSelect){
        this.drawableId = id;
        this.title = title;
        this.times = times;
        this.shockMode = shockMode;
        this.isSelected = isSelect;
    }

    public int getDrawableId(){
        return drawableId;
    }

    public String getTitle(){
        return title;
    }

    public int getTimes(){
        return times;
    }

    public boolean isSelected(){
        return isSelected;
    }

    public void setTimes(int value){
        this.times = value;
    }

    public void setSelected(boolean value){
        this.isSelected = value;
    }

    public ShockMode getShockMode(){
        return shockMode;
    }
}
