/*
 * List item pairing a POI from a nearby search with a selection flag. Both have a getter and a
 * setter.
 */
package com.ralberel.social.Beans.Me;

import com.amap.api.services.core.PoiItem;

/**
 * 地图选址列表的一项：高德周边搜索得到的 POI，以及是否为当前选中的地址。
 */
public class AmapPoiBean {
    private PoiItem poiItem;
    /**
     * Defaults to false. The getter is named getSelected(), not isSelected().
     */
    private boolean selected;

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
