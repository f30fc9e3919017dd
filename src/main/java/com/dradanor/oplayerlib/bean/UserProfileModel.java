/*
 * Holds a user's gender, age, height, weight and step goal; the only constructor takes all five,
 * so every instance starts with caller-given values, and the setters can change any of them later.
 */
package com.dradanor.oplayerlib.bean;

import com.dradanor.oplayerlib.enumerate.UserGender;

/**
 * 用户资料
 */
public class UserProfileModel {
    private UserGender gender;//用户性别
    private int age;//用户年龄
    private int height;//用户身高
    private int weight;//用户体重
    private int stepGoals;//用户步数目标

    //构造函数
    public UserProfileModel(UserGender gender, int age, int height, int weight, int stepGoals) {
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.stepGoals = stepGoals;
    }

    public int getAge() {
        return age;
    }

    public UserGender getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getStepGoals() {
        return stepGoals;
    }

    public int getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(UserGender gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStepGoals(int stepGoals) {
        this.stepGoals = stepGoals;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserProfileModel{");
        // gender is printed through the enum's toString, so a null gender prints as null.
        sb.append("gender=").append(gender);
        sb.append(", age=").append(age);
        sb.append(", height=").append(height);
        sb.append(", weight=").append(weight);
        sb.append(", stepGoals=").append(stepGoals);
        sb.append('}');
        return sb.toString();
    }
}
