package solrato;

public interface EvidenceCallback {
    void onStart(String key, String value);

    void onStop();
}
