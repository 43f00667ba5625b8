/*
 * Callbacks for sharing, one each for start, success, failure and cancel, each given the
 * SharePlantEnum platform.
 */
package app.share;

import com.obrinex.common_utils.utils.share.SharePlantEnum;

public interface SharePlatformListener {

    void onShareStart(SharePlantEnum platform);

    void onShareSuccess(SharePlantEnum platform);

    void onShareFailure(SharePlantEnum platform);

    void onShareCancel(SharePlantEnum platform);

}
