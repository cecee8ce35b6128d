/*
 * Mutable event payload: the sender fills the four fields through setters, and receivers read
 * them. id and modelId read 0 if never set, and data stays null until set, which is not the same
 * as an empty string.
 */
package com.ralberel.social.Beans.Community;

/**
 * 社区页切换社区/栏目时发给各栏目页的事件（EventBus）。
 * data 为服务器返回的加密数据，为空串时由栏目页自己请求。
 */
public class CommunityDataEvent {

    private String title;   //栏目名称
    private int id;         //社区id
    private int modelId;    //栏目id
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
