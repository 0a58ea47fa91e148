package solrato;

import java.io.File;

public interface RecordCallback {

    void onStartRecord();

    void onStopRecord();

    void onRecordProgress(long time, int db);

    void onFinishRecord(String filePath, File file, long time);

    void onError(WishException exception);

}
