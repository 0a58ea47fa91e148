// Stand-in for the face-verification SDK's evidence service (Alipay ZOLOZ screen and voice recording of the
// spoken consent, a host service that can't run here; see com.alipay.face.api.ZIMFacade): it binds and
// records nothing, so it never calls back.
package com.alipay.wish.evidence;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import solrato.EvidenceBinder;
import solrato.EvidenceCallback;
import solrato.EvidenceState;
import solrato.IEvidenceCallBack;

public class EvidenceService extends Service {
    public EvidenceCallback callback;
    public EvidenceState state;
    public Handler O00000o0;

    public static void O000000o(EvidenceService service, Object config, IEvidenceCallBack callBack) {
    }

    /** Releases the service's recorder. */
    public static void O000000o(EvidenceService service) {
    }

    public void startEvidence() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new O00000o(this);
    }

    /** The service's binder. */
    public static class O00000o extends EvidenceBinder {
        public final EvidenceService this$0;

        public O00000o(EvidenceService service) {
            super(service);
            this$0 = service;
        }

        /** Stops the screen recording. */
        public void O000000o() {
        }
    }
}
