/*
 * Runnable that forwards a stop to the service's callback through onStop, doing nothing when no
 * callback is set.
 */
package solrato;

import com.alipay.wish.evidence.EvidenceService;

public class ServiceStopTask implements Runnable {
    public final EvidenceService service;
    @Override
    public void run() {
        EvidenceCallback callback;
        if ((callback = this.service.callback) != null) {
            callback.onStop();
        }
    }
    public ServiceStopTask(EvidenceService service) {
        this.service = service;
    }
}
