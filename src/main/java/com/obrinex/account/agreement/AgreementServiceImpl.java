/*
 * Singleton that stores the accepted agreement list as Gson JSON in shared preferences, keyed by
 * the current ServerConfig.host, so each server host keeps its own list. AgreementManagerBase
 * reads the list through buildAgreementIds and writes it through acceptAgreements.
 */
package com.obrinex.account.agreement;

import android.content.Context;
import android.text.TextUtils;

import com.obrinex.configuration.ServerConfig;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.utils.SharedPrefsUtils;
import logging.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AgreementServiceImpl extends AgreementManagerBase {
   private static AgreementService instance = null;
   private static final String TAG2 = "d";

   private AgreementServiceImpl() {
   }

   /**
    * Creates the instance on the first call; later calls return that same instance.
    */
   public static AgreementService getInstance() {
      if (instance == null) {
         synchronized(AgreementServiceImpl.class) {
            instance = new AgreementServiceImpl();
         }
      }

      return instance;
   }

   @Override
   public List<AgreementResponse> loadAgreements(Context context) {
      Gson gson = new Gson();
      // Keyed by the host at call time, so switching hosts reads a different list.
      String json = SharedPrefsUtils.getString3(context, ServerConfig.host);
      // A missing or empty entry returns null, which buildAgreementIds treats as no stored ids.
      if (TextUtils.isEmpty(json)) {
         return null;
      } else {
         Type type = (new TypeToken<List<AgreementResponse>>() {}).getType();
         return (List)gson.fromJson(json, type);
      }
   }

   @Override
   public void saveAgreements(Context context, List<AgreementResponse> agreements) {
      Gson gson = new Gson();
      String json = gson.toJson(agreements);
      Logger.log(TAG2, "=== save " + ServerConfig.host + " privacy ids: " + json);
      // Overwrites the whole list stored for the current host.
      SharedPrefsUtils.putString(context, ServerConfig.host, json);
   }

   @Override
   public AgreementIds buildAgreementIds(Context context) {
      // Never returns null: with nothing stored, ids stays null and acceptTime stays 0.
      AgreementIds result = new AgreementIds();
      List<AgreementResponse> agreements = this.loadAgreements(context);
      if (agreements != null && !agreements.isEmpty()) {
         StringBuilder ids = new StringBuilder();

         // comma-joined ids; keeps the accept time of the last agreement
         for (AgreementResponse agreement : agreements) {
            ids.append(agreement.id);
            ids.append(",");
            result.acceptTime = agreement.acceptTime;
         }

         // Drops the trailing comma: ids a and b build "a,b," and end as "a,b".
         ids.deleteCharAt(ids.length() - 1);
         result.ids = ids.toString();
      }

      return result;
   }
}
