package solrato;

/**
 * The state of the spoken item being recorded, besides the screen evidence's start and stop.
 */
public class WishState extends RecordStatus {
    public boolean recording;
    public boolean ended;
    public boolean recordSuccess;
    public boolean pendingError;
    public int faceId = -1;
    public long lipMovementTime = -1L;
    public long recordStartTime;
    /** The screen capture was allowed. */
    public boolean projectionGranted;
    /** No screen recording is under way, so an item may start. */
    public boolean screenReady = true;
    /** A screen recording is being finished. */
    public boolean screenActive;

    public void reset() {
        recording = false;
        ended = false;
        recordSuccess = false;
        pendingError = false;
        lipMovementTime = -1L;
    }

    public void onLipMovement() {
        lipMovementTime = System.currentTimeMillis();
    }

    public void onRecordStart() {
        recordStartTime = System.currentTimeMillis();
    }

    public void onRecordStop() {
        recording = false;
    }

    public boolean canStartEvidence() {
        return evidenceStarted && !evidenceStopped;
    }
}
