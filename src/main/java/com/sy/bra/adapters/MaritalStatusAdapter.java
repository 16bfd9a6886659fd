/*
 * Supplies three fixed marital-status labels to a pickerview wheel. getItem returns the label at
 * an index, and indexOf maps a label back to its index, returning -1 when no label equals the
 * argument.
 */
package com.sy.bra.adapters;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class MaritalStatusAdapter implements WheelAdapter {
    private String[] marital = new String[]{
            "已婚",
            "未婚",
            "恋爱"
    };
    @Override
    public int getItemsCount() {
        return marital.length;
    }

    @Override
    public String getItem(int index) {
        return marital[index];
    }

    @Override
    public int indexOf(Object o) {
        String val = (String) o;
        for(int i = 0;i < marital.length;i ++){
            if(val.equals(marital[i])){
                return i;
            }
        }
        return -1;
    }
}
