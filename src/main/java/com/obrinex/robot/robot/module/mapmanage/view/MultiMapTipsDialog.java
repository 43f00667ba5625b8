/*
 * Shows a four-page swipeable tips dialog with a row of dot indicators below the pager. The
 * constructor inflates the root layout once. It then attaches an adapter that inflates and fills
 * each page on demand through fillTipPage, and links page changes to selectIndicator so the dot
 * row follows the swipe. show() builds the Dialog lazily around that same root view and reuses it
 * on later calls. Tapping the page button closes the dialog and then notifies the registered
 * OnTipsDismissListener.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.app.Dialog;
import android.content.Context;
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
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.common_ui.view.shadowView.ShadowLayout;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

public class MultiMapTipsDialog {

    private LinearLayout indicatorLayout;
    private Dialog dialog;
    private List<View> indicators;
    /**
     * Height of every dot and width of each unselected dot, in pixels; selectedDotWidth stretches
     * only the current dot.
     */
    private int smallDotSize;
    private int selectedDotWidth;
    private Context context;
    private SmoothViewpagerView tipsPager;
    /**
     * Only onNextClicked calls this listener, so closing the dialog by touching outside it does
     * not notify it.
     */
    private OnTipsDismissListener tipsDismissListener;
    /**
     * Inflated once in the constructor and becomes the content of the single Dialog built in
     * show().
     */
    private View rootView;
    private int dotMargin;

    public MultiMapTipsDialog(Context context) {
        this.context = context;
        smallDotSize = context.getResources().getDimensionPixelSize(R.dimen.x20);
        selectedDotWidth = context.getResources().getDimensionPixelSize(R.dimen.x40);
        dotMargin = context.getResources().getDimensionPixelSize(R.dimen.x8);
        rootView = LayoutInflater.from(context).inflate(R.layout.more_v1_activity_multimap_base, null);
        indicatorLayout = rootView.findViewById(R.id.radio_llay);
        tipsPager = rootView.findViewById(R.id.vp);
        tipsPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed page count; the indicator list is sized from it, and fillTipPage fills
                // only indexes 0 to 3.
                return 4;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }


            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a fresh view, so fillTipPage must set every widget for that
                // index; destroyItem removes the view again when the pager drops it.
                View contentView = LayoutInflater.from(context).inflate(R.layout.more_v1_activity_multimap_tips2, null);
                fillTipPage(contentView, position);
                container.addView(contentView);
                return contentView;

            }
        });
        tipsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One indicator view per page, created before selectIndicator(0) because selectIndicator
        // walks this list.
        indicators = new ArrayList<>();
        for (int i = 0; i < tipsPager.getAdapter().getCount(); i++) {
            indicators.add(new View(context));
        }
        selectIndicator(0);
    }

    private void selectIndicator(int index) {
        // The row is cleared and rebuilt on every selection so each dot gets new layout params;
        // for example, selecting page 2 makes dot 2 x40 wide and the other three x20 squares, all
        // with x8 margins on every side.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setBackgroundResource(index == i ? R.drawable.notice_radio_checked : R.drawable.notice_radio_unckecked);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(i == index ? selectedDotWidth : smallDotSize, smallDotSize);
            layoutParams1.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            indicatorLayout.addView(indicators.get(i), layoutParams1);
        }
    }


    /**
     * Dismisses first and then notifies; either step is skipped if the dialog was never shown or
     * no listener is set.
     */
    private void onNextClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tipsDismissListener != null) {
            tipsDismissListener.onDismiss();
        }
    }

    public void setTipsDismissListener(OnTipsDismissListener tipsDismissListener) {
        this.tipsDismissListener = tipsDismissListener;
    }

    /**
     * Sets the shared title and button text for any index, then the image and body text per page.
     * The button container stays invisible except on page 3, the last page. An index outside 0 to
     * 3 leaves the image and body untouched.
     */
    public void fillTipPage(View tipLayout, int index) {

        ImageView tipsImg = tipLayout.findViewById(R.id.tips_img);
        TextView tipsTitle = tipLayout.findViewById(R.id.tips_content);
        TextView title = tipLayout.findViewById(R.id.tips_title);
        title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10020"));
        ShadowLayout bt_next = tipLayout.findViewById(R.id.bt_next);
        ShadowButton next_step = tipLayout.findViewById(R.id.next_step);
        next_step.setText(MultiLangBuilder.getInstance().getString("common_known"));
        next_step.setOnClickListener(this::onNextClicked);
        if (index == 0) {
            tipsImg.setImageResource(R.drawable.multimap_tip1);
            tipsTitle.setText(MultiLangBuilder.getInstance().getString("robotlanid_10021"));
            bt_next.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            tipsImg.setImageResource(R.drawable.multimap_tip2);
            tipsTitle.setText(MultiLangBuilder.getInstance().getString("robotlanid_10022"));
            bt_next.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            // Only the ZH_CN language gets multimap_tip3; every other language value, including
            // null, gets the international image.
            if ("ZH_CN".equals(RobotBaseManager.getInstance().getLanguage())){
                tipsImg.setImageResource(R.drawable.multimap_tip3);
            }else {
                tipsImg.setImageResource(R.drawable.multimap_tip_intl);
            }
            tipsTitle.setText(MultiLangBuilder.getInstance().getString("robotlanid_10347"));
            bt_next.setVisibility(View.INVISIBLE);
        } else if (index == 3) {
            tipsImg.setImageResource(R.drawable.multimap_tip4);
            // The last page joins two strings with a line break into one body text.
            tipsTitle.setText(MultiLangBuilder.getInstance().getString("robotlanid_10276") + "\n" + MultiLangBuilder.getInstance().getString("robotlanid_10277"));
            bt_next.setVisibility(View.VISIBLE);
        }
    }


    public void show() {
        // Calling show() while the dialog is already visible dismisses it and shows the same
        // dialog again, instead of stacking a second one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Width is 92 percent of the screen, truncated; a 1080-pixel screen gives 993 pixels.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.92);
            win.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Implemented by callers that need to act after the user closes the tips with the page button.
     */
    public interface OnTipsDismissListener {
        void onDismiss();
    }
}
