// Stand-in for the transport SDK's destination of an event (which backend sends it).
package transport;

public final class TransportContext {
    private final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }

    public String backendName() {
        return backendName;
    }
}
