/*
 * Holds one template field entry (name, content, type, owning template id) as public strings, each
 * defaulting to "".
 */
package com.ralberel.social.Beans;

public class DataTmpBean {
    public String createTime = "";
    public String fieldCnName = "";
    public String fieldContent = "";
    public String id = "";
    public String isDelete = "";
    public String templateId = "";
    public String type = "";
}
