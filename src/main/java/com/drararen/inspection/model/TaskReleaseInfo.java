/*
 * Task release draft made of long times, text fields and a list of points, each point holding its
 * own small points. Point and SmallPoint are inner classes, so creating either needs an enclosing
 * TaskReleaseInfo.
 */
package com.drararen.inspection.model;

import java.util.List;

public class TaskReleaseInfo {
    public long beginTime, stopTime;
    public String taskReceive, voiceRemark, textRemark;
    public List<Point> mPoints;

    public class Point {
        public String address, linkphone, linkman;
        public List<SmallPoint> mSmallPoints;
    }

    public class SmallPoint {
        public String pointName;
    }
}
