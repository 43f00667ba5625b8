package com.obrinex.robot.ecoiotnet.data;

/**
 * Answer of GetShareUrl: the link a QR code shares a robot with.
 */
public class GetShareUrl {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
