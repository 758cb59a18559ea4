/*
 * Inspection node record in which every field, including the ids, the coordinates and point_num,
 * is a string. A caller that needs numbers must parse them and handle null or non-numeric text.
 */
package com.drararen.inspection.model;

/**
 * 巡检节点对象
 */
public class PiontModel {
    public String lat;
    public String location_id;
    public String loc_name;
    public String lng;
    public String principal;
    public String telephone;
    public String point_num;

    @Override
    public String toString() {
        return "PiontModel{" +
                "lat='" + lat + '\'' +
                ", location_id='" + location_id + '\'' +
                ", loc_name='" + loc_name + '\'' +
                ", lng='" + lng + '\'' +
                ", principal='" + principal + '\'' +
                ", telephone='" + telephone + '\'' +
                ", point_num='" + point_num + '\'' +
                '}';
    }
}
