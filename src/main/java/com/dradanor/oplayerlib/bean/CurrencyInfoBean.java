/*
 * Holds a currency's name, price and increase as Strings, so any number formatting happens before
 * they are set.
 */
package com.dradanor.oplayerlib.bean;

/**
 * @className: CurrencyInfoBean
 * @packageName: com.dradanor.oplayerlib.bean
 * @description: 货币信息
 */
public class CurrencyInfoBean {
    private String increase;

    //货币名称
    private String name;
    //货币价格
    private String price;

    /**
     * Returned exactly as stored; no parsing into a number is done.
     */
    public String getIncrease() {
        return increase;
    }

    public String getName() {
        return name;
    }

    /**
     * Same as the other fields: a String, null until set.
     */
    public String getPrice() {
        return price;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "CurrencyInfoBean{" +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", increase='" + increase + '\'' +
                '}';
    }
}
