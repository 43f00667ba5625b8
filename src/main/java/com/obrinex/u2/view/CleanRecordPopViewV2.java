/*
 * Variant of the record popup that uses the v2 panel layout, adds a stop-reason row and draws a
 * scaled, blurred map grid image behind the panel. Its initViews replaces the parent's version and
 * runs from the parent constructor, so the extra views exist before any setter is called. The
 * background bitmap is built the first time the panel opens and its image view has a size, and it
 * is reused for every later opening.
 */
package com.obrinex.u2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

/**
 *清洁记录
 */

public class CleanRecordPopViewV2 extends CleanRecordPopView {

    private static final String TAG51 = CleanRecordPopViewV2.class.getSimpleName();
    /**
     * These fields are assigned in initViews during the superclass constructor, before this
     * class's field initializers run; none of them has an initializer, so those values are not
     * wiped afterwards.
     */
    protected RelativeLayout reasonLayout;
    protected View reasonCircle;
    protected TextView reasonMsgText;
    protected ImageView itemBgImage;

    /**
     * Size of itemBgImage as read in the delayed step of showPopup; the grid bitmap is scaled to
     * it.
     */
    protected int targetWidth;
    protected int targetHeight;
    /**
     * Null until the blurred bitmap is built; after that it is kept for the life of the view.
     */
    protected Bitmap cachedBitmap;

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
     * Ignores the resource id, so the map frame keeps the background from the v2 layout.
     */
    @Override
    public void setMapBackGround(int id) {

    }

    @Override
    protected void initViews() {
        recordText = (TextView) findViewById(R.id.record);
        redIcon = (ImageView) findViewById(R.id.red_icon);

        View contentView = LayoutInflater.from(context).inflate(R.layout.clean_record_popup_v2_u2, null);
        popView = contentView.findViewById(R.id.popView);
        recordTarget = contentView.findViewById(R.id.record_target);
        areasNumText = contentView.findViewById(R.id.areas_num);
        minutesText = contentView.findViewById(R.id.minutes);
        mapFrame = contentView.findViewById(R.id.map_frame);
        moreRecordText = contentView.findViewById(R.id.more_record);
        recordsFrame = contentView.findViewById(R.id.fl_records);
        cleanDateText = contentView.findViewById(R.id.clean_date);
        cleanAreaText = contentView.findViewById(R.id.tv_cleanarea);
        cleanTimeText = contentView.findViewById(R.id.tv_cleantime);
        hasLogsLayout = contentView.findViewById(R.id.ll_hascleanlogs);
        noLogsLayout = contentView.findViewById(R.id.rl_nocleanlogs);
        noRecordText = contentView.findViewById(R.id.tv_norecord);
        topLineView = contentView.findViewById(R.id.view_topline);

        itemBgImage = contentView.findViewById(R.id.iv_item_bg);
        reasonLayout = contentView.findViewById(R.id.rl_reason);
        reasonCircle = contentView.findViewById(R.id.v_reason);
        reasonMsgText = contentView.findViewById(R.id.tv_reason_msg);

        cleanAreaText.setText(MultiLangBuilder.getInstance().getString("clean_area_sum"));
        cleanTimeText.setText(MultiLangBuilder.getInstance().getString("clean_time_sum"));
        moreRecordText.setText(MultiLangBuilder.getInstance().getString("clean_log_check_more"));
        noRecordText.setText(MultiLangBuilder.getInstance().getString("clean_log_nolog"));

        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        contentView.findViewById(R.id.rl_pop_head).setOnClickListener(this);
        recordText.setOnClickListener(this);
        recordTarget.setOnClickListener(this);
        moreRecordText.setOnClickListener(this);
    }

    @Override
    public void showPopup() {
        // The parent opens the panel and dims the window; the background image below is applied
        // even when the panel was already open.
        super.showPopup();
        if (popupWindow != null) {
            if (cachedBitmap == null) {
                // 地图网格背景，需要缩放并模糊化
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        targetWidth = itemBgImage.getWidth();
                        targetHeight = itemBgImage.getHeight();
                        // If the size is still 0, nothing is built and the next showPopup tries
                        // again; the null check also stops a second build when two queued runs
                        // execute one after another.
                        if (targetWidth > 0 && targetHeight > 0 && cachedBitmap == null) {
                            // 地图网格背景图
                            Bitmap mapLayer = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.public_bg_lds_deebot_map_grid_v1);
                            // 按比例缩放
                            Bitmap scaledBitmap = BitmapUtils.scaleBitmap(mapLayer, targetWidth, targetHeight);
                            // 模糊处理
                            cachedBitmap = BitmapUtils.blurBitmap(scaledBitmap, ScreenUtil.dpToPx(getContext(), 20f));
                        }
                        if (cachedBitmap != null) {
                            itemBgImage.setImageBitmap(cachedBitmap);
                        }
                    }
                }, 100);

            } else {
                // Later openings set the cached bitmap at once without measuring, even if
                // itemBgImage has changed size since.
                itemBgImage.setImageBitmap(cachedBitmap);
            }
        }
    }


    @Override
    public void setStopReason(int reason) {
        // 0 hides the row and any other value shows it, but only positive values update the circle
        // and text, so a negative reason shows the row with its previous content.
        reasonLayout.setVisibility(reason == 0 ? View.GONE : View.VISIBLE);
        if (reason > 0) {
            // 1 and 2 share one circle drawable; every other positive value gets the yellow
            // circle, e.g. 3 gives yellow.
            reasonCircle.setBackgroundResource(reason == 1 || reason == 2 ? R.drawable.shape_circle_38dbf0_71 : R.drawable.circle_yellow);
            String msg;
            // 1 to 4 each map to their own language key; any other positive value, such as 5,
            // shows an empty message beside the yellow circle.
            switch (reason) {
                case 1: {
                    msg = MultiLangBuilder.getInstance().getString("robotlanid_10361");
                    break;
                }
                case 2: {
                    msg = MultiLangBuilder.getInstance().getString("robotlanid_10362");
                    break;
                }
                case 3: {
                    msg = MultiLangBuilder.getInstance().getString("robotlanid_10363");
                    break;
                }
                case 4: {
                    msg = MultiLangBuilder.getInstance().getString("robotlanid_10364");
                    break;
                }
                default: {
                    msg = "";
                    break;
                }
            }
            reasonMsgText.setText(msg);
        }

    }
}
