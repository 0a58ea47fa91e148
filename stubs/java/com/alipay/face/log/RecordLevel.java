// Stand-in for the face-verification SDK's event-log levels (see RecordService).
package com.alipay.face.log;

public enum RecordLevel {
    LOG_INFO,
    LOG_ERROR
}
