// Stand-in for the transport SDK's event: a name and its payload.
package transport;

public final class EventData {
    public final String name;
    public final String payload;

    public EventData(String name, String payload) {
        this.name = name;
        this.payload = payload;
    }
}
