/*
 * Holds one daily report entry, including its verification state, template link and content
 * strings. Most strings start as "".
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class EnDaily implements Serializable {
    /**
     * Defaults to true on every new instance.
     */
    public boolean isSave = true;
    public String sort = "";
    public String order = "";
    public String id = "";
    public String userId = "";
    public String userName = "";
    public String isVerify = "";
    public String verifyUserId = "";
    public String verifyUserName = "";
    public String dailyTemplateId = "";
    public String templateName = "";
    public String dailyTemplateName = "";
    public String dailyContent = "";
    public String createTime = "";
    public String isDelete = "";
    public String deleteTime = "";
    public String dataContent = "";
    public String date = "";
    /**
     * The only field with no initializer, so it is null until set.
     */
    public String accountId;
}
