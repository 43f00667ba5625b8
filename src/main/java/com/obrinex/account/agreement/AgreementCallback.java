/*
 * Outcomes the agreement flow reports: a result, no update needed, or a logged-in completion.
 */
package com.obrinex.account.agreement;

public interface AgreementCallback {
   void onResult(boolean success);

   void onNoUpdateNeeded();

   void onLoggedInCallback();
}
