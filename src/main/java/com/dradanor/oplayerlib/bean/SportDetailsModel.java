/*
 * Holds the values for one sport record as plain mutable properties. These are long start and end
 * times, totals, max/avg/min heart, frequency and pace figures, altitude values, per-category
 * counts, a set of int summary figures, a TriathlonBean and seven lists of per-sample beans. Each
 * field is read and written only through its own getter and setter, with no validation, derived
 * values or cross-checks, so callers may fill the object in any order. toString renders every
 * field, including the nested lists and the TriathlonBean, into a single line of text.
 */
package com.dradanor.oplayerlib.bean;

import java.util.List;

/**
 * There is no constructor and no field initializer. A new instance therefore starts with every
 * numeric field at 0 and with triathlonBean and every list at null, and readers must handle null
 * lists until a setter has run.
 */
public class SportDetailsModel {

    /**
     * startTime and endTime are longs while most other figures are ints. Nothing here checks that
     * endTime is not before startTime, and sportTime is stored on its own rather than computed
     * from the two.
     */
    private long startTime;
    private long endTime;
    private int sportType;
    private long sportTime;
    private int step;
    private int distance;
    /**
     * calories is the only double among the scalar fields, so toString prints it with a decimal
     * point, for example 0.0 when unset.
     */
    private double calories;
    /**
     * The max, avg and min values for heart, frequency and pace are independent fields. No code
     * here orders them, so minHeart can be larger than maxHeart if a caller sets it that way.
     */
    private int maxHeart;
    private int avgHeart;
    private int minHeart;
    private int maxFrequency;
    private int avgFrequency;
    private int minFrequency;
    private int maxPace;
    private int avgPace;
    private int minPace;
    private int altitude;
    private int goUpAltitude;
    private int dropAltitude;
    /**
     * gpsCount, hrCount and stepCount are set on their own and are not tied to the sizes of
     * gpsBeanList, heartList or stepBeanList. A caller that replaces or edits a list must update
     * the matching count itself if other code reads both.
     */
    private int gpsCount;
    private int hrCount;
    private int stepCount;
    /**
     * durationPause and pauseTime, declared at the end, are separate fields with separate
     * accessors, so setting one leaves the other unchanged.
     */
    private int durationPause;
    private int effectiveExerciseTime;
    private int oneLap;
    private int averageLapTime;
    private int distanceOneLap;
    private int sportsExperience;
    private int averageStepLength;
    private int averageVerticalSpeed;
    private int averageSpeed;
    private int bestSpeed;
    private int bestPace;
    /**
     * limit, anaerobic, aerobic, fatBurning and warmUp are plain ints kept apart from aerobicValue
     * and anaerobicValue. Nothing here relates these values or makes them add up to any total.
     */
    private int limit;
    private int anaerobic;
    private int aerobic;
    private int fatBurning;
    private int warmUp;
    private int aerobicValue;
    private int anaerobicValue;
    private int heartRateRecoveryRate;
    private TriathlonBean triathlonBean;
    /**
     * Each list setter stores the reference it receives, and each getter returns that same
     * reference. Changes made later to a list passed in, or to a list obtained from a getter, are
     * therefore seen by this model and by every other holder of that list.
     */
    private List<SportGpsBean> gpsBeanList;
    private List<HeartRateBean> heartList;
    private List<StepBean> stepBeanList;
    private List<SwimBean> swimBeanList;
    private List<AltitudeBean> altitudeBeanList;
    private List<OneLapBean> oneLapList;
    private List<MilestoneBean> milestoneBeanList;
    private int pauseTime;

    /**
     * All accessors below follow one pattern: each reads or writes exactly its own field with no
     * range check, so negative or out-of-range values are kept as given.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * sportTime is a long here but an int in SportModel. Copying from this field into SportModel
     * needs an explicit cast, which keeps only the low 32 bits.
     */
    public long getSportTime() {
        return sportTime;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns the double as stored. SportModel keeps its calorie figure as a float, so a value
     * narrowed from here to there can lose precision.
     */
    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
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

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getGoUpAltitude() {
        return goUpAltitude;
    }

    public void setGoUpAltitude(int goUpAltitude) {
        this.goUpAltitude = goUpAltitude;
    }

    public int getDropAltitude() {
        return dropAltitude;
    }

    public void setDropAltitude(int dropAltitude) {
        this.dropAltitude = dropAltitude;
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

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getDurationPause() {
        return durationPause;
    }

    public void setDurationPause(int durationPause) {
        this.durationPause = durationPause;
    }

    public int getEffectiveExerciseTime() {
        return effectiveExerciseTime;
    }

    public void setEffectiveExerciseTime(int effectiveExerciseTime) {
        this.effectiveExerciseTime = effectiveExerciseTime;
    }

    public int getOneLap() {
        return oneLap;
    }

    public void setOneLap(int oneLap) {
        this.oneLap = oneLap;
    }

    public int getAverageLapTime() {
        return averageLapTime;
    }

    public void setAverageLapTime(int averageLapTime) {
        this.averageLapTime = averageLapTime;
    }

    public int getDistanceOneLap() {
        return distanceOneLap;
    }

    public void setDistanceOneLap(int distanceOneLap) {
        this.distanceOneLap = distanceOneLap;
    }

    public int getSportsExperience() {
        return sportsExperience;
    }

    public void setSportsExperience(int sportsExperience) {
        this.sportsExperience = sportsExperience;
    }

    public int getAverageStepLength() {
        return averageStepLength;
    }

    public void setAverageStepLength(int averageStepLength) {
        this.averageStepLength = averageStepLength;
    }

    public int getAverageVerticalSpeed() {
        return averageVerticalSpeed;
    }

    public void setAverageVerticalSpeed(int averageVerticalSpeed) {
        this.averageVerticalSpeed = averageVerticalSpeed;
    }

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getBestSpeed() {
        return bestSpeed;
    }

    public void setBestSpeed(int bestSpeed) {
        this.bestSpeed = bestSpeed;
    }

    public int getBestPace() {
        return bestPace;
    }

    public void setBestPace(int bestPace) {
        this.bestPace = bestPace;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getAnaerobic() {
        return anaerobic;
    }

    public void setAnaerobic(int anaerobic) {
        this.anaerobic = anaerobic;
    }

    public int getAerobic() {
        return aerobic;
    }

    public void setAerobic(int aerobic) {
        this.aerobic = aerobic;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    public int getAerobicValue() {
        return aerobicValue;
    }

    public void setAerobicValue(int aerobicValue) {
        this.aerobicValue = aerobicValue;
    }

    public int getAnaerobicValue() {
        return anaerobicValue;
    }

    public void setAnaerobicValue(int anaerobicValue) {
        this.anaerobicValue = anaerobicValue;
    }

    public int getHeartRateRecoveryRate() {
        return heartRateRecoveryRate;
    }

    public void setHeartRateRecoveryRate(int heartRateRecoveryRate) {
        this.heartRateRecoveryRate = heartRateRecoveryRate;
    }

    /**
     * Returns null until setTriathlonBean runs, and toString then prints triathlonBean=null.
     */
    public TriathlonBean getTriathlonBean() {
        return triathlonBean;
    }

    public void setTriathlonBean(TriathlonBean triathlonBean) {
        this.triathlonBean = triathlonBean;
    }

    /**
     * Returns the stored list itself, or null if setGpsBeanList was never called, so callers
     * should check before iterating.
     */
    public List<SportGpsBean> getGpsBeanList() {
        return gpsBeanList;
    }

    /**
     * Keeps the caller's list without copying, and passing null returns the field to its unset
     * state.
     */
    public void setGpsBeanList(List<SportGpsBean> gpsBeanList) {
        this.gpsBeanList = gpsBeanList;
    }

    public List<HeartRateBean> getHeartList() {
        return heartList;
    }

    public void setHeartList(List<HeartRateBean> heartList) {
        this.heartList = heartList;
    }

    public List<StepBean> getStepBeanList() {
        return stepBeanList;
    }

    public void setStepBeanList(List<StepBean> stepBeanList) {
        this.stepBeanList = stepBeanList;
    }

    public List<SwimBean> getSwimBeanList() {
        return swimBeanList;
    }

    public void setSwimBeanList(List<SwimBean> swimBeanList) {
        this.swimBeanList = swimBeanList;
    }

    public List<AltitudeBean> getAltitudeBeanList() {
        return altitudeBeanList;
    }

    public void setAltitudeBeanList(List<AltitudeBean> altitudeBeanList) {
        this.altitudeBeanList = altitudeBeanList;
    }

    public List<OneLapBean> getOneLapList() {
        return oneLapList;
    }

    public void setOneLapList(List<OneLapBean> oneLapList) {
        this.oneLapList = oneLapList;
    }

    public List<MilestoneBean> getMilestoneBeanList() {
        return milestoneBeanList;
    }

    public void setMilestoneBeanList(List<MilestoneBean> milestoneBeanList) {
        this.milestoneBeanList = milestoneBeanList;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    /**
     * Builds one line of the form SportDetailsModel{startTime=..., endTime=..., ...} in a fixed
     * order that differs from the declaration order. The seven lists follow stepCount and come
     * before durationPause, and triathlonBean and pauseTime are printed last.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SportDetailsModel{");
        // For a fresh instance the output begins SportDetailsModel{startTime=0, endTime=0,
        // sportType=0, sportTime=0, step=0, distance=0, calories=0.0 and later shows
        // gpsBeanList=null.
        sb.append("startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", sportType=").append(sportType);
        sb.append(", sportTime=").append(sportTime);
        sb.append(", step=").append(step);
        sb.append(", distance=").append(distance);
        sb.append(", calories=").append(calories);
        sb.append(", maxHeart=").append(maxHeart);
        sb.append(", avgHeart=").append(avgHeart);
        sb.append(", minHeart=").append(minHeart);
        sb.append(", maxFrequency=").append(maxFrequency);
        sb.append(", avgFrequency=").append(avgFrequency);
        sb.append(", minFrequency=").append(minFrequency);
        sb.append(", maxPace=").append(maxPace);
        sb.append(", avgPace=").append(avgPace);
        sb.append(", minPace=").append(minPace);
        sb.append(", altitude=").append(altitude);
        sb.append(", goUpAltitude=").append(goUpAltitude);
        sb.append(", dropAltitude=").append(dropAltitude);
        sb.append(", gpsCount=").append(gpsCount);
        sb.append(", hrCount=").append(hrCount);
        sb.append(", stepCount=").append(stepCount);
        // StringBuilder.append on an object goes through String.valueOf. An unset list prints as
        // null, and a set one prints in brackets using each element bean's own toString, so long
        // sample lists make a long string.
        sb.append(", gpsBeanList=").append(gpsBeanList);
        sb.append(", milestoneBeanList=").append(milestoneBeanList);
        sb.append(", stepBeanList=").append(stepBeanList);
        sb.append(", heartList=").append(heartList);
        sb.append(", swimBeanList=").append(swimBeanList);
        sb.append(", altitudeBeanList=").append(altitudeBeanList);
        sb.append(", oneLapList=").append(oneLapList);
        // The remaining int summary fields follow in declaration order, from durationPause through
        // heartRateRecoveryRate.
        sb.append(", durationPause=").append(durationPause);
        sb.append(", effectiveExerciseTime=").append(effectiveExerciseTime);
        sb.append(", oneLap=").append(oneLap);
        sb.append(", averageLapTime=").append(averageLapTime);
        sb.append(", distanceOneLap=").append(distanceOneLap);
        sb.append(", sportsExperience=").append(sportsExperience);
        sb.append(", averageStepLength=").append(averageStepLength);
        sb.append(", averageVerticalSpeed=").append(averageVerticalSpeed);
        sb.append(", averageSpeed=").append(averageSpeed);
        sb.append(", bestSpeed=").append(bestSpeed);
        sb.append(", bestPace=").append(bestPace);
        sb.append(", limit=").append(limit);
        sb.append(", anaerobic=").append(anaerobic);
        sb.append(", aerobic=").append(aerobic);
        sb.append(", fatBurning=").append(fatBurning);
        sb.append(", warmUp=").append(warmUp);
        sb.append(", aerobicValue=").append(aerobicValue);
        sb.append(", anaerobicValue=").append(anaerobicValue);
        sb.append(", heartRateRecoveryRate=").append(heartRateRecoveryRate);
        // triathlonBean prints through its own toString, or as null when unset, and pauseTime is
        // the last value before the closing brace.
        sb.append(", triathlonBean=").append(triathlonBean);
        sb.append(", pauseTime=").append(pauseTime);
        sb.append('}');
        return sb.toString();
    }
}
