/*
 * A variant of the record popup that inflates a different popup layout, adding a rounded grid
 * background image and a stop-reason row. Its initViews replaces the parent's entirely and is
 * reached from the parent constructor. The grid bitmap is built lazily after the first show, once
 * the image view has a measured size, and is cached in bitmap for later shows. Map backgrounds
 * passed to setMapBackGround are ignored.
 */
package com.obrinex.robot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class CleanRecordPopViewV2 extends CleanRecordPopView {

    private static final String TAG = CleanRecordPopViewV2.class.getSimpleName();
    protected ImageView itemBg;
    protected RelativeLayout reasonLayout;
    protected View reasonView;
    protected TextView reasonText;
    /**
     * Cached rounded grid image; it stays null until a delayed build in show() finds a non-zero
     * view size.
     */
    protected Bitmap bitmap;
    protected int bitmapWidth;
    protected int bitmapHeight;

    public CleanRecordPopViewV2(Context context) {
        super(context);
    }

    public CleanRecordPopViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanRecordPopViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so the map frame keeps whatever background its layout defines.
     */
    @Override
    public void setMapBackGround(int backGroundRes) {
    }

    /**
     * Runs from the superclass constructor, before this class's constructor body; these fields
     * have no initializers, so the values assigned here persist. Unlike the parent, it does not
     * resize the records frame.
     */
    @Override
    protected void initViews() {
        recordButton = findViewById(R.id.record);
        redIcon = findViewById(R.id.red_icon);
        View view = LayoutInflater.from(context).inflate(R.layout.clean_record_popup_v2, null);
        popView = view.findViewById(R.id.popView);
        recordTarget = view.findViewById(R.id.record_target);
        cleanAreas = view.findViewById(R.id.areas_num);
        cleanTimes = view.findViewById(R.id.minutes);
        mapFrame = view.findViewById(R.id.map_frame);
        moreRecord = view.findViewById(R.id.more_record);
        recordsFrame = view.findViewById(R.id.fl_records);
        cleanDate = view.findViewById(R.id.clean_date);
        cleanArea = view.findViewById(R.id.tv_cleanarea);
        cleanTime = view.findViewById(R.id.tv_cleantime);
        hasCleanLogs = view.findViewById(R.id.ll_hascleanlogs);
        noCleanLogs = view.findViewById(R.id.rl_nocleanlogs);
        noRecord = view.findViewById(R.id.tv_norecord);
        topLine = view.findViewById(R.id.view_topline);
        itemBg = view.findViewById(R.id.iv_item_bg);
        reasonLayout = view.findViewById(R.id.rl_reason);
        reasonView = view.findViewById(R.id.v_reason);
        reasonText = view.findViewById(R.id.tv_reason_msg);

        cleanArea.setText(
                MultiLangBuilder.getInstance().getString("clean_area_sum"));
        cleanTime.setText(
                MultiLangBuilder.getInstance().getString("clean_time_sum"));
        moreRecord.setText(
                MultiLangBuilder.getInstance().getString("clean_log_check_more"));
        noRecord.setText(
                MultiLangBuilder.getInstance().getString("clean_log_nolog"));
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(
                () -> {
                    setBackgroundAlpha(1.0f);
                });
        View headLayout = view.findViewById(R.id.rl_pop_head);
        headLayout.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordTarget.setOnClickListener(this);
        moreRecord.setOnClickListener(this);
    }

    /**
     * super.show() first applies the record or no-record visibility and opens the popup, then the
     * background image is attached.
     */
    @Override
    public void show() {
        super.show();

        if (popupWindow != null) {
            if (bitmap == null) {
                // Delayed so the background view has been laid out and its size is known.
                postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                bitmapWidth = itemBg.getWidth();
                                bitmapHeight = itemBg.getHeight();
                                // bitmap is checked again because two shows within the delay can
                                // both post a build. A zero size skips the build, and the next
                                // show retries.
                                if (bitmapWidth > 0 && bitmapHeight > 0 && bitmap == null) {
                                    Bitmap source =
                                            BitmapFactory.decodeResource(
                                                    getContext().getResources(),
                                                    R.drawable.bg_lds_deebot_map_grid);
                                    // The image is scaled to the view's exact pixel size before
                                    // rounding, so the 20dp corner radius falls on the visible
                                    // edges.
                                    Bitmap scaled =
                                            BitmapUtils.scaleBitmap(source, bitmapWidth, bitmapHeight);
                                    bitmap =
                                            BitmapUtils.roundCorners(
                                                    scaled,
                                                    ScreenUtil.dpToPx(getContext(), 20.0F));
                                }
                                if (bitmap != null) {
                                    itemBg.setImageBitmap(bitmap);
                                }
                            }
                        },
                        100);
            } else {
                itemBg.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 0 hides the row. Positive values pick a dot drawable and a localized message: 1 and 2 share
     * one drawable, and 3, 4 and higher values get the yellow circle. Only 1 through 4 have text,
     * so 5 shows a yellow dot with empty text. Negative values show the row without touching its
     * contents.
     */
    @Override
    public void setStopReason(int stopReason) {
        reasonLayout.setVisibility(stopReason == 0 ? View.GONE : View.VISIBLE);
        if (stopReason > 0) {
            switch (stopReason) {
                case 1:
                case 2:
                    reasonView.setBackgroundResource(R.drawable.shape_circle_38dbf0_71);
                    break;
                case 3:
                case 4:
                default:
                    reasonView.setBackgroundResource(R.drawable.circle_yellow);
                    break;
            }
            String reasonMsg = "";
            switch (stopReason) {
                case 1:
                    reasonMsg =
                            MultiLangBuilder.getInstance()
                                    .getString("robotlanid_10361");
                    break;
                case 2:
                    reasonMsg =
                            MultiLangBuilder.getInstance()
                                    .getString("robotlanid_10362");
                    break;
                case 3:
                    reasonMsg =
                            MultiLangBuilder.getInstance()
                                    .getString("robotlanid_10363");
                    break;
                case 4:
                    reasonMsg =
                            MultiLangBuilder.getInstance()
                                    .getString("robotlanid_10364");
                    break;
            }
            reasonText.setText(reasonMsg);
        }
    }
}
