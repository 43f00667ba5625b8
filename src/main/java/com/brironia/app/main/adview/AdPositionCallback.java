/*
 * Handles the ad-position reply for AdviewDialog. On a non-empty item list it stores the first
 * item as the dialog's adResponse, starts a Glide download of its image into an
 * AdImageLoadCallback that shows the dialog on the given activity, and reports onAdLoaded. An
 * error, a null reply, or a null or empty list reports onLoadFailed and then onDismiss. The
 * listener is read from the dialog at each callback, so while it is null these outcomes go
 * unreported.
 */
package com.brironia.app.main.adview;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obrinex.econetwork.bean.AdPositionResponse;
import com.obrinex.econetwork.bean.AdResponse;
import callback.RequestCallback;
import com.obrinex.econetwork.retrofit.error.ApiError;

import java.util.List;

class AdPositionCallback implements RequestCallback<AdPositionResponse> {
    final AdviewDialog dialog;
    final AppCompatActivity activity;

    AdPositionCallback(AdviewDialog adviewDialog, AppCompatActivity activity) {
        dialog = adviewDialog;
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        if (dialog.listener == null) {
            return;
        }
        dialog.listener.onLoadFailed();
        dialog.listener.onDismiss();
    }

    @Override
    public void onSuccess(AdPositionResponse response) {
        if (response == null) {
            if (dialog.listener != null) {
                dialog.listener.onLoadFailed();
                dialog.listener.onDismiss();
            }
            return;
        }
        List<AdResponse> responses = response.getItems();
        // A null or empty item list sends onLoadFailed and then onDismiss.
        if (responses != null && !responses.isEmpty()) {
            dialog.adResponse = responses.get(0);
            Glide.with(activity).downloadOnly().load(dialog.adResponse.getImgUrl())
                    .into(new AdImageLoadCallback(this));
            // Reached as soon as the download starts, before the dialog is shown.
            if (dialog.listener == null) {
                return;
            }
            dialog.listener.onAdLoaded(response);
        } else if (dialog.listener != null) {
            dialog.listener.onLoadFailed();
            dialog.listener.onDismiss();
        }
    }

    @Override
    public void refresh(AdPositionResponse presenter) {

    }
}
