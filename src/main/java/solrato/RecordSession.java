package solrato;

import com.alipay.voice.api.VoiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The recordings of one wish session: each item's result, their total length and how far the session is.
 */
public class RecordSession {
    public final List<VoiceResponse> responses = new ArrayList<>();
    public long durationMs;
    public boolean verified;
    public boolean evidenceOk;
    public boolean faceReady;
    public boolean idle = true;
    public boolean finished;
    public boolean autoStarted;

    public void addResponse(VoiceResponse response) {
        responses.add(response);
        durationMs += response.duration;
    }

    public void clear() {
        responses.clear();
        durationMs = 0L;
        finished = false;
    }

    /** The screen evidence is in, so the files may go with the verify request. */
    public boolean canGotoVerify() {
        return evidenceOk;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isEvidenceOk() {
        return evidenceOk;
    }

    public void setEvidenceOk(boolean evidenceOk) {
        this.evidenceOk = evidenceOk;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setAutoStarted(boolean autoStarted) {
        this.autoStarted = autoStarted;
    }
}
