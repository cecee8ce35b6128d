/*
 * Holds one process-wide UserBean instance, shared through a static field.
 */
package com.ralberel.social;

import com.ralberel.social.Beans.UserBean;

/**
 * 全局数据：当前登录用户（MainPresneter 设置，SettingPresenter 退出时清空）。
 */
public class Data {
    public static UserBean userBean = new UserBean();
}
