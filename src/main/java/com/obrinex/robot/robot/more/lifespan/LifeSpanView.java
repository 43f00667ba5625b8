package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;

import java.util.ArrayList;

public interface LifeSpanView extends ReadyListener {
    /**
     * These tags are passed to onError so the view can tell a failed load from a failed reset.
     */
    String TAG_GET_LIFE = "tag_get_life";
    String TAG_RESET_LIFE = "tag_reset_life";

    /**
     * when reset lifeSpan success
     */
    void onResetSuccess();

    /**
     * when load data
     *
     * @param lifeSpans loaded life spans
     */
    void onLifeSpanLoaded(ArrayList<LifeSpan> lifeSpans);

    /**
     * when occur err and refresh error view
     *
     * @param errors tag of the request that failed
     */
    void onError(String errors);

    /**
     * show the loading view
     */
    void showLoading();
}
