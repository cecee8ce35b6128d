/*
 * Holds one data template record as mutable public string fields, each starting as "".
 */
package com.ralberel.social.Beans;

public class DataTemplateBean {
    public String orderStr = "";
    public String sort = "";
    public String order = "";
    public String id = "";
    public String templateName = "";
    public String templateType = "";
    public String isDelete = "";
    public String createTime = "";
    public String deleteTime = "";
    public String createId = "";
    public String deleteId = "";
    /**
     * Kept as a String here, whereas DailyTemplateBean keeps dailyType as an int, so values moved
     * between the two need converting.
     */
    public String dailyType = "";
    public String optionsList = "";
    public String optionsJsonStr = "";
}
