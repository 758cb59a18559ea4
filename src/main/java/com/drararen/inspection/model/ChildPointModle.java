/*
 * Plain holder for one child location: its own int id, the parent's int id and a name.
 */
package com.drararen.inspection.model;

public  class ChildPointModle {
    public int parent_id;
    public int location_id;
    public String loc_name;
}
