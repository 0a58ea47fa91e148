/*
 * Base for an encoder that feeds raw audio or video to a MediaCodec and writes encoded samples to
 * a MediaMuxerWrapper from its own thread. The constructor registers the instance with the muxer
 * as its video or audio encoder, starts the thread and waits until run signals it. Producers push
 * data through queueInput and call acceptFrame, which counts a pending drain and wakes the thread.
 * requestStop makes the thread drain, queue end of stream, drain again and release. Flags are
 * shared under lock, and paused time is subtracted from timestamps so output stays continuous.
 */
package solrato;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 这是一个抽象类，将音频或视频数据传递给MediaCodec进行编码
 它将编码后的输出写入MediaMuxerWrapper,后好输出到文件中
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class MediaEncoder implements Runnable {
	private static final String TAG = "MediaEncoder";
	protected static final int TIMEOUT_USEC = 10000;    // 10[msec]

	public interface Owner {
	}

	public final Object lock = new Object();
	/** Flag that indicate this encoder is capturing now. */
	public volatile boolean running, stopRequested;
	public volatile boolean paused;
	public MediaCodec.BufferInfo bufferInfo;
	/** Weak reference to MediaMuxerWarapper object to acquire MediaMuxer object */
	public final WeakReference<MediaMuxerWrapper> muxerRef;
	/** previous presentationTimeUs for writing */
	public long lastPtsUs = 0;
	public long pausedDurationUs = 0;
	/** Media codec to decode video/audio data */
	public MediaCodec codec;
	/** MediaMuxer is initialized and start needed track */
	public boolean muxerStarted;
	/** The index of the track to the muxer  */
	public int trackIndex;
	/**
	 * Microsecond clock value when the current pause began; 0 means no pause is being timed.
	 */
	public long pauseStartUs;
	/**
	 * 持有该编码器的muxer
	 */
	public final Owner muxer;
	/**
	 * Pending drain requests: acceptFrame adds one and each pass of run consumes one.
	 */
	public int frameCount;
	/**
	 * Set once end of stream is queued; from then drain keeps polling on empty results instead of
	 * giving up.
	 */
	public boolean endOfStream;

	/**
	 * 构造方法, 先处理构造参数muxer,然后添加音频或视频,然后启动编码线程
	 */
	public MediaEncoder(final MediaMuxerWrapper muxer) {
		if (muxer == null)
			throw new NullPointerException("MediaMuxerWrapper is null");

		this.muxerRef = new WeakReference<MediaMuxerWrapper>(muxer);
		if (this instanceof MediaVideoEncoderBase) {
			if (muxer.videoEncoder != null)
				throw new IllegalArgumentException("Video encoder already added.");
			muxer.videoEncoder = this;
		} else if (this instanceof AudioEncoder) {
			if (muxer.audioEncoder != null)
				throw new IllegalArgumentException("Video encoder already added.");
			muxer.audioEncoder = this;
		} else {
			throw new IllegalArgumentException("unsupported encoder");
		}
		// Counts the encoders registered so far, so a muxer holding both video and audio expects
		// two tracks.
		muxer.expectedTrackCount = (muxer.videoEncoder != null ? 1 : 0) + (muxer.audioEncoder != null ? 1 : 0);
		this.muxer = muxer;

		synchronized (lock) {
            // 初始化buffer&创建一个线程来运行run
			bufferInfo = new MediaCodec.BufferInfo();
			final Thread thread = new Thread(this, getClass().getSimpleName());
			thread.start();
			// Blocks until run takes the lock and calls notify, so the encoder thread is live when
			// the constructor returns.
			try { lock.wait(); } catch (final InterruptedException e) { }
		}
	}

    public abstract String getMimeType();
	public abstract void prepare() throws IOException;

	/**
	 * Counts nothing unless startEncoding has set running and no stop is pending; the return value
	 * says whether the frame was counted.
	 */
	public boolean acceptFrame() {
		synchronized (lock) {
			if (running && !stopRequested) {
				frameCount++;
				lock.notifyAll();
				return true;
			} else {
				return false;
			}
		}
	}

	public void pause() {
		synchronized (lock) {
			if (running && !stopRequested) {
				paused = true;
				pauseStartUs = System.nanoTime() / 1000L;
				lock.notifyAll();
			}
		}
	}
	public void requestStop() {
		synchronized (lock) {
			if (running && !stopRequested) {
				stopRequested = true;
				lock.notifyAll();
			}
		}
	}
	public void resume() {
		synchronized (lock) {
			if (running && !stopRequested) {
				// 累计暂停时长
				if (pauseStartUs != 0L) {
					// Adds the paused span to the offset. Example: paused at 2,000,000 µs and
					// resumed at 3,500,000 µs adds 1,500,000 µs.
					pausedDurationUs += (System.nanoTime() / 1000L - pauseStartUs);
					pauseStartUs = 0L;
				}
				paused = false;
				lock.notifyAll();
			}
		}
	}
	public void signalEndOfStream() {
        // 将 endOfStream 的标志以及当前的 PTS 传入
		queueInput(null, 0, getPresentationTimeUs());
	}

	/**
	 * 将数据送入编码器, length <= 0 时发送流结束标志
	 */
	public void queueInput(ByteBuffer src, int length, long presentationTimeUs) {
		if (!running) return;
		// Retries until a codec input buffer frees up, polling in 10 ms steps; while paused, a
		// full codec drops the data instead. A length of 0 or less queues an empty buffer flagged
		// as end of stream.
		final ByteBuffer[] inputBuffers = codec.getInputBuffers();
		while (running) {
			final int inputBufferIndex = codec.dequeueInputBuffer(TIMEOUT_USEC);
			if (inputBufferIndex >= 0) {
				final ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				((Buffer) inputBuffer).clear();
				if (src != null) {
					inputBuffer.put(src);
				}
				if (length <= 0) {
					// 发送最后一帧的数据
					endOfStream = true;
					codec.queueInputBuffer(inputBufferIndex, 0, 0,
							presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				} else {
					codec.queueInputBuffer(inputBufferIndex, 0, length,
							presentationTimeUs, 0);
				}
				break;
			} else if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 如果暂停了,就不往里添加数据了,退出循环
                if (paused) break;
            }
		}
	}
	public void startEncoding() {
		synchronized (lock) {
			running = true;
			stopRequested = false;
			paused = false;
			lock.notifyAll();
		}
	}
	public void resetTimestamps() {
		// Clears the timing state only while paused; otherwise it does nothing.
		if (!paused) return;
		lastPtsUs = 0;
		pausedDurationUs = 0;
		frameCount = 0;
		pauseStartUs = 0;
	}

	/**
	 * 释放编码器并通知muxer
	 */
	public void releaseEncoder() {
		// Notifies the owning muxer first, then marks the encoder stopped, stops and releases the
		// codec, and reports a stopped track only if this encoder had added one.
		try {
			((MediaMuxerWrapper) muxer).onEncoderStopped(this);
		} catch (final Exception e) {
			Log.e(TAG, "failed onStopped", e);
		}
		running = false;
		if (codec != null) {
			try {
				codec.stop();
				codec.release();
				codec = null;
			} catch (final Exception e) {
				Log.e(TAG, "failed releasing MediaCodec", e);
			}
		}
		if (muxerStarted) {
			final MediaMuxerWrapper muxer = muxerRef != null ? muxerRef.get() : null;
			if (muxer != null) {
				try {
					muxer.onTrackStopped();
				} catch (final Exception e) {
					Log.e(TAG, "failed stopping muxer", e);
				}
			}
		}
		bufferInfo = null;
	}

	/**
	 * 编码器线程开启后就一直loop运行run来检查当前编码状态
	 * 如果停止了,就清理下muxer
	 * 没停的话,看看frameCount大不大
	 *   大的话,就开始drain()
	 *   小的话,就wait
	 */
	@Override
	public void run() {
        // 设置&通知运行状态
		synchronized (lock) {
			stopRequested = false;
		    frameCount = 0;
			lock.notify();
		}
		for ( ; ; ) {
            boolean stopRequested;
            boolean drainable;
			// Takes at most one pending frame per pass; a stop request wins over pending frames.
			synchronized (lock) {
				stopRequested = this.stopRequested;
				drainable = frameCount > 0;
				if (drainable) frameCount--;
			}
			if (stopRequested) {
				// Draining before and after the end-of-stream buffer flushes data still inside the
				// codec before release.
				drain();
				// request stop recording
				signalEndOfStream();
				// process output data again for EOS signale
				drain();
				// release all related objects
				releaseEncoder();
				break;
			}
			if (drainable) {
                drain();
			} else {
                // 当 drainable 是 false 的时候,进行 wait
				synchronized (lock) {
					try {
                		// 当接收到 acceptFrame() 以及 requestStop() 会被唤醒
						lock.wait();
					} catch (final InterruptedException e) {
                		// 线程被 interrupted 后退出循环
						break;
					}
				}
			}
		}
		// 做 finally的事
		synchronized (lock) {
			// Marks the encoder stopped so later acceptFrame, pause, resume and requestStop calls
			// do nothing.
			stopRequested = true;
			running = false;
		}
	}

    /**
     * 从编码器取出编码后的数据并写入muxer
     */
	public void drain() {
		if (codec == null) return;
		ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();

		// 使用弱引用安全引用
		MediaMuxerWrapper muxer = muxerRef.get();
		if (muxer == null) {
			Log.w(TAG, "muxer is unexpectedly null");
			return;
		}
		int count = 0;
		// Ends when running turns false or an end-of-stream buffer arrives. Before end of stream
		// it also ends after six empty polls in a row, and count restarts whenever a non-empty
		// sample is handled.
		LOOP:	while (running) {
			int encoderStatus;
			encoderStatus = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
			if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
				// wait 5 counts(=TIMEOUT_USEC x 5 = 50msec) until data/EOS come
				if (!endOfStream) {
					if (++count > 5)
						break;		// out of while
				}
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				encoderOutputBuffers = codec.getOutputBuffers();
			} else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				// should happen before receiving buffers, and should only happen once
				if (muxerStarted)
					throw new RuntimeException("format changed twice");
				// get output format from codec and pass them to muxer
				final MediaFormat format = codec.getOutputFormat();
				trackIndex = muxer.addTrack(format);
				muxerStarted = true;
				// A false result means the muxer has not started yet; the thread then polls
				// isStarted every 100 ms under the muxer's monitor, and an interrupt leaves the
				// drain loop.
				if (!muxer.onTrackStarted()) {
                    // 等待 muxer 启动
					synchronized (muxer) {
						while (!muxer.isStarted())
							try {
								muxer.wait(100);
							} catch (final InterruptedException e) {
								break LOOP;
							}
					}
				}
			} else if (encoderStatus < 0) {
                // 忽略其他状态
			} else {
				final ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
				if (encodedData == null) {
					throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
				}
				// Codec config buffers get size 0, so they are released but never written as
				// samples.
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // 编码器配置数据不写入muxer
					bufferInfo.size = 0;
				}

				if (bufferInfo.size != 0) {
					if (!muxerStarted) {
						throw new RuntimeException("drain:muxer hasn't started");
					}

                    // pause 的时候不写入数据, 不更新 PTS
					if (!paused) {
						// 换算为 presentationTimeUs
						bufferInfo.presentationTimeUs = getPresentationTimeUs();
                        // 写入输出
						muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
						// The last written timestamp serves as the floor in getPresentationTimeUs.
						lastPtsUs = bufferInfo.presentationTimeUs;
					}
					count = 0;
				}
				codec.releaseOutputBuffer(encoderStatus, false);
				if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					running = false;
					break;      // out of while
				}
			}
		}
	}

    /**
     * pause for resume
     */
	public long getPresentationTimeUs() {
		// Shifts the clock by the total paused time; if that falls below lastPtsUs, the offset
		// shrinks by the gap so timestamps never go backwards. Example: clock 5,000,000 µs and
		// offset 1,200,000 give 3,800,000, so with lastPtsUs 3,900,000 the offset becomes
		// 1,100,000 and 3,900,000 is returned.
		long result;
		synchronized (lock) {
			result = System.nanoTime() / 1000L - pausedDurationUs;
		}
		// 保证时间戳不小于上一次写入的时间戳
		if (result < lastPtsUs) {
			final long duration = lastPtsUs - result;
			pausedDurationUs -= duration;
			result += duration;
		}
		return result;
	}
}
