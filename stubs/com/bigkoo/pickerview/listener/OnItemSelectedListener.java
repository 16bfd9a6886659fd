// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served by any registry):
// the callback of a WheelView.
package com.bigkoo.pickerview.listener;

/**
 * Told the index a WheelView settled on after the user moved it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
