/*
 * Stand-in for the Baidu map cluster utility (mapapi.clusterutil.clustering.Cluster): a group of
 * items shown as one marker. The stand-in ClusterManager does not group, so it makes none.
 */
package mapapi.clusterutil.clustering;

public interface Cluster<T extends ClusterItem> {

    int getSize();
}
