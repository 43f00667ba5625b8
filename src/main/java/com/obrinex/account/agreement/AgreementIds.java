/*
 * Comma-joined stored agreement ids, plus the accept time sent with them.
 */
package com.obrinex.account.agreement;

public class AgreementIds {
    public String ids;
    public long acceptTime;
}
