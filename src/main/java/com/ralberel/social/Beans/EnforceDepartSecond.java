package com.ralberel.social.Beans;

/**
 * Every field is a String, including mileage, so numeric values are stored unparsed.
 */
public class EnforceDepartSecond {
    public String weather; //天气
    public String person; //带队人员
    public String carNumber; //车牌号
    public String mileage; //巡航里程
    public String timeSlot; //时段
    public String lineNo; //线段号码
    public String record; //巡航描述
}
