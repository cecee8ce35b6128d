/*
 * Describes one interest category for display and selection: an icon and two colours as resource
 * ids, a title, the category name and the chosen tags. It is Serializable so it can be put in an
 * Intent. That also requires TagBean to be Serializable, because the tag list is serialised with
 * it.
 */
package com.ralberel.social.Beans.Chat;

import com.ralberel.social.Beans.Me.TagBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个兴趣分类（SPORTS、MUSIC……或个性标签 PERSONAL）：图标、标题、标签文字色和底色（颜色资源 id）、
 * 分类名和已选的标签。在界面间以 Intent 传递。
 */
public class InterestBean implements Serializable {
    private int icon;
    private String title;
    private int tagColor;
    private int backgroundColor;
    private String category;
    /**
     * There is no setter, so callers add and remove tags through the list returned by getTagBeans.
     */
    private ArrayList<TagBean> tagBeans = new ArrayList<>();

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<TagBean> getTagBeans() {
        return tagBeans;
    }
}
