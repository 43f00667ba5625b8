/*
 * Collects the settings for one upload. DefaultFileUploader reads its package-private fields
 * directly: server decides whether anything is sent, fileName names the form part and the request,
 * and sceneCode goes into the request.
 */
package com.obrinex.econetwork.file.upload;

import androidx.annotation.NonNull;

import java.util.Map;

@SuppressWarnings("unused")
public final class UploadParams {

    public enum Server {
        OWN
    }

    public enum FileScene {

        FEED_BACK_IMG("FEED_BACK_IMG"),
        FEED_BACK_VIDEO("FEED_BACK_VIDEO"),
        USER_HEAD_IMG("USER_HEAD_IMG");

        /**
         * Equal to the constant's own name for every scene; for example, USER_HEAD_IMG gives
         * "USER_HEAD_IMG".
         */
        String code;

        FileScene(String code) {
            this.code = code;
        }
    }

     /**
      * Defaults to OWN, so uploads are sent unless setServer changes it.
      */
     Server server = Server.OWN;
     String ownerId;
     String ownerType;
     String fileName;

     Map<String, String> extraParams;
     String sceneCode;
     String notifyUrl;
     boolean compress;

    /**
     * @param ownerId   文件所属用户ID
     * @param ownerType 文件所属业务类型
     * @param fileName  文件名
     */
    public UploadParams(@NonNull String ownerId, @NonNull String ownerType, @NonNull String fileName, @NonNull FileScene scene) {
        this.ownerId = ownerId;
        this.ownerType = ownerType;
        this.fileName = fileName;
        // Only the scene's code string is kept, not the enum itself.
        this.sceneCode = scene.code;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setServer(Server server) {
        this.server = server;
    }
}
