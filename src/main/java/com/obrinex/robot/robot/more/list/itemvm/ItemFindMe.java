/*
 * Row that, when tapped, plays a looping Lottie animation in the row and asks the robot to play a
 * sound. refresh replaces the base navigation click with this action. playAnimation drives the
 * Lottie view through a ValueAnimator kept in findMeAnimator, so taps are ignored while either
 * animation runs. playSound picks the call by robot type, and for RobotDeviceBase robots it shows
 * a toast when the request times out.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import analytics.ErrorTracker;

import toast.ToastUtil2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.APIErrorCode;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.robot.robotmanager.LocalRobotManager;

public class ItemFindMe extends CommonStringVM {

    /**
     * Kept so playAnimation can tell whether the previous run is still going.
     */
    private ValueAnimator findMeAnimator;

    @Keep
    public ItemFindMe(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    /**
     * Does not call render: only the title is set, and the click plays the animation and sound
     * instead of routing anywhere. Needs a tagged View that contains a lottie_animation view.
     */
    @Override
    public void refresh() {
        if (itemView == null)
            return;
        //不为当前item跳过
        if (!tag.equalsIgnoreCase(itemView.getTag().toString()))
            return;
        final TextView title = itemView.findViewById(AppResources.id.title);
        final LottieAnimationView animation = itemView.findViewById(AppResources.id.lottie_animation);
        title.setText(getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimation(animation);
                ErrorTracker.record(tag);
            }
        });
    }

    protected void playAnimation(final LottieAnimationView animation) {
        // A tap during playback returns early, so neither the animation nor the sound is
        // restarted.
        if (animation.isAnimating() || (findMeAnimator != null && findMeAnimator.isRunning()))
            return;
        long duration = animation.getDuration();
        // Animates from 0 to getLoopCount() over one Lottie duration per loop. With the default 2
        // loops and a 1000 ms animation, it runs from 0 to 2 over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, (float) getLoopCount()).setDuration(duration * getLoopCount());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float floatValue = (Float) animator.getAnimatedValue();
                // Folds the value back into the range above 0 and up to 1 for setProgress. For
                // example, 1.5 becomes 0.5, and 2.0 becomes 1.0, because the loop stops once the
                // value minus one is no longer positive.
                while (floatValue - 1.0f > 0.0f) {
                    floatValue -= 1.0f;
                }
                animation.setProgress(floatValue);
            }
        });
        findMeAnimator = valueAnimator;
        valueAnimator.start();
        // The sound is requested once per accepted tap, right after the animation starts.
        playSound();
    }

    /**
     * Subclasses can override this to change the number of loops; the total duration scales with
     * it.
     */
    protected int getLoopCount() {
        return 2;
    }

    /**
     * Local robots play the sound directly. RobotDeviceBase and AliCollectionApi send a PlaySound with
     * count 1 and sid 30. Any other robot type plays nothing.
     */
    public void playSound() {
        if (device instanceof LocalRobotManager) {
            ((LocalRobotManager) device).playSound("30");
        } else if (device instanceof RobotDeviceBase) {
            PlaySound playSound = new PlaySound();
            playSound.setCount(1);
            playSound.setSid(30);
            ((RobotDeviceBase) device).playSound(playSound, new ProtocolCallback<PlaySound>() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody<PlaySound> observeBody) {
                }

                @Override
                public void onFail(int codeType, String msg) {
                    // Only the two timeout codes produce a toast, and only while the row still has
                    // a View with a context; other failures stay silent.
                    if (APIErrorCode.IOT_RESP_TIMEOUT.intValue() == codeType
                            || APIErrorCode.DEVICE_RESP_TIMEOUT.intValue() == codeType) {
                        if (itemView != null && itemView.getContext() != null) {
                            ToastUtil2.show(itemView.getContext(),
                                    MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                        }
                    }
                }
            });
        } else if (device instanceof AliCollectionApi) {
            // Sends the same count and sid as the RobotDeviceBase branch, but both outcomes are
            // ignored.
            PlaySound playSound = new PlaySound();
            playSound.setCount(1);
            playSound.setSid(30);
            ((AliCollectionApi) device).playSound(playSound, new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader respHeader, BaseRespBody observeBody) {

                }

                @Override
                public void onFail(int codeType, String msg) {

                }
            });
        }
    }

}
