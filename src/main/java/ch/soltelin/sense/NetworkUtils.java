package ch.soltelin.sense;

/**
 * Another name of the network state helper {@link ConnectivityUtils}.
 */
public class NetworkUtils extends ConnectivityUtils {
}
