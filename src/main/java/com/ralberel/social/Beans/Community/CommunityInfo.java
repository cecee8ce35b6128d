/*
 * Request body with a location given as longitude and latitude strings, a user id, a record id and
 * paging values. It has setters and no getters, so its values leave the object only through field
 * access.
 */
package com.ralberel.social.Beans.Community;

/**
 * 根据坐标加入小区的请求内容（AddCommunityByCoordModel）。
 */
public class CommunityInfo {
    /**
     * Coordinates are kept as text, so the caller chooses their format and precision.
     */
    private String longitude;
    private String latitude;
    private int useId;
    private int id;
    /**
     * page and limit are primitive ints, so any value the caller skips stays 0.
     */
    private int page;
    private int limit;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setUseId(int useId) {
        this.useId = useId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
