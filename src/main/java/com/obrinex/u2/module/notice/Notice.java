/*
 * Shows a full-size overlay with swipeable pages, a row of page indicators, an optional close icon
 * on each page and an optional button on the last page. The constructor inflates the layout and
 * finds its ViewPager and indicator LinearLayout, and the set* methods store the button,
 * close-icon and indicator settings. addPage wraps each Page view in a frame using the settings in
 * place at that moment, so setButton, setDefaultButton, setBottomButton and setCloseIcon must run
 * before addPage. show() then builds the indicators, hooks page changes, installs the adapter and
 * attaches the root view to the container. Taps and page changes are passed on to the
 * NoticeListener.
 */
package com.obrinex.u2.module.notice;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.core.R;
import com.obrinex.u2.module.notice.page.Page;
import com.obrinex.common_ui.view.SmoothViewpagerView;

import java.util.ArrayList;
import java.util.List;

public class Notice {
    static final String TAG = "Notice";
    /**
     * Shared by every Notice and filled once, from the first activity passed to initDensity; while
     * it is 0, dpToPx leaves values unscaled.
     */
    protected static float density = 0;
    protected LinearLayout.LayoutParams buttonParams;
    protected boolean buttonAtBottom = false;
    protected boolean closeEnabled;
    protected boolean buttonEnabled;
    /**
     * Expected number of pages. It sizes the close-icon and indicator arrays and marks pageCount -
     * 1 as the page that gets the button, so it should match the number of addPage calls.
     */
    protected int pageCount;
    protected int layoutId;
    protected boolean showing = false;
    protected Activity activity;
    private ViewPager.OnPageChangeListener pageChangeListener;
    protected FrameLayout container;
    protected NoticeListener listener;
    protected View rootView;
    protected SmoothViewpagerView viewPager;
    protected LinearLayout indicatorContainer;
    protected List<Page> pages;
    protected List<View> pageViews;
    /**
     * One icon per page, indexed by page index, because a single View can have only one parent.
     */
    protected View[] closeIcons;
    protected FrameLayout.LayoutParams closeParams;
    protected View button;
    /**
     * Indicator drawables; while indicatorRes is 0 or below, updateIndicator draws no indicators.
     */
    protected int indicatorRes;
    protected int selectedIndicatorRes;
    protected int indicatorWidth;
    protected int selectedIndicatorWidth;
    protected int indicatorHeight;
    protected int indicatorMargin;
    protected View[] indicators;

    public Notice(@NonNull Activity activity, NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int pageRadioId) {
        // Uses the window's decor view, cast to FrameLayout, as the default container, so the
        // overlay covers the whole window.
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener, pageCount, layoutId, viewPagerId, pageRadioId);
    }

    public Notice(@NonNull Activity activity, @NonNull FrameLayout container, NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int pageRadioId) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.pageCount = pageCount;
        this.layoutId = layoutId;
        pages = new ArrayList<>();
        pageViews = new ArrayList<>();
        initDensity(activity);
        rootView = View.inflate(activity, layoutId, null);
        if (rootView == null) {
            throw new IllegalArgumentException("=== Notice parameter layoutId can not find layout ===");
        }
        // A clickable root consumes taps so they do not fall through to views beneath the overlay;
        // it is also the view that setDismissOnClick listens on.
        rootView.setClickable(true);
        // A missing id makes findViewById return null, so setClickable throws; a view of the wrong
        // type fails the cast. Either case is reported as IllegalArgumentException.
        try {
            viewPager = rootView.findViewById(viewPagerId);
            // Because the pager and the indicator row are clickable, they take their own taps, and
            // a dismiss-on-click handler on the root fires only for taps outside them.
            viewPager.setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter viewPagerId can not find ViewPager ===");
        }
        try {
            indicatorContainer = rootView.findViewById(pageRadioId);
            indicatorContainer.setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter pagerRadioId can not find LinearLayout ===");
        }
    }

    // Converts dp to pixels, rounding away from zero; returns the input unchanged before density is known
    protected static int dpToPx(int dp) {
        if (density == 0) {
            return dp;
        }
        // Example: with density 2.75 and dp 3 this gives 8.25 + 0.5 = 8.75, truncated to 8; dp -3
        // gives -8.75, truncated to -8.
        return (int) (dp < 0 ? dp * density - 0.5f : (dp > 0 ? dp * density + 0.5f : 0));
    }

    protected static void initDensity(Activity activity) {
        // Only the first call reads the display metrics; later activities reuse the stored value.
        if (density == 0) {
            density = activity.getResources()
                    .getDisplayMetrics().density;
        }
    }

    public void addPage(Page page) {
        // The index is the count before adding, so pages get 0, 1, 2 in order and pages and
        // pageViews stay parallel. The page's frame, with its button and close icon, is built now
        // from the current settings.
        page.onAddToNotice(pages.size());
        pageViews.add(createPageView(pages.size(), page));
        pages.add(page);
    }

    protected void updateIndicator(int currentIndex) {
        // Rebuilds the row from scratch so each indicator gets fresh layout params; the indicators
        // array must already exist, which show() ensures. Example with three pages and
        // currentIndex 1: the widths are indicatorWidth, selectedIndicatorWidth and
        // indicatorWidth, each indicatorHeight high with indicatorMargin on every side.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            if (indicatorRes > 0) {
                indicators[i].setBackgroundResource(currentIndex == i ? selectedIndicatorRes : indicatorRes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i == currentIndex ? selectedIndicatorWidth : indicatorWidth, indicatorHeight);
                params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
                indicatorContainer.addView(indicators[i], params);
            }
        }
    }

    public void dismiss() {
        // Does not call the listener; only the dismiss-on-click handler reports onDismiss.
        container.removeView(rootView);
        showing = false;
    }

    protected View createPageView(int index, Page page) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Vertical column with the page view on top, followed by the button layout when this is
        // the last page.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        root.addView(page.getPageView());
        // The button is only placed on the last page
        if (buttonEnabled && button != null && index == pageCount - 1) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a null listener just ignores the tap.
                    if (listener != null) {
                        listener.onButtonClick();
                    }
                }
            });
            LinearLayout buttonLayout = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            // The wrapper fills the space under the page view. With buttonAtBottom, BOTTOM gravity
            // moves the button to the lower edge of that space instead of directly under the page
            // content.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (buttonAtBottom) {
                buttonLayout.setGravity(Gravity.BOTTOM);
            }
            if (buttonParams != null) {
                buttonLayout.addView(button, buttonParams);
            } else {
                buttonLayout.addView(button);
            }
            root.addView(buttonLayout, buttonLayoutParams);
        }
        frame.addView(root, frameParams);
        // Once setCloseIcon has run, index must be below pageCount, because closeIcons has
        // pageCount slots. The icon is added after the column, so FrameLayout draws it on top.
        if (closeEnabled && closeIcons != null && closeIcons[index] != null) {
            closeIcons[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the index this frame was built for, captured when addPage ran.
                        listener.onCloseClick(index);
                    }
                }
            });
            if (closeParams != null) {
                frame.addView(closeIcons[index], closeParams);
            } else {
                frame.addView(closeIcons[index]);
            }
        }
        return frame;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setDismissOnClick(boolean enable) {
        if (enable) {
            // A tap on the bare root dismisses the overlay and then notifies onDismiss; passing
            // false removes the handler.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });
        } else {
            rootView.setOnClickListener(null);
        }
    }

    public void setCloseIcon(int resId, int widthDp, int heightDp, int topDp, int rightDp) {
        closeEnabled = true;
        // Sized for pageCount pages. A resId of 0 throws on the first icon, before any icon is
        // stored.
        closeIcons = new View[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView closeIcon = new ImageView(activity);
            if (resId != 0) {
                closeIcon.setImageResource(resId);
            } else {
                throw new IllegalArgumentException("=== Notice setDefalutClose parameter drawableId can not find drawable ===");
            }
            closeIcons[i] = closeIcon;
        }
        int width = dpToPx(widthDp);
        int height = dpToPx(heightDp);
        int top = dpToPx(topDp);
        int right = dpToPx(rightDp);
        // All icons share one params object. RIGHT gravity with the default top alignment, plus
        // the margins, places each icon in the top-right corner; for example, topDp 10 and rightDp
        // 10 at density 2 give 20 px insets.
        closeParams = new FrameLayout.LayoutParams(width, height);
        closeParams.gravity = Gravity.RIGHT;
        closeParams.setMargins(0, top, right, 0);
    }

    public void setButton(@NonNull String text, String textColor, int textSize, int buttonBackgroudResId, int widthDp, int heightDp, int topDp, int bottomDp) {
        buttonEnabled = true;
        Button okButton = new Button(activity);
        if (buttonBackgroudResId > 0) {
            okButton.setBackgroundResource(buttonBackgroudResId);
        }
        okButton.setText(text);
        // Clearing the transformation method keeps the text exactly as given, without a theme's
        // all-caps styling.
        okButton.setTransformationMethod(null);
        // A null or empty colour means white. Otherwise Color.parseColor is used, for example with
        // "#FFFFFF", and it throws on strings it cannot parse.
        if (TextUtils.isEmpty(textColor)) {
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setTextColor(Color.parseColor(textColor));
        }
        // textSize is read as dp, not sp, so it does not follow the user's font scale.
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        button = okButton;
        int width = dpToPx(widthDp);
        int height = dpToPx(heightDp);
        int top = dpToPx(topDp);
        int bottom = dpToPx(bottomDp);
        buttonParams = new LinearLayout.LayoutParams(width, height);
        buttonParams.setMargins(0, top, 0, bottom);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Resets bottom placement; setBottomButton sets it again right after calling this method.
        buttonAtBottom = false;
    }

    /**
     * Sizes come from dimension resources that are already in pixels, so dpToPx is not used.
     * Unlike setButton, this method places the button at the bottom.
     */
    public void setDefaultButton(@NonNull String text) {
        Button okButton = new Button(activity);
        okButton.setTransformationMethod(null);
        okButton.setBackgroundResource(R.drawable.common_button_selector);
        okButton.setText(text);
        okButton.setTextColor(Color.WHITE);
        Resources res = activity.getResources();
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_56));
        button = okButton;
        int width = res.getDimensionPixelOffset(R.dimen.x852);
        int height = res.getDimensionPixelOffset(R.dimen.y155);
        int bottom = res.getDimensionPixelOffset(R.dimen.y55);
        buttonParams = new LinearLayout.LayoutParams(width, height);
        buttonParams.setMargins(0, 0, 0, bottom);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonEnabled = true;
        buttonAtBottom = true;
    }

    public void setBottomButton(@NonNull String text, String textColor, int textSize, int buttonBackgroudResId, int widthDp, int heightDp, int bottomDp) {
        setButton(text, textColor, textSize, buttonBackgroudResId, widthDp, heightDp, 0, bottomDp);
        buttonAtBottom = true;
    }

    public void setDefaultIndicatorStyle(int currentRes, int selectedRes) {
        // With no pages the style is left as it was, so a zero indicatorRes keeps the row empty.
        if (pageCount == 0) {
            return;
        }
        // These values are already pixels and are stored without dpToPx. The height equals the
        // normal width, so unselected indicators are square.
        int normalWidthDpSize = activity.getResources().getDimensionPixelSize(R.dimen.x20);
        int selectedWidthDpSize = activity.getResources().getDimensionPixelSize(R.dimen.x40);
        int marginSize = activity.getResources().getDimensionPixelSize(R.dimen.x8);
        indicatorRes = currentRes;
        selectedIndicatorRes = selectedRes;
        indicatorWidth = normalWidthDpSize;
        selectedIndicatorWidth = selectedWidthDpSize;
        indicatorHeight = normalWidthDpSize;
        indicatorMargin = marginSize;
    }

    public void setIndicatorStyle(int currentRes, int selectedRes, int normalWidthDpSize, int selectedWidthDpSize, int heightDpSize, int marginDpSize) {
        if (pageCount == 0) {
            return;
        }
        indicatorRes = currentRes;
        selectedIndicatorRes = selectedRes;
        // Example: at density 3, a normal width of 6 dp and a selected width of 12 dp become 18 px
        // and 36 px.
        indicatorWidth = dpToPx(normalWidthDpSize);
        selectedIndicatorWidth = dpToPx(selectedWidthDpSize);
        indicatorHeight = dpToPx(heightDpSize);
        indicatorMargin = dpToPx(marginDpSize);
    }

    public void show() {
        if (pageCount > 0) {
            // Every call creates new indicator views, replacing any from an earlier show(). With
            // pageCount 0 the indicator row is left untouched.
            indicators = new View[pageCount];
            for (int i = 0; i < indicators.length; i++) {
                View point = new View(activity);
                indicators[i] = point;
            }
            updateIndicator(0);
            indicatorContainer.setVisibility(View.VISIBLE);
        }
        // Removing the previous listener stops repeated show() calls from stacking callbacks.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the indicator row before telling the listener which page is now
                // selected.
                updateIndicator(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter holds the pageViews list itself, so the pages it shows are those added
        // before this call.
        viewPager.setAdapter(new NoticePageAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // Without a container the pager is ready but nothing is attached, and showing stays false.
        if (container == null) {
            return;
        }
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.addView(rootView, frameParams);
        showing = true;
    }

    /**
     * The items are the prebuilt page views themselves, so the key returned by instantiateItem is
     * the view and isViewFromObject compares identity.
     */
    public class NoticePageAdapter extends PagerAdapter {
        public List<View> views;

        public NoticePageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Detaches the page view but keeps it in the list, so instantiateItem can attach the same
         * view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * Attaches the stored view for this position and returns that view as the item key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
