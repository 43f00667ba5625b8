/*
 * Lays a translucent guide over the current Activity's content frame to point at one anchor view.
 * showGuide hides the anchor, removes any earlier overlay and adds a new CustomGuideView. That
 * view places a bitmap at the anchor's window position, a hint bubble just above it with a
 * downward arrow, and a centred title with a finger image. Tapping the hint's button stores a
 * guide flag through GuidePrefs under storageKey and calls hideGuide, which shows the anchor again
 * and removes the overlay.
 */
package com.obrinex.k750.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class FirstAreaGuide {

	private View anchorView;
	private Context context;
	protected FrameLayout rootLayout;
	private String storageKey;
	private CustomGuideView guideView;
	/**
	 * True between showGuide and hideGuide; isGuideShown returns it.
	 */
	private boolean guideShown = false;
	
	/**
	 * anchorView is set only by showGuide, so calling this first throws NullPointerException.
	 */
	public void hideGuide() {
		guideShown = false;
		anchorView.setVisibility(View.VISIBLE);
		if(guideView != null) {
			rootLayout.removeView(guideView);
		}
	}

	public boolean isGuideShown() {
		return guideShown;
	}

	public FirstAreaGuide(Context context, String storageKey) {
		this.context = context;
		this.storageKey = storageKey;
		// context must be an Activity, because findRootLayout casts it and throws
		// ClassCastException otherwise.
		findRootLayout();
	}

	public void showGuide(View anchorView) {
		guideShown = true;
		this.anchorView = anchorView;
		// INVISIBLE rather than GONE keeps the anchor's space in the layout, so the position read
		// later is still the anchor's real place.
		this.anchorView.setVisibility(View.INVISIBLE);
		if(guideView != null) {
			// A repeated showGuide drops the previous overlay, so this instance attaches at most
			// one at a time.
			rootLayout.removeView(guideView);
		}
		guideView = new CustomGuideView(context);
		rootLayout.addView(guideView);
	}

	private void findRootLayout() {
		Activity activity = (Activity) context;
		// The android.R.id.content FrameLayout holds the activity's layout, and the overlay is
		// added above it.
		rootLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}
	
	public class CustomGuideView extends RelativeLayout {

		public CustomGuideView(Context context) {
			this(context, null);
		}

		public CustomGuideView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public CustomGuideView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			// 设置布局填充父窗口
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			setLayoutParams(layoutParams);
			// 设置引导视图
			setupView();
		}

		private void setupView() {
			setBackgroundColor(Color.parseColor("#7F000000"));
			// A clickable overlay takes the taps, so views beneath it cannot be reached while the
			// guide is shown.
			setClickable(true);
			buildViews();
		}

		private void buildViews() {
			final ImageView iv = new ImageView(context);
			final Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.public_com_number_normal_v1);
			iv.setImageBitmap(bmp);
			iv.setId(R.id.first_custom_guide_iv);

			ImageView finger = new ImageView(context);
			finger.setImageResource(R.drawable.public_com_area_finger_guide_v1);
			// Inflated without a parent; its layout params are assigned in the posted Runnable.
			View customHint = LayoutInflater.from(context).inflate(R.layout.custom_guide_hint_view_dv3ss, null);
			TextView tips = customHint.findViewById(R.id.tv1);
			tips.setText(MultiLangBuilder.getInstance().getString("guide_select_clean_times"));
			final TextView iknow = customHint.findViewById(R.id.i_know);
			iknow.setText(MultiLangBuilder.getInstance().getString("common_known"));
			TextView title = new TextView(context);
			title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10426"));
			title.setTextColor(Color.WHITE);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 40);
			title.setLayoutParams(lp);
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linearLayout.addView(title);
			linearLayout.addView(finger);

			ImageView iv_1 = customHint.findViewById(R.id.iv_triangle);
			// The hint layout has two arrow views: the first is hidden and the second is shown,
			// turned 180 degrees so the up-arrow bitmap points down at the anchor below the
			// bubble.
			iv_1.setVisibility(GONE);
			final ImageView iv_tri = customHint.findViewById(R.id.iv_triangle2);
			iv_tri.setVisibility(VISIBLE);
			final Bitmap bmp_tri = BitmapFactory.decodeResource(getResources(), R.drawable.public_guide_up_arrow_v1);
			iv_tri.setImageBitmap(bmp_tri);
			iv_tri.setRotation(180);

			iknow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GuidePrefs.setGuideFlag(context, storageKey, "key_sp_Area_guide", true);
					hideGuide();
				}
			});

			customHint.setId(R.id.first_custom_guide_rl);

			// buildViews runs inside the constructor, before the overlay is attached; posting to
			// the anchor defers placement until after the pending layout pass, so
			// getLocationInWindow and getWidth return laid-out values.
			anchorView.post(new Runnable() {
				@Override
				public void run() {
					int loc[] = new int[2];
					anchorView.getLocationInWindow(loc);
					float ivy1 = loc[1];
					float ivx1 = loc[0];
					LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// The anchor's window coordinates are used directly as margins, without
					// subtracting the root layout's own window position.
					lp.topMargin = (int) ivy1;
					int ivx = (int) ivx1;
					lp.leftMargin = ivx;
					iv.setLayoutParams(lp);
					addView(iv);

					int[] viewSize = DisplayUtils.getViewSize(customHint);
					LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Example: a bitmap 162 px wide gives 11 * 162 / 81 = 22, so the bubble starts
					// 22 px right of the anchor's left edge.
					lp3.leftMargin = ivx + 11 * bmp.getWidth() / 81;
					// viewSize[1] is taken as the hint's height, so the bubble's bottom meets the
					// anchor's top: anchor at y 600 and hint 150 tall give topMargin 450.
					lp3.topMargin = (int) ivy1 - viewSize[1];
					customHint.setLayoutParams(lp3);
					addView(customHint);

					LinearLayout.LayoutParams lp_1 = (LinearLayout.LayoutParams) iv_tri.getLayoutParams();
					// Evaluated left to right as (11 * w / 81) * 2: bitmap 162 and anchor 300 give
					// (300 - 44) / 2 = 128, and a 20 px arrow gets leftMargin 118 so its centre
					// sits at 128.
					int ivKongjianWidth = (anchorView.getWidth() - 11 * bmp.getWidth() / 81 * 2) / 2;
					lp_1.leftMargin = ivKongjianWidth - bmp_tri.getWidth() / 2;
					iv_tri.setLayoutParams(lp_1);

					LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// The title and finger block is centred in the overlay, independent of the
					// anchor's position.
					lp4.addRule(CENTER_IN_PARENT);
					linearLayout.setLayoutParams(lp4);
					addView(linearLayout);
				}
			});
		}
	}
}
