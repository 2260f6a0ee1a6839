/*
 * Callbacks for a connection becoming available or being suspended, the latter with an int
 * argument.
 */
package app.playservices;

public interface ConnectionCallbacks {

    void onConnected();

    void onConnectionSuspended(int i);
}
