/*
 * Stand-in for the Baidu map cluster utility (mapapi.clusterutil.clustering.ClusterManager), which
 * no registry here serves. It does no grouping: one marker per item, with the item's own icon; a
 * tap on an item's marker goes to the OnClusterItemClickListener. The app sets it as the map's
 * status-change and marker-click listener.
 */
package mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ClusterManager<T extends ClusterItem>
        implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private final Map<Marker, T> items = new HashMap<>();
    private OnClusterItemClickListener<T> itemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void addItems(Collection<T> items) {
        for (T item : items) {
            Marker marker = map.addOverlay(new MarkerOptions().position(item.getPosition())
                    .icon(item.getBitmapDescriptor()));
            this.items.put(marker, item);
        }
    }

    /** Without grouping there is never a cluster to tap. */
    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /** Markers stay one per item whatever the zoom; the map places them. */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = items.get(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }
}
