/*
 * Holds one city record entirely as public strings, so the coordinates stay text and callers must
 * parse lng and lat themselves.
 */
package com.drararen.inspection.model;

/**
 * 城市信息
 */
public class CityInfo {
    public String area_id;
    public String areaname;
    public String pinyin;
    public String lng;
    public String lat;

    /**
     * Each field is printed inside quotes, so a null field shows up as 'null'.
     */
    @Override
    public String toString() {
        return "CityInfo{" +
                "area_id='" + area_id + '\'' +
                ", areaname='" + areaname + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                '}';
    }
}
