package solrato;

public class EvidenceState {
    public String key;
    public String value;
}
