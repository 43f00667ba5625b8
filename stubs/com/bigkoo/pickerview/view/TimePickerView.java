// Stand-in for Android-PickerView (not served here): year, month and day wheels (the parts its type turns on) within a range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final WheelView[] wheel = new WheelView[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, String title, String cancel, String submit, boolean[] type,
                          Calendar start, Calendar end, Calendar date, OnTimeSelectListener listener) {
        super(context, title, cancel, submit);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        // With no range set, the years here span a hundred either side of now, while
        // Android-PickerView defaults to 1900 through 2100.
        this.start = start != null ? start : first(now.get(Calendar.YEAR) - 100);
        this.end = end != null ? end : first(now.get(Calendar.YEAR) + 100);
        Calendar at = date != null ? date : now;
        for (int i = 0; i < 6; i++) {
            if (type == null ? i < 3 : i < type.length && type[i]) {
                final int field = FIELDS[i];
                final int min = field == Calendar.YEAR ? this.start.get(Calendar.YEAR) : at.getActualMinimum(field);
                // Day bounds are taken once from the starting date's month and are never resized
                // when the month wheel moves, unlike the library's day wheel, which follows the
                // chosen month.
                final int max = field == Calendar.YEAR ? this.end.get(Calendar.YEAR) : at.getActualMaximum(field);
                final int shown = field == Calendar.MONTH ? 1 : 0;
                wheel[i] = addWheel();
                wheel[i].setAdapter(new WheelAdapter<Integer>() {
                    @Override
                    public int getItemsCount() {
                        return max - min + 1;
                    }

                    @Override
                    public Integer getItem(int index) {
                        return min + index + shown;
                    }

                    @Override
                    public int indexOf(Integer o) {
                        return o - min - shown;
                    }
                });
                wheel[i].setCurrentItem(at.get(field) - min);
            }
        }
    }

    private static Calendar first(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) {
            if (wheel[i] != null) {
                int min = FIELDS[i] == Calendar.YEAR ? start.get(Calendar.YEAR) : c.getActualMinimum(FIELDS[i]);
                c.set(FIELDS[i], min + wheel[i].getCurrentItem());
            }
        }
        if (c.before(start)) {
            c = (Calendar) start.clone();
        } else if (c.after(end)) {
            c = (Calendar) end.clone();
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
