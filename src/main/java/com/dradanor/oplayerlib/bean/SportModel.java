/*
 * Holds one sport record as mutable properties. The date and time are split into separate int
 * year, month, day, hour, minute and second fields, plus start and end hour and minute. These are
 * followed by totals, max/avg/min heart, frequency and pace figures, a hasGps flag, several counts
 * and five lists. Each field has its own unchecked getter and setter, and toString prints every
 * field in one line, starting with hasGps.
 */
package com.dradanor.oplayerlib.bean;

import java.util.List;

public class SportModel {

    /**
     * The date and time parts are independent ints with no range check, so a month of 13 or a
     * minute of 75 is stored as is, and nothing here combines them into a single timestamp.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * The start and end fields carry only hour and minute. A record crossing midnight therefore
     * shows an end earlier than its start, and sportTime is stored separately rather than computed
     * from these fields.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int sportType;
    /**
     * sportTime, sportDistance and sportStep are ints and sportCalorie is a float. These are
     * narrower than the long sportTime and double calories used by SportDetailsModel.
     */
    private int sportTime;
    private int sportDistance;
    private int sportStep;
    private float sportCalorie;

    private int maxHeart;
    private int avgHeart;
    private int minHeart;
    private int maxFrequency;
    private int avgFrequency;
    private int minFrequency;
    private int maxPace;
    private int avgPace;
    private int minPace;

    /**
     * hasGps is its own flag and is not derived from gpsCount or from gpsList being non-empty. A
     * caller can set it true while the list is null or empty, so readers that need points should
     * check the list as well.
     */
    private boolean hasGps;
    /**
     * gpsCount, hrCount, kilometerCount, stepCount and detailsCount are plain ints with no link to
     * the size of any list in this class.
     */
    private int gpsCount;
    private int hrCount;
    private int kilometerCount;
    private int stepCount;
    private int detailsCount;
    /**
     * gpsList holds Strings rather than SportGpsBean objects, and their content is whatever the
     * code filling the list puts there.
     */
    private List<String> gpsList;
    /**
     * kilometerList holds MilestoneBean entries, the same element type that SportDetailsModel
     * keeps in milestoneBeanList.
     */
    private List<MilestoneBean> kilometerList;
    private List<StepBean> stepList;
    private List<HeartRateBean> heartList;
    private List<SwimBean> swimBeanList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getSportDistance() {
        return sportDistance;
    }

    public void setSportDistance(int sportDistance) {
        this.sportDistance = sportDistance;
    }

    public int getSportStep() {
        return sportStep;
    }

    public void setSportStep(int sportStep) {
        this.sportStep = sportStep;
    }

    public float getSportCalorie() {
        return sportCalorie;
    }

    public void setSportCalorie(float sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getMaxFrequency() {
        return maxFrequency;
    }

    public void setMaxFrequency(int maxFrequency) {
        this.maxFrequency = maxFrequency;
    }

    public int getAvgFrequency() {
        return avgFrequency;
    }

    public void setAvgFrequency(int avgFrequency) {
        this.avgFrequency = avgFrequency;
    }

    public int getMinFrequency() {
        return minFrequency;
    }

    public void setMinFrequency(int minFrequency) {
        this.minFrequency = minFrequency;
    }

    public int getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getMinPace() {
        return minPace;
    }

    public void setMinPace(int minPace) {
        this.minPace = minPace;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection exposes the property under
     * the name hasGps.
     */
    public boolean isHasGps() {
        return hasGps;
    }

    public void setHasGps(boolean hasGps) {
        this.hasGps = hasGps;
    }

    public int getGpsCount() {
        return gpsCount;
    }

    public void setGpsCount(int gpsCount) {
        this.gpsCount = gpsCount;
    }

    public int getHrCount() {
        return hrCount;
    }

    public void setHrCount(int hrCount) {
        this.hrCount = hrCount;
    }

    public int getKilometerCount() {
        return kilometerCount;
    }

    public void setKilometerCount(int kilometerCount) {
        this.kilometerCount = kilometerCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getDetailsCount() {
        return detailsCount;
    }

    public void setDetailsCount(int detailsCount) {
        this.detailsCount = detailsCount;
    }

    /**
     * Returns the stored reference itself. It is null until setGpsList runs, and edits made
     * through it change this model's list.
     */
    public List<String> getGpsList() {
        return gpsList;
    }

    /**
     * Stores the given list without copying, so later changes the caller makes to it show through
     * getGpsList.
     */
    public void setGpsList(List<String> gpsList) {
        this.gpsList = gpsList;
    }

    public List<MilestoneBean> getKilometerList() {
        return kilometerList;
    }

    public void setKilometerList(List<MilestoneBean> kilometerList) {
        this.kilometerList = kilometerList;
    }

    public List<StepBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<StepBean> stepList) {
        this.stepList = stepList;
    }

    public List<HeartRateBean> getHeartList() {
        return heartList;
    }

    public void setHeartList(List<HeartRateBean> heartList) {
        this.heartList = heartList;
    }

    public List<SwimBean> getSwimBeanList() {
        return swimBeanList;
    }

    public void setSwimBeanList(List<SwimBean> swimBeanList) {
        this.swimBeanList = swimBeanList;
    }

    /**
     * Produces SportModel{hasGps=..., year=..., ...} with hasGps moved to the front and the rest
     * in declaration order. For example, a fresh instance starts SportModel{hasGps=false, year=0,
     * month=0 and shows sportCalorie=0.0.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportModel{");
        sb.append("hasGps=").append(hasGps);
        sb.append(", year=").append(year);
        sb.append(", month=").append(month);
        sb.append(", day=").append(day);
        sb.append(", hour=").append(hour);
        sb.append(", minute=").append(minute);
        sb.append(", second=").append(second);
        sb.append(", startHour=").append(startHour);
        sb.append(", startMinute=").append(startMinute);
        sb.append(", endHour=").append(endHour);
        sb.append(", endMinute=").append(endMinute);
        sb.append(", sportType=").append(sportType);
        sb.append(", sportTime=").append(sportTime);
        sb.append(", sportDistance=").append(sportDistance);
        sb.append(", sportStep=").append(sportStep);
        sb.append(", sportCalorie=").append(sportCalorie);
        sb.append(", maxHeart=").append(maxHeart);
        sb.append(", avgHeart=").append(avgHeart);
        sb.append(", minHeart=").append(minHeart);
        sb.append(", maxFrequency=").append(maxFrequency);
        sb.append(", avgFrequency=").append(avgFrequency);
        sb.append(", minFrequency=").append(minFrequency);
        sb.append(", maxPace=").append(maxPace);
        sb.append(", avgPace=").append(avgPace);
        sb.append(", minPace=").append(minPace);
        sb.append(", gpsCount=").append(gpsCount);
        sb.append(", hrCount=").append(hrCount);
        sb.append(", kilometerCount=").append(kilometerCount);
        sb.append(", stepCount=").append(stepCount);
        sb.append(", detailsCount=").append(detailsCount);
        // Lists are appended through String.valueOf, so unset ones print null and set ones print
        // each element's toString inside brackets.
        sb.append(", gpsList=").append(gpsList);
        sb.append(", kilometerList=").append(kilometerList);
        sb.append(", stepList=").append(stepList);
        sb.append(", heartList=").append(heartList);
        sb.append(", swimBeanList=").append(swimBeanList);
        sb.append('}');
        return sb.toString();
    }
}
