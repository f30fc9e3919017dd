/*
 * Holds a named point set: a distance, a declared size, a name with its declared length, and a
 * list of latitude/longitude entries held in the nested PointListBean.
 */
package com.dradanor.oplayerlib.bean;

import java.util.List;

public class PointBean {

    private int distance;
    /**
     * size and pointNameLength are stored independently of PointList and pointName, and no method
     * checks that they match the list size or the name's length.
     */
    private int size;
    private int pointNameLength;
    private String pointName;
    /**
     * Because this field name starts with a capital letter, JavaBeans introspection still maps
     * getPointList and setPointList to a property named pointList. Field-based serializers, by
     * contrast, use PointList.
     */
    private List<PointListBean> PointList;

    public int getDistance() {
        return distance;
    }

    public List<PointListBean> getPointList() {
        return PointList;
    }

    public String getPointName() {
        return pointName;
    }

    public int getPointNameLength() {
        return pointNameLength;
    }

    public int getSize() {
        return size;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPointList(List<PointListBean> pointList) {
        PointList = pointList;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPointNameLength(int pointNameLength) {
        this.pointNameLength = pointNameLength;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "PointBean{" +
                "distance=" + distance +
                ", size=" + size +
                ", pointNameLength=" + pointNameLength +
                ", pointName=" + pointName +
                ", PointList=" + PointList +
                '}';
    }

    /**
     * Static nested class, so it is created without an enclosing PointBean instance.
     */
    public static class PointListBean {

        /**
         * Boxed Double values stay null until set, and unboxing an unset getLat() or getLon() into
         * a double throws NullPointerException.
         */
        private Double Lat;
        private Double Lon;

        public Double getLat() {
            return Lat;
        }

        public Double getLon() {
            return Lon;
        }

        public void setLat(Double lat) {
            Lat = lat;
        }

        public void setLon(Double lon) {
            Lon = lon;
        }

        @Override
        public String toString() {
            // Prints under the label trackListBean rather than the class name.
            return "trackListBean{" +
                    "Lat=" + Lat +
                    ", Lon=" + Lon +
                    '}';
        }
    }
}
