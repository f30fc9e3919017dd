/*
 * Groups three counts, a current id and two arrays of long ids. Each setter stores its value as
 * given. Nothing ties a count to the length of its matching array, so callers must keep them
 * consistent themselves.
 */
package com.dradanor.oplayerlib.bean;

import java.util.Arrays;

public class ReturnCustomDialInfo {
    /**
     *自定义表盘总数
     */
    private int customDialCount = 0;
    /**
     * 内置表盘总数
     */
    private int prefabDialCount = 0;
    /**
     * Starts at 0 like the other counts. Only its own accessors and toString touch it.
     */
    private int currentDialCount = 0;
    /**
     * 当前表盘号
     */
    private long currentDialId = 0;
    /**
     *自定义表盘列表
     */
    private long[] customDialList;
    /**
     *内置表盘列表
     */
    private long[] prefabDialList;

    public int getCustomDialCount() {
        return customDialCount;
    }

    public void setCustomDialCount(int customDialCount) {
        this.customDialCount = customDialCount;
    }

    public int getPrefabDialCount() {
        return prefabDialCount;
    }

    public void setPrefabDialCount(int prefabDialCount) {
        this.prefabDialCount = prefabDialCount;
    }

    public int getCurrentDialCount() {
        return currentDialCount;
    }

    public void setCurrentDialCount(int currentDialCount) {
        this.currentDialCount = currentDialCount;
    }

    public long getCurrentDialId() {
        return currentDialId;
    }

    public void setCurrentDialId(long currentDialId) {
        this.currentDialId = currentDialId;
    }

    public long[] getCustomDialList() {
        return customDialList;
    }

    public void setCustomDialList(long[] customDialList) {
        this.customDialList = customDialList;
    }

    public long[] getPrefabDialList() {
        return prefabDialList;
    }

    public void setPrefabDialList(long[] prefabDialList) {
        this.prefabDialList = prefabDialList;
    }

    /**
     * Arrays.toString renders each long in order, so an array holding 3 and 7 prints as [3, 7].
     */
    @Override
    public String toString() {
        return "ReturnCustomDialInfo{" +
                "customDialCount=" + customDialCount +
                ", prefabDialCount=" + prefabDialCount +
                ", currentDialCount=" + currentDialCount +
                ", currentDialId=" + currentDialId +
                ", customDialList=" + Arrays.toString(customDialList) +
                ", prefabDialList=" + Arrays.toString(prefabDialList) +
                '}';
    }
}
