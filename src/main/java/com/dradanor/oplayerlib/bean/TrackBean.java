/*
 * Holds a track as a list of points plus bounding latitude and longitude values and a size count,
 * all set from outside; the class computes none of them. The bounds are boxed Doubles that start
 * as null, and toString prints the nested list through each point's own toString.
 */
package com.dradanor.oplayerlib.bean;

import java.util.List;

public class TrackBean {
    private Double maxLat;
    private Double maxLon;
    private Double minLat;
    private Double minLon;
    /**
     * size is set on its own; no code here ties it to the length of trackList, which may also be
     * null.
     */
    private int size;
    private List<TrackListBean> trackList;

    /**
     * Returns null until set; assigning it to a primitive double at that point throws
     * NullPointerException on unboxing.
     */
    public Double getMaxLat() {
        return maxLat;
    }

    public Double getMaxLon() {
        return maxLon;
    }

    public Double getMinLat() {
        return minLat;
    }

    public Double getMinLon() {
        return minLon;
    }

    public int getSize() {
        return size;
    }

    public List<TrackListBean> getTrackList() {
        return trackList;
    }

    public void setMaxLat(Double maxLat) {
        this.maxLat = maxLat;
    }

    public void setMaxLon(Double maxLon) {
        this.maxLon = maxLon;
    }

    public void setMinLat(Double minLat) {
        this.minLat = minLat;
    }

    public void setMinLon(Double minLon) {
        this.minLon = minLon;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTrackList(List<TrackListBean> trackList) {
        this.trackList = trackList;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("trackBean{");
        sb.append("maxLat=").append(maxLat);
        sb.append(", maxLon=").append(maxLon);
        sb.append(", minLat=").append(minLat);
        sb.append(", minLon=").append(minLon);
        sb.append(", size=").append(size);
        sb.append(", trackList=").append(trackList);
        sb.append('}');
        return sb.toString();
    }



    /**
     * Static nested, so a point can be created without a TrackBean instance.
     */
    public static  class TrackListBean {
        private Double Lat;
        private Double Lon;

        public Double getLat() {
            return Lat;
        }

        public Double getLon() {
            return Lon;
        }

        public void setLat(Double lat) {
            // The field is capitalised Lat while the parameter is lat, so the bare name refers to
            // the field without this.
            Lat = lat;
        }

        public void setLon(Double lon) {
            Lon = lon;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("trackListBean{");
            sb.append("Lat=").append(Lat);
            sb.append(", Lon=").append(Lon);
            sb.append('}');
            return sb.toString();
        }
    }

}
