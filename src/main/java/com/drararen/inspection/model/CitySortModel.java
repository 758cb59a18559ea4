/*
 * Holds one city row. SortAdapter and PinyinComparator read sortLetters for grouping and ordering,
 * and toString returns the name as is.
 */
package com.drararen.inspection.model;

/**
 * 城市列表的一行：城市名、拼音首字母和经纬度
 */
public class CitySortModel {
    private String name;
    private String sortLetters; // 拼音首字母（大写），用于分组和侧边索引
    /**
     * Latitude and longitude are kept as strings, exactly as set, with no parsing.
     */
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * The city's name, which the picker shows when a row is tapped.
     */
    @Override
    public String toString() {
        return name;
    }
}
