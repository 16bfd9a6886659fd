// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served by any registry):
// a wheel adapter over a range of whole numbers.
package com.bigkoo.pickerview.adapter;

/**
 * The Integer items minValue, minValue + 1, ..., maxValue (both ends included).
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }

    @Override
    public int indexOf(Integer o) {
        if (o == null || o < minValue || o > maxValue) {
            return -1;
        }
        return o - minValue;
    }
}
