// Stand-in for picker_view's OnTimeSelectListener: receives the date a TimePickerView returns.
package com.example.picker_view.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v: the view that asked for the data, or null when returnData() was called directly. */
    void onTimeSelect(Date date, View v);
}
