/*
 * Bundles a TrackBean with a PointBean so a track and its point data travel as one object; both
 * are plain references set through setters.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: CloudTrackPointModel
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 详细轨迹, 包含轨迹点
 */
public class CloudTrackPointModel {

    //轨迹信息
    private TrackBean trackBean;
    //轨迹点数据
    private PointBean pointBean;

    public PointBean getPointBean() {
        return pointBean;
    }

    public TrackBean getTrackBean() {
        return trackBean;
    }

    public void setPointBean(PointBean pointBean) {
        this.pointBean = pointBean;
    }

    public void setTrackBean(TrackBean trackBean) {
        this.trackBean = trackBean;
    }

    @Override
    public String toString() {
        // Relies on each bean's own toString for the nested output.
        return "CloudTrackPointModel{" +
                "trackBean=" + trackBean +
                ", pointBean=" + pointBean +
                '}';
    }
}
