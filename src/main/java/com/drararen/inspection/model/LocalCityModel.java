/*
 * Default city: an id, a name and coordinates as strings, plus a list of CityInfo areas.
 */
package com.drararen.inspection.model;

import java.util.List;

/**
 * 本地（默认）城市信息
 */
public class LocalCityModel {
    public String area_id;
    public String areaname;

    public List<CityInfo> areaList;
    public String lng;
    public String lat;
}
