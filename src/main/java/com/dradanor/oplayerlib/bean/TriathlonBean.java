/*
 * Holds the summary of one multi-sport session split into swimming, riding and running parts, plus
 * heart-rate figures and zone values, filled through setters and read through getters with no
 * computation. Time, distance, calorie, speed and pace fields are boxed Long and start as null,
 * while model, heart-rate and zone fields are int and start as 0, so an unset Long and an unset
 * int read differently. toString lists every field in declaration order.
 */
package com.dradanor.oplayerlib.bean;

public class TriathlonBean {
    /**
     * countVersion2 and sportModel are plain int codes copied through unchanged; no set of allowed
     * values is defined or checked here.
     */
    private int countVersion2;
    private int sportModel;
    /**
     * time is a boxed Long, so it can be null and must be null-checked before unboxing to long.
     */
    private Long time;
    /**
     * No field is derived from another: exerciseTime is not computed from the sport times and
     * conversion times, and totalDistance is not the sum of the sport distances, so callers must
     * set each one.
     */
    private Long exerciseTime;//运动总时长
    private Long totalDistance;//运动总距离
    private Long swimmingTime;//游泳时长
    private Long swimmingCalories;//游泳卡路里
    private Long rideTime;//骑车时长
    private Long ridingDistance;//骑车距离
    private Long ridingCalories;//骑车卡路里
    /**
     * ridingSpeed and averageRunningPace are whole Long values, so any fractional speed or pace
     * must be scaled or rounded before being set.
     */
    private Long ridingSpeed;//骑车速度
    private Long runningTime;//跑步时长
    /**
     * runningSteps is a Long, unlike the int fields below, so it also starts as null.
     */
    private Long runningSteps;//跑步步数
    private Long runningCalories;//跑步卡路里
    private Long runningDistance;//跑步距离
    private Long averageRunningPace;//平均跑步配速
    /**
     * The two conversion times are stored separately and never combined here.
     */
    private Long conversionTime1;//转换时间
    private Long conversionTime2;//转换时间
    /**
     * The heart-rate ints start at 0, so a reading of 0 cannot be told apart from one never set;
     * no check keeps minimum at or below average at or below maximum.
     */
    private int maximumHeartRate;//最大心率
    private int minimumHeartRate;//最小心率
    private int averageHeartRate;//平均心率
    /**
     * The five zone ints, limit through warmUp, are independent values; nothing here makes them
     * add up to a total or to exerciseTime.
     */
    private int limit;//极限
    private int anaerobic;//无氧
    private int aerobic;//有氧
    private int fatBurning;//燃脂
    private int warmUp;//热身
    private int aerobicValue;//有氧值
    private int noOxygenValue;//无氧值
    /**
     * heartRateRecoveryRate is an int, so a rate with a fraction must be rounded or scaled by the
     * caller.
     */
    private int heartRateRecoveryRate;//心率恢复率
    /**
     * energy is an int like the zone fields and defaults to 0.
     */
    private int energy;

    public int getAerobic() {
        return aerobic;
    }

    public int getAerobicValue() {
        return aerobicValue;
    }

    public int getAnaerobic() {
        return anaerobic;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    /**
     * Returns the stored Long, which is null until set; writing long pace =
     * getAverageRunningPace() at that point throws NullPointerException on unboxing.
     */
    public Long getAverageRunningPace() {
        return averageRunningPace;
    }

    public Long getConversionTime1() {
        return conversionTime1;
    }

    public Long getConversionTime2() {
        return conversionTime2;
    }

    public int getCountVersion2() {
        return countVersion2;
    }

    public int getEnergy() {
        return energy;
    }

    public Long getExerciseTime() {
        return exerciseTime;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public int getHeartRateRecoveryRate() {
        return heartRateRecoveryRate;
    }

    public int getLimit() {
        return limit;
    }

    public int getMaximumHeartRate() {
        return maximumHeartRate;
    }

    public int getMinimumHeartRate() {
        return minimumHeartRate;
    }

    public int getNoOxygenValue() {
        return noOxygenValue;
    }

    public Long getRideTime() {
        return rideTime;
    }

    public Long getRidingCalories() {
        return ridingCalories;
    }

    public Long getRidingDistance() {
        return ridingDistance;
    }

    public Long getRidingSpeed() {
        return ridingSpeed;
    }

    public Long getRunningCalories() {
        return runningCalories;
    }

    public Long getRunningDistance() {
        return runningDistance;
    }

    public Long getRunningSteps() {
        return runningSteps;
    }

    public Long getRunningTime() {
        return runningTime;
    }

    public int getSportModel() {
        return sportModel;
    }

    public Long getSwimmingCalories() {
        return swimmingCalories;
    }

    public Long getSwimmingTime() {
        return swimmingTime;
    }

    public Long getTime() {
        return time;
    }

    public Long getTotalDistance() {
        return totalDistance;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setAerobic(int aerobic) {
        this.aerobic = aerobic;
    }

    public void setAerobicValue(int aerobicValue) {
        this.aerobicValue = aerobicValue;
    }

    public void setAnaerobic(int anaerobic) {
        this.anaerobic = anaerobic;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    /**
     * Long setters accept null, so a field can be reset to unset after being filled.
     */
    public void setAverageRunningPace(Long averageRunningPace) {
        this.averageRunningPace = averageRunningPace;
    }

    public void setConversionTime1(Long conversionTime1) {
        this.conversionTime1 = conversionTime1;
    }

    public void setConversionTime2(Long conversionTime2) {
        this.conversionTime2 = conversionTime2;
    }

    public void setCountVersion2(int countVersion2) {
        this.countVersion2 = countVersion2;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setExerciseTime(Long exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setHeartRateRecoveryRate(int heartRateRecoveryRate) {
        this.heartRateRecoveryRate = heartRateRecoveryRate;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMaximumHeartRate(int maximumHeartRate) {
        this.maximumHeartRate = maximumHeartRate;
    }

    public void setMinimumHeartRate(int minimumHeartRate) {
        this.minimumHeartRate = minimumHeartRate;
    }

    public void setNoOxygenValue(int noOxygenValue) {
        this.noOxygenValue = noOxygenValue;
    }

    public void setRideTime(Long rideTime) {
        this.rideTime = rideTime;
    }

    public void setRidingCalories(Long ridingCalories) {
        this.ridingCalories = ridingCalories;
    }

    public void setRidingDistance(Long ridingDistance) {
        this.ridingDistance = ridingDistance;
    }

    public void setRidingSpeed(Long ridingSpeed) {
        this.ridingSpeed = ridingSpeed;
    }

    public void setRunningCalories(Long runningCalories) {
        this.runningCalories = runningCalories;
    }

    public void setRunningDistance(Long runningDistance) {
        this.runningDistance = runningDistance;
    }

    public void setRunningSteps(Long runningSteps) {
        this.runningSteps = runningSteps;
    }

    public void setRunningTime(Long runningTime) {
        this.runningTime = runningTime;
    }

    public void setSportModel(int sportModel) {
        this.sportModel = sportModel;
    }

    public void setSwimmingCalories(Long swimmingCalories) {
        this.swimmingCalories = swimmingCalories;
    }

    public void setSwimmingTime(Long swimmingTime) {
        this.swimmingTime = swimmingTime;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTotalDistance(Long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    @Override
    public String toString() {
        // Null Long fields print as null, while unset int fields print as 0.
        final StringBuilder sb = new StringBuilder("TriathlonBean{");
        sb.append("countVersion2=").append(countVersion2);
        sb.append(", sportModel=").append(sportModel);
        sb.append(", time=").append(time);
        sb.append(", exerciseTime=").append(exerciseTime);
        sb.append(", totalDistance=").append(totalDistance);
        sb.append(", swimmingTime=").append(swimmingTime);
        sb.append(", swimmingCalories=").append(swimmingCalories);
        sb.append(", rideTime=").append(rideTime);
        sb.append(", ridingDistance=").append(ridingDistance);
        sb.append(", ridingCalories=").append(ridingCalories);
        sb.append(", ridingSpeed=").append(ridingSpeed);
        sb.append(", runningTime=").append(runningTime);
        sb.append(", runningSteps=").append(runningSteps);
        sb.append(", runningCalories=").append(runningCalories);
        sb.append(", runningDistance=").append(runningDistance);
        sb.append(", averageRunningPace=").append(averageRunningPace);
        sb.append(", conversionTime1=").append(conversionTime1);
        sb.append(", conversionTime2=").append(conversionTime2);
        sb.append(", maximumHeartRate=").append(maximumHeartRate);
        sb.append(", minimumHeartRate=").append(minimumHeartRate);
        sb.append(", averageHeartRate=").append(averageHeartRate);
        sb.append(", limit=").append(limit);
        sb.append(", anaerobic=").append(anaerobic);
        sb.append(", aerobic=").append(aerobic);
        sb.append(", fatBurning=").append(fatBurning);
        sb.append(", warmUp=").append(warmUp);
        sb.append(", aerobicValue=").append(aerobicValue);
        sb.append(", noOxygenValue=").append(noOxygenValue);
        sb.append(", heartRateRecoveryRate=").append(heartRateRecoveryRate);
        sb.append(", energy=").append(energy);
        sb.append('}');
        return sb.toString();
    }
}
