// Stand-in for the transport SDK's event scheduler: backends by name and the executor that runs jobs.
package scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.EventData;
import transport.TransportContext;

public final class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());

    public final Map<String, Backend> backends = new HashMap<>();
    public final Executor executor;

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }

    /** A destination that encodes events to bytes and sends them. */
    public interface Backend {
        byte[] encode(EventData event);

        void send(TransportContext context, byte[] encoded);
    }
}
