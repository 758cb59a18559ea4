/*
 * Point detail that Android can pass between components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the protected constructor reads them back in that same order, so
 * both sequences must change together. CREATOR is the static field Parcelable requires in order to
 * rebuild single instances and arrays.
 */
package com.drararen.inspection.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 巡检点详情对象
 */
public class PointDetailModel implements Parcelable {

    public ArrayList<ChildPointModle> arrayList;
    public int Location_id;
    public String loc_name;
    public int parent_id;
    public String lng;
    public String lat;
    public int point_num;
    public String principal;
    public String telephone;
    public String historical_times;
    public String update_at;

    /**
     * Reads mirror writeToParcel exactly: int, string, int, string, string, int, then four
     * strings. Swapping two reads of the same type yields wrong values with no error, and a type
     * mismatch shifts every read that follows it.
     */
    protected PointDetailModel(Parcel in) {
        Location_id = in.readInt();
        loc_name = in.readString();
        parent_id = in.readInt();
        lng = in.readString();
        lat = in.readString();
        point_num = in.readInt();
        principal = in.readString();
        telephone = in.readString();
        historical_times = in.readString();
        update_at = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Location_id);
        dest.writeString(loc_name);
        dest.writeInt(parent_id);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeInt(point_num);
        dest.writeString(principal);
        dest.writeString(telephone);
        dest.writeString(historical_times);
        dest.writeString(update_at);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointDetailModel> CREATOR = new Creator<PointDetailModel>() {
        @Override
        public PointDetailModel createFromParcel(Parcel in) {
            return new PointDetailModel(in);
        }

        @Override
        public PointDetailModel[] newArray(int size) {
            return new PointDetailModel[size];
        }
    };


    @Override
    public String toString() {
        return "PointDetailModel{" +
                "arrayList=" + arrayList +
                ", Location_id=" + Location_id +
                ", loc_name='" + loc_name + '\'' +
                ", parent_id=" + parent_id +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", point_num=" + point_num +
                ", principal='" + principal + '\'' +
                ", telephone='" + telephone + '\'' +
                ", historical_times='" + historical_times + '\'' +
                ", update_at='" + update_at + '\'' +
                '}';
    }
}
