/*
 * Records microphone PCM into an existing file, then has WavUtils write a WAV header. start
 * configures an AudioRecord and launches a writer thread running writeAudio, plus a progress tick
 * on a dedicated handler thread. Both run while the atomic recording flag is true. stop clears
 * that flag, after which writeAudio closes the file and reports through the listener. The stopping
 * flag chooses between a finished file and a cancelled result.
 */
package solrato;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder implements CallRingtonePlayer {

	public AudioRecord audioRecord = null;

	// Bits per sample written to the WAV header (16 or 8)
	public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	public File outputFile = null;

	public int bufferSize = 0;

	public long lastTimeMillis = 0;
	public long elapsedMillis = 0;

	public final AtomicBoolean recording = new AtomicBoolean(false);
	public final AtomicBoolean paused = new AtomicBoolean(false);

	public final AtomicBoolean stopping = new AtomicBoolean(false);

	public int channels = 1;

	public RecordCallback listener;

	/**
	 * Clears recording and paused first so the writeAudio loop ends, then drops pending ticks and
	 * quits their looper. It stops the AudioRecord only when initialized, ignoring
	 * IllegalStateException, then releases it. writeAudio also calls this on its own errors, so
	 * the interrupt can land on the calling thread itself.
	 */
	public void stop() {
		if (audioRecord != null) {
			recording.set(false);
			paused.set(false);
			handler.removeCallbacksAndMessages(null);
			handlerThread.quit();
			lastTimeMillis = 0;
			if (listener != null) {
				listener.onStopRecord();
			}
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				try {
					audioRecord.stop();
				} catch (IllegalStateException ignored) {
				}
			}
			audioRecord.release();
			if (recordThread != null) {
				recordThread.interrupt();
			}
		}
	}

	/**
	 * Runs on the handler thread, adding wall time since the last tick to elapsedMillis and
	 * rescheduling itself every 13 ms until stop or release removes the callbacks. Example:
	 * lastTimeMillis 1000 and now 1013 adds 13 ms.
	 */
	private void updateProgress() {
		if (listener == null || audioRecord == null) return;

		long now = System.currentTimeMillis();
		elapsedMillis += (now - lastTimeMillis);
		lastTimeMillis = now;

		listener.onRecordProgress(elapsedMillis, maxAmplitude);
		scheduleProgress();
	}

	public HandlerThread handlerThread;
	public Handler handler;


	/**
	 * The progress looper is started only here; stop and release quit it.
	 */
	public AudioRecorder() {
		handlerThread = new HandlerThread("Recorder");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public int sampleRate = 16000;

	public void start(String outputFile, int channel, int frequency, int bitrate) {
		this.sampleRate = frequency;
		this.channels = channel;
		this.outputFile = new File(outputFile);

		if (bitrate == 8) {
			this.channelConfig = 8;
			this.audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		}

		// The file must already exist as a regular file, or ErrorZ7002 is reported and nothing is
		// opened.
		if (!this.outputFile.exists() || !this.outputFile.isFile()) {
			if (listener != null) {
				listener.onError(new ErrorZ7002());
			}
			return;
		}

		// Any channel count other than 1 selects stereo input.
		int finalChannel = (channel == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;

		try {
			bufferSize = AudioRecord.getMinBufferSize(frequency,
					finalChannel, audioFormat);

			if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
				bufferSize = AudioRecord.getMinBufferSize(frequency,
						finalChannel, audioFormat);
			}

			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					frequency, finalChannel, audioFormat, bufferSize);
		} catch (IllegalArgumentException e) {
			if (audioRecord != null) {
				audioRecord.release();
			}
		}
		if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			audioRecord.startRecording();


			// startRecording can return without the device recording. In that case the recorder is
			// released and an error is reported, and no thread or progress tick starts.
			if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.release();
				if (listener != null) {
					listener.onError(new ErrorZ7015("AudioRecord.RECORDSTATE_RECORDING"));
				}
				return;
			}

			// These are set before the writer thread starts, so its loop does not exit at once and
			// the first tick measures from here.
			lastTimeMillis = System.currentTimeMillis();
			recording.set(true);

			recordThread = new Thread(this::writeAudio, "AudioRecorder Thread");
			recordThread.start();
			scheduleProgress();
			if (listener != null) {
				listener.onStartRecord();
			}
			paused.set(false);
		} else {
			if (listener != null) {
				listener.onError(new ErrorZ7003());
			}
		}

	}

	public final void writeAudio() {
		byte[] data = new byte[bufferSize];

		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(outputFile);
		} catch (FileNotFoundException e) {
			// ignore
		}



		if (outputStream == null) {
			if (listener != null) {
				listener.onError(new ErrorZ7004());
			}
			stop();
			return;
		}

		// Two-byte little-endian scratch buffer handed to computeDecibel on each read.
		ByteBuffer shortBuffer = ByteBuffer.allocate(2);
		shortBuffer.order(ByteOrder.LITTLE_ENDIAN);

		int read = 0;
		boolean checkDen = false;
		long lastRecordTime = System.currentTimeMillis();
		while (recording.get()) {

			if (!paused.get()) {
				read = audioRecord.read(data, 0, bufferSize);
				if (AudioRecord.ERROR_INVALID_OPERATION != read) {

					// Real audio data must show up within 800 ms after the start
					if(!checkDen){
						// Buffers read in the first 100 ms are not inspected; after that each is
						// checked until one contains a non-zero byte, which ends the check.
						// Example: all-zero buffers at 150 ms and 500 ms keep waiting, and one at
						// 810 ms reports CheckTimeReach and sets stopping, so the finish callback
						// sends Z7001.
						if(System.currentTimeMillis()-lastRecordTime>800){
							if (listener != null) {
								listener.onError(new ErrorZ7015("CheckTimeReach"));
							}
							stopping.set(true);
							stop();
							break;
						}

						if(System.currentTimeMillis()-lastRecordTime>100){
							checkDen = WavUtils.containsNonZero(data);
						}

					}

					int decibel = WavUtils.computeDecibel(data, shortBuffer);

					// maxAmplitude keeps the largest computeDecibel value seen; start does not
					// reset it.
					if (maxAmplitude < decibel) {
						maxAmplitude = decibel;
					}

					try {
						if (read > 0) {
							outputStream.write(data, 0, read);
						}
					} catch (IOException e) {
						if (listener != null) {
							listener.onError(new ErrorZ7004());
						}
						stop();
					}
				}
			}
		}
		try {
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Without stopping, a written header reports Z7000 with the file and elapsed time; a
		// failed one deletes the file and reports Z7002 with null and -1.
		if (!stopping.get()) {
			if (WavUtils.writeWavHeader(outputFile, sampleRate, channels, channelConfig)) {
				// 成功的回调
				if (listener != null) {
					listener.onFinishRecord("Z7000",
							outputFile, elapsedMillis);
				}
			} else {
				WavUtils.deleteFileIfExists(outputFile);
				if (listener != null) {
					listener.onFinishRecord("Z7002",
							null, -1);
				}
			}
		} else if (listener != null) {
			listener.onFinishRecord("Z7001", null, -1);
		}
	}

	public final void release() {
		handler.removeCallbacksAndMessages(null);
		handlerThread.quit();
		lastTimeMillis = 0;
	}

	public final void scheduleProgress() {
		handler.postDelayed(this::updateProgress, 13L);
	}

	public Thread recordThread;

	public int maxAmplitude = 0;
}
