/*
 * Stand-in for the Baidu map cluster utility (mapapi.clusterutil.clustering.ClusterItem), which
 * no registry here serves: an item that ClusterManager puts on the map.
 */
package mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {

    LatLng getPosition();

    /** The icon of the item's marker. */
    BitmapDescriptor getBitmapDescriptor();
}
