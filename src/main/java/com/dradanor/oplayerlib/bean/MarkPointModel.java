/*
 * Associates a file name with a list of labelled points, each a String paired with an android
 * PointF.
 */
package com.dradanor.oplayerlib.bean;

import android.graphics.PointF;
import android.util.Pair;

import java.util.List;

public class MarkPointModel {

    private String fileName;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so any change the caller makes to the list shows through here.
     */
    private List<Pair<String, PointF>> points;

    public String getFileName() {
        return fileName;
    }

    public List<Pair<String, PointF>> getPoints() {
        return points;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPoints(List<Pair<String, PointF>> points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "MarkPointModel{" +
                "fileName='" + fileName + '\'' +
                ", points=" + points +
                '}';
    }
}
