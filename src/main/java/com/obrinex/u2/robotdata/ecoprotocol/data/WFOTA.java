/*
 * Holds a reply with ret, errno, error, ver, loid, oid, next, f and a nested Ext that carries
 * progress, a version and a force flag. prase2OTA turns it into an OTA: the version comes from
 * this object, progress and force come from Ext, and the caller supplies status and result.
 * toString lists every field.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.io.Serializable;

public class WFOTA implements Serializable {
    private String ret;
    private int errno;
    private String error;
    private String ver;
    private int loid;
    private int oid;
    private String next;
    private int f;

    private Ext ext;

    /**
     * Non-static inner class, so each Ext is tied to an enclosing WFOTA instance; its int fields
     * read 0 until set.
     */
    public class Ext implements Serializable {
        private int progress;
        private String ver;
        private int isFroce;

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
     * ext must be set before calling, since this reads ext.progress and ext.isFroce directly.
     * Progress above 100 is capped: 150 becomes 100 and 42 stays 42, while values below 0 pass
     * through unchanged. supportAuto and autoSwitch are fixed at 0, and act and cver are left
     * null.
     */
    public OTA prase2OTA(String status, int result) {
        OTA ota = new OTA();
        ota.setStatus(status);
        ota.setResult(result);
        ota.setVersion(ver);
        ota.setProgress(ext.progress <= 100 ? ext.progress : 100);
        ota.setIsForce(ext.isFroce);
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
     * Ext does not override toString, so ext prints through Object.toString as class name and hash
     * code, or as null.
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
}
