/*
 * Gson-filled envelope for each call's result, holding code, success and data with accessors.
 * Shown callers branch on code, as GetFaceIdPresenter does; none of them read success.
 */
package com.ralberel.social.http;

/**
 * 接口统一返回：code 为 0 表示成功，此时 data 为密文（上传与 submitToken 为明文）；
 * 失败时 data 为服务器给出的提示文字。
 */
public class BaseBean {
    private int code;
    private boolean success;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
