// Stand-in for the face-verification SDK's voice recorder (Alipay ZOLOZ spoken consent; see
// com.alipay.face.api.ZIMFacade): it records the microphone into the WAV file it is given through the
// project's own recorder (solrato.AudioRecorder, the SDK's recorder copied into the app), checks the loudest
// level against the lowest allowed one, and answers once with a VoiceResponse: "Z7000" and the WAV in Base64,
// or the recorder's error code.
package com.alipay.voice.api;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import solrato.AudioRecorder;
import solrato.RecordCallback;
import solrato.WishException;

public class VoiceFacade {
    private final Context context;
    private AudioRecorder recorder;
    private IVoiceCallBack callBack;
    private boolean answered;
    private int minDb;

    public static void install(Context context) {
    }

    public VoiceFacade(Context context) {
        this.context = context;
    }

    public void startRecord(Map<String, String> recordParams, Map<String, String> params, IVoiceCallBack callBack) {
        this.callBack = callBack;
        String path = value(params, "ext_params_file_path",
                new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav").getPath());
        minDb = Integer.parseInt(value(params, "ext_params_mini_db", "0"));
        try {
            new File(path).createNewFile();
        } catch (IOException ignored) {
            // the recorder answers Z7002 for a file it can't write
        }
        recorder = new AudioRecorder();
        recorder.listener = new RecordCallback() {
            @Override
            public void onStartRecord() {
            }

            @Override
            public void onStopRecord() {
            }

            @Override
            public void onRecordProgress(long time, int db) {
            }

            @Override
            public void onFinishRecord(String code, File file, long time) {
                VoiceResponse r = new VoiceResponse();
                r.reason = "Z7000".equals(code) && recorder.maxAmplitude < minDb ? "Z7008" : code;
                r.duration = time;
                if (file != null) {
                    try {
                        r.voiceContent = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
                    } catch (IOException e) {
                        r.reason = "Z7002";
                    }
                }
                answer(r);
            }

            @Override
            public void onError(WishException exception) {
                VoiceResponse r = new VoiceResponse();
                r.reason = exception.getErrorCode();
                r.msg = exception.getMessage();
                answer(r);
                cancelRecord();
            }
        };
        recorder.start(path, Integer.parseInt(value(params, "ext_params_channel_count", "1")),
                Integer.parseInt(value(params, "ext_params_sample_rate", "16000")),
                Integer.parseInt(value(params, "ext_params_bit_rate", "16")));
    }

    private static String value(Map<String, String> params, String key, String otherwise) {
        return params != null && params.get(key) != null ? params.get(key) : otherwise;
    }

    private synchronized void answer(VoiceResponse response) {
        if (!answered) {
            answered = true;
            callBack.onVoiceResponse(response);
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void cancelRecord() {
        if (recorder != null) {
            recorder.stopping.set(true);
            recorder.stop();
        }
    }
}
