/*
 * Builds a paged overlay: a layout inflated from layoutId is laid over a parent FrameLayout and
 * holds a ViewPager of Page views plus a row of indicator dots. Each page is wrapped once, in
 * addPage, with its optional close button and, on the last page, the confirm button, so
 * setDefalutClose and the confirm setters must come before addPage, and setDefaultRadio before
 * show. show() builds the dots, ties page changes to dot redraws and NoticeListener calls,
 * installs the adapter and attaches the overlay; close() detaches it.
 */
package com.obrinex.k750.module.notice;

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

import com.obrinex.k750.R;
import com.obrinex.k750.module.notice.page.Page;
import com.obrinex.k750.view.SmoothViewpagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知页
 */
public class Notice implements Serializable {

    static final String TAG = Notice.class.getSimpleName();

    protected Activity activity;
    /**
     * Kept so a repeated show() can remove the listener it added before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    protected FrameLayout parent;
    protected NoticeListener listener;
    /**
     * pageList and viewList grow together in addPage, so index i in viewList is the wrapper built
     * for page i.
     */
    protected List<Page> pageList;
    protected List<View> viewList;

    /**
     * Fixed at construction: it sizes vCloses and radios, and page pageCount - 1 is the one given
     * the confirm button; with close buttons set, addPage may be called at most pageCount times,
     * since vCloses has exactly that many slots.
     */
    protected int pageCount;
    protected int layoutId;

    protected boolean closeable;
    protected boolean confirmable;
    protected boolean confirmIsBottom = false;
    /**
     * Set only after show() attaches the mask, cleared by close().
     */
    protected boolean isShowing = false;

    protected View mask; // 主界面，也就是容器界面
    protected SmoothViewpagerView vpPager;// 翻页容器
    protected LinearLayout llPagerRadio; // 下部的点点容器

    // 根据pageCount生成
    protected View[] vCloses; // 关闭按钮，每一页对应一个按钮
    protected View[] radios; // 备显示的点按钮

    protected View vConfirm; // 底部确认按钮

    /**
     * Zero until a setDefaultRadio call; addRadios adds no dots while radioDrawableId is not above
     * 0.
     */
    protected int radioCheckedDrawableId;
    protected int radioDrawableId;

    /**
     * Dot sizes in pixels: the checked dot uses radioCheckedWidth in place of radioWidth, and
     * every dot shares radioHeight and radioMargin.
     */
    protected int radioWidth;
    protected int radioHeight;
    protected int radioMargin;

    protected int radioCheckedWidth;

    /**
     * One params object shared by every close button.
     */
    protected FrameLayout.LayoutParams closeParams;// 关闭按钮Param
    protected LinearLayout.LayoutParams confirmParams;// 底部确认按钮Param

    /**
     * Screen density shared by every Notice; 0 means not read yet, and dp2px then returns its
     * input unchanged.
     */
    protected static float dp2pxScale = 0;

    /**
     * Construction
     * 构建（构造函数）
     *
     * @param parent          parent container
     * @param listener        bottom button click callback
     * @param pageCount       page total count
     * @param layoutId        page layout ID
     * @param viewPagerId     view pager view ID
     * @param pagerIndicateId pager radio ID
     */
    public Notice(@NonNull Activity activity, @NonNull FrameLayout parent, NoticeListener listener,
                  int pageCount, int layoutId, int viewPagerId, int pagerIndicateId) {

        // The lists start empty and are filled by addPage; setScreenAttr runs here so the dp-based
        // setters called later convert with the device density.
        this.activity = activity;
        this.parent = parent;
        this.listener = listener;
        this.pageCount = pageCount;
        this.layoutId = layoutId;

         // 页面集合
        this.pageList = new ArrayList<>();

        this.viewList = new ArrayList<>();

        // 设置屏幕参数
        setScreenAttr(activity);

        // Inflated without a root, so the mask carries no layout params of its own; show() adds it
        // with MATCH_PARENT params.
        this.mask = View.inflate(activity, layoutId, null);

        if (this.mask == null) {
            throw new IllegalArgumentException("=== Notice parameter layoutId can not find layout ===");
        }

        // A clickable mask consumes touches so they don't reach views under the overlay, and it is
        // the click target used by setCancelClickOutside.
        this.mask.setClickable(true);

        // findViewById returns null for an absent id, so setClickable then throws, and that or a
        // view of the wrong type is rethrown as an IllegalArgumentException naming the parameter.
        // Making the pager clickable keeps taps on it from reaching the mask's outside-tap
        // handler.
        try {
            this.vpPager = this.mask.findViewById(viewPagerId);
            this.vpPager .setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter viewPagerId can not find ViewPager ===");
        }

        // Same check for the dot row, which is also made clickable so taps on it don't count as
        // outside taps.
        try {
            this.llPagerRadio = this.mask.findViewById(pagerIndicateId);
            this.llPagerRadio .setClickable(true);
        } catch (Exception e) {
            throw new IllegalArgumentException("=== Notice parameter pagerRadioId can not find LinearLayout ===");
        }
    }


    /**
     * Uses the window's decor view as the parent so the overlay covers the whole window; the cast
     * relies on the decor view being a FrameLayout.
     */
    public Notice(@NonNull Activity activity, NoticeListener listener,
                  int pageCount, int layoutId, int viewPagerId, int pagerRadioId) {

        this(activity, (FrameLayout) activity.getWindow().getDecorView(), listener,
                pageCount, layoutId, viewPagerId, pagerRadioId);
    }

    // Convert dp to px 转换
    protected static int dp2px(int dp) {

        // Before setScreenAttr has run, values pass through unconverted.
        if (dp2pxScale == 0) {
            return dp;
        }

        int px;
        // Rounds half away from zero: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px and -10 dp
        // gives -27.5 - 0.5 = -28 px.
        if (dp < 0) {
            px =  (int) ((dp * dp2pxScale) - 0.5f);
        } else if (dp > 0) {
            px = (int) ((dp * dp2pxScale) + 0.5f);
        } else {
            px = 0;
        }

        return px;
    }

    /**
     * Set screen parameters
     * 设置屏幕数据参数
     *
     * @param activity
     */
    protected static void setScreenAttr(Activity activity) {
        // Only the first call reads a density; later activities reuse it.
        if (dp2pxScale == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            dp2pxScale = dm.density;
        }
    }

    /**
     * 添加一个View， 最先添加的相当于向量 viewList 第一个
     * Add view
     *
     * @param page
     */
    public void addPage(Page page) {

        // The page learns its index before its view is wrapped, and indices follow add order
        // starting at 0.
        page.onAddToNotice(pageList.size());

        // 利用pageList大小作为index创建
        View pageView = createPageView(pageList.size(), page);

        // The adapter built in show() reads this same list.
        viewList.add(pageView);

        pageList.add(page);
    }

    /**
     * 添加页对应的点
     * @param index 当前的视图index
     */
    protected void addRadios(int index) {
        // 先清除全部的点
        llPagerRadio.removeAllViews();

        // 再将其变形并填充
        for (int i = 0; i < radios.length; i++) {

            // Each call detaches and re-adds every dot, so the same View objects can be reattached
            // with new params, and only the dot at index gets the checked drawable and width; with
            // three pages and index 1, dot 1 is radioCheckedWidth wide and dots 0 and 2 are
            // radioWidth.
            if (radioDrawableId > 0) {
                radios[i].setBackgroundResource(index == i ? radioCheckedDrawableId : radioDrawableId);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(index == i ? radioCheckedWidth : radioWidth, radioHeight);
                params.setMargins(radioMargin, radioMargin, radioMargin, radioMargin);

                llPagerRadio.addView(radios[i], params);
            }
        }
    }

    /**
     * 关闭 移除父视图并且 将父视图的显示状态改为false
     */
    public void close() {
        // Does not notify the listener; the outside-tap handler calls onCancel itself after this.
        parent.removeView(mask);
        isShowing = false;
    }

    /**
     * 创建每一个视图
     * @param position 预备生成的position标识
     */
    protected View createPageView(int position, Page page) {
        // 第一层容器
        FrameLayout rootLayout = new FrameLayout(activity);
        // Each page becomes a full-size FrameLayout around a vertical LinearLayout, so a close
        // button can sit over the page content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 第二层容器
        LinearLayout pageLayout = new LinearLayout(activity);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Page content goes in first, so a confirm layout added after it sits below.
        pageLayout.addView(page.getPageView());

        // Only position pageCount - 1 gets the confirm button (with pageCount 3, the third page
        // added), and as there is a single vConfirm view it can be placed only once.
        if (confirmable && vConfirm != null && position == pageCount - 1) {
            vConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            // 第三层容器
            LinearLayout confirmLayout = new LinearLayout(activity);
            confirmLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // 确认按键放在下面
            if (confirmIsBottom) {
                // The confirm layout fills the space under the page content, so bottom gravity
                // pushes the button to the bottom edge; otherwise it sits right under the content.
                confirmLayout.setGravity(Gravity.BOTTOM);
            }


            if (confirmParams != null) {
                // 添加确认按键
                confirmLayout.addView(vConfirm, confirmParams);
            } else {
                confirmLayout.addView(vConfirm);
            }

            pageLayout.addView(confirmLayout, lp3);
        }

        rootLayout.addView(pageLayout, lp);

        // position is captured in the listener, so onClose reports the page whose button was
        // tapped.
        if (closeable && vCloses != null && vCloses[position] != null) {
            vCloses[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClose(position);
                    }
                }
            });

            if (closeParams != null) {
                // Added after the page layout so it draws on top; closeParams puts it in the
                // top-right corner.
                rootLayout.addView(vCloses[position], closeParams);
            } else {
                rootLayout.addView(vCloses[position]);
            }
        }

        return rootLayout;
    }

    /**
     * Get page mask
     * 获取主界面
     *
     * @return
     */
    public View getView() {
        return mask;
    }

    // 获取当前的是否在显示
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Set cancel by clicking outside
     * 设置点击外部立即关闭
     *
     * @param cancel
     */
    public void setCancelClickOutside(boolean cancel) {
        // Because the pager and dot row are clickable, only taps on the rest of the mask reach
        // this handler, which closes the overlay and then reports onCancel.
        if (cancel) {
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else {
            // Removes outside-tap closing; the mask stays clickable and still blocks touches to
            // views beneath.
            mask.setOnClickListener(null);
        }
    }

    /**
     * Set default close button
     * 设置默认关闭按钮
     *
     * @param closeDrawableId
     * @param width
     * @param height
     * @param marginTop
     * @param marginRight
     */
    public void setDefalutClose(int closeDrawableId, int width, int height, int marginTop, int marginRight) {
        // Must precede addPage, which attaches close buttons while wrapping each page. One
        // ImageView is made per page, and a closeDrawableId of 0 throws only when pageCount is
        // above 0, since the check runs inside the loop.
        closeable = true;

        vCloses = new View[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView vClose = new ImageView(activity);
            if (closeDrawableId == 0) {
                throw new IllegalArgumentException("=== Notice setDefalutClose parameter drawableId can not find drawable ===");
            }
            vClose.setImageResource(closeDrawableId);

            vCloses[i] = vClose;
        }

        // Sizes and margins are given in dp; with RIGHT gravity and top and right margins the
        // button lands in the top-right corner.
        int closeWidth = dp2px(width);
        int closeHeight = dp2px(height);
        int marginT = dp2px(marginTop);
        int marginR = dp2px(marginRight);

        closeParams = new FrameLayout.LayoutParams(closeWidth, closeHeight);
        closeParams.gravity = Gravity.RIGHT;
        closeParams.setMargins(0, marginT, marginR, 0);
    }

    /**
     * Set default button
     * 设置确认的统一的按钮
     *
     * @param text
     * @param txtColor
     * @param size text size, sp
     * @param backgroundResource backgroundResource
     * @param width
     * @param height
     * @param marginTop
     * @param marginBottom
     */
    public void setDefaultConfirm(@NonNull String text,String txtColor, int size, int backgroundResource, int width, int height, int marginTop, int marginBottom) {

        // Like the close setup, this must come before the last page is added, since the button is
        // attached while that page is wrapped.
        confirmable = true;

        Button btnConfirm = new Button(activity);
        if (backgroundResource > 0) {
            btnConfirm.setBackgroundResource(backgroundResource);
        }
        btnConfirm.setText(text);
        // Clearing the transformation method shows the text as given instead of the Button's
        // default all caps.
        btnConfirm.setTransformationMethod(null);

        // Null or empty means white; any other value goes through Color.parseColor, which throws
        // on a string it cannot parse.
        if (TextUtils.isEmpty(txtColor)){
            btnConfirm.setTextColor(Color.WHITE);
        }else {
            btnConfirm.setTextColor(Color.parseColor(txtColor));
        }
        // size is in sp, while the width, height and margins below are in dp.
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        vConfirm = btnConfirm;

        width = dp2px(width);
        height = dp2px(height);
        marginTop = dp2px(marginTop);
        marginBottom = dp2px(marginBottom);

        confirmParams = new LinearLayout.LayoutParams(width, height);
        confirmParams.setMargins(0, marginTop, 0, marginBottom);
        confirmParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Resets the bottom flag, so calling this after a bottom variant puts the button back
        // right under the content.
        confirmIsBottom = false;
    }

    /**
     * Set default button
     * 设置确认的统一的底部按钮
     *
     * @param text default text
     * @param textColor
     * @param textSize text size, sp
     * @param background
     * @param width
     * @param  height
     * @param marginBottom
     */
    public void setDefaultConfirmBottom(@NonNull String text, String textColor, int textSize, int background, int width, int height, int marginBottom) {
        // Passes a top margin of 0, then sets the bottom flag afterwards because setDefaultConfirm
        // clears it.
        setDefaultConfirm(text, textColor, textSize, background, width, height, 0, marginBottom);

        confirmIsBottom = true;
    }

    /**
     * Show page 显示视图
     */
    public void show() {

        // Dots are rebuilt as fresh Views on every show; with pageCount 0 none are built and the
        // row keeps its inflated visibility.
        if (pageCount > 0) {
            // 设置默认点点
            radios = new View[pageCount];

            for (int i = 0; i < radios.length; i++) {
                View radio = new View(activity);
                radios[i] = radio;

            }
            // Dot 0 starts checked to match setCurrentItem(0) below.
            addRadios(0);
            llPagerRadio.setVisibility(View.VISIBLE);
        }

        // Removing the previous listener keeps repeated show() calls from stacking listeners that
        // would each redraw the dots and call onPageSelected.
        if (pageChangeListener != null) {
            vpPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // 页面选中时，点的绘制
            @Override
            public void onPageSelected(int position) {

                // Dots are redrawn before the listener hears of the new page.
                addRadios(position);

                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpPager.addOnPageChangeListener(pageChangeListener);

        // A new adapter wraps viewList as built by addPage.
        PagerAdapter adapter = new NoticePageAdapter(viewList);
        vpPager.setAdapter(adapter);
        vpPager.setCurrentItem(0);

        // Without a parent nothing is attached and isShowing stays false.
        if (parent == null) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The mask must not already be attached, since ViewGroup.addView rejects a child that has
        // a parent; close() detaches it.
        parent.addView(mask, params);

        isShowing = true;
    }

    /**
     * Set view pager adapter
     * 设置翻页
     */
    public class NoticePageAdapter extends PagerAdapter {
        public List<View> pageViews;

        public NoticePageAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        // 移除视图动作
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        // 把视图添加到容器
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(pageViews.get(position), 0);
            // The view itself is the key object, which isViewFromObject matches by identity.
            return pageViews.get(position);
        }

        // 是否使用我定义的视图对象
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
    /**
     * Set default button ( full parent )
     * 设置默认底部按钮
     *
     * @param text
     */
    public void setDefaultConfirmBottom(@NonNull String text) {

        // Unlike the other confirm setters, sizes come from dimension resources already in pixels,
        // so nothing goes through dp2px and the text size is set in px.
        Button btnConfirm = new Button(activity);
        btnConfirm.setTransformationMethod(null);
        btnConfirm.setBackgroundResource(R.drawable.common_button_selector);
        btnConfirm.setText(text);
        btnConfirm.setTextColor(Color.WHITE);
        Resources resources = activity.getResources();
        btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_56));

        vConfirm = btnConfirm;

        int width = resources.getDimensionPixelOffset(R.dimen.x852);
        int height = resources.getDimensionPixelOffset(R.dimen.y155);
        int marginBottom = resources.getDimensionPixelOffset(R.dimen.y55);

        confirmParams = new LinearLayout.LayoutParams(width, height);
        confirmParams.setMargins(0, 0, 0, marginBottom);
        confirmParams.gravity = Gravity.CENTER_HORIZONTAL;


        // Sets both flags here because this variant does not go through setDefaultConfirm.
        confirmable = true;
        confirmIsBottom = true;
    }

    /**
     * Set default bottom tip radio
     * 设置点点的默认属性
     *
     * @param radioDrawableId
     * @param radioCheckedDrawableId
     */
    public void setDefaultRadio(int radioDrawableId, int radioCheckedDrawableId) {
        // With no pages this returns early, leaving radioDrawableId 0 so addRadios draws nothing.
        if (pageCount == 0) {
            return;
        }
        // Pixel sizes from resources; height reuses the unchecked width, so unchecked dots are
        // square.
        int radioWidth = activity.getResources().getDimensionPixelSize(R.dimen.x20);
        int radioCheckWidth = activity.getResources().getDimensionPixelSize(R.dimen.x40);
        int radioMargin = activity.getResources().getDimensionPixelSize(R.dimen.x8);
        this.radioDrawableId = radioDrawableId;
        this.radioCheckedDrawableId = radioCheckedDrawableId;
        this.radioWidth = radioWidth;
        this.radioCheckedWidth = radioCheckWidth;
        this.radioHeight = radioWidth;
        this.radioMargin = radioMargin;
    }

    /**
     * Set default bottom tip radio
     * 设置点点的属性
     *
     * @param indicateNorDrawableId
     * @param indicateSelectDrawableId
     * @param norWidth
     * @param selectWidth
     * @param height
     * @param margin
     */
    public void setDefaultRadio(int indicateNorDrawableId, int indicateSelectDrawableId, int norWidth, int selectWidth, int height, int margin) {
        if (pageCount == 0) {
            return;
        }

        radioDrawableId = indicateNorDrawableId;
        radioCheckedDrawableId = indicateSelectDrawableId;
        // Every size here is in dp, converted with the shared density.
        radioWidth = dp2px(norWidth);
        radioCheckedWidth = dp2px(selectWidth);
        radioHeight = dp2px(height);
        radioMargin = dp2px(margin);
    }

}
