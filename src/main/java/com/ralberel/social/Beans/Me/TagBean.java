/*
 * Serializable tag record in which every field has a getter and a setter. The selection and
 * private flags are plain ints, not booleans, so callers compare them against the documented
 * values.
 */
package com.ralberel.social.Beans.Me;

import java.io.Serializable;

/**
 * 一个标签：id、标题、是否已选（1 已选）、ifPrivate（2 = 用户自定义的标签）。
 */
public class TagBean implements Serializable {
    private int id;
    private String title;
    /**
     * The setter accepts any int. Code that tests selection should compare with 1.
     */
    private int isSelect;
    /**
     * Compare with 2 to pick out user-defined tags. Other values are stored as given.
     */
    private int ifPrivate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getIfPrivate() {
        return ifPrivate;
    }

    public void setIfPrivate(int ifPrivate) {
        this.ifPrivate = ifPrivate;
    }
}
