// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served by any registry):
// the item source of a WheelView.
package com.bigkoo.pickerview.adapter;

/**
 * Supplies the items a WheelView shows. Items are drawn with String.valueOf.
 */
public interface WheelAdapter<T> {

    /** Number of items on the wheel. */
    int getItemsCount();

    /** The item at index, 0 <= index < getItemsCount(). */
    T getItem(int index);

    /** Position of o among the items, or -1 if it is not one of them. */
    int indexOf(T o);
}
