/*
 * Groups an enforcement and template pair with the list of daily fields it defines.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class DefineDailyVo {
    public String enforceName;
    public String enforceId;
    public String templateName;
    public String templateId;

    /**
     * Null until assigned, because no list is created here.
     */
    public List<DailyField> dailyFieldList;
}
