/*
 * Holds one phone contact's name, number, photo, first and last name and a free-form reserve
 * string, all plain Strings passed through setters and getters unchanged.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: ContactBean
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 手机联系人
 */
public class ContactBean {
    //其他信息
    private String reserve;
    //联系人名称
    private String contactName;
    //联系人电话
    private String contactPhone;
    //联系人头像
    private String contactPhoto;
    private String lastName;
    private String firstName;

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * Returns the photo string as set; this class does not load or decode it.
     */
    public String getContactPhoto() {
        return contactPhoto;
    }

    /**
     * firstName and lastName are stored apart from contactName; nothing here joins or keeps them
     * in step.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * null unless setReserve was called.
     */
    public String getReserve() {
        return reserve;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public String toString() {
        // Every String field is quoted and prints as 'null' when unset; reserve comes last even
        // though it is declared first.
        return "ContactBean{" +
                "contactName='" + contactName + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", contactPhoto='" + contactPhoto + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", reserve='" + reserve + '\'' +
                '}';
    }
}
