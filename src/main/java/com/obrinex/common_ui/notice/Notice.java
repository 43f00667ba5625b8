/*
 * Builds a paged overlay from a layout that holds a ViewPager and an indicator row, and on show
 * attaches it full size to a FrameLayout (the activity's decor view by default). addItem wraps
 * each page in a white column, adding that page's close button and, on the last page only, the
 * shared bottom button, so the close and bottom setters must run before pages are added. show
 * rebuilds the indicator views and installs a page listener that moves the selected indicator and
 * forwards the position to the NoticeListener. It then sets an adapter over the wrapped pages.
 * dismiss only detaches the root, so the same instance can be shown again.
 */
package com.obrinex.common_ui.notice;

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
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.common_ui.notice.page.NoticePage;
import com.obrinex.common_ui.view.SmoothViewpagerView;
import com.obrinex.global_common_tools.ui.R;

import java.util.ArrayList;
import java.util.List;

public class Notice {
    static final String TAG = "Notice";

    /**
     * Set by show once the root is attached, cleared by dismiss.
     */
    protected boolean showing = false;
    /** 父容器 */
    protected FrameLayout container;
    /** ViewPager视图 */
    protected SmoothViewpagerView viewPager;
    /** 指示器容器 */
    protected LinearLayout indicatorContainer;
    /** 根视图 */
    protected View rootView;
    /** 页面数量 */
    protected int pageCount;
    /** 页面列表 */
    protected List<NoticePage> items;
    /** 分页View列表 */
    protected List<View> pageViews;
    protected NoticeListener listener;
    protected Activity activity;
    /**
     * Kept so that a later show can remove the listener it added before installing a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /** 弹窗样式holderID */
    protected int layoutId;
    /** 密度 */
    protected static float displayDensity;
    /** 是否有关闭按钮 */
    protected boolean hasCloseButton;
    /** 是否有底部按钮 */
    protected boolean hasBottomButton;
    /**
     * When true, the bottom-button row uses bottom gravity, pushing the button to the lower edge
     * of its match-parent row. setBottomButton clears it; setBottomTextView and
     * setCenteredBottomButton set it.
     */
    protected boolean bottomButtonAtBottom = false;
    protected LinearLayout.LayoutParams bottomButtonParams;
    protected FrameLayout.LayoutParams closeButtonParams;
    /**
     * One close view per page, indexed by page position; createPageView attaches the one matching
     * each page.
     */
    protected View[] closeButtons;
    /**
     * A single view attached only to the last page, since a view can have just one parent.
     */
    protected View bottomButton;
    /** 激活指示器资源id */
    protected int selectedIndicatorDrawable;
    /** 未激活指示器资源id */
    protected int indicatorDrawable;
    /** 指示器数组 */
    protected View[] indicators;
    /** 普通指示器宽度 */
    protected int indicatorWidth;
    /** 激活指示器宽度 */
    protected int selectedIndicatorWidth;
    /** 高度 */
    protected int indicatorHeight;
    /*指示器内边距*/
    protected int indicatorMargin;

    /**
     * Uses the activity's decor view as the container, so the overlay is drawn over all of the
     * activity's content.
     */
    public Notice(@NonNull Activity activity, NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int notifyIndicatorContainerLayoutId) {
        this(
                activity,
                (FrameLayout) activity.getWindow().getDecorView(),
                listener, pageCount, layoutId, viewPagerId, notifyIndicatorContainerLayoutId);
    }

    public Notice(@NonNull Activity activity, @NonNull FrameLayout container,
                  NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int notifyIndicatorContainerLayoutId) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.pageCount = pageCount;
        this.layoutId = layoutId;
        items = new ArrayList<NoticePage>();
        pageViews = new ArrayList<View>();

        // 初始化密度
        initDensity(activity);

        // Inflated with no parent; the real layout params are given when show adds it to the
        // container.
        rootView = View.inflate(activity, layoutId, null);
        if (rootView == null) {
            throw new IllegalArgumentException("=== Notice parameter layoutId can not find layout ===");
        } else {
            // A clickable root consumes touches so they do not reach views under the overlay, and
            // it lets setOutsideClickDismiss listen for taps on uncovered areas.
            rootView.setClickable(true);
        }
        // A wrong id gives null, so setClickable throws; a view of the wrong type fails the cast.
        // Both are turned into the IllegalArgumentException below.
        try {
            viewPager = rootView.findViewById(viewPagerId);
            // Clickable children take their own taps, so taps on the pager or the indicator row do
            // not reach the root's outside-click listener.
            viewPager.setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter viewPagerId can not find ViewPager ===");
        }

        try {
            indicatorContainer = rootView.findViewById(notifyIndicatorContainerLayoutId);
            indicatorContainer.setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter pagerRadioId can not find LinearLayout ===");
        }
    }

    /**
     * The index passed in equals items.size() at that moment, so pages are numbered 0, 1, 2 in the
     * order they are added. Close and bottom buttons must be configured before this call, because
     * createPageView reads them now.
     */
    public void addItem(NoticePage page) {
        page.onAddToNotice(items.size());
        pageViews.add(createPageView(items.size(), page));
        items.add(page);
    }

    /**
     * The FrameLayout lets a close button added after the page column be drawn on top of it.
     */
    protected View createPageView(final int position, NoticePage page) {
        // 页面容器
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 上下布局用线性布局
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        // 页面
        FrameLayout.LayoutParams pageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page view must not already have a parent, or addView throws.
        rootLayout.addView(page.getPageView());

        // 底部按钮
        if (hasBottomButton && bottomButton != null && position == pageCount - 1) {
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBottomClick();
                    }
                }
            });
            LinearLayout bottomButtonLayout = new LinearLayout(activity);
            bottomButtonLayout.setOrientation(LinearLayout.VERTICAL);
            bottomButtonLayout.setBackgroundColor(Color.WHITE);
            // Match-parent height lets the row fill the space under the page view, so bottom
            // gravity can move the button to the lower edge.
            LinearLayout.LayoutParams bottomButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (bottomButtonAtBottom) {
                bottomButtonLayout.setGravity(Gravity.BOTTOM);
            }
            if (bottomButtonParams != null) {
                bottomButtonLayout.addView(bottomButton, bottomButtonParams);
            } else {
                bottomButtonLayout.addView(bottomButton);
            }
            rootLayout.addView(bottomButtonLayout, bottomButtonLayoutParams);
        }

        // pageLayoutParams are FrameLayout params, which is why they are used for the column here
        // and not for the page view above.
        frameLayout.addView(rootLayout, pageLayoutParams);

        // 关闭按钮
        if (hasCloseButton && closeButtons != null && closeButtons[position] != null) {
            closeButtons[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick(position);
                    }
                }
            });
            if (closeButtonParams != null) {
                frameLayout.addView(closeButtons[position], closeButtonParams);
            } else {
                frameLayout.addView(closeButtons[position]);
            }
        }
        return frameLayout;
    }

    /**
     * Rounds half away from zero: with density 1.5, 3 dp gives 5 px and -3 dp gives -5 px. Before
     * initDensity has run, density is 0 and values pass through unchanged.
     */
    protected static int dpToPx(int dp) {
        if (displayDensity == 0)
            return dp;
        return (int) (dp < 0 ? dp * displayDensity - 0.5f : (dp > 0 ? dp * displayDensity + 0.5f : 0.0f));
    }

    /**
     * The density is static and read once, from the first Activity that builds a Notice; later
     * instances reuse it.
     */
    protected static void initDensity(Activity activity) {
        if (displayDensity == 0)
            displayDensity = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Re-adds every indicator with fresh layout params because the selected one may be wider.
     * Nothing is added when no normal indicator drawable was set, leaving the row empty.
     */
    protected void updateIndicators(int indicatorIndex) {
        indicatorContainer.removeAllViews();

        for (int i = 0; i < indicators.length; i++) {
            if (indicatorDrawable > 0) {
                indicators[i].setBackgroundResource((indicatorIndex == i) ? selectedIndicatorDrawable : indicatorDrawable);
                LinearLayout.LayoutParams indicatorLayoutParams =
                        new LinearLayout.LayoutParams(
                                (i == indicatorIndex) ? selectedIndicatorWidth : indicatorWidth,
                                indicatorHeight
                        );
                indicatorLayoutParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
                indicatorContainer.addView(indicators[i], indicatorLayoutParams);
            }
        }
    }

    /**
     * 销毁全局弹窗
     */
    public void dismiss() {
        // Removes the overlay but keeps the pages and their views, so show can attach it again.
        container.removeView(rootView);
        showing = false;
    }

    /**
     * 获取根View
     *
     * @return 根视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 全局弹窗是否显示中
     *
     * @return 是否显示中
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 是否点击空白关闭弹窗
     *
     * @param dismissOnOutsideClick
     */
    public void setOutsideClickDismiss(boolean dismissOnOutsideClick) {
        if (dismissOnOutsideClick) {
            // The root gets only taps that no clickable child takes. The notice is dismissed
            // before onRootClick runs.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onRootClick();
                    }
                }
            });
        } else {
            rootView.setOnClickListener(null);
        }
    }

    /**
     * 设置默认的关闭按钮
     *
     * @param drawableId  按钮背景id
     * @param width       宽度
     * @param height      高度
     * @param topMargin   上边距
     * @param rightMargin 右边距
     */
    public void setDefaultClose(@DrawableRes int drawableId, int width, int height, int topMargin, int rightMargin) {
        hasCloseButton = true;
        // Builds one ImageView per page, so pageCount must be correct and this must run before
        // addItem for the buttons to be attached.
        closeButtons = new View[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView closeButton = new ImageView(activity);
            if (drawableId != 0) {
                closeButton.setImageResource(drawableId);
            } else {
                throw new IllegalArgumentException("=== Notice setDefalutClose parameter drawableId can not find drawable ===");
            }
            closeButtons[i] = closeButton;
        }
        // Arguments are in dp and converted here; every page's close button shares the one params
        // object built below.
        width = dpToPx(width);
        height = dpToPx(height);
        topMargin = dpToPx(topMargin);
        rightMargin = dpToPx(rightMargin);

        closeButtonParams = new FrameLayout.LayoutParams(width, height);
        closeButtonParams.gravity = Gravity.RIGHT;
        // Right gravity with top and right margins places each close button at the top-right of
        // its page.
        closeButtonParams.setMargins(0, topMargin, rightMargin, 0);
    }

    public void setBottomButton(@NonNull String btnText, String textColor, int textSize,
                                @DrawableRes int btnDrawableId,
                                int width, int height, int topMargin, int bottomMargin) {
        hasBottomButton = true;
        Button button = new Button(activity);
        if (btnDrawableId > 0) {
            button.setBackgroundResource(btnDrawableId);
        }
        button.setText(btnText);
        // Removes the theme's text transformation, such as all caps, so the text shows as given.
        button.setTransformationMethod(null);
        if (TextUtils.isEmpty(textColor)) {
            button.setTextColor(Color.WHITE);
        } else {
            // Color.parseColor accepts forms like #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else.
            button.setTextColor(Color.parseColor(textColor));
        }
        // Text size is in sp, so it follows the user's font scale; the width, height and margins
        // below are in dp.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        bottomButton = button;
        width = dpToPx(width);
        height = dpToPx(height);
        topMargin = dpToPx(topMargin);
        bottomMargin = dpToPx(bottomMargin);
        bottomButtonParams = new LinearLayout.LayoutParams(width, height);
        bottomButtonParams.setMargins(0, topMargin, 0, bottomMargin);
        bottomButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Keeps the button directly under the page content; setCenteredBottomButton overrides this
        // afterwards.
        bottomButtonAtBottom = false;
    }

    /**
     * Fixed-style variant: sizes come from dimension resources already in pixels, so no dp
     * conversion is applied, and the button sits at the lower edge of the row.
     */
    public void setBottomTextView(@NonNull String text) {
        TextView textView = new TextView(activity);
        textView.setTransformationMethod(null);
        textView.setBackgroundResource(R.drawable.common_button_selector);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        Resources res = activity.getResources();
        float textSize = res.getDimension(R.dimen.text_56);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        bottomButton = textView;
        int width = res.getDimensionPixelOffset(R.dimen.x852);
        int height = res.getDimensionPixelOffset(R.dimen.y155);
        int bottom = res.getDimensionPixelOffset(R.dimen.y55);
        bottomButtonParams = new LinearLayout.LayoutParams(width, height);
        bottomButtonParams.setMargins(0, 0, 0, bottom);
        bottomButtonParams.gravity = Gravity.CENTER_HORIZONTAL;
        hasBottomButton = true;
        bottomButtonAtBottom = true;
    }

    public void setCenteredBottomButton(@NonNull String btnText, String textColor, int textSize, @DrawableRes int btnDrawableId, int width, int height, int bottomMargin) {
        setBottomButton(btnText, textColor, textSize, btnDrawableId, width, height, 0, bottomMargin);
        // Must follow the setBottomButton call, which resets the flag to false.
        bottomButtonAtBottom = true;
    }

    /**
     * 默认指示器
     *
     * @param normalIndicatorDrawableId 未选中时背景
     * @param currentIndicatorDrawableId 选中时背景
     */
    public void setIndicatorDrawables(int normalIndicatorDrawableId, int currentIndicatorDrawableId) {
        // With no pages there are no indicators, so the style is left unset.
        if (pageCount == 0) return;
        int width = activity.getResources().getDimensionPixelSize(R.dimen.x20);
        int currentWidth = activity.getResources().getDimensionPixelSize(R.dimen.x40);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.x8);
        indicatorDrawable = normalIndicatorDrawableId;
        selectedIndicatorDrawable = currentIndicatorDrawableId;
        indicatorWidth = width;
        selectedIndicatorWidth = currentWidth;
        // Height reuses the normal width, so unselected indicators are square.
        indicatorHeight = width;
        indicatorMargin = margin;
    }

    /**
     * 指示器
     * @param normalIndicatorDrawableId 未选中时背景
     * @param currentIndicatorDrawableId 选中时背景
     * @param normalIndicatorWidth 未选中时宽度
     * @param currentIndicatorWidth 选中时宽度
     * @param indicatorHeight 高度
     * @param indicatorMargin 间距
     */
    public void setIndicatorStyle(int normalIndicatorDrawableId, int currentIndicatorDrawableId,
                                  int normalIndicatorWidth, int currentIndicatorWidth,
                                  int indicatorHeight, int indicatorMargin) {
        // Unlike setIndicatorDrawables, sizes here are in dp and converted with dpToPx.
        if (pageCount == 0) return;
        indicatorDrawable = normalIndicatorDrawableId;
        selectedIndicatorDrawable = currentIndicatorDrawableId;
        indicatorWidth = dpToPx(normalIndicatorWidth);
        selectedIndicatorWidth = dpToPx(currentIndicatorWidth);
        this.indicatorHeight = dpToPx(indicatorHeight);
        this.indicatorMargin = dpToPx(indicatorMargin);
    }

    /**
     * 添加全局弹窗到FrameLayout中
     */
    public void show() {
        // 添加指示器
        if (pageCount > 0) {
            // Indicators are recreated on every show. The page listener below replaces the one
            // added by any earlier show.
            indicators = new View[pageCount];
            // Fresh plain Views are made on each show. updateIndicators(0) marks the first one
            // selected to match setCurrentItem(0) below.
            for (int i = 0; i < indicators.length; i++) {
                View indicator = new View(activity);
                indicators[i] = indicator;
            }
            updateIndicators(0);
            indicatorContainer.setVisibility(View.VISIBLE);
        }

        // 添加页面滑动监听
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Moves the selected indicator first, then tells the listener.
                updateIndicators(pos);
                if (listener != null) {
                    listener.onPageSelected(pos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // 添加页面
        viewPager.setAdapter(new NoticePageAdapter(pageViews));
        viewPager.setCurrentItem(0);

        // Without a container the pager is prepared but nothing is attached, and showing stays
        // false.
        if (container == null) return;

        // 添加Notice到界面上
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootView, rootParams);
        showing = true;
    }

    /**
     * Serves the prebuilt page views as they are: each page's object is its own view, so
     * isViewFromObject is an identity check.
     */
    public class NoticePageAdapter extends PagerAdapter {
        /** 分页控件列表 */
        public List<View> pageViews;

        public NoticePageAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }
    }
}
