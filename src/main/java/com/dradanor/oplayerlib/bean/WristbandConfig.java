/*
 * Aggregates a device's full set of settings into one mutable object, holding one model per
 * setting area plus two lists, of alarms and of notification types, and a ReminderMode. Every
 * field starts null and is filled only through its setter, so a consumer must expect null for any
 * area that has not been set. Setters keep the given references and getters hand back the same
 * objects, so the config shares state with whoever built or reads it. toString renders every part
 * by calling that part's own toString.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.NotificationType;
import com.dradanor.oplayerlib.enumerate.ReminderMode;

import java.util.List;

public class WristbandConfig {
    /**
     * The list is stored by reference as passed, so later changes to the caller's list show up
     * here, and code reading it through getAlarmModelList can change this config's contents.
     */
    private List<AlarmModel> alarmModelList;
    private DrinkWaterSettingModel drinkWaterSettingModel;
    private FirmwareInfoModel firmwareInfoModel;
    private FunctionConfig functionConfig;
    private HeartRateSettingModel heartRateSettingModel;
    private NotDisturbModel notDisturbModel;
    /**
     * Shares state the same way as alarmModelList: stored by reference, not copied, and null until
     * set.
     */
    private List<NotificationType> notificationTypeList;
    /**
     * Null until setReminderMode is called.
     */
    private ReminderMode reminderMode;
    private SedentarySettingModel sedentarySettingModel;
    private SmartGestureModel smartGestureModel;
    private TemperatureSettingModel temperatureSettingModel;
    private UserProfileModel userProfileModel;
    private WatchFaceConfigModel watchFaceConfigModel;


    /**
     * Returns the stored list itself, which may be null, so callers iterating it should check for
     * null first.
     */
    public List<AlarmModel> getAlarmModelList() {
        return alarmModelList;
    }

    public DrinkWaterSettingModel getDrinkWaterSettingModel() {
        return drinkWaterSettingModel;
    }

    public FirmwareInfoModel getFirmwareInfoModel() {
        return firmwareInfoModel;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public HeartRateSettingModel getHeartRateSettingModel() {
        return heartRateSettingModel;
    }

    public NotDisturbModel getNotDisturbModel() {
        return notDisturbModel;
    }

    public List<NotificationType> getNotificationTypeList() {
        return notificationTypeList;
    }

    public ReminderMode getReminderMode() {
        return reminderMode;
    }

    public SedentarySettingModel getSedentarySettingModel() {
        return sedentarySettingModel;
    }

    public SmartGestureModel getSmartGestureModel() {
        return smartGestureModel;
    }

    public TemperatureSettingModel getTemperatureSettingModel() {
        return temperatureSettingModel;
    }

    public UserProfileModel getUserProfileModel() {
        return userProfileModel;
    }

    public WatchFaceConfigModel getWatchFaceConfigModel() {
        return watchFaceConfigModel;
    }

    /**
     * Replaces the reference only; passing null clears the alarms, and no copy shields this config
     * from later edits by the caller.
     */
    public void setAlarmModelList(List<AlarmModel> alarmModelList) {
        this.alarmModelList = alarmModelList;
    }

    public void setDrinkWaterSettingModel(DrinkWaterSettingModel drinkWaterSettingModel) {
        this.drinkWaterSettingModel = drinkWaterSettingModel;
    }

    public void setFirmwareInfoModel(FirmwareInfoModel firmwareInfoModel) {
        this.firmwareInfoModel = firmwareInfoModel;
    }

    public void setFunctionConfig(FunctionConfig functionConfig) {
        this.functionConfig = functionConfig;
    }

    public void setHeartRateSettingModel(HeartRateSettingModel heartRateSettingModel) {
        this.heartRateSettingModel = heartRateSettingModel;
    }

    public void setNotDisturbModel(NotDisturbModel notDisturbModel) {
        this.notDisturbModel = notDisturbModel;
    }

    /**
     * Same reference-only assignment as setAlarmModelList.
     */
    public void setNotificationTypeList(List<NotificationType> notificationTypeList) {
        this.notificationTypeList = notificationTypeList;
    }

    public void setReminderMode(ReminderMode reminderMode) {
        this.reminderMode = reminderMode;
    }

    public void setSedentarySettingModel(SedentarySettingModel sedentarySettingModel) {
        this.sedentarySettingModel = sedentarySettingModel;
    }

    public void setSmartGestureModel(SmartGestureModel smartGestureModel) {
        this.smartGestureModel = smartGestureModel;
    }

    public void setTemperatureSettingModel(TemperatureSettingModel temperatureSettingModel) {
        this.temperatureSettingModel = temperatureSettingModel;
    }

    public void setUserProfileModel(UserProfileModel userProfileModel) {
        this.userProfileModel = userProfileModel;
    }

    public void setWatchFaceConfigModel(WatchFaceConfigModel watchFaceConfigModel) {
        this.watchFaceConfigModel = watchFaceConfigModel;
    }

    @Override
    public String toString() {
        // Fields appear in a different order than declared, starting with functionConfig; unset
        // parts print as null, and each list prints through List.toString, so long lists make a
        // long string.
        return "WristbandConfig{" +
                "functionConfig=" + functionConfig +
                ", firmwareInfoModel=" + firmwareInfoModel +
                ", alarmModelList=" + alarmModelList +
                ", sedentarySettingModel=" + sedentarySettingModel +
                ", userProfileModel=" + userProfileModel +
                ", reminderMode=" + reminderMode +
                ", notDisturbModel=" + notDisturbModel +
                ", heartRateSettingModel=" + heartRateSettingModel +
                ", drinkWaterSettingModel=" + drinkWaterSettingModel +
                ", watchFaceConfigModel=" + watchFaceConfigModel +
                ", temperatureSettingModel=" + temperatureSettingModel +
                ", smartGestureModel=" + smartGestureModel +
                ", notificationTypeList=" + notificationTypeList +
                '}';
    }
}
