/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocationListener): told of each fix
 * that a LocationClient posts.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
