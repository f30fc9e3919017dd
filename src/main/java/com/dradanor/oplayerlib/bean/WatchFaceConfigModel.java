/*
 * Holds dial settings: screen size, a ScreenType, three feature flags, the current face id, face
 * counts and a dial protocol version. Every setter stores its argument unchanged and no value is
 * derived from another, so the counts and flags can disagree unless the caller keeps them in step.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.ScreenType;

/**
 * 手表表盘信息模型，包含表盘尺寸，是否可自定义表盘和壁纸等
 */
public class WatchFaceConfigModel {
    /**
     * width and height are plain ints with no unit or bound enforced here.
     */
    private int width;         //宽度
    private int height;        //高度
    private ScreenType type;       //屏幕类型
    /**
     * The boolean fields keep the is prefix, so the getters are isSupport... and the setters drop
     * the prefix to setSupport..., the JavaBeans naming for boolean properties; renaming a field
     * means renaming both accessors.
     */
    private boolean isSupportCustomWatchFace;           //是否支持创建自定义表盘
    private boolean isSupportSwitchWatchFace;           //是否支持切换表盘
    private boolean isSupportChangeWallpaper;           //是否支持更换壁纸
    /**
     * A long, so ids wider than int fit; it reads 0 until set.
     */
    private long curWatchFaceId;         //当前使用的表盘id
    private int customWatchFaceMaxCount;//最大自定义表盘数量。
    private int builtInWatchFaceCount;//内置表盘数量。
    /**
     * Nothing here checks that usedWatchFaceCount stays at or below customWatchFaceMaxCount.
     */
    private int usedWatchFaceCount;//自定义表盘当前创建的数量。
    private int dialVersion;//表盘协议版本。

    public int getBuiltInWatchFaceCount() {
        return builtInWatchFaceCount;
    }

    public long getCurWatchFaceId() {
        return curWatchFaceId;
    }

    public int getCustomWatchFaceMaxCount() {
        return customWatchFaceMaxCount;
    }

    public int getDialVersion() {
        return dialVersion;
    }

    public int getHeight() {
        return height;
    }

    public ScreenType getType() {
        return type;
    }

    public int getUsedWatchFaceCount() {
        return usedWatchFaceCount;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSupportChangeWallpaper() {
        return isSupportChangeWallpaper;
    }

    public boolean isSupportCustomWatchFace() {
        return isSupportCustomWatchFace;
    }

    public boolean isSupportSwitchWatchFace() {
        return isSupportSwitchWatchFace;
    }

    public void setBuiltInWatchFaceCount(int builtInWatchFaceCount) {
        this.builtInWatchFaceCount = builtInWatchFaceCount;
    }

    public void setCurWatchFaceId(long curWatchFaceId) {
        this.curWatchFaceId = curWatchFaceId;
    }

    public void setCustomWatchFaceMaxCount(int customWatchFaceMaxCount) {
        this.customWatchFaceMaxCount = customWatchFaceMaxCount;
    }

    public void setDialVersion(int dialVersion) {
        this.dialVersion = dialVersion;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSupportChangeWallpaper(boolean supportChangeWallpaper) {
        // The parameter drops the is prefix, so the field can be assigned without this.
        isSupportChangeWallpaper = supportChangeWallpaper;
    }

    public void setSupportCustomWatchFace(boolean supportCustomWatchFace) {
        isSupportCustomWatchFace = supportCustomWatchFace;
    }

    public void setSupportSwitchWatchFace(boolean supportSwitchWatchFace) {
        isSupportSwitchWatchFace = supportSwitchWatchFace;
    }

    public void setType(ScreenType type) {
        this.type = type;
    }

    public void setUsedWatchFaceCount(int usedWatchFaceCount) {
        this.usedWatchFaceCount = usedWatchFaceCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Built by string concatenation rather than a StringBuilder like the other beans; type is
        // printed through its toString and shows null when unset.
        return "WatchFaceConfigModel{" +
                "width=" + width +
                ", height=" + height +
                ", type=" + type +
                ", isSupportCustomWatchFace=" + isSupportCustomWatchFace +
                ", isSupportSwitchWatchFace=" + isSupportSwitchWatchFace +
                ", isSupportChangeWallpaper=" + isSupportChangeWallpaper +
                ", curWatchFaceId=" + curWatchFaceId +
                ", customWatchFaceMaxCount=" + customWatchFaceMaxCount +
                ", builtInWatchFaceCount=" + builtInWatchFaceCount +
                ", usedWatchFaceCount=" + usedWatchFaceCount +
                ", dialVersion=" + dialVersion +
                '}';
    }
}
