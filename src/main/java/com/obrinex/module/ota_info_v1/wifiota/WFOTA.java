/*
 * Serializable form of a device firmware-info reply, parsed with Gson in WfotaInfoVM, with an
 * inner Ext that carries progress, isFroce and a version. OtaStatusParser reads loid, oid and Ext
 * progress to choose a status. It then calls prase2OTA to copy these values into an OTA.
 */
package com.obrinex.module.ota_info_v1.wifiota;

import com.obrinex.module.ota_info_v1.pojo.OTA;

import java.io.Serializable;

public class WFOTA implements Serializable {
    private String ret;
    private int errno;
    private String error;
    private String ver;
    private int loid; //上次升级时的oid
    private int oid; //oid=0：设备已完成上次升级任务
    private String next;
    private int f;
    private Ext ext;

    public int getErrno() {
        return this.errno;
    }

    public String getError() {
        return this.error;
    }

    public Ext getExt() {
        return this.ext;
    }

    public int getF() {
        return this.f;
    }

    public int getLoid() {
        return this.loid;
    }

    public String getNext() {
        return this.next;
    }

    public int getOid() {
        return this.oid;
    }

    public String getRet() {
        return this.ret;
    }

    public String getVer() {
        return this.ver;
    }

    /**
     * Needs ext to be non-null, because progress and isFroce are read from it with no check.
     */
    public OTA prase2OTA(String status, int result){
        OTA ota = new OTA();
        ota.setStatus(status);
        ota.setResult(result);
        ota.setVer(this.ver);
        // Caps progress at 100, so 130 becomes 100, while values below 0 pass through unchanged.
        ota.setProgress(ext.progress <= 100 ? ext.progress : 100);
        // Boxed from an int, so an OTA built here never has a null isForce, and a reply without
        // the field gives 0.
        ota.setIsForce(ext.isFroce);
        // Both are set to 0 for every OTA built from this reply type.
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

    public void setF(int flag) {
        this.f = flag;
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
     * A non-static inner class, so each instance is tied to an enclosing WFOTA instance.
     */
    public class Ext implements Serializable {

        private int isFroce;
        private int progress;
        /**
         * prase2OTA takes the version from the outer ver field, not from this one.
         */
        private String ver;

        public int getIsFroce() {
            return this.isFroce;
        }

        public int getProgress() {
            return this.progress;
        }

        public String getVer() {
            return this.ver;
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
