/*
 * Shows a dialog playing a looping Lottie animation that is loaded asynchronously from the asset
 * loading.json. onCreateDialog inflates the layout and starts the load, and when the composition
 * arrives it is applied to the loading_anim view and played. A load still pending at dismissal is
 * cancelled rather than applied, and dismiss stops a running animation.
 */
package com.obrinex.common_ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.obrinex.global_common_tools.ui.R;

public class LoadingDialog extends DialogFragment {
    protected LottieAnimationView animationView;
    /**
     * Non-null only while the asset load is pending; the completion callback clears it.
     */
    private Cancellable compositionLoader;
    private void setupAnimation(View v, LottieComposition composition) {
        animationView = v.findViewById(R.id.loading_anim);
        animationView.setComposition(composition);
        animationView.playAnimation();
        animationView.loop(true);
    }

    public static LoadingDialog newInstance() {
        LoadingDialog fragment = new LoadingDialog();
        return fragment;
    }

    @Override
    public void dismiss() {
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        super.dismiss();
    }

    public void loadAnimation(View v) {
        // The callback captures the inflated view v, so the animation is set on this dialog's own
        // content view.
        compositionLoader = LottieComposition.Factory.fromAssetFileName(getActivity(), "loading.json", composition -> {
            compositionLoader = null;
            setupAnimation(v, composition);
        });

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancels a still-pending load so setupAnimation is not called after the dialog is gone.
        if (compositionLoader != null) {
            compositionLoader.cancel();
            compositionLoader = null;
        }
        super.onDismiss(dialog);
    }

    public boolean isShowingDialog() {
        return getDialog() != null && getDialog().isShowing();
    }

    private DialogInterface.OnCancelListener cancelListener;

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Forwards the cancellation to the caller's listener and does not call super.onCancel.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading_with_animation, null);
        loadAnimation(view);
        Dialog dg = new Dialog(getActivity(), R.style.dialog);
        // Cancel on outside touch follows the fragment's cancelable flag at creation time.
        dg.setCanceledOnTouchOutside(isCancelable());
        dg.setContentView(view);
        return dg;
    }

    public void showLoading(@NonNull FragmentActivity activity) {
        showDialog(activity);
    }

    public void showDialog(@NonNull FragmentActivity activity) {
        // Shows under an empty tag through the activity's support FragmentManager; showLoading
        // does the same.
        show(activity.getSupportFragmentManager(), "");
    }
}
