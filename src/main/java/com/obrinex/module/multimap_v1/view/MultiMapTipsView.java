/*
 * A dialog holding four tip pages in a pager. The constructor builds all pages once, gives them to
 * an adapter that only adds and removes those same views, and builds one indicator dot per page.
 * In guide mode, swiping and dots are off, each page shows a checkbox, and the buttons stay
 * disabled until it is checked; each button advances one page, and the last one finishes.
 * Otherwise swiping and dots are on, the outer button is visible only on the last page, and a tap
 * on it finishes. Finishing dismisses the dialog and calls the OnFinishListener.
 */
package com.obrinex.module.multimap_v1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.common_ui.view.SmoothViewpagerView;
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.common_ui.view.shadowView.ShadowLayout;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import app.robot.RobotClientProvider;

import java.util.ArrayList;
import java.util.List;

public class MultiMapTipsView {
    private Context context;
    private Dialog dialog;
    /**
     * Holds the four prebuilt pages. The adapter adds and removes these exact instances, so a page
     * keeps its state when it scrolls out of view and back.
     */
    private final ArrayList<View> tipsViews;
    private LinearLayout radioLayout;
    private SmoothViewpagerView viewPager;
    private List<View> radioDots;
    /**
     * The selected dot uses a wider size while every dot keeps the plain size as its height.
     */
    private int dotSize;
    private int selectedDotSize;
    private int dotMargin;
    private View rootView;
    private OnFinishListener listener;
    /**
     * Each initTipView call overwrites this field with the current page's checkbox row.
     * bindCheckBox reads it right away in the same call, so each page shows or hides its own row.
     */
    private LinearLayout checkboxLayout;
    private boolean guideMode;

    public MultiMapTipsView(Context context, boolean guideMode) {
        this.context = context;
        this.guideMode = guideMode;
        dotSize = context.getResources().getDimensionPixelSize(R.dimen.x20);
        selectedDotSize = context.getResources().getDimensionPixelSize(R.dimen.x40);
        dotMargin = context.getResources().getDimensionPixelSize(R.dimen.x8);
        rootView = LayoutInflater.from(context).inflate(R.layout.multimap_guid_base, null);
        radioLayout = rootView.findViewById(R.id.radio_llay);
        viewPager = rootView.findViewById(R.id.vp);
        if (guideMode) {
            viewPager.setCanScroll(false);
            radioLayout.setVisibility(View.GONE);
        } else {
            viewPager.setCanScroll(true);
            radioLayout.setVisibility(View.VISIBLE);
        }
        tipsViews = new ArrayList<>(4);

        for (int index = 0; index < 4; index++) {
            View tipView = LayoutInflater.from(context).inflate(R.layout.multimap_guild_tips2, null);
            initTipView(tipView, index);
            tipsViews.add(tipView);
            String height = "MultiMapTipsView: " + tipView.getHeight();
        }
        // instantiateItem returns the page view itself, which is why isViewFromObject can compare
        // by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(tipsViews.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View mChildView = tipsViews.get(position);
                container.addView(mChildView);
                return mChildView;
            }

            @Override
            public int getCount() {
                // The hard-coded 4 must match the number of pages built above; getting the page at
                // a higher position would throw.
                return 4;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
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

        radioDots = new ArrayList<>();
        // One dot per adapter page, all reused by updateIndicator.
        for (int index = 0; index < viewPager.getAdapter().getCount(); index++) {
            radioDots.add(new View(context));
        }
        updateIndicator(0);
    }

    /**
     * Rebuilds the whole row on each call and removes the dots first, because re-adding a view
     * that still has a parent throws. For position 2, dot 2 gets the checked drawable and the
     * selected width. The others use a drawable looked up by name, and id 0 (not found) leaves
     * them without a background.
     */
    private void updateIndicator(int position) {
        radioLayout.removeAllViews();
        for (int i = 0; i < radioDots.size(); i++) {
            radioDots.get(i).setBackgroundResource(position == i ? R.drawable.notice_radio_checked : getDrawableId("notice_radio_unckecked"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i == position ? selectedDotSize : dotSize, dotSize);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            radioLayout.addView(radioDots.get(i), params);
        }
    }

    /**
     * In guide mode, pages 0 to 2 move to the next page and page 3 finishes. Outside guide mode, a
     * tap on any page finishes at once.
     */
    private void onTipNext(int position, View view) {
        if (guideMode && position != 3) {
            viewPager.setCurrentItem(position + 1);
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (null != listener) {
                listener.onFinish();
            }
        }
    }

    private void bindCheckBox(View innerButton, View outterView, CheckBox checkBox, int position) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The inner and outer buttons follow the checkbox state: unchecked disables both,
                // and checked enables both.
                if (!isChecked) {
                    innerButton.setEnabled(false);
                    outterView.setEnabled(false);
                } else {
                    innerButton.setEnabled(true);
                    outterView.setEnabled(true);
                }
            }
        });
        // In guide mode, both buttons start disabled, and only a later check through the listener
        // enables them.
        if (guideMode) {
            checkboxLayout.setVisibility(View.VISIBLE);
            checkBox.setSelected(false);
            outterView.setVisibility(View.VISIBLE);
            outterView.setEnabled(false);
            innerButton.setEnabled(false);
        } else {
            checkboxLayout.setVisibility(View.GONE);

            // INVISIBLE keeps the button's space on pages 0 to 2, so all pages keep the same
            // layout.
            if (position == 3) {
                outterView.setVisibility(View.VISIBLE);
            } else {
                outterView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the image and text by position; a position outside 0 to 3 keeps the layout's
     * defaults but is still bound.
     */
    public void initTipView(View tipView, int position) {
        ImageView tips_img = tipView.findViewById(R.id.tips_img);
        TextView tips_content = tipView.findViewById(R.id.tips_content);
        TextView tips_title = tipView.findViewById(R.id.tips_title);
        tips_title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10020"));

        ShadowLayout btn_next = tipView.findViewById(R.id.bt_next);
        ShadowButton btn_innernext = tipView.findViewById(R.id.next_step);
        checkboxLayout = tipView.findViewById(R.id.ll_checkbox);
        CheckBox checkBox = tipView.findViewById(R.id.checkbox);
        btn_innernext.setText(MultiLangBuilder.getInstance().getString("common_known"));

        // The lambda captures this page's position, which onTipNext uses to choose between
        // advancing and finishing.
        btn_innernext.setOnClickListener(view -> onTipNext(position, view));
        if (position == 0) {
            tips_img.setImageResource(R.drawable.public_multimap_tip1_v1);
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10021"));
        } else if (position == 1) {
            tips_img.setImageResource(R.drawable.public_multimap_tip2_v1);
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10022"));
        } else if (position == 2) {
            // Page 2 uses one image when the robot client's language is ZH_CN and another for
            // every other language.
            String lan = RobotClientProvider.getClient().getLang();
            if ("ZH_CN".equals(lan)) {
                tips_img.setImageResource(R.drawable.public_multimap_tip3_v1);
            } else {
                tips_img.setImageResource(R.drawable.public_multimap_tip_intl_v1);
            }
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10347"));
        } else if (position == 3) {
            tips_img.setImageResource(R.drawable.public_multimap_tip4_v1);
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10276") + "\n" + MultiLangBuilder.getInstance().getString("robotlanid_10277"));
        }
        bindCheckBox(btn_innernext, btn_next, checkBox, position);
    }

    /**
     * 按名称获取 drawable 资源 id
     */
    public int getDrawableId(String imgName) {
        // getIdentifier searches the app's own package and returns 0 when there is no drawable
        // with that name.
        Resources res = context.getResources();
        return res.getIdentifier(imgName, "drawable", context.getPackageName());
    }

    /**
     * A dialog that is already showing is dismissed and shown again. The dialog and its window
     * width are set up only on the first call and reused afterwards.
     */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 92% of the window width, cast down: 1080 gives 993.
            lp.width = (int) (ScreenUtil.getWindowWidth(context) * 0.92); // 宽度
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }


    /**
     * Called when the last step finishes, after the dialog has been dismissed.
     */
    public interface OnFinishListener {
        void onFinish();
    }

}
