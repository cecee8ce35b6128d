/*
 * Holds one daily template record as mutable public fields. The orderStr, sort and order fields
 * sit beside the record columns. Every string starts as "", so a fresh instance has no null text.
 */
package com.ralberel.social.Beans;

public class DailyTemplateBean {
    public String orderStr = "";
    public String sort = "";
    public String order = "";
    public String id = "";
    public String templateName = "";
    public String isDelete = "";
    public String createTime = "";
    public String deleteTime = "";
    public String createId = "";
    public String deleteId = "";
    public String optionsList = "";
    public String optionsJsonStr = "";
    /**
     * An int, unlike the string fields, and it starts at -1 rather than 0, so an unset type stays
     * distinct from type 0.
     */
    public int dailyType = -1;
}
