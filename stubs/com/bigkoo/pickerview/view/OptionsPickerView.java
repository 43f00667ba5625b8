// Stand-in for Android-PickerView (not served here): one to three linked wheels of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView[] wheel = new WheelView[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int initialOption;

    public OptionsPickerView(Context context, String title, String cancel, String submit, OnOptionsSelectListener listener) {
        super(context, title, cancel, submit);
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels.removeAllViews();
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            wheel[i] = i < count ? addWheel() : null;
        }
        wheel[0].setOnItemSelectedListener(index -> refill(1));
        if (wheel[1] != null) {
            wheel[1].setOnItemSelectedListener(index -> refill(2));
        }
        refill(0);
        if (initialOption > 0) {
            setSelectOptions(initialOption);
        }
    }

    /**
     * The first wheel's item chosen when the options are set.
     */
    public void setInitialOption(int option1) {
        this.initialOption = option1;
    }

    private List<T> column(int i) {
        int a = wheel[0].getCurrentItem();
        if (i == 0) {
            return options1;
        }
        if (i == 1) {
            return options2 != null && a < options2.size() ? options2.get(a) : Collections.emptyList();
        }
        int b = wheel[1].getCurrentItem();
        return options3 != null && a < options3.size() && b < options3.get(a).size() ? options3.get(a).get(b) : Collections.emptyList();
    }

    private void refill(int from) {
        for (int i = from; i < 3 && wheel[i] != null; i++) {
            final List<T> items = column(i);
            wheel[i].setAdapter(new WheelAdapter<T>() {
                @Override
                public int getItemsCount() {
                    return items == null ? 0 : items.size();
                }

                @Override
                public T getItem(int index) {
                    return items.get(index);
                }

                @Override
                public int indexOf(T o) {
                    return items.indexOf(o);
                }
            });
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] index = {option1, option2, option3};
        for (int i = 0; i < 3 && wheel[i] != null; i++) {
            refill(i);
            wheel[i].setCurrentItem(index[i]);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null && wheel[0] != null) {
            listener.onOptionsSelect(wheel[0].getCurrentItem(), wheel[1] == null ? 0 : wheel[1].getCurrentItem(),
                    wheel[2] == null ? 0 : wheel[2].getCurrentItem(), v);
        }
    }
}
