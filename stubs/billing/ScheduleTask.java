// Stand-in for the transport SDK's scheduled send job: hands the encoded event to its backend.
package billing;

import scheduler.EventScheduler;
import transport.TransportContext;

public final class ScheduleTask implements Runnable {
    public final EventScheduler transport;
    public final TransportContext transportContext;
    public final byte[] event;
    public final int kind;

    public ScheduleTask(EventScheduler transport, TransportContext transportContext, byte[] event, int kind) {
        this.transport = transport;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventScheduler.Backend backend = transport.backends.get(transportContext.backendName());
        if (backend == null) {
            EventScheduler.logger.warning("Transport backend '" + transportContext.backendName() + "' is gone");
            return;
        }
        backend.send(transportContext, event);
    }
}
