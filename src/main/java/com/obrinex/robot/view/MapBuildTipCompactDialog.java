/*
 * Builds the two-page map-building tip as a compact variant of MapBuildTipDialog2. Only createView
 * is overridden; the parent's dialog, inflated pages, pager, indicator and show() flow are reused.
 * The first title and hint are left-aligned and unpadded, both numbered markers on the first page
 * are hidden, and every text comes from MultiLangBuilder keys. The pager, indicator dots and
 * confirm button are then wired the same way as in the parent.
 */
package com.obrinex.robot.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

public class MapBuildTipCompactDialog extends MapBuildTipDialog2 {
    public MapBuildTipCompactDialog(Context context) {
        super(context);
    }

    /**
     * Unlike the parent, this sets the hint details as plain text with no HTML colouring, ignores
     * alternateHint and leaves the guide image untouched. show() calls this on every display, so
     * each step must be repeatable on the same inflated views.
     */
    @Override
    public View createView() {
        List<View> pages;

        final TextView mapping_sort_title = firstPageView.findViewById(R.id.mapping_sort_title);
        // Both absolute and relative padding are zeroed so the title sits flush at the start,
        // whatever padding the layout declared.
        mapping_sort_title.setGravity(Gravity.LEFT);
        mapping_sort_title.setPadding(0, 0, 0, 0);
        mapping_sort_title.setPaddingRelative(0, 0, 0, 0);

        // GONE, not the parent's INVISIBLE, so the hidden markers take no space and the text moves
        // over.
        firstPageView.findViewById(R.id.num1).setVisibility(View.GONE);
        firstPageView.findViewById(R.id.ll_num2).setVisibility(View.GONE);
        TextView mapping_first_sort = firstPageView.findViewById(R.id.mapping_first_sort);
        TextView mapping_second_sort = firstPageView.findViewById(R.id.mapping_second_sort);

        mapping_sort_title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10205"));
        mapping_first_sort.setText(MultiLangBuilder.getInstance().getString("robotlanid_10204"));
        mapping_second_sort.setText(MultiLangBuilder.getInstance().getString("robotlanid_10206"));

        TextView mapping_first_hint = secondPageView.findViewById(R.id.mapping_first_hint);
        mapping_first_hint.setGravity(Gravity.LEFT);
        mapping_first_hint.setPadding(0, 0, 0, 0);
        mapping_first_hint.setPaddingRelative(0, 0, 0, 0);
        TextView mapping_first_hint_detail = secondPageView.findViewById(R.id.mapping_first_hint_detail);
        TextView mapping_second_hint_detail = secondPageView.findViewById(R.id.mapping_second_hint_detail);

        final TextView iknow = secondPageView.findViewById(R.id.iknow);

        mapping_first_hint.setText(MultiLangBuilder.getInstance().getString("mapping_first_hint"));
        mapping_first_hint_detail.setText(MultiLangBuilder.getInstance().getString("robotlanid_10279"));
        mapping_second_hint_detail.setText(MultiLangBuilder.getInstance().getString("robotlanid_10281"));

        iknow.setText(MultiLangBuilder.getInstance().getString("common_known"));

        // The dialog is dismissed before the listener is told, so onConfirm runs with the dialog
        // already closing; either may be null and is then skipped.
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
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


        // One blank View per page serves as an indicator dot; updateIndicator gives each its size
        // and background.
        pageViews = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            pageViews.add(new View(context));
        }

        // The adapter hands out the already-inflated page views themselves. That makes
        // isViewFromObject an identity check and lets destroyItem simply detach the view kept in
        // pages.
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

        // Draws the dot row before any page change, with page 0 selected.
        updateIndicator(0);

        return mainView;
    }

}
