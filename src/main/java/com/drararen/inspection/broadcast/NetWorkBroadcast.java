/*
 * Reacts to connectivity-change broadcasts by reading the active network and reporting a boolean
 * to one optional listener. Wi-Fi or mobile reports true, while a missing or unavailable network
 * reports false. The listener has to be set through setNetworkListener before a broadcast arrives,
 * or no callback happens.
 */
package com.drararen.inspection.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drararen.inspection.util.L;

public class NetWorkBroadcast extends BroadcastReceiver {
    private ConnectivityManager mConnectivityManager;
    private  NetworkInfo netInfo;
    /**
     * The one receiver of the state. It is null until setNetworkListener is called, and each call
     * replaces the previous listener.
     */
    private NetWorkInterfaceListener netWorkInterface;
    @Override
    public void onReceive(Context context,Intent intent)
    {
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
        {
            mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE );
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // An available network of any type other than Wi-Fi or mobile falls through both
            // branches below, so it is neither logged nor reported.
            if (netInfo != null && netInfo.isAvailable())
            {
                // 判断类型
                netInfo.getTypeName();
                if (netInfo.getType() ==ConnectivityManager.TYPE_WIFI)
                {
                    L.d("lqp","wifi");
                    if(netWorkInterface!=null){
                        netWorkInterface.getNetWorkState(true);
                    }
                }
                else if(netInfo.getType() ==ConnectivityManager.TYPE_MOBILE)
                {
                    L.d("lqp","network");
                    if(netWorkInterface!=null){
                        netWorkInterface.getNetWorkState(true);
                    }
                }
            }
            else
            {
                // This branch covers no active network at all (null) as well as one that is
                // unavailable.
                L.d("lqp","无网络");
                if(netWorkInterface!=null){
                    netWorkInterface.getNetWorkState(false);
                }
            }
        }
    }
    public  void setNetworkListener(NetWorkInterfaceListener net){
        this.netWorkInterface = net;
    }
    public interface  NetWorkInterfaceListener{
        public void getNetWorkState(Boolean state);
    }
}
