/*
 * One location entry in a LeaderModel list: its name and its int location_id.
 */
package com.drararen.inspection.model;

public class Leader_task {
    public String loc_name;
    public int location_id;

    @Override
    public String toString() {
        return "Leader_task{" +
                "loc_name='" + loc_name + '\'' +
                ", location_id=" + location_id +
                '}';
    }
}
