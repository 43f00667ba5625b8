/*
 * Holds a firmware-info record with top-level result fields and a nested Ext holding isFroce,
 * progress and ver. prase2OTA turns it into an OTA, combining the caller's status and result with
 * this record's version and Ext data. The int fields default to 0 when never set.
 */
package com.obrinex.k850_h5.ui.bean;

import java.io.Serializable;

public class WFOTA implements Serializable {
    private String ret;
    /**
     * Because these are primitive ints, a missing value cannot be told apart from a real 0.
     */
    private int errno;
    private String error;
    private int loid;
    private int oid;
    private int f;

    private String ver;
    private String next;
    private Ext ext;

    public int getErrno() {
        return errno;
    }

    public String getError() {
        return error;
    }

    public Ext getExt() {
        return ext;
    }

    public int getF() {
        return f;
    }

    public int getLoid() {
        return loid;
    }

    public String getNext() {
        return next;
    }

    public int getOid() {
        return oid;
    }

    public String getRet() {
        return ret;
    }

    public String getVer() {
        return ver;
    }

    /**
     * status and result come from the arguments rather than from ret or errno. Calling this with
     * ext still null throws NullPointerException at the progress line.
     */
    public OTA prase2OTA(String staus, int result) {
        OTA ota = new OTA();
        ota.setStatus(staus);
        ota.setResult(result);
        // The version comes from the outer ver, not from Ext.ver, which this method does not read.
        ota.setVersion(this.ver);
        // progress is capped at 100
        ota.setProgress(this.ext.progress <= 100 ? this.ext.progress : 100);
        ota.setIsForce(this.ext.isFroce);
        // Both flags are written as 0 here, whatever this record holds.
        ota.setSupportAuto(0);
        ota.setAutoSwitch(0);
        return ota;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setF(int f) {
        this.f = f;
    }

    public void setLoid(int loid) {
        this.loid = loid;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Ext does not override toString, so the ext part prints the default Object form of class name
     * and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "WFOTA{" +
                "ret='" + ret + '\'' +
                ", errno=" + errno +
                ", error=" + error +
                ", ver=" + ver +
                ", loid='" + loid + '\'' +
                ", oid='" + oid + '\'' +
                ", next='" + next + '\'' +
                ", f='" + f + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }

    /**
     * Ext is a non-static inner class, so creating one needs an enclosing WFOTA instance, as in
     * wfota.new Ext().
     */
    public class Ext implements Serializable {
        private int isFroce;
        private int progress;
        private String ver;

        public int getIsFroce() {
            return isFroce;
        }

        public int getProgress() {
            return progress;
        }

        public String getVer() {
            return ver;
        }

        public void setIsFroce(int isFroce) {
            this.isFroce = isFroce;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }
    }

}
