package solrato;

public class RecordStatus {
    public boolean evidenceStarted;
    public boolean evidenceStopped;
}
