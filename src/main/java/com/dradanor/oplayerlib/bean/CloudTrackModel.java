/*
 * Holds a file name and whether it has changed, stored and returned as given.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: CloudTrackModel
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 云端轨迹MODEL
 */
public class CloudTrackModel {
    //是否有更新
    private boolean hasChanged;

    private String fileName;
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * null until setFileName is called.
     */
    public String getFileName() {
        return fileName;
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /**
     * false until setHasChanged(true) is called.
     */
    public boolean isHasChanged() {
        return hasChanged;
    }

    @Override
    public String toString() {
        // Prints fileName before hasChanged.
        return "CloudTrackModel{" +
                ", fileName='" + fileName + '\'' +
                ", hasChanged=" + hasChanged +
                '}';
    }
}
