/*
 * Holds a device's feature flags as plain booleans, one per capability, each read through an isX
 * getter and written through a matching setX setter. Every getter and setter touches exactly one
 * flag, so the flags are independent. Turning on GPS does not turn on AGPS, and the sport-record
 * push and sport-mode push flags are separate. Nothing runs at construction, so a new instance
 * reports every feature as unsupported until a caller sets it. toString dumps all flags for
 * logging.
 */
package com.dradanor.oplayerlib.bean;

/**
 * Instances are mutable and do not override equals or hashCode, so two configs holding the same
 * flags compare unequal and hash by identity.
 */
public class FunctionConfig {

    /**
     * Health-measurement flags; with no initializer they take Java's default of false and change
     * only through their setters.
     */
    private boolean isSupportHeart;
    private boolean isSupportBloodPressure;
    private boolean isSupportBloodOxygen;

    /**
     * These and the following uninitialized flags start false in the same way.
     */
    private boolean isSupportTemperature;
    private boolean isSupportWeather;
    private boolean isSupportPhotograph;

    private boolean isSupportSport;
    private boolean isSupportDialPush; // 表盘推送
    private boolean isSupportStepLengthSet; // 步长设置
    private boolean isSupportGps;// GPS功能
    private boolean isSupportContact;
    private boolean isSupportMenstrualCycle; // 经期
    /**
     * Separate from isSupportGps; setSupportGps never touches this flag nor the reverse, so a
     * caller that needs both must set both.
     */
    private boolean isSupportAgps;// 自推送衛星軌道檔跟位置解碼檔
    private boolean isSupportPressure;

    /**
     * Still no initializers here, so both default to false like the fields above.
     */
    private boolean isSupportPushMusicInfo; // 向手表推送音乐歌曲信息
    private boolean isSupportBimodeBluetooth;// 当前项目支持双模蓝牙
    /**
     * From here on the flags carry an explicit = false initializer. It gives the same value the
     * JVM assigns anyway, so adding or removing it changes nothing.
     */
    private boolean isSupportSportPush = false; // 当前项目是否支持主动推送过来的运动记录
    private boolean isSupportCustomAlarmClock = false;// 是否支持自定义闹钟
    private boolean isSupportWorldClock = false; //  是否支持世界钟
    private boolean isSupportSportModePush = false; // 是否支持按键设置的运动模式结果推送
    private boolean isSupportMessageReply = false; // 是否支持消息快捷回复
    private boolean isSupportCloudTrack = false; // 是否支持云轨迹
    private boolean isSupportSOSContact = false; // 是否支持设置SOS联系人
    private boolean isSupportVibrationMode = false; // 当前设备的震动模式是否可以设置
    private boolean isSupportBrightScreenTimeControl = false; // 是否支持亮屏时间设置
    /**
     * Read only through isSupportCurrencyIndex and written only through setSupportCurrencyIndex;
     * no other method in the class uses it.
     */
    private boolean isSupportCurrencyIndex = false;
    /**
     * Unlike the other flags its name lacks the Support part, so its accessors are isRingDevice
     * and setRingDevice.
     */
    private boolean isRingDevice = false; // 是否为指环项目
    /**
     * Its setter names the parameter isPCQuan; the value is stored unchanged.
     */
    private boolean isSupportPointerNot = false;

    /**
     * Getters are sorted by method name rather than by field order, and each returns its stored
     * flag with no derived logic. Under JavaBeans introspection this getter and setRingDevice form
     * a property named ringDevice. A field-based serializer sees the field name isRingDevice
     * instead, so the two kinds of tool expose different names.
     */
    public boolean isRingDevice() {
        return isRingDevice;
    }

    public boolean isSupportAgps() {
        return isSupportAgps;
    }

    public boolean isSupportBimodeBluetooth() {
        return isSupportBimodeBluetooth;
    }

    public boolean isSupportBloodOxygen() {
        return isSupportBloodOxygen;
    }

    public boolean isSupportBloodPressure() {
        return isSupportBloodPressure;
    }

    public boolean isSupportBrightScreenTimeControl() {
        return isSupportBrightScreenTimeControl;
    }

    public boolean isSupportCloudTrack() {
        return isSupportCloudTrack;
    }

    public boolean isSupportContact() {
        return isSupportContact;
    }

    public boolean isSupportCurrencyIndex() {
        return isSupportCurrencyIndex;
    }

    public boolean isSupportCustomAlarmClock() {
        return isSupportCustomAlarmClock;
    }

    public boolean isSupportDialPush() {
        return isSupportDialPush;
    }

    public boolean isSupportGps() {
        return isSupportGps;
    }

    public boolean isSupportHeart() {
        return isSupportHeart;
    }

    public boolean isSupportMenstrualCycle() {
        return isSupportMenstrualCycle;
    }

    public boolean isSupportMessageReply() {
        return isSupportMessageReply;
    }

    public boolean isSupportPhotograph() {
        return isSupportPhotograph;
    }

    public boolean isSupportPointerNot() {
        return isSupportPointerNot;
    }

    public boolean isSupportPressure() {
        return isSupportPressure;
    }

    public boolean isSupportPushMusicInfo() {
        return isSupportPushMusicInfo;
    }

    public boolean isSupportSOSContact() {
        return isSupportSOSContact;
    }

    public boolean isSupportSport() {
        return isSupportSport;
    }

    public boolean isSupportSportModePush() {
        return isSupportSportModePush;
    }

    public boolean isSupportSportPush() {
        return isSupportSportPush;
    }

    public boolean isSupportStepLengthSet() {
        return isSupportStepLengthSet;
    }

    public boolean isSupportTemperature() {
        return isSupportTemperature;
    }

    public boolean isSupportVibrationMode() {
        return isSupportVibrationMode;
    }

    public boolean isSupportWeather() {
        return isSupportWeather;
    }

    public boolean isSupportWorldClock() {
        return isSupportWorldClock;
    }

    /**
     * Setters follow the same name order; each overwrites its one flag with no side effect, so
     * repeating a call is harmless and the last call wins.
     */
    public void setRingDevice(boolean ringDevice) {
        isRingDevice = ringDevice;
    }

    public void setSupportAgps(boolean supportAgps) {
        isSupportAgps = supportAgps;
    }

    public void setSupportBimodeBluetooth(boolean supportBimodeBluetooth) {
        isSupportBimodeBluetooth = supportBimodeBluetooth;
    }

    public void setSupportBloodOxygen(boolean supportBloodOxygen) {
        isSupportBloodOxygen = supportBloodOxygen;
    }

    public void setSupportBloodPressure(boolean supportBloodPressure) {
        isSupportBloodPressure = supportBloodPressure;
    }

    public void setSupportBrightScreenTimeControl(boolean supportBrightScreenTimeControl) {
        isSupportBrightScreenTimeControl = supportBrightScreenTimeControl;
    }

    public void setSupportCloudTrack(boolean supportCloudTrack) {
        isSupportCloudTrack = supportCloudTrack;
    }

    public void setSupportContact(boolean supportContact) {
        isSupportContact = supportContact;
    }

    public void setSupportCurrencyIndex(boolean supportCurrencyIndex) {
        isSupportCurrencyIndex = supportCurrencyIndex;
    }

    public void setSupportCustomAlarmClock(boolean supportCustomAlarmClock) {
        isSupportCustomAlarmClock = supportCustomAlarmClock;
    }

    public void setSupportDialPush(boolean supportDialPush) {
        isSupportDialPush = supportDialPush;
    }

    public void setSupportGps(boolean supportGps) {
        isSupportGps = supportGps;
    }

    public void setSupportHeart(boolean supportHeart) {
        isSupportHeart = supportHeart;
    }

    public void setSupportMenstrualCycle(boolean supportMenstrualCycle) {
        isSupportMenstrualCycle = supportMenstrualCycle;
    }

    public void setSupportMessageReply(boolean supportMessageReply) {
        isSupportMessageReply = supportMessageReply;
    }

    public void setSupportPhotograph(boolean supportPhotograph) {
        isSupportPhotograph = supportPhotograph;
    }

    /**
     * The argument passed as isPCQuan goes straight into isSupportPointerNot. The setter name, not
     * the parameter name, pairs it with isSupportPointerNot().
     */
    public void setSupportPointerNot(boolean isPCQuan) {
        this.isSupportPointerNot = isPCQuan;
    }

    public void setSupportPressure(boolean supportPressure) {
        isSupportPressure = supportPressure;
    }

    public void setSupportPushMusicInfo(boolean supportPushMusicInfo) {
        isSupportPushMusicInfo = supportPushMusicInfo;
    }

    public void setSupportSOSContact(boolean supportSOSContact) {
        isSupportSOSContact = supportSOSContact;
    }

    public void setSupportSport(boolean supportSport) {
        isSupportSport = supportSport;
    }

    public void setSupportSportModePush(boolean supportSportModePush) {
        isSupportSportModePush = supportSportModePush;
    }

    public void setSupportSportPush(boolean supportSportPush) {
        isSupportSportPush = supportSportPush;
    }

    public void setSupportStepLengthSet(boolean supportStepLengthSet) {
        isSupportStepLengthSet = supportStepLengthSet;
    }

    public void setSupportTemperature(boolean supportTemperature) {
        isSupportTemperature = supportTemperature;
    }

    public void setSupportVibrationMode(boolean supportVibrationMode) {
        isSupportVibrationMode = supportVibrationMode;
    }

    public void setSupportWeather(boolean supportWeather) {
        isSupportWeather = supportWeather;
    }

    public void setSupportWorldClock(boolean supportWorldClock) {
        isSupportWorldClock = supportWorldClock;
    }

    @Override
    public String toString() {
        // Concatenates every flag as name=value in field declaration order. The last entry is
        // printed under the label isIssupportPointerNot, which differs from the field name, so log
        // searches must use that exact text.
        return "FunctionConfig{" +
                "isSupportHeart=" + isSupportHeart +
                ", isSupportBloodPressure=" + isSupportBloodPressure +
                ", isSupportBloodOxygen=" + isSupportBloodOxygen +
                ", isSupportTemperature=" + isSupportTemperature +
                ", isSupportWeather=" + isSupportWeather +
                ", isSupportPhotograph=" + isSupportPhotograph +
                ", isSupportSport=" + isSupportSport +
                ", isSupportDialPush=" + isSupportDialPush +
                ", isSupportStepLengthSet=" + isSupportStepLengthSet +
                ", isSupportGps=" + isSupportGps +
                ", isSupportContact=" + isSupportContact +
                ", isSupportMenstrualCycle=" + isSupportMenstrualCycle +
                ", isSupportAgps=" + isSupportAgps +
                ", isSupportPressure=" + isSupportPressure +
                ", isSupportPushMusicInfo=" + isSupportPushMusicInfo +
                ", isSupportBimodeBluetooth=" + isSupportBimodeBluetooth +
                ", isSupportSportPush=" + isSupportSportPush +
                ", isSupportCustomAlarmClock=" + isSupportCustomAlarmClock +
                ", isSupportWorldClock=" + isSupportWorldClock +
                ", isSupportSportModePush=" + isSupportSportModePush +
                ", isSupportMessageReply=" + isSupportMessageReply +
                ", isSupportCloudTrack=" + isSupportCloudTrack +
                ", isSupportSOSContact=" + isSupportSOSContact +
                ", isSupportVibrationMode=" + isSupportVibrationMode +
                ", isSupportBrightScreenTimeControl=" + isSupportBrightScreenTimeControl +
                ", isSupportCurrencyIndex=" + isSupportCurrencyIndex +
                ", isRingDevice=" + isRingDevice +
                ", isIssupportPointerNot=" + isSupportPointerNot +
                '}';
    }
}
