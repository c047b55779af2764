// Stand-in for picker_view's TimePickerBuilder: collects the date picker's settings and builds a
// TimePickerView from them. The custom layout (setLayoutRes) must hold a container with id
// timepicker; the wheels are its WheelViews with ids year, month, day, hour, min, second.
package com.example.picker_view.builder;

import android.content.Context;

import com.example.picker_view.listener.CustomListener;
import com.example.picker_view.listener.OnTimeSelectListener;
import com.example.picker_view.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar date;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"年", "月", "日", "时", "分", "秒"};
    private int contentTextSize = 18;
    private float lineSpacingMultiplier = 1.6f;
    private boolean centerLabel = true;
    private boolean cyclic;
    private int bgColor = 0xFFFFFFFF;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The earliest and the latest date that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** Wheel text size in sp. */
    public TimePickerBuilder setContentTextSize(int sp) {
        this.contentTextSize = sp;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** The date selected when the picker opens. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** Background colour of the picker's content, taken as given (0xAARRGGBB). */
    public TimePickerBuilder setBgColor(int color) {
        this.bgColor = color;
        return this;
    }

    /** The picker is always shown in a dialog at the bottom, as both callers ask. */
    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, layoutRes, customListener, startDate, endDate, date,
                type, labels, contentTextSize, lineSpacingMultiplier, centerLabel, cyclic, bgColor);
    }
}
