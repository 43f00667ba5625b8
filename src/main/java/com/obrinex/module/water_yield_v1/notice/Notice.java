/*
 * Builds a full-screen paged overlay. The constructor inflates a layout and finds its ViewPager
 * and dot row. Setters configure the close buttons, a bottom button and the dot style. addPage
 * wraps each Page in a view, and show attaches the dots, the adapter and the root view to the
 * container. createPageView reads the close and bottom-button settings at the moment a page is
 * added, so those setters must be called before addPage, and addPage before show. The listener
 * receives root, close, bottom-button and page-change events, and dismiss removes the root view
 * again.
 */
package com.obrinex.module.water_yield_v1.notice;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.obrinex.module.water_yield_v1.R;
import com.obrinex.module.water_yield_v1.notice.page.Page;

import java.util.ArrayList;
import java.util.List;

public class Notice {
    static final String TAG = "Notice";

    /**
     * Display density shared by all instances for dp conversion. It is set once by the first
     * instance and is zero until then.
     */
    protected static float density;
    protected int dotWidth;
    protected int dotActiveWidth;
    protected int dotHeight;
    protected int dotMargin;
    /**
     * When true, the wrapper around the bottom button aligns the button to the page's bottom edge.
     */
    protected boolean bottomGravity = false;
    protected boolean shown = false;
    protected boolean closeEnabled;
    protected boolean bottomButtonEnabled;
    /**
     * Drawable IDs for the dots. updateRadio adds no dots while dotNormalDrawable is zero or
     * negative, so a dot style must be set before the indicator appears.
     */
    protected int dotNormalDrawable;
    protected int dotActiveDrawable;
    protected Activity activity;
    private ViewPager.OnPageChangeListener pageChangeListener;
    protected FrameLayout container;
    protected View rootView;
    /**
     * pages and pageViews stay index-aligned, because addPage appends to both using the same
     * position.
     */
    protected List<Page> pages;
    protected List<View> pageViews;
    /**
     * Expected number of pages. It sizes the close-button and dot arrays and picks the last page,
     * the one that gets the bottom button, regardless of how many pages are actually added.
     */
    protected int pageCount;
    protected LinearLayout radioGroup;
    protected SmoothViewpagerView viewPager;
    protected View[] radioDots;
    protected View[] closeButtons;
    protected View bottomButton;
    protected NoticeListener listener;
    protected int layoutId;
    protected FrameLayout.LayoutParams closeParams;
    protected LinearLayout.LayoutParams bottomParams;

    /**
     * Uses the window's decor view as the container; the cast assumes the decor view is a
     * FrameLayout.
     */
    public Notice(@NonNull Activity activity, NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int pagerRadioId) {
        this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener, pageCount, layoutId, viewPagerId, pagerRadioId);
    }

    public Notice(@NonNull Activity activity, @NonNull FrameLayout container, NoticeListener listener, int pageCount, int layoutId, int viewPagerId, int pagerRadioId) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.pageCount = pageCount;
        this.layoutId = layoutId;
        this.pages = new ArrayList<>();
        this.pageViews = new ArrayList<>();
        initDensity(activity);
        // Inflating with no parent means the root view gets its layout params only when show adds
        // it to the container.
        this.rootView = View.inflate(activity, layoutId, null);
        if(rootView == null){
            throw new IllegalArgumentException("=== Notice parameter layoutId can not find layout ===");
        }
        // A clickable root consumes touches so they do not reach the views beneath the overlay.
        this.rootView.setClickable(true);
        // If an ID is missing, findViewById returns null, so the setClickable call throws. A view
        // of the wrong type fails the cast in the same way. Either failure is turned into an
        // IllegalArgumentException that names the bad parameter.
        try{
            this.viewPager = this.rootView.findViewById(viewPagerId);
            this.viewPager.setClickable(true);
        }catch (Exception e){
            throw new IllegalArgumentException("=== Notice parameter viewPagerId can not find ViewPager ===");
        }
        try{
            this.radioGroup = this.rootView.findViewById(pagerRadioId);
            this.radioGroup.setClickable(true);
        }
        catch (Exception e){
            throw new IllegalArgumentException("=== Notice parameter pagerRadioId can not find LinearLayout ===");
        }
    }

    /**
     * Rounds half away from zero. With density 2.75, 10 dp gives (int)(27.5 + 0.5) = 28 and -10 dp
     * gives -28. Before initDensity has run, density is 0 and the dp value is returned unchanged.
     */
    protected static int dpToPx(int dp) {
        if (density == 0) return dp;
        if (dp < 0)
            return (int) (dp * density - 0.5f);
        else if (dp > 0)
            return (int) (dp * density + 0.5f);
        else
            return 0;
    }

    /**
     * Only the first call reads the display metrics; later activities reuse the stored density.
     */
    protected static void initDensity(Activity activity) {
        if (density == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            density = dm.density;
        }
    }

    public void addPage(Page page) {
        // The page is told its index before its view is built, so a subclass such as GuidePage can
        // fill its view first. pages.size() is read before the add, which gives 0 for the first
        // page.
        page.onAddToNotice(pages.size());
        pageViews.add(createPageView(pages.size(),page));
        pages.add(page);
    }

    /**
     * Rebuilds the dot row from scratch so the active dot can take the wider active width. show
     * calls it with 0, and each page change calls it with the new index. radioDots must already
     * exist, which show ensures.
     */
    protected void updateRadio(int currentPosition){
        radioGroup.removeAllViews();
        for(int i=0;i<radioDots.length;i++){
            if(dotNormalDrawable > 0) {
                radioDots[i].setBackgroundResource(currentPosition == i ? dotActiveDrawable : dotNormalDrawable);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(i == currentPosition ? dotActiveWidth : dotWidth,dotHeight);
                lp.setMargins(dotMargin,dotMargin,dotMargin,dotMargin);
                radioGroup.addView(radioDots[i],lp);
            }
        }
    }

    public void dismiss(){
        // Only detaches the root view. The adapter, the page-change listener and the page views
        // stay in place, so show can attach the root again.
        container.removeView(rootView);
        shown = false;
    }

    protected View createPageView(final int position, Page page){
        FrameLayout pageLayout = new FrameLayout(activity);
        pageLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(page.getPageView());
        // The bottom button goes only on the page whose index is pageCount - 1; with pageCount 3
        // that is position 2. There is a single button view, so it can sit on only one page.
        if(bottomButtonEnabled && bottomButton != null && position == pageCount - 1){
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) listener.onBottomButtonClick();
                }
            });
            LinearLayout buttonLayout = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // With bottomGravity set, the wrapper fills the remaining height and pushes the button
            // down to its bottom edge.
            if(bottomGravity) buttonLayout.setGravity(Gravity.BOTTOM);
            if(bottomParams != null){
                buttonLayout.addView(bottomButton,bottomParams);
            }else{
                buttonLayout.addView(bottomButton);
            }
            contentLayout.addView(buttonLayout,lp1);
        }
        pageLayout.addView(contentLayout,lp);
        // Adds this index's close view on top of the content, using the shared LayoutParams from
        // setDefaultClose, which place it at the top right.
        if(closeEnabled && closeButtons != null && closeButtons[position] != null){
            closeButtons[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the page index captured when this view was built.
                    if(listener != null)
                        listener.onCloseButtonClick(position);
                }
            });
            if(closeParams != null){
                pageLayout.addView(closeButtons[position],closeParams);
            }else{
                pageLayout.addView(closeButtons[position]);
            }
        }
        return pageLayout;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 是否可以点击背景取消显示
     */
    public void setCancelable(boolean enable){
        // When enabled, a tap on the root dismisses the notice first and then notifies the
        // listener. The pager and the dot row are clickable themselves, so only taps on the root's
        // own area reach this handler.
        if(enable){
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if(listener != null) listener.onRootClick();
                }
            });
        }else{
            rootView.setOnClickListener(null);
        }
    }

    /**
     * 使用默认关闭的按钮
     * 按钮放在右上角
     * @param closeImageRes 按钮的图片资源，通过drawable显示
     * @param width 按钮的宽度，单位dp
     * @param height 按钮的高度，单位dp
     * @param topMargin 按钮的上边距，单位dp
     * @param rightMargin 按钮的右边距，单位dp
     */
    public void setDefaultClose(int closeImageRes,int width,int height,int topMargin,int rightMargin){
        closeEnabled = true;
        // Each page gets its own ImageView, because one view can have only one parent.
        closeButtons = new View[pageCount];
        for(int i=0;i<pageCount;i++){
            ImageView closeIamge = new ImageView(activity);
            // A zero resource ID is rejected. The check runs inside the loop, so with pageCount 0
            // it never runs.
            if (closeImageRes == 0) {
                throw new IllegalArgumentException("=== Notice setDefalutClose parameter drawableId can not find drawable ===");
            }
            closeIamge.setImageResource(closeImageRes);
            closeButtons[i] = closeIamge;
        }
        // The sizes are converted from dp once and shared by all close views through a single
        // LayoutParams; RIGHT gravity with top and right margins places each view at the top
        // right.
        int w = dpToPx(width);
        int h = dpToPx(height);
        int t = dpToPx(topMargin);
        int r = dpToPx(rightMargin);
        closeParams = new FrameLayout.LayoutParams(w,h);
        closeParams.gravity = Gravity.RIGHT;
        closeParams.setMargins(0,t,r,0);
    }

    /**
     * 设置底部按钮样式
     */
    public void setBottomButton(@NonNull String name, String textColor, int textSize, int btnRes, int width, int height, int topMarign, int bottomMargin){
        bottomButtonEnabled = true;
        Button button = new Button(activity);
        // A btnRes of zero or less keeps the default Button background.
        if (btnRes > 0) {
            button.setBackgroundResource(btnRes);
        }
        button.setText(name);
        // Removing the transformation method turns off the default all-caps styling, so the name
        // shows exactly as given.
        button.setTransformationMethod(null);
        if(TextUtils.isEmpty(textColor)){
            button.setTextColor(Color.WHITE);
        }else{
            // Color.parseColor expects a form such as #RRGGBB and throws IllegalArgumentException
            // on a string it does not recognize.
            button.setTextColor(Color.parseColor(textColor));
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        bottomButton = button;
        int w = dpToPx(width);
        int h = dpToPx(height);
        int t = dpToPx(topMarign);
        int b = dpToPx(bottomMargin);
        bottomParams = new LinearLayout.LayoutParams(w,h);
        bottomParams.setMargins(0,t,0,b);
        bottomParams.gravity = Gravity.CENTER_HORIZONTAL;
        // With plain setBottomButton, the button sits directly below the content.
        // setBottomButtonAtBottom sets this back to true afterward.
        bottomGravity = false;
    }

    public void setDefaultBottomButton(@NonNull String name, int bottomImageRes) {
        Button button = new Button(activity);
        button.setTransformationMethod(null);
        button.setBackgroundResource(bottomImageRes);
        button.setText(name);
        button.setTextColor(Color.WHITE);
        Resources resources = activity.getResources();
        // Sizes here come from dimension resources already in pixels, not from dp arguments, so
        // the text size uses the pixel unit.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_56));
        bottomButton = button;
        int w = resources.getDimensionPixelOffset(R.dimen.x852);
        int h = resources.getDimensionPixelOffset(R.dimen.y155);
        int b = resources.getDimensionPixelOffset(R.dimen.y55);
        bottomParams = new LinearLayout.LayoutParams(w, h);
        bottomParams.setMargins(0, 0, 0, b);
        bottomParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomButtonEnabled = true;
        bottomGravity = true;
    }

    public void setBottomButtonAtBottom(@NonNull String name, String textColor, int textSize, int btnRes, int width, int height, int bottomMargin){
        setBottomButton(name,textColor,textSize,btnRes,width,height,0,bottomMargin);
        // Reuses setBottomButton with no top margin, then overrides the bottomGravity reset that
        // setBottomButton made.
        bottomGravity = true;
    }

    public void setDotStyleDefault(int inactiveImageRes,int activeImageRes) {
        // With no pages no dots are drawn, so the style is left unset.
        if(pageCount == 0) return;
        int dotWidth = activity.getResources().getDimensionPixelSize(R.dimen.x20);
        int dotActiveWidth = activity.getResources().getDimensionPixelSize(R.dimen.x40);
        int dotMargin = activity.getResources().getDimensionPixelSize(R.dimen.x8);

        this.dotNormalDrawable = inactiveImageRes;
        this.dotActiveDrawable = activeImageRes;
        this.dotWidth = dotWidth;
        this.dotActiveWidth = dotActiveWidth;
        // Inactive dots are square, because their height equals the inactive width.
        this.dotHeight = dotWidth;
        this.dotMargin = dotMargin;
    }

    /**
     * 设置页码样式
     */
    public void setDotStyle(int inactiveImageRes,int activeImageRes,int width,int activeWidth,int height,int dotMargin){
        if(pageCount == 0) return;
        this.dotNormalDrawable = inactiveImageRes;
        this.dotActiveDrawable = activeImageRes;
        this.dotWidth = dpToPx(width);
        this.dotActiveWidth = dpToPx(activeWidth);
        this.dotHeight = dpToPx(height);
        this.dotMargin = dpToPx(dotMargin);
    }

    /**
     * 显示Notice
     */
    public void show(){
        // The dot views are recreated on every show, so calling show again resets the indicator to
        // the first page.
        if(pageCount > 0) {
            radioDots = new View[pageCount];
            for (int i = 0; i < radioDots.length; i++) {
                View dotImage = new View(activity);
                radioDots[i] = dotImage;
            }
            updateRadio(0);
            radioGroup.setVisibility(View.VISIBLE);

        }
        // Removing the previous listener stops repeated show calls from stacking duplicate
        // page-change handlers.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateRadio(i);
                if (listener != null) listener.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter reads the same pageViews list, so pages must be added before show for the
        // pager to include them.
        NoticePageAdapter pagerAdapter = new NoticePageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With a null container the pager is still set up, but nothing is attached and shown stays
        // false.
        if(container == null) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(rootView,lp);
        shown = true;
    }

    /**
     * Serves the page views that addPage built in advance. Each view is its own key object, and
     * isViewFromObject matches it by identity.
     */
    public class NoticePageAdapter extends PagerAdapter{
        public List<View> views;
        public NoticePageAdapter(List<View> pageViews) {
            this.views = pageViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(views.get(position),0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
