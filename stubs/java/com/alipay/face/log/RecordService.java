// Stand-in for the face-verification SDK's event log (it reports to the SDK maker's servers, an analytics
// service that is not rebuilt; see com.alipay.face.api.ZIMFacade): it keeps and sends nothing.
package com.alipay.face.log;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(RecordLevel level, String event, String... params) {
    }

    public void flush() {
    }
}
