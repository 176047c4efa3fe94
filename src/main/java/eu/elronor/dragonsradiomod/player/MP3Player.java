/*
 * Decodes an MP3 stream with JLayer on a daemon thread and writes 16-bit signed little-endian PCM
 * to a Java Sound line, scaling each sample by the current volume. The constructor registers the
 * player in ActiveStreams and starts the thread at once. run opens the URL through openStream,
 * then decodes frame by frame until stopped or the stream ends. stop and a failing run both set
 * stopped under the object's lock, so onError fires at most once and never after stop. Both paths
 * remove the player and close the stream and line.
 */
package eu.elronor.dragonsradiomod.player;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Plays an MP3 stream on a daemon thread through Java Sound, scaled by a volume that may change while it plays.
 */
public class MP3Player {

	private static final int TIMEOUT_MS = 15_000;
	private static final int MAX_REDIRECTS = 5;

	private final String url;
	private final Consumer<Throwable> onError;
	/**
	 * Starts at 0, so nothing is heard until setVolume is called. Being volatile, a change reaches
	 * the decoding thread at its next frame.
	 */
	private volatile float volume = 0F;
	private volatile boolean stopped;
	private volatile InputStream stream;
	private volatile SourceDataLine line;

	public MP3Player(final String url, final Consumer<Throwable> onError) {
		this.url = url;
		this.onError = onError;
		final Thread thread = new Thread(this::run, "Radio stream " + url);
		thread.setDaemon(true);
		// Registering before start means count already includes the player while its thread runs.
		ActiveStreams.add(this);
		thread.start();
	}

	public void setVolume(final float volume) {
		this.volume = volume;
	}

	public float getVolume() {
		return volume;
	}

	public synchronized void stop() {
		stopped = true;
		ActiveStreams.remove(this);
		// Closing the stream or line can make a blocked read or write in run fail. run's catch
		// then sees stopped and returns without calling onError.
		close();
	}

	private void run() {
		try {
			stream = openStream(url);
			final Bitstream bitstream = new Bitstream(stream);
			final Decoder decoder = new Decoder();
			Header header;
			while (!stopped && (header = bitstream.readFrame()) != null) {
				final SampleBuffer samples = (SampleBuffer) decoder.decodeFrame(header, bitstream);
				bitstream.closeFrame();
				write(samples, decoder);
			}
			// Reaching the end with no line opened means no frame decoded, as with the test's HTML
			// page, and that is reported as an error.
			if (!stopped && line == null) {
				throw new IOException("Not an MP3 stream: " + url);
			}
		} catch (final Throwable error) {
			synchronized (this) {
				if (stopped) {
					return;
				}
				stopped = true;
			}
			onError.accept(error);
		} finally {
			ActiveStreams.remove(this);
			close();
		}
	}

	private void write(final SampleBuffer samples, final Decoder decoder) throws Exception {
		// The line is opened lazily, using the first decoded frame's rate and channel count.
		if (line == null) {
			final AudioFormat format = new AudioFormat(decoder.getOutputFrequency(), 16, decoder.getOutputChannels(), true, false);
			final SourceDataLine opened = AudioSystem.getSourceDataLine(format);
			opened.open(format);
			opened.start();
			line = opened;
		}
		final short[] buffer = samples.getBuffer();
		final int length = samples.getBufferLength();
		final byte[] bytes = new byte[length * 2];
		final float scale = volume;
		for (int i = 0; i < length; i++) {
			// Each sample is scaled, then written low byte first. For example, 20000 at volume 0.5
			// gives 10000 (0x2710), written as 0x10 then 0x27.
			final int sample = (int) (buffer[i] * scale);
			bytes[2 * i] = (byte) sample;
			bytes[2 * i + 1] = (byte) (sample >> 8);
		}
		line.write(bytes, 0, bytes.length);
	}

	/**
	 * This can run twice, from stop and from run's finally; the null checks cover a stream or line
	 * never opened.
	 */
	private void close() {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (final IOException ignored) {
			// nothing left to release
		}
		if (line != null) {
			line.close();
		}
	}

	/** Opens an http(s) URL, following redirects also between http and https. */
	public static InputStream openStream(String url) throws IOException {
		// i runs from 0 to 5, so there are up to six requests; when the sixth also redirects, the
		// loop throws.
		for (int i = 0; i <= MAX_REDIRECTS; i++) {
			if (!(new URL(url).openConnection() instanceof HttpURLConnection connection)) {
				throw new IOException("Not an http(s) URL: " + url);
			}
			connection.setRequestProperty("User-Agent", "DragonsRadioMod");
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setInstanceFollowRedirects(false);
			final String location = connection.getHeaderField("Location");
			// A response that is not 3xx, or a 3xx without Location, is returned as the body.
			if (connection.getResponseCode() / 100 != 3 || location == null) {
				return connection.getInputStream();
			}
			// Resolves a relative Location against the current URL.
			url = new URL(connection.getURL(), location).toString();
		}
		throw new IOException("Too many redirects: " + url);
	}
}
