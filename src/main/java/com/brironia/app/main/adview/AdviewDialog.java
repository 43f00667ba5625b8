/*
 * Loads, shows and handles one pop-up ad. loadAd requests the ad positions and hands the reply to
 * AdPositionCallback, which stores adResponse and shows this dialog once Glide has the image file.
 * When the view is created it reports the impression to the server and to analytics, then sizes
 * the ad container after layout and loads the image into it. The layout step and both clicks go
 * through AspectManager's around advice, each with a closure that calls back the matching static
 * handler. The click handlers log analytics, dismiss the dialog and notify the listener.
 */
package com.brironia.app.main.adview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.bean.AdResponse;
import com.obrinex.global.app.R;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import analytics.Analytics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Frameless dialog showing one ad. adResponse must be set before the view is created, because
 * onViewCreated reads it straight away. AdPositionCallback sets it before showing the dialog, and
 * the saved state keeps it when the dialog is recreated.
 */
public class AdviewDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    private static final String TAG = "BannerInfo";
    // AspectJ join points for the lambdas in onViewCreated
    private static JoinPoint.StaticPart contentClickStaticPart;
    private static JoinPoint.StaticPart closeClickStaticPart;
    private static JoinPoint.StaticPart layoutStaticPart;

    private ImageView contentImage;
    private ImageView closeImage;
    private AdPositionLoader loader;
    /**
     * Only handleAdClick tolerates null here, returning before any tracking.
     */
    AdResponse adResponse;
    AdviewDialogListener listener;

    static {
        initJoinPoints();
    }

    public interface AdviewDialogListener {
        void onAdPositionReady(AdPositionResponse response);

        void onAdLoaded(AdPositionResponse response);

        void onDismiss();

        void onLoadFailed();
    }

    public static AdviewDialog newInstance() {
        return new AdviewDialog();
    }

    /**
     * Builds once for the class the three static parts that describe the content click, close
     * click and layout bodies to the aspect.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AdviewDialog.java", AdviewDialog.class);
        contentClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onViewCreated$3", "com.brironia.app.main.adview.AdviewDialog", "android.view.View",
                "v", "", "void"), 112);
        closeClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onViewCreated$2", "com.brironia.app.main.adview.AdviewDialog", "android.view.View",
                "v", "", "void"), 101);
        layoutStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onViewCreated$1", "com.brironia.app.main.adview.AdviewDialog",
                "android.view.ViewGroup", "adView", "", "void"), 86);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog takes back the ad it showed.
        if (savedInstanceState != null) {
            adResponse = (AdResponse) savedInstanceState.getSerializable("adResponse");
        }
        // Called before the dialog is created, so the frameless style and theme apply to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads, so a recreated dialog shows the same ad.
        outState.putSerializable("adResponse", adResponse);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the content is inflated, because a window feature must
        // be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_adview, container, false);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the dialog and consumes the key; this path does not call listener.onDismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentImage = view.findViewById(R.id.ad_content);
        closeImage = view.findViewById(R.id.ad_close);
        loader = new AdPositionLoader();
        // Reports the impression with no callback, which sendAdReport allows; the outcome is
        // ignored.
        loader.sendAdReport(getActivity(), String.valueOf(adResponse.getAdId()), null);
        ViewGroup adView = view.findViewById(R.id.ad_view);
        // Posted so the sizing runs after the container has been measured and its width is known.
        adView.post(() -> runAdLayout(adView));
        // Both click lambdas go through the aspect rather than straight to the handlers.
        closeImage.setOnClickListener(v -> onCloseClick(v));
        contentImage.setOnClickListener(v -> onContentClick(v));

        // The show, close and click events carry the same three keys: the ad id and fixed type and
        // position labels.
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("adsense_id",adResponse.getAdId());
        arrayMap.put("adsense_type", "弹窗（每个设备一次）");
        arrayMap.put("adsense_position", "主设备列表页");
        Analytics.getInstance().trackEvent("AD_SHOW",arrayMap);
    }

    private void runAdLayout(ViewGroup adView) {
        try {
            // The args order, dialog then container then join point, is the slot order that
            // AdLayoutClosure reads back.
            JoinPoint joinPoint = Factory.makeJP(layoutStaticPart, this, this, adView);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, adView, joinPoint};
            aspect.aroundViewMethod(new AdLayoutClosure(args).linkClosureAndJoinPoint(69648), adView);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sets the container height to 1.4 times its width, truncated: a width of 500 gives 700 and a
     * width of 333 gives 466. The new height is written into the existing params, which must be
     * LinearLayout params or the cast fails. The image load is posted once more, so it runs after
     * this layout change.
     */
    static final void adjustAdLayout(AdviewDialog dialog, ViewGroup adView, JoinPoint joinPoint) {
        int height = (int) (1.4f * adView.getWidth());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
        params.height = height;
        adView.invalidate();
        adView.updateViewLayout(dialog.contentImage, dialog.contentImage.getLayoutParams());
        adView.post(() -> dialog.loadImage());
    }

    // The woven closures' names for the layout and click bodies.
    static final void adjustLayout(AdviewDialog dialog, ViewGroup adView, JoinPoint joinPoint) {
        adjustAdLayout(dialog, adView, joinPoint);
    }

    static final void handleContentClick(AdviewDialog host, View view, JoinPoint joinPoint) {
        handleAdClick(host, view, joinPoint);
    }

    /**
     * Loads adResponse's image URL into the content view as a drawable, so adResponse must already
     * be set.
     */
    private void loadImage() {
        Glide.with(getContext()).asDrawable().load(adResponse.getImgUrl())
                .into(contentImage);
    }

    private void onCloseClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(closeClickStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundViewMethod(new AdCloseClosure(args).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Logs the close event, dismisses the dialog, then calls onDismiss if a listener is set;
     * adResponse must be non-null here.
     */
    static final void handleCloseClick(AdviewDialog host, View view, JoinPoint joinPoint) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("adsense_id",host.adResponse.getAdId());
        arrayMap.put("adsense_type", "弹窗（每个设备一次）");
        arrayMap.put("adsense_position", "主设备列表页");
        Analytics.getInstance().trackEvent("AD_CLOSE_BUTTON",arrayMap);
        host.dismiss();
        if (host.listener != null) {
            host.listener.onDismiss();
        }
    }

    private void onContentClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(contentClickStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundViewMethod(new AdClickClosure(args).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleAdClick(AdviewDialog host, View view, JoinPoint joinPoint) {
        // Without an ad there is nothing to log or open, so the click is dropped and the dialog
        // stays up.
        if (host.adResponse == null) {
            return;
        }

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("adsense_id",host.adResponse.getAdId());
        arrayMap.put("adsense_type", "弹窗（每个设备一次）");
        arrayMap.put("adsense_position", "主设备列表页");
        Analytics.getInstance().trackEvent("AD_CLICK",arrayMap);

        // Copies the ad's click URL, its click action as text, and its params into the jump
        // request, which is opened from the host activity.
        JumpAction jumpAction = new JumpAction();
        jumpAction.setClickURL(host.adResponse.getClickURL());
        jumpAction.setClickAction(String.valueOf(host.adResponse.getClickAction()));
        jumpAction.setParams(host.adResponse.getParams());
        NativeJumpUtil.jumpWithListener(host.getActivity(), jumpAction, new LowVersionFallback(host));
        // Dismissed after the jump is started, then the listener hears onDismiss, just as with the
        // close button.
        host.dismiss();
        if (host.listener != null) {
            host.listener.onDismiss();
        }
    }

    /**
     * Entry point: creates a fresh loader and lets AdPositionCallback store the ad and show this
     * dialog on the activity once the image is ready.
     */
    public void loadAd(AppCompatActivity activity, String adId) {
        loader = new AdPositionLoader();
        loader.loadAdPositions(activity, adId, new AdPositionCallback(this, activity));
    }

    /**
     * Read each time a callback fires rather than captured by loadAd; while it is null, every
     * notification is skipped.
     */
    public void setListener(AdviewDialogListener listener) {
        this.listener = listener;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable untouched, and the method never returns
        // normally.
        throw (T) thrown;
    }
}
