/*
 * Holds the settings for a wheel picker as public mutable fields with declared defaults, with no
 * accessors, so any holder of an instance can change any value after construction. The constructor
 * only chooses the layout resource from the picker type. Every other field keeps its default until
 * a caller assigns it. That includes the callbacks, factories, date range, offsets and labels,
 * which start as null or zero.
 */
package picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

import o0.a_2;
import o0.d_2;
import o0.e_2;
import o0.f_2;
import o0.g;

public class PickerConfig {

    /**
     * Colors are packed ARGB ints whose top byte 0xff makes them fully opaque.
     */
    private static final int COLOR_GRAY_BG = 0xfff5f5f5;
    private static final int COLOR_BLUE_TEXT = 0xff057dff;
    private static final int COLOR_BLACK = 0xff000000;
    private static final int COLOR_WHITE = 0xffffffff;

    public ViewGroup parentLayout;
    public e_2 viewFactory;
    public g optionsListener;
    public f_2 timeListener;
    public int layoutResId;

    public Context context;
    public boolean isDialog;
    public int gravity = Gravity.CENTER;

    public String submitText;
    public String cancelText;
    public int centerTextColor = COLOR_BLUE_TEXT;
    public int outTextColor = COLOR_BLUE_TEXT;
    public int dividerColor = COLOR_BLACK;

    public int titleBgColor = COLOR_WHITE;
    public int bgColor = COLOR_GRAY_BG;
    public int titleTextSize = 17;
    public int itemTextSize = 18;
    public int outTextSize = 18;
    public int subTextColor = 0xffa8a8a8;
    public int textColorSelected = 0xff2a2a2a;
    public int lineColor = 0xffd5d5d5;
    /**
     * The default face is monospace, so wheel digits keep equal widths unless a caller replaces
     * it.
     */
    public Typeface typeface = Typeface.MONOSPACE;
    public int titleColor = COLOR_WHITE;
    public String titleText;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    public float lineSpacingMultiplier = 1.6F;

    public boolean isCyclic = false;
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;
    public boolean isCenterLabel = false;

    public Calendar startDate;
    public Calendar endDate;
    public Calendar selectedDate;
    public int currentYear;
    public int currentMonth;
    public int yearOffset;
    public int monthOffset;
    public int dayOffset;
    public int hourOffset;
    public int minuteOffset;
    public int secondOffset;

    /**
     * Six visibility flags, the first three on and the last three off. The initializer builds a
     * new array per instance, so changing one config's flags leaves other instances untouched.
     */
    public boolean[] visibleFields = {true, true, true, false, false, false};

    public String dateSeparator;
    public String dateFormat;
    public String timeSeparator;
    public boolean isSecondsVisible = false;
    public String labelYear;
    public String labelMonth;
    public String labelDay;

    public d_2 decorationFactory;
    public a_2 pickerAdapter;

    public boolean isTranslucent = false;
    public boolean isAnimated = false;
    public boolean isDismissOnTouch = true;
    public boolean isEnableTouch = false;

    public boolean isLunarCalendar = false;


    /**
     * These are the two values the constructor distinguishes.
     */
    public static final int TYPE_OPTIONS = 1;
    public static final int TYPE_TIME = 2;

    /**
     * pickerType itself is not stored. Only the layout id it selects survives, so the type cannot
     * be read back from the instance later.
     */
    public PickerConfig(int pickerType) {
        // Any type other than TYPE_OPTIONS uses the time picker layout
        if (pickerType == PickerConfig.TYPE_OPTIONS) {
            this.layoutResId = R.layout.pickerview_options;
        } else {
            this.layoutResId = R.layout.pickerview_time;
        }
    }
}
