/*
 * Contract for the privacy-agreement flow: checkPrivacy and bindUser start it, while the other
 * methods read and write the locally stored accepted agreements that the flow compares with the
 * server.
 */
package com.obrinex.account.agreement;

import android.app.Activity;
import android.content.Context;

import com.obrinex.econetwork.bean.AgreementResponse;

import java.util.List;

public interface AgreementService {
   void checkPrivacy(Activity activity, String serverHost, String triggerType, String sourceSystem, AgreementCallback callback);

   void bindUser(Activity activity, AgreementCallback callback);

   List<AgreementResponse> loadAgreements(Context context);

   void saveAgreements(Context context, List<AgreementResponse> agreements);

   void acceptAgreements(Context context, List<AgreementResponse> agreements, long timestamp);

   AgreementIds buildAgreementIds(Context context);
}
