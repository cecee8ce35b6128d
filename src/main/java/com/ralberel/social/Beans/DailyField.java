package com.ralberel.social.Beans;

/**
 * 日报模板的一个字段（DefineDailyVo、DefineDataVo 的字段列表）。
 */
public class DailyField {
}
