/*
 * Holds comma-joined agreement ids and one accept time for stored agreements.
 */
package com.obrinex.account.privacy;

public class AgreementRecord {
    public long acceptTime;
    public String agreementIds;
}
