/*
 * Mutable record for one world clock entry: an int id, three boolean flags and four strings for
 * the name, a GMT string, a localized name and a time zone abbreviation. Setters and getters pass
 * values through unchanged.
 */
package com.dradanor.oplayerlib.bean;

public class WorldClockModel {
    /**
     * Defaults to 0; nothing here keeps ids unique across entries.
     */
    private int id;

    /**
     * The three flags start false.
     */
    private boolean isOpen;
    private boolean isPitchOn;
    /**
     * All four strings start null, and their getters return null until the matching setter runs.
     */
    private String name = null;
    private String gmt =null;
    private String localizedName =null; //本地化名称
    private String abbreviation = null;//时区缩写名称
    private boolean isCompile;

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getGmt() {
        return gmt;
    }

    public int getId() {
        return id;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getName() {
        return name;
    }

    public boolean isCompile() {
        return isCompile;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isPitchOn() {
        return isPitchOn;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCompile(boolean compile) {
        isCompile = compile;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPitchOn(boolean pitchOn) {
        isPitchOn = pitchOn;
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so an unset one prints as 'null'.
        return "WorldClockModel{" +
                "id=" + id +
                ", isOpen=" + isOpen +
                ", isPitchOn=" + isPitchOn +
                ", name='" + name + '\'' +
                ", gmt='" + gmt + '\'' +
                ", localizedName='" + localizedName + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", isCompile=" + isCompile +
                '}';
    }
}
