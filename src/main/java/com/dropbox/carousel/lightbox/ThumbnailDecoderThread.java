package com.dropbox.carousel.lightbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.ThumbnailSource;
import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.BitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.ThumbnailInOutPool;
import app.util.StringUtils;
import app.util.Preconditions;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbnailInOut;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Single background thread that takes ids from the owner's queue, decodes them and posts each
 * non-null result to the owner's handler.
 */
class ThumbnailDecoderThread extends Thread {
	/**
	 * Pixel budget used to pick the sample size for server thumbnails.
	 */
	private static final int MAX_ONSCREEN_PIXELS = 1290496;

	/**
	 * Reused for every decode. Only this thread's run loop touches it.
	 */
	private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	final ThumbnailLoader owner;
	/**
	 * Read and written only through the synchronized accessors, so stop() on another thread is
	 * seen here.
	 */
	private boolean running = true;

	public ThumbnailDecoderThread(ThumbnailLoader owner) {
		super("LbxBgDecoder");
		this.owner = owner;
	}

	public synchronized void setRunning(boolean running) {
		this.running = running;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		while (isRunning()) {
			long next;
			try {
				// wait until we have new data that needs processing
				synchronized (owner.lock) {
					// Re-check after every wake-up, because wait() can return spuriously or after
					// the queue was drained.
					while (owner.pending.isEmpty()) {
						owner.lock.wait();
					}
					// take the id at the front of the queue
					next = (Long) owner.pending.pollFirst();
				}
			} catch (InterruptedException ex) {
				// ignore
				continue;
			}
	
			// acquire a free inout from the pool
			final DbxThumbnailInOut inout;
			try {
				inout = ThumbnailInOutPool.acquire();
			} catch (InterruptedException ex) {
				// interrupted; re-check whether still running
				continue;
			}

			final DecodedImageResult result;
			try {
				result = loadThumbnail(inout, next);
			} catch (InterruptedException ex) {
				// ignore
				continue;
			} finally {
				ThumbnailInOutPool.release(inout);
			}

			// A null result (missing item, failed decode, unavailable thumbnail) notifies no
			// listener for this id.
			if (result != null) {
				owner.handler.post(new DecodeResultNotifier(this, next, result));
			}
		}
	}
	/**
	 * Returns (sample size, bitmap). Bounds are decoded first so the sample size comes from the
	 * source dimensions.
	 */
	private Pair decodeBitmap(byte[] data, int width, int height, Bitmap reservedBitmap) {
		ThumbnailBitmaps.decodeBounds(data, 0, data.length, decodeOptions);
		final int defaultSampleSize = ThumbnailBitmaps.computeSampleSize(decodeOptions, MAX_ONSCREEN_PIXELS);

		DebugLog.trace(ThumbnailLoader.TAG, "Decoding " + decodeOptions.outWidth + " x " + decodeOptions.outHeight +
				" server bitmap at sample size: " + defaultSampleSize);

		Bitmap bitmap = ThumbnailBitmaps.decodeSampled(
			data, 0, data.length,
			width, height,
			decodeOptions, reservedBitmap, defaultSampleSize
		);
		// If decodeOptions.inBitmap is set, the decode must return that same object, or the
		// precondition fails.
		if (decodeOptions.inBitmap != null) {
			Preconditions.checkTrue(decodeOptions.inBitmap == bitmap, "failed to recycle");
		}
		return new Pair(defaultSampleSize, bitmap);
	}

	/**
	 * Loads a thumbnail from local content.
	 * 
	 * @param locator The local content locator.
	 * @return The loaded thumbnail data.
	 * @throws InterruptedException
	 */
	private DecodedImageResult loadFromFile(String locator) throws InterruptedException {

		final ThumbnailItem item = dalnoria.db1150200.cameraroll.ThumbnailLoader.createOrNull(locator, owner.context, owner.syncClient);
		if (item == null) {
			return null;
		}

		// This wait may be interrupted, and run() then drops this id.
		owner.cache.waitForIdle();

		int rotation = ThumbnailSource.getExifRotation(item.getPath(), owner.syncClient);
		int mediaOrientation = item.getOrientation();
		// Either source may give -1, which counts as unknown. EXIF wins, then media orientation,
		// else 0. For example, EXIF -1 with media 90 gives 90.
		if (rotation == -1 && mediaOrientation == -1) {
			rotation = 0;
		} else if (rotation == -1) {
			rotation = mediaOrientation;
		}

		final Bitmap bitmap = ThumbnailBitmaps.decodeFile(item.getFile(), rotation, decodeOptions);
		if (bitmap == null) {
			return null;
		}
		// Local files report the decoded bitmap's own size as the content size.
		return new DecodedImageResult(DbxThumbQuality.FULLSCREEN, bitmap, rotation, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Loads a thumbnail from the thumbnail source.
	 * 
	 * @param inout The in/out parameters for the load.
	 * @param id The item id.
	 */
	private DecodedImageResult decodeServerThumbnail(DbxThumbnailInOut inout, long id) {
		// fetch the thumbnail into inout on this thread
		((ThumbnailView) owner.model.get()).fetchThumbnail(id, DbxThumbQuality.FULLSCREEN, inout);
		if (inout.isSet()) {
			final Pair decoded = decodeBitmap(
				inout.getData(),
				inout.getBitmapWidth(), inout.getBitmapHeight(),
				BitmapPool.getReservedBitmap(id)
			);
			// Scaled down by the sample size with integer division: 2048 at sample size 2 gives
			// 1024, and 1025 gives 512.
			final int contentWidth = inout.getContentWidth() / ((Integer) decoded.first).intValue();
			final int contentHeight = inout.getContentHeight() / ((Integer) decoded.first).intValue();
			return new DecodedImageResult(DbxThumbQuality.FULLSCREEN, (Bitmap) decoded.second, 0, contentWidth, contentHeight);
		} else {
			return null;
		}
	}

	/**
	 * Loads a thumbnail from either a file or a thumbnail source.
	 * 
	 * @param inout The in/out parameters for the load.
	 * @param id The item id.
	 * @return The loaded thumbnail data.
	 * @throws InterruptedException
	 */
	private DecodedImageResult loadThumbnail(DbxThumbnailInOut inout, long id) throws InterruptedException {
		try {
			final String locator = ((ThumbnailView) owner.model.get()).getBackpointer(id);
			// A non-blank back pointer selects local content. Otherwise the server thumbnail is
			// fetched.
			if (!StringUtils.isEmpty(locator == null ? null : locator.trim())) {
				return loadFromFile(locator);
			} else {
				return decodeServerThumbnail(inout, id);
			}
		} catch (AuthException ex) {
			return null;
		} catch (DbxException ex) {
			throw new RuntimeException(ex);
		}
	}
}
