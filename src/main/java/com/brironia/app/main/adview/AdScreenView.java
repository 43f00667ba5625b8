/*
 * Full-screen boot ad view. Construction inflates the layout and wires the skip and image clicks.
 * loadScreen then fetches the boot screen, stores it, logs a show event, loads its image with
 * Glide, installs this view as the activity's content and reports onScreenLoaded; an error or null
 * reply reports onLoadFailed instead. Clicks go to the AspectManager around advice inside an
 * AdScreenClickClosure, which calls handleClick to log the event and then call onSkip or
 * onImageClick.
 */
package com.brironia.app.main.adview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.econetwork.bean.AdBootScreen;
import com.obrinex.global.app.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.utils.StringUtils;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;
import analytics.EventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdScreenView extends BaseAdView implements View.OnClickListener {
    // AspectJ join point for onClick
    private static JoinPoint.StaticPart onClickStaticPart;
    private ImageView adImage;
    private View skipView;
    private TextView timeView;
    private AdBootScreen screen;
    private AdScreenListener listener;
    private AdPositionLoader loader;
    private Activity activity;

    static {
        // Builds the join point description once for the class, before any onClick can use it.
        initJoinPoints();
    }

    /**
     * Callbacks for loadScreen's outcome and for the two clickable areas; every call is skipped
     * while no listener is set.
     */
    public interface AdScreenListener {
        void onScreenLoaded(AdBootScreen response);

        void onLoadFailed();

        void onSkip();

        void onImageClick(AdBootScreen screen);
    }

    public AdScreenView(@NonNull Context context) {
        super(context);
    }

    public AdScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Records onClick's signature, one View parameter named v and a void return, in the static
     * part from which each click's join point is made.
     */
    private static void initJoinPoints() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("AdScreenView.java", AdScreenView.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.brironia.app.main.adview.AdScreenView", "android.view.View", "v", "", "void"),
                108);
    }

    /**
     * Runs from BaseAdView's constructor before this class's constructor body, so these
     * assignments hold only because the fields have no initializers. screen is still null at this
     * point, so showScreen returns without loading anything.
     */
    @Override
    protected void initViews() {
        loader = new AdPositionLoader();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.adview_screen, this, false);
        addView(layout);
        adImage = layout.findViewById(R.id.adview_image);
        skipView = layout.findViewById(R.id.ad_skip);
        timeView = layout.findViewById(R.id.adview_time);
        skipView.setOnClickListener(this);
        timeView.setText(StringUtils.format((String) LanguageManager.getInstance().getTranslations().get("robotlanid_10224")));
        adImage.setOnClickListener(this);
        showScreen();
    }

    /**
     * Does nothing until a screen is set; if the views do not exist yet, the image load is skipped
     * but the show event is still reported.
     */
    private void showScreen() {
        if (screen == null) {
            return;
        }
        EventTracker.getInstance(getContext()).event("LOADING_SPLASH_SHOW").put("app_boot_screen_id", screen.getScreenId()).report();
        if (adImage != null) {
            Glide.with(adImage.getContext()).load(screen.getImgUrl())
                    .into(adImage);
        }
    }

    public void setAdScreenListener(AdScreenListener listener) {
        this.listener = listener;
        if (skipView != null) {
            skipView.setOnClickListener(this);
        }
    }

    private void setData(AdBootScreen screen) {
        this.screen = screen;
        showScreen();
    }

    /**
     * Requires loader, which initViews creates during every constructor.
     */
    public void loadScreen(final Activity activity) {
        this.activity = activity;
        loader.loadBootScreen(activity, new RequestCallback<AdBootScreen>() {
            @Override
            public void refresh(AdBootScreen presenter) {

            }

            @Override
            public void onError(ApiError apiError) {
                if (listener == null) {
                    return;
                }
                listener.onLoadFailed();
            }

            @Override
            public void onSuccess(AdBootScreen bootScreen) {
                if (bootScreen == null) {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                    return;
                }
                setData(bootScreen);
                // Replaces the activity's whole content with this view before the listener is
                // told.
                AdScreenView.this.activity.setContentView(AdScreenView.this);
                if (listener == null) {
                    return;
                }
                listener.onScreenLoaded(bootScreen);
            }
        });
    }

    // The click goes through the AOP aspect, which decides whether handleClick runs.
    @Override
    public void onClick(@NonNull View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, view, joinPoint};
            // The args order, this then view then join point, is the slot order that
            // AdScreenClickClosure reads back.
            aspect.aroundViewMethod(new AdScreenClickClosure(args).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves onClick unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Needs a listener and, for either id, a loaded screen, whose id is logged before the
     * callback; clicks on any other view are ignored.
     */
    static final void handleClick(@NonNull AdScreenView host, @NonNull View view, JoinPoint joinPoint) {
        if (host.listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ad_skip) {
            EventTracker.getInstance(host.getContext()).event("LOADING_SPLASH_SKIP").put("app_boot_screen_id", host.screen.getScreenId()).report();
            host.listener.onSkip();
        } else if (id == R.id.adview_image) {
            EventTracker.getInstance(host.getContext()).event("LOADING_SPLASH_CLICK").put("app_boot_screen_id", host.screen.getScreenId()).report();
            host.listener.onImageClick(host.screen);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // declared return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
