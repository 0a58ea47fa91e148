package solrato;

import android.os.Binder;

import com.alipay.wish.evidence.EvidenceService;

public class EvidenceBinder extends Binder {
    public final EvidenceService service;

    public EvidenceBinder(EvidenceService service) {
        this.service = service;
    }

    public EvidenceService getService() {
        return service;
    }
}
