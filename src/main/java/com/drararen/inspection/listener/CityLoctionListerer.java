/*
 * Narrows BDLocationListener to an app type, redeclaring onReceiveLocation and adding nothing
 * else.
 */
package com.drararen.inspection.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 城市定位监听
 */
public interface CityLoctionListerer extends BDLocationListener {
    @Override
    void onReceiveLocation(BDLocation location);
}
