// Stand-in for picker_view's TimePickerView: a date (and time) picker made of WheelViews inside
// the caller's custom layout, shown in a bottom dialog. Each wheel offers only the values inside
// the range (months and days follow the selected year and month), and returnData() gives the
// selected date to the OnTimeSelectListener.
package com.example.picker_view.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.example.picker_view.R;
import com.example.picker_view.adapter.ArrayWheelAdapter;
import com.example.picker_view.listener.CustomListener;
import com.example.picker_view.listener.OnTimeSelectListener;
import com.example.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MIN = 4, SECOND = 5;

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final FrameLayout contentContainer;
    private final WheelView[] wheels = new WheelView[6];
    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          Calendar startDate, Calendar endDate, Calendar date, boolean[] type, String[] labels,
                          int textSize, float lineSpacingMultiplier, boolean centerLabel, boolean cyclic,
                          int bgColor) {
        // Without a layout this stub throws, unlike the picker library, whose time picker falls
        // back to its own built-in layout when setLayoutRes is not called.
        if (layoutRes == 0) {
            throw new IllegalStateException("TimePickerBuilder.setLayoutRes is required");
        }
        this.listener = listener;
        this.startDate = startDate != null ? startDate : yearStart(1900);
        this.endDate = endDate != null ? endDate : yearStart(2100);

        FrameLayout rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(bgColor);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
        contentContainer.addView(custom);

        ViewGroup picker = custom.findViewById(R.id.timepicker);
        if (picker == null) {
            throw new IllegalStateException("the picker layout needs a container with id timepicker");
        }
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = picker.findViewById(ids[i]);
            wheel.setVisibility(type.length > i && type[i] ? View.VISIBLE : View.GONE);
            wheel.setTextSize(textSize);
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheel.setLabel(labels[i]);
            wheel.isCenterLabel(centerLabel);
            wheel.setCyclic(cyclic);
            wheels[i] = wheel;
        }
        wheels[YEAR].setOnItemSelectedListener(index -> {
            fillMonths(value(MONTH));
            fillDays(value(DAY));
        });
        wheels[MONTH].setOnItemSelectedListener(index -> fillDays(value(DAY)));
        fill(wheels[HOUR], 0, 23, 0);
        fill(wheels[MIN], 0, 59, 0);
        fill(wheels[SECOND], 0, 59, 0);
        setDate(date != null ? date : Calendar.getInstance());

        if (customListener != null) {
            customListener.customLayout(custom);
        }
        dialog = new Dialog(context, R.style.picker_view_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Selects date (kept inside the range) on the wheels. */
    public void setDate(Calendar date) {
        Calendar c = date;
        if (c.before(startDate)) {
            c = startDate;
        } else if (c.after(endDate)) {
            c = endDate;
        }
        fill(wheels[YEAR], startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), c.get(Calendar.YEAR));
        fillMonths(c.get(Calendar.MONTH) + 1);
        fillDays(c.get(Calendar.DAY_OF_MONTH));
        wheels[HOUR].setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wheels[MIN].setCurrentItem(c.get(Calendar.MINUTE));
        wheels[SECOND].setCurrentItem(c.get(Calendar.SECOND));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the selected date to the OnTimeSelectListener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(YEAR), value(MONTH) - 1, value(DAY), value(HOUR), value(MIN), value(SECOND));
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), null);
        }
    }

    /** The dialog showing the picker. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's content, a child of a FrameLayout (so it takes FrameLayout.LayoutParams). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private void fillMonths(int keep) {
        int year = value(YEAR);
        int from = year == startDate.get(Calendar.YEAR) ? startDate.get(Calendar.MONTH) + 1 : 1;
        int to = year == endDate.get(Calendar.YEAR) ? endDate.get(Calendar.MONTH) + 1 : 12;
        fill(wheels[MONTH], from, to, keep);
    }

    private void fillDays(int keep) {
        int year = value(YEAR);
        int month = value(MONTH);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        boolean startMonth = year == startDate.get(Calendar.YEAR) && month == startDate.get(Calendar.MONTH) + 1;
        boolean endMonth = year == endDate.get(Calendar.YEAR) && month == endDate.get(Calendar.MONTH) + 1;
        int from = startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int to = endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(wheels[DAY], from, to, keep);
    }

    /** Puts from..to on the wheel and selects keep, or the nearest end of the range. */
    private static void fill(WheelView wheel, int from, int to, int keep) {
        List<Integer> values = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
        wheel.setCurrentItem(Math.max(from, Math.min(to, keep)) - from);
    }

    private int value(int wheel) {
        Object v = wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
        return v == null ? 0 : (Integer) v;
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }
}
