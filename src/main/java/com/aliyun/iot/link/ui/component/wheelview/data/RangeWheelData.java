/*
 * Produces evenly stepped numeric wheel values from start toward end, for Integer, Float or
 * Double, with the end value optionally included. The constructor fixes the count once, and size
 * and isEmpty return it. getList rebuilds the values by repeated addition, while get computes a
 * single value by multiplication and clamps anything past end to end.
 */
package com.aliyun.iot.link.ui.component.wheelview.data;

import java.util.ArrayList;

/**
 *
 * @param <T> extends Number: Integer, Float or Double.
 *
 *           support include [start,end) or [start,end] format
 */
public class RangeWheelData<T extends Number> implements WheelDataSource<T> {
    private Number start, end, step;
    private boolean closed;
    /**
     * Number of positions, set in the constructor and never recomputed afterwards.
     */
    private int count;

    public RangeWheelData(Number start, Number end, Number step, boolean lastClosed) {
        this.start = start;
        this.end = end;
        this.step = step;
        this.closed = lastClosed;

        // All three arguments must share one exact boxed class, so mixing Integer and Double
        // throws IllegalArgumentException before any counting happens.
        if(start.getClass()!=end.getClass() || step.getClass()!=start.getClass() || step.getClass()!=end.getClass()) {
            throw new IllegalArgumentException("The parameter type must be the same");
        }

        if (start instanceof Integer) {
            // Example: start 0, end 10, step 3 gives 10/3+1 = 4, and closed adds one for the
            // remainder 1, giving 5 (0,3,6,9,10). With end 9 the remainder is 0, so closed keeps 4
            // and open drops to 3.
            count = (end.intValue() - start.intValue()) / step.intValue() + 1;
            if (lastClosed && (end.intValue() - start.intValue()) % step.intValue() > 0) {
                count++;
            } else if (!lastClosed && (end.intValue() - start.intValue()) % step.intValue() == 0) {
                count--;
            }


        } else if (start instanceof Float) {
            count = (int) (((float)end.floatValue() - (float)start.floatValue()) / (float)step.floatValue() + 1);
            // The count is truncated to whole steps, then one slot is added when closed and the
            // last stepped value falls short of end. The open case makes no adjustment here.
            if (lastClosed && (float)end.floatValue() > (float)start.floatValue()+(float)step.floatValue()*(count-1)) {
                count++;
            }
        } else if (start instanceof Double) {
            count = (int) (((double)end.doubleValue() - (double)start.doubleValue()) / (double)step.doubleValue() + 1);
            if (lastClosed && (double)end.doubleValue() > (double)start.doubleValue()+(double)step.doubleValue()*(count-1)) {
                count++;
            }
        } else {
            throw new UnsupportedOperationException("parameter type not supported");
        }
    }

    @Override
    public java.util.List<T> getList() {
        java.util.List<T> result = new ArrayList<>();
        if (start instanceof Integer) {
            int start = this.start.intValue();
            // Collects only values strictly below end. The end itself is appended afterwards only
            // when closed and the counted size leaves room for it.
            while (start < end.intValue()) {
                result.add((T) Integer.valueOf(start));
                start += step.intValue();
            }
            // For 0 to 9 step 3 the loop yields 0,3,6, and count 4 leaves room for 9. For 0 to 10
            // it yields 0,3,6,9, and count 5 adds 10.
            if (closed && count > result.size()) {
                result.add((T) Integer.valueOf(end.intValue()));
            }
        } else if (start instanceof Float) {
            float start = this.start.floatValue();
            while (start < end.floatValue()) {
                result.add((T) Float.valueOf(start));
                start += step.floatValue();
            }
            if (closed && count > result.size()) {
                result.add((T) Float.valueOf(end.floatValue()));
            }
        } else if (start instanceof Double) {
            double start = this.start.doubleValue();
            while (start < end.doubleValue()) {
                result.add((T) Double.valueOf(start));
                start += step.doubleValue();
            }
            if (closed && count > result.size()) {
                result.add((T) Double.valueOf(end.doubleValue()));
            }
        }
        return result;
    }

    @Override
    public T get(int position) {
        T result = null;
        if (start instanceof Integer) {
            // Computes start plus position times step directly, so get(4) over 0 to 10 step 3
            // gives 12, which is clamped to 10 to match the appended end.
            result = (T) Integer.valueOf(start.intValue() + position * step.intValue() ) ;
            if (result.intValue() > end.intValue()) result = (T) Integer.valueOf(end.intValue());
        } else if (start instanceof Float) {
            result = (T) Float.valueOf(start.floatValue() + position * step.floatValue() ) ;
            if (result.floatValue() > end.floatValue()) result = (T) Float.valueOf(end.floatValue());
        } else if (start instanceof Double) {
            result = (T) Double.valueOf((double)start.doubleValue() + position * (double)step.doubleValue());
            if (result.doubleValue() > end.doubleValue()) result = (T) Double.valueOf(end.doubleValue());
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int size() {
        return count;
    }
}
