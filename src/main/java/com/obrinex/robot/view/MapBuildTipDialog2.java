/*
 * Shows a two-page swipeable tip inside a platform Dialog, with a dot indicator under the pages
 * and a confirm button on the last page. The constructor resolves the dot sizes and inflates the
 * main and page views once. Each show() dismisses a visible instance, rebuilds texts and pager
 * wiring through createView, installs the result as content and sizes the window to 92% of the
 * screen width. setAlternateHint must come before show() to affect the texts, while the listener
 * is only read when the button is clicked.
 */
package com.obrinex.robot.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.common_ui.view.SmoothViewpagerView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

public class MapBuildTipDialog2 {
    protected Dialog dialog;
    protected Context context;
    /**
     * Dot sizes in pixels from dimension resources: unselected dots are dotSize square, and the
     * selected one is selectedDotSize wide and dotSize high.
     */
    protected int dotSize;
    protected int selectedDotSize;
    protected int dotMargin;
    /**
     * Indicator dots, one per page, recreated by every createView call.
     */
    protected List<View> pageViews;
    protected View mainView;
    protected View firstPageView;
    protected View secondPageView;

    /**
     * When true, the default, createView swaps in the alternate hint texts and guide image and
     * makes the second number marker invisible.
     */
    protected boolean alternateHint;
    protected LinearLayout indicatorLayout;
    protected SmoothViewpagerView viewPager;
    protected MapBuildTipListener listener;

    public interface MapBuildTipListener {
        void onConfirm();
    }

    public MapBuildTipDialog2(Context context) {
        this.context = context;
        dotSize = this.context.getResources().getDimensionPixelSize(R.dimen.x20);
        selectedDotSize = this.context.getResources().getDimensionPixelSize(R.dimen.x40);
        dotMargin = this.context.getResources().getDimensionPixelSize(R.dimen.x8);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Requested once, before any content: the platform rejects feature requests once content
        // is added, so a second show() cannot request it again.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mainView = LayoutInflater.from(context).inflate(R.layout.map_build_tip_dialog_v2_main, null);
        firstPageView = LayoutInflater.from(context).inflate(R.layout.map_build_tip_dialog_v2_first, null);
        secondPageView = LayoutInflater.from(context).inflate(R.layout.map_build_tip_dialog2, null);

        indicatorLayout = mainView.findViewById(R.id.radio_llay);
        viewPager = mainView.findViewById(R.id.vp);
        alternateHint = true;
    }

    /**
     * Rebuilds the dot row for the selected page. The dots are detached first because the same
     * View objects are re-added each time, and a view that still has a parent cannot be added
     * again. With two pages and position 1, dot 0 gets the unchecked background at dotSize by
     * dotSize and dot 1 the checked one at selectedDotSize by dotSize, each with dotMargin on all
     * four sides.
     */
    protected void updateIndicator(int position) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageViews.size(); i++) {
            pageViews.get(i).setBackgroundResource(position == i ? R.drawable.notice_radio_checked : R.drawable.notice_radio_unckecked);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i == position ? selectedDotSize : dotSize, dotSize);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            indicatorLayout.addView(pageViews.get(i), params);
        }
    }

    public void setListener(MapBuildTipListener listener) {
        this.listener = listener;
    }

    public View createView() {
        List<View> pages;

        final TextView mapping_sort_title = firstPageView.findViewById(R.id.mapping_sort_title);
        TextView mapping_first_sort = firstPageView.findViewById(R.id.mapping_first_sort);
        TextView mapping_second_sort = firstPageView.findViewById(R.id.mapping_second_sort);

        TextView mapping_first_hint = secondPageView.findViewById(R.id.mapping_first_hint);
        TextView mapping_first_hint_detail = secondPageView.findViewById(R.id.mapping_first_hint_detail);
        TextView mapping_second_hint_detail = secondPageView.findViewById(R.id.mapping_second_hint_detail);

        ImageView guide_img = secondPageView.findViewById(R.id.guide_img);
        final TextView iknow = secondPageView.findViewById(R.id.iknow);

        mapping_sort_title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10205"));
        mapping_first_sort.setText(MultiLangBuilder.getInstance().getString("robotlanid_10204"));
        mapping_second_sort.setText(MultiLangBuilder.getInstance().getString("robotlanid_10206"));

        // Reset to visible on every call, since the same first-page view is reused across show()
        // calls and the alternate branch below may hide one marker.
        firstPageView.findViewById(R.id.num1).setVisibility(View.VISIBLE);
        firstPageView.findViewById(R.id.ll_num2).setVisibility(View.VISIBLE);

        mapping_first_hint.setText(MultiLangBuilder.getInstance().getString("mapping_first_hint"));

        // The default first detail joins two strings in dark and grey font tags and is rendered
        // through Html.fromHtml below; the second detail stays plain text.
        String hintDetail1 = "<font color=\"#2d2d2d\">" + MultiLangBuilder.getInstance().getString("robotlanid_10175") + "</font><font color=\"#a7a9ac\">" +
                MultiLangBuilder.getInstance().getString("robotlanid_10176") + "</font>";
        String hintDetail2 = MultiLangBuilder.getInstance().getString("robotlanid_10177");
        // The alternate branch replaces both details and the guide image. It hides the second
        // number with INVISIBLE, so the number keeps its space in the layout.
        if (alternateHint) {
            hintDetail1 = "<font color=\"#2d2d2d\">" + MultiLangBuilder.getInstance().getString("robotlanid_10279") + "</font><font color=\"#a7a9ac\">" +
                    MultiLangBuilder.getInstance().getString("robotlanid_10280") + "</font>";
            firstPageView.findViewById(R.id.ll_num2).setVisibility(View.INVISIBLE);
            guide_img.setImageResource(R.drawable.build_tip_img3);
            hintDetail2 = MultiLangBuilder.getInstance().getString("robotlanid_10281");
        }
        mapping_first_hint_detail.setText(Html.fromHtml(hintDetail1));
        mapping_second_hint_detail.setText(hintDetail2);

        iknow.setText(MultiLangBuilder.getInstance().getString("common_known"));

        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm runs, and both the dialog and the
                // listener are null-checked.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (null != listener) {
                    listener.onConfirm();
                }
            }
        });

        pages = new ArrayList<>();
        pages.add(firstPageView);
        pages.add(secondPageView);


        pageViews = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            pageViews.add(new View(context));
        }

        // Page views act as their own adapter keys, so isViewFromObject compares by identity and
        // destroyItem detaches the view stored at that position.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pages.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }
        });

        // Every page change redraws the indicator with the newly selected dot.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateIndicator(0);

        return mainView;
    }

    public void setAlternateHint(boolean alternateHint) {
        this.alternateHint = alternateHint;
    }

    /**
     * Dismissing a visible dialog first lets show() be called repeatedly; createView then
     * refreshes texts and pager before the same Dialog displays again.
     */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        View contentView = createView();

        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 92% of the window width, truncated to int: a 1080 px window gives a 993 px
        // dialog.
        lp.width = (int) (ScreenUtil.getWindowWidth(context) * 0.92); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
