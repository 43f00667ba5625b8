/*
 * A full-screen dialog shows the second custom-area guide step: localized title, description, note
 * and tip, a looping-free SVGA animation and a "known" button. The constructor inflates the layout
 * into the dialog and starts decoding the asset. show(listener) opens the window, stretches it to
 * fill the screen, stores the callback and starts playback. Tapping the known button, or touching
 * outside both mainLayout and contentLayout, reports 0 and dismisses. When playback ends the
 * replay button appears, and tapping it plays again.
 */
package com.obrinex.k750.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.screen.util.ViewBounds;

import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.k750.R;
import com.obrinex.k750.ui.k750.bottom_fram.ResultCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class CustomGuideDialog extends Dialog implements SVGACallback, View.OnClickListener {

    private View rootView;
    private TextView titleText;
    private Context context;
    private Button knowButton;
    private LinearLayout contentLayout;
    private TextView descriptionText;
    private TextView noteText;
    private TextView tipText;
    private ImageView replayButton;
    private SVGAParser svgaParser;
    private SVGAImageView svgaPlayer;
    private ImageView arrowLeft;
    private ResultCallback listener;
    private LinearLayout mainLayout;

    /**
     * The theme goes straight to Dialog; views are built here, so show can be called right after
     * construction.
     */
    public CustomGuideDialog(@NonNull Context context,  int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private FrameLayout getContentFrame(Activity activity) {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }

    // Shows the replay button once playback is no longer running
    @Override
    public void onFinished() {
        if (!svgaPlayer.isAnimating()) {
            this.replayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the constructor through initViews, so an override runs before its own class's
     * fields are initialized and must not depend on them.
     */
    protected int getLayoutId() {
        return R.layout.dv3ss_guide_custom;
    }

    public void initViews() {
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        // The inflated view becomes the dialog's whole content, so every findViewById below
        // searches this tree.
        setContentView(this.rootView);

        this.titleText = this.rootView.findViewById(R.id.dv3ss_custom_guide_tv1);
        this.descriptionText = this.rootView.findViewById(R.id.dv3ss_custom_guide_tv2);
        this.noteText = this.rootView.findViewById(R.id.dv3ss_custom_guide_tv3);
        this.tipText = this.rootView.findViewById(R.id.dv3ss_custom_guide_tv4);
        this.mainLayout = this.rootView.findViewById(R.id.layout_custom_main);
        this.svgaPlayer = this.rootView.findViewById(R.id.dv3ss_custom_guide_svga);
        this.replayButton = this.rootView.findViewById(R.id.dv3ss_custom_guide_replay2);
        this.knowButton = this.rootView.findViewById(R.id.dv3ss_custom_guide_btn_know);
        this.contentLayout = this.rootView.findViewById(R.id.layout_custom);
        this.arrowLeft = rootView.findViewById(R.id.img_left);

        this.titleText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143632_nGI4"));
        this.descriptionText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143632_8O5c"));
        this.noteText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143632_3G20"));
        this.tipText.setText(MultiLangBuilder.getInstance().getString("lang_200325_143632_X0N9"));
        this.knowButton.setText(MultiLangBuilder.getInstance().getString("common_known"));

        // One pass only, keeping the last frame after stopping, with finish events delivered to
        // onFinished.
        this.svgaPlayer.setLoops(1);
        this.svgaPlayer.setClearsAfterStop(false);
        this.svgaPlayer.setFillMode(SVGAImageView.FillMode.Forward);
        this.svgaPlayer.setCallback(this);

        this.svgaParser = new SVGAParser(this.context);
        // Parsing installs the drawable and starts it if the dialog is already showing. The calls
        // in show() and on replay operate on whatever drawable is present at that time.
        this.svgaParser.decodeFromAssets("how_to_create_custom_area_step_2.svga", new SVGAParser.ParseCompletion() {
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                CustomGuideDialog.this.svgaPlayer.setImageDrawable(drawable);
                // Covers a parse that finishes after show, since startAnimation in show had no
                // drawable to play yet.
                if (CustomGuideDialog.this.isShowing()) {
                    CustomGuideDialog.this.svgaPlayer.startAnimation();
                }
            }

            public void onError() {
            }
        });

        this.knowButton.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
    }

    /**
     * Both views must sit directly in a ConstraintLayout, or the casts throw ClassCastException.
     * The arrow is kept 60 dp above the panel: if 60 dp converts to 120 px, a margin of 100 puts
     * the arrow's bottom margin at 220.
     */
    public void setBottomMargin(int margin) {
        ViewGroup.MarginLayoutParams llParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        llParams.bottomMargin = margin;
        contentLayout.setLayoutParams(llParams);

        ViewGroup.MarginLayoutParams imgArrowLPms = (ConstraintLayout.LayoutParams) arrowLeft.getLayoutParams();
        imgArrowLPms.bottomMargin = margin + ScreenUtil.dipToPx(context, 60);
        arrowLeft.setLayoutParams(imgArrowLPms);
    }

    /**
     * Window attributes are set after super.show(). MATCH_PARENT
     * makes the dialog cover the screen, so touches outside the panels still reach onTouchEvent.
     */
    public void show(ResultCallback listener) {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        // The callback is stored after super.show, so a touch handled before this line has no
        // listener to report to.
        this.listener = listener;
        // Each show hides the replay button and plays from the installed drawable, if one is
        // present.
        replayButton.setVisibility(View.GONE);
        svgaPlayer.startAnimation();
    }

    @Override
    public void onClick(View view) {
        // The callback hears 0 before dismiss runs, the same code an outside touch reports.
        if (view.getId() == R.id.dv3ss_custom_guide_btn_know) {
            if (this.listener != null) {
                this.listener.onResult(0);
            }

            dismiss();
        }
        // A separate check rather than an else; the two ids differ, so one click runs at most one
        // branch.
        if (view.getId() == R.id.dv3ss_custom_guide_replay2) {
            this.svgaPlayer.startAnimation();
            replayButton.setVisibility(View.GONE);
        }

    }

    /**
     * Dialog calls this only for touches no view in the window consumed. Raw screen coordinates
     * are tested against both panels' bounds, so ViewBounds must return rects in the same screen
     * space.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        RectF mainRect = ViewBounds.getViewBounds(mainLayout);
        RectF contentRect = ViewBounds.getViewBounds(contentLayout);

        // A touch counts as outside only when it misses both rects, for example a point inside
        // mainLayout but not contentLayout keeps the dialog open.
        if (!(contentRect.contains(x, y)||mainRect.contains(x, y))) {
            if (this.listener != null) {
                this.listener.onResult(0);

            }
            this.dismiss();
        }

        // Still delegates, so Dialog's own outside-touch handling runs after the check, even when
        // the dialog was just dismissed.
        return super.onTouchEvent(event);
    }


    /**
     * Required by SVGACallback; repeats and frame steps need no handling in this dialog.
     */
    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    public void onPause() {

    }
}
