/*
 * Describes one contact entry with its position in a larger list (total and index), name, phone
 * number and group name and id, all passed through plain accessors.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: DeviceContacts
 * @packageName: com.dradanor.oplayerlib.bean
 */
public class DeviceContacts {

    /**
     * 联系人总个数
     */
    private int total;
    /**
     * 联系人序号
     */
    private int index;

    private String name;

    private String phoneNum;

    private String groupName;

    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * No check ties index to total; both are stored as given.
     */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * 0 until setTotal is called.
     */
    public int getTotal() {
        return total;
    }

    /**
     * groupId and groupName are set separately and never cross-checked here.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // String fields are quoted and show as 'null' when unset; ints print as numbers.
        return "DeviceContacts{" +
                "total=" + total +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                '}';
    }
}
