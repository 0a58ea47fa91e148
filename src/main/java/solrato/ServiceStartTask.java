/*
 * Runnable that hands a key/value pair to an EvidenceService. If the service has a callback,
 * onStart receives the pair. Otherwise the pair is stored in the service state, when present, and
 * startEvidence is called.
 */
package solrato;

import com.alipay.wish.evidence.EvidenceService;

public class ServiceStartTask implements Runnable {
    public final EvidenceService service;
    public final String key;
    public final String value;

    public ServiceStartTask(EvidenceService service, String key, String value) {
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        EvidenceCallback callback;
        if ((callback = this.service.callback) != null) {
            callback.onStart(this.key, this.value);
            return;
        }
        // No callback yet: keep the values in the state and start the service
        EvidenceState state = this.service.state;
        if (state != null) {
            state.key = key;
            state.value = value;
        }
        service.startEvidence();
    }
}
