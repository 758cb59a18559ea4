/*
 * Groups CityInfo entries under a single item string; toString nests each entry's own toString
 * output.
 */
package com.drararen.inspection.model;

import java.util.List;

/**
 * 城市集合
 */
public class CityModel {

    public String item;
    public List<CityInfo> list;

    @Override
    public String toString() {
        return "CityModel{" +
                "item='" + item + '\'' +
                ", list=" + list +
                '}';
    }
}
