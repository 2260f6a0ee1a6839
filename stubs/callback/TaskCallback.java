// Stand-in for the transport SDK's scheduling callback: null on success, the failure otherwise.
package callback;

public interface TaskCallback {
    void onResult(Exception error);
}
