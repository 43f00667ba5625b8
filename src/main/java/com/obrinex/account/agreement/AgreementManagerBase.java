/*
 * Drives the privacy-agreement flow against the server, using AppConfig's user id and token.
 * checkPrivacy uses the locally stored ids to choose between asking the server whether they are
 * stale and fetching the full agreement list, and opens AgreementDialog when the user must accept.
 * onAgreementAccepted, the AgreementListener method given to that dialog, fetches a server
 * timestamp, uploads the accepted ids when logged in, then stores them and reports through
 * completeAcceptance. bindUser uploads the local ids for the current user and then syncs with that
 * user's server-side accept state, while storage itself comes from loadAgreements, saveAgreements
 * and buildAgreementIds.
 */
package com.obrinex.account.agreement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obrinex.account.privacy.ui.AgreementDialog;
import com.obrinex.account.privacy.ui.AgreementListener;
import com.obrinex.bigdata.EventId;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.econetwork.bean.common.Timestamp;
import com.obrinex.econetwork.bean.privacy.AgreementAcceptInfo;
import com.obrinex.econetwork.bean.privacy.AgreementCheck;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.error.ApiError;
import com.obrinex.econetwork.retrofit.subscriber.AlertingSubscriber;
import rx.SchedulerProvider;
import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AgreementManagerBase implements AgreementService, AgreementListener {
   private static final String TAG = "a";

   /**
    * serverHost, triggerType and sourceSystem are used only for the staleness check; the callback
    * goes to the dialog, or gets onResult(true) when nothing has to be re-accepted.
    */
   @Override
   public void checkPrivacy(Activity activity, String serverHost, String triggerType, String sourceSystem, AgreementCallback callback) {
      Logger.log(TAG, "=== 隐私协议 checkPrivacy");
      AgreementIds agreementIds = this.buildAgreementIds(activity);
      // With no local ids the full list is fetched instead, and the dialog is then shown
      // unconditionally.
      if (agreementIds != null && !TextUtils.isEmpty(agreementIds.ids)) {
         Logger.log(TAG, "=== 本地隐私协议ids " + agreementIds.ids);
         Logger.log(TAG, "=== 检验本地的隐私协议是否过期 checkLocalAgreement");
         ApiFactory.createNormalApi().checkLocalAgreement(agreementIds.ids, serverHost, triggerType, sourceSystem).compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<AgreementCheck>(activity, true) {
            @Override
            public void onResult(AgreementCheck result) {
               // Only the exact flag "Y" opens the dialog, which gets the server's agreement list
               // under the "data" key; any other value counts as already accepted.
               if ("Y".equals(result.reAcceptFlag)) {
                  Bundle args = new Bundle();
                  args.putSerializable("data", (ArrayList)result.agreementList);
                  AgreementManagerBase.this.showAgreementDialog(activity, args, callback);
               } else if (callback != null) {
                  callback.onResult(true);
               }

            }

            // The error is shown when this request fails; the user may try again.
            @Override
            public void showError(ApiError apiError) {
               super.showError(apiError);
            }
         });
      } else {
         Logger.log(TAG, "=== 获取新隐私协议 getAgreementURLBatch");
         ApiFactory.createNormalApi().getAgreementUrlBatch(AppConfig.userId, AppConfig.token).compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<List<AgreementResponse>>(activity, true) {
            @Override
            public void onResult(List<AgreementResponse> result) {
               Bundle args = new Bundle();
               args.putSerializable("data", (ArrayList)result);
               AgreementManagerBase.this.showAgreementDialog(activity, args, callback);
            }

            @Override
            public void showError(ApiError apiError) {
               super.showError(apiError);
            }
         });
      }
   }

   /**
    * Delegates to bindUserAgreements, the step subclasses can override.
    */
   @Override
   public void bindUser(Activity activity, AgreementCallback callback) {
      this.bindUserAgreements(activity, callback);
   }

   /**
    * Either agreement may be null; when both are null no ids are built and nothing happens, not
    * even a callback.
    */
   @Override
   public void onAgreementAccepted(Context context, AgreementResponse rootAgreement, AgreementResponse agreement1, DialogFragment dialog, AgreementCallback callback) {
      List<AgreementResponse> agreements = new ArrayList<>();
      // Fills agreements with the non-null ones, in the same order as the ids.
      final String agreementIds = this.joinAgreementIds(rootAgreement, agreement1, agreements);
      if (!TextUtils.isEmpty(agreementIds)) {
         Logger.log(TAG, "=== 接受隐私协议ids " + agreementIds);
         Logger.log(TAG, "=== 获取隐私协议的时间戳 getTimeStamp ");
         // The server timestamp becomes the accept time stored with each agreement and sent with
         // the upload.
         ApiFactory.createNormalApi().getTimestamp().compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<Timestamp>(context, true) {
            @Override
            public void onResult(Timestamp timestamp) {
               // A null timestamp stops the flow silently: the dialog stays open and no callback
               // runs.
               if (timestamp == null) {
                  return;
               }

               // this.context is the subscriber's own context
               if (AppConfig.isLoggedIn()) {
                  Logger.log(AgreementManagerBase.TAG, "=== 已经登录");
                  AgreementManagerBase.this.acceptAgreementBatch(this.context, agreements, timestamp, agreementIds, dialog, callback);
               } else {
                  Logger.log(AgreementManagerBase.TAG, "=== 未登录");
                  AgreementManagerBase.this.completeAcceptance(this.context, agreements, dialog, timestamp, callback);
               }

            }

            // The empty body means a failed timestamp request shows no error and runs no callback.
            @Override
            public void showError(ApiError apiError) {
            }
         });
      }

   }

   /**
    * Uploads the ids with the server timestamp; storing, dismissing the dialog and the callback
    * happen only after the upload succeeds, so on failure the dialog stays open and the error is
    * shown.
    */
   public void acceptAgreementBatch(final Context context, final List<AgreementResponse> acceptedAgreements, final Timestamp timestamp, String agreementIds, final DialogFragment dialog, final AgreementCallback callback) {
      Logger.log(TAG, "=== 同意隐私协议 acceptAgreementBatch");
      ApiFactory.createNormalApi().acceptAgreementBatch(AppConfig.userId, AppConfig.token, agreementIds, timestamp.getTimestamp()).compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<Void>(context, true) {
         @Override
         public void onResult(Void response) {
            AgreementManagerBase.this.completeAcceptance(this.context, acceptedAgreements, dialog, timestamp, callback);
         }

         @Override
         public void showError(ApiError apiError) {
            super.showError(apiError);
         }
      });
   }

   /**
    * Uploads the stored ids with the stored accept time (the last agreement's, see
    * buildAgreementIds) for AppConfig's user, then asks the server what this user has accepted;
    * with no stored ids it goes straight to that check.
    */
   protected void bindUserAgreements(final Activity context, final AgreementCallback callback) {
      Logger.log(TAG, "=== 隐私协议 bindUser");
      final AgreementIds agreementIds = this.buildAgreementIds(context);
      if (agreementIds == null || TextUtils.isEmpty(agreementIds.ids)) {
         this.checkUserAcceptInfo(context, callback);
      } else {
         Logger.log(TAG, "=== 绑定用户的隐私协议 acceptAgreementBatch ids: " + agreementIds.ids);
         // If this upload fails, onResult is not called, so the user check and the callback are
         // skipped.
         ApiFactory.createNormalApi().acceptAgreementBatch(AppConfig.userId, AppConfig.token, agreementIds.ids, agreementIds.acceptTime).compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<Void>(context, false) {
            @Override
            public void onResult(Void response) {
               AgreementManagerBase.this.checkUserAcceptInfo(context, callback);
            }
         });
      }

   }

   /**
    * Syncs local storage with the server's record for this user: agreements it lists as accepted
    * are saved, and forced newer ones are shown in the dialog.
    */
   protected void checkUserAcceptInfo(final Activity context, final AgreementCallback callback) {
      Logger.log(TAG, "=== 获取用户接受的隐私协议情况 getUserAcceptInfo");
      ApiFactory.createNormalApi().getUserAcceptInfo(AppConfig.token, AppConfig.userId).compose(SchedulerProvider.applySchedulers()).map(new ResponseDataMapper<>()).subscribe(new AlertingSubscriber<AgreementAcceptInfo>(context, false) {
         @Override
         public void onResult(AgreementAcceptInfo result) {
            // A null result ends the flow without any callback.
            if (result != null) {
               if (result.getAcceptList().size() > 0) {
                  // Timestamp 0 saves the server's list unchanged, keeping the accept times it
                  // carries, and replaces the stored list.
                  AgreementManagerBase.this.acceptAgreements(context, result.getAcceptList(), 0L);
               }

               if (result.getNewestList().size() > 0) {
                  Bundle args = new Bundle();
                  List<AgreementResponse> agreementList = new ArrayList<>();
                  // only forced agreements have to be shown again
                  for (AgreementResponse agreementResponse : result.getNewestList()) {
                     if ("Y".equals(agreementResponse.force)) {
                        agreementList.add(agreementResponse);
                     }
                  }

                  // E.g. newest [A force "Y", B force "N"] shows only A; if none is forced, no
                  // update is reported instead of opening the dialog.
                  if (agreementList.size() == 0) {
                     if (callback != null) {
                        Logger.log(AgreementManagerBase.TAG, "=== 没有隐私需要更新 回调");
                        callback.onNoUpdateNeeded();
                     }
                  } else {
                     args.putSerializable("data", (ArrayList)agreementList);
                     Logger.log(AgreementManagerBase.TAG, "=== 打开隐私协议对话框");
                     AgreementManagerBase.this.showAgreementDialog(context, args, callback);
                  }
               } else if (callback != null) {
                  // An empty newest list is also reported as no update needed.
                  Logger.log(AgreementManagerBase.TAG, "=== 没有隐私需要更新（容错） 回调");
                  callback.onNoUpdateNeeded();
               }
            }

         }
      });
   }

   /**
    * E.g. ids "p" and "t" give "p,t" and the list [root, agreement1]; one non-null agreement gives
    * just its id; both null return null and leave the list empty.
    */
   protected String joinAgreementIds(AgreementResponse rootAgreement, AgreementResponse agreement1, List<AgreementResponse> agreements) {
      String agreementIds = null;
      if (rootAgreement != null && agreement1 != null) {
         agreementIds = rootAgreement.id + "," + agreement1.id;
         agreements.add(rootAgreement);
         agreements.add(agreement1);
      } else if (rootAgreement != null) {
         agreementIds = rootAgreement.id;
         agreements.add(rootAgreement);
      } else if (agreement1 != null) {
         agreementIds = agreement1.id;
         agreements.add(agreement1);
      }

      return agreementIds;
   }

   /**
    * Final step of an acceptance: stamps and stores the agreements, closes the dialog if one was
    * given, then checks login state again to choose onLoggedInCallback or onResult(true).
    */
   protected void completeAcceptance(Context context, List<AgreementResponse> acceptedAgreements, DialogFragment dialog, Timestamp timestamp, AgreementCallback callback) {
      this.acceptAgreements(context, acceptedAgreements, timestamp.getTimestamp());
      if (dialog != null) {
         dialog.dismiss();
      }

      if (AppConfig.isLoggedIn()) {
         if (callback != null) {
            Logger.log(TAG, "=== 已经登录回调");
            callback.onLoggedInCallback();
         }
      } else if (callback != null) {
         Logger.log(TAG, "=== 未登录回调");
         callback.onResult(true);
      }

   }

   /**
    * The dialog needs a support fragment manager, so a caller that is not a FragmentActivity gets
    * no dialog and no callback from here.
    */
   public void showAgreementDialog(Activity activity, Bundle args, AgreementCallback callback) {
      if (activity instanceof FragmentActivity) {
         FragmentActivity fragmentActivity = (FragmentActivity)activity;
         AgreementDialog dialog = new AgreementDialog();
         // Registers this manager, whose onAgreementAccepted implements AgreementListener, as the
         // dialog's listener.
         dialog.setListener(this);
         dialog.setCallback(callback);
         dialog.setArguments(args);
         dialog.show(fragmentActivity.getSupportFragmentManager(), "agreementDialog");
      }

      // Sent on every call, whether or not a dialog was shown.
      ReportBuilderFactory.newBuilder(activity).setEventName(EventId.Privacy.FIRST_UAPP_NEXT_BUTTON.name()).send();
   }

   /**
    * Timestamp 0 keeps the accept times already on the agreements; any other value overwrites each
    * agreement's acceptTime before saving. With a nonzero timestamp a null list saves nothing,
    * while timestamp 0 passes the list to saveAgreements as it is.
    */
   @Override
   public void acceptAgreements(Context ctx, List<AgreementResponse> agreements, long timestamp) {
      if (timestamp == 0L) {
         this.saveAgreements(ctx, agreements);
      } else if (agreements != null) {
         Iterator<AgreementResponse> iterator = agreements.iterator();
         while (iterator.hasNext()) {
            iterator.next().acceptTime = timestamp;
         }

         this.saveAgreements(ctx, agreements);
      }

   }
}
