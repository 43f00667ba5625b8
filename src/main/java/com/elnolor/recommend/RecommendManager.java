/*
 * Gives one shared entry point that turns a placement id, and optionally a category, into an ad
 * widget built by AdViewFactory. Every lookup returns null and every show call does nothing until
 * the inherited init has set the initialized flag. The get methods hand the widget back for the
 * caller to display. The show methods attach the caller's listener and add the widget to the given
 * container themselves.
 */
package com.elnolor.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.elnolor.recommend.base.BaseRecommendation;
import com.elnolor.recommend.factory.AdViewFactory;
import com.elnolor.recommend.widget.ad.AdEventListener;
import com.elnolor.recommend.widget.ad.AdWidget;

/**
 * 推荐管理类
 *
 */
@Deprecated
public class RecommendManager extends BaseRecommendation {
    /**
     * Private, so instances come only from getInstance.
     */
    private RecommendManager() {
    }

    private static RecommendManager instance;

    /**
     * 获取管理类实例
     */
    public static RecommendManager getInstance() {
        // The instance is created lazily on the first call. The second null check inside the lock
        // stops a thread that waited on the lock from creating another instance after one was just
        // made.
        if (instance == null) {
            synchronized (RecommendManager.class) {
                if (instance == null) {
                    instance = new RecommendManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取首页弹出广告\icon广告，需要主动显示
     * @param locId ad_robotlist_icon\ad_main_pop\ad_appointment_horizontal\ad_controler_pop
     * @return 广告View，未初始化时为null
     */
    public AdWidget getAdView(String locId) {
        return findAdView(locId, null);
    }

    /**
     * @param locId    ad_robotlist_icon\ad_main_pop\ad_appointment_horizontal\ad_controler_pop
     * @param category 主要是适配按机型区分的广告
     */
    public AdWidget findAdView(String locId, String category) {
        // Until init has received a non-null context, null is returned without asking the factory.
        if (!initialized) {
            return null;
        }
        // A null category, as passed by getAdView, gives the factory only the placement id to go
        // on.
        AdWidget adWidget = AdViewFactory.createAdView(locId, category);
        return adWidget;
    }

    /**
     * 展示弹出窗广告类型的广告，内部自己添加到父容器中
     *
     * @param container 父容器
     * @param locId     需要展示的位置id ad_robotlist_icon\ad_main_pop\ad_appointment_horizontal\ad_controler_pop
     * @param listener  广告事件监听
     */
    public void showAd(ViewGroup container, String locId, AdEventListener listener) {
        showAdWithCategory(container, locId, null, listener);
    }


    /**
     * @param locId    ad_robotlist_icon\ad_main_pop\ad_appointment_horizontal\ad_controler_pop
     * @param category 主要是适配按机型区分的广告
     */
    public void showAdWithCategory(ViewGroup container, String locId, String category, AdEventListener listener) {
        if (!initialized) {
            return;
        }
        AdWidget adWidget = AdViewFactory.createAdView(locId, category);
        // A null widget ends the call before the listener is set or anything is added to the
        // container.
        if (adWidget == null) {
            return;
        }
        adWidget.setOnAdListener(listener);
        // Only widgets that are Views can be added. Any other AdWidget gets its listener here but
        // is not shown by this method.
        if (adWidget instanceof View) {
            container.addView(((View) adWidget));
        }
    }

}
