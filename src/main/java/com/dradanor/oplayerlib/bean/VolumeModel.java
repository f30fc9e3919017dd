/*
 * Holds two int volume levels, media and call, set and read independently; no range or step size
 * is applied, both default to 0, and toString prints media before call.
 */
package com.dradanor.oplayerlib.bean;

public class VolumeModel {
    private int mediaVolume;//媒体音量
    private int callVolume;//通话音量

    public int getCallVolume() {
        return callVolume;
    }

    public int getMediaVolume() {
        return mediaVolume;
    }

    public void setCallVolume(int callVolume) {
        this.callVolume = callVolume;
    }

    public void setMediaVolume(int mediaVolume) {
        this.mediaVolume = mediaVolume;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VolumeModel{");
        sb.append("mediaVolume=").append(mediaVolume);
        sb.append(", callVolume=").append(callVolume);
        sb.append('}');
        return sb.toString();
    }
}
