/*
 * Shows a translucent guide over the current Activity's content frame pointing at one anchor view,
 * and records its dismissal. showGuide restores a previously hidden anchor, hides the new one and
 * adds a fresh CustomGuideView. That view places a bitmap over the anchor, a hint bubble directly
 * below it with an upward arrow, and an illustration above the bubble to the anchor's right.
 * Positions are computed after layout in a Runnable posted to the anchor, relative to the content
 * frame. The hint's button sets a GuidePrefs flag under storageKey and calls hideGuide.
 */
package com.obrinex.k750.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.k750.R;
import com.obrinex.k750.prefs.GuidePrefs;

public class FirstCustomGuide {

	private View anchorView;
	private Context context;
	protected FrameLayout rootLayout;
	private String storageKey;
	private CustomGuideView guideView;
	private boolean guideShown = false;
	
	/**
	 * Needs an earlier showGuide, because anchorView is null until then.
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

	public FirstCustomGuide(Context context, String storageKey) {
		this.context = context;
		this.storageKey = storageKey;
		findRootLayout();
	}

	public void showGuide(View anchorView) {
		// Moving the guide to a different anchor first makes the old anchor visible again, so it
		// is not left hidden.
		if (guideShown && this.anchorView != null) {
			this.anchorView.setVisibility(View.VISIBLE);
		}
		guideShown = true;
		this.anchorView = anchorView;
		this.anchorView.setVisibility(View.INVISIBLE);
		if(guideView != null) {
			rootLayout.removeView(guideView);
		}
		guideView = new CustomGuideView(context);
		// The overlay sets no layout params of its own, so FrameLayout's default params apply,
		// which fill the parent.
		rootLayout.addView(guideView);
	}

	private void findRootLayout() {
		Activity activity = (Activity) context;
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
			// 设置引导视图
			setupView();
		}

		private void setupView() {
			setBackgroundColor(Color.parseColor("#7F000000"));
			setClickable(true);
			buildViews();
		}

		private void buildViews() {
			final ImageView iv = new ImageView(context);
			final Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.public_com_select_normal_v1);
			iv.setImageBitmap(bmp);
			iv.setId(R.id.first_custom_guide_iv);

			ImageView custom_v = new ImageView(context);
			custom_v.setImageResource(R.drawable.public_com_custom_guide_v1);
			View customHint = LayoutInflater.from(context).inflate(R.layout.custom_guide_hint_view_dv3ss, null);
			final TextView iknow = customHint.findViewById(R.id.i_know);
			// Only the first arrow view is used here, unrotated, so the up-arrow points at the
			// anchor above the bubble.
			final ImageView iv_tri = customHint.findViewById(R.id.iv_triangle);
			final Bitmap bmp_tri = BitmapFactory.decodeResource(getResources(), R.drawable.public_guide_up_arrow_v1);
			iv_tri.setImageBitmap(bmp_tri);

			iknow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GuidePrefs.setGuideFlag(context, storageKey, "key_sp_custom_guide", true);
					hideGuide();
				}
			});

			// The BELOW and ABOVE rules below resolve against first_custom_guide_iv and
			// first_custom_guide_rl, so both ids must be set before the views are laid out.
			customHint.setId(R.id.first_custom_guide_rl);


			anchorView.post(new Runnable() {
				@Override
				public void run() {
					int loc[] = new int[2];
					anchorView.getLocationInWindow(loc);
					int rootLoc[] = new int[2];
					rootLayout.getLocationInWindow(rootLoc);
					// Subtracting the root layout's window position gives coordinates inside the
					// content frame the overlay fills: anchor at y 700 with the frame at y 80
					// gives topMargin 620.
					float ivy1 = loc[1] - rootLoc[1];
					float ivx1 = loc[0] - rootLoc[0];
					LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.topMargin = (int) ivy1;
					int ivx = (int) ivx1;
					lp.leftMargin = ivx;
					iv.setLayoutParams(lp);
					addView(iv);

					LayoutParams lp_0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp_0.leftMargin = ivx + 11 * bmp.getWidth() / 81;
					// The hint's top is placed at the bitmap's bottom; no top margin is set, so
					// the rule alone decides the spacing.
					lp_0.addRule(RelativeLayout.BELOW, R.id.first_custom_guide_iv);
					customHint.setLayoutParams(lp_0);
					addView(customHint);

					LinearLayout.LayoutParams lp_1 = (LinearLayout.LayoutParams) iv_tri.getLayoutParams();
					int ivKongjianWidth = (anchorView.getWidth() - 11 * bmp.getWidth() / 81 * 2) / 2;
					lp_1.leftMargin = ivKongjianWidth - bmp_tri.getWidth() / 2;
					iv_tri.setLayoutParams(lp_1);

					LayoutParams lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp7.bottomMargin = (int) getResources().getDimension(R.dimen.y133);
					// The illustration's left edge sits at the anchor's right edge: x 40 and width
					// 300 give 340.
					lp7.leftMargin = ivx + anchorView.getWidth();
					// ABOVE aligns its bottom with the hint's top, and the y133 bottom margin
					// raises it further.
					lp7.addRule(RelativeLayout.ABOVE, R.id.first_custom_guide_rl);
					custom_v.setLayoutParams(lp7);
					addView(custom_v);
				}
			});
		}
	}
}
