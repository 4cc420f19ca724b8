package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.os.Handler;

import app.carousel.interaction.InteractionTracker;
import com.dropbox.carousel.debug.InstanceCounter;
import com.dropbox.carousel.model.ThumbnailView;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A background thumbnail loader used to asynchronously load thumbnails
 * for Lightbox.
 */
public final class ThumbnailLoader {
	static final String TAG = ThumbnailLoader.class.getName();
	private static final String SIMPLE_TAG = ThumbnailLoader.class.getSimpleName();

	/**
	 * Built with a reference to this loader but started only by create(), after the constructor
	 * has set every field the thread reads.
	 */
	private final ThumbnailDecoderThread decoder = new ThumbnailDecoderThread(this);
	final Context context;
	final InteractionTracker cache;
	final com.dropbox.sync.android.CollectionsUploadDelegate syncClient;
	/**
	 * Held atomically so setModel() can swap the source while the decoder thread reads it, without
	 * taking lock.
	 */
	AtomicReference model;

	final Set listeners = new HashSet();
	/**
	 * A no-argument Handler binds to the creating thread's Looper, so decode results are delivered
	 * on the thread that called create().
	 */
	final Handler handler = new Handler();
	final Object lock = new Object();
	/**
	 * Guarded by lock. Holds at most two ids, and the decoder always takes from the front.
	 */
	final ArrayDeque pending = new ArrayDeque();

	private ThumbnailLoader(Context context, com.dropbox.sync.android.CollectionsUploadDelegate syncClient,
	                        ThumbnailView model, InteractionTracker cache)
	{
		this.context = context;
		this.syncClient = syncClient;
		this.model = new AtomicReference(model);
		this.cache = cache;
		InstanceCounter.increment(SIMPLE_TAG);
	}

	public static ThumbnailLoader create(Context context, com.dropbox.sync.android.CollectionsUploadDelegate syncClient,
	                                     ThumbnailView model, InteractionTracker cache)
	{
		ThumbnailLoader loader = new ThumbnailLoader(context, syncClient, model, cache);
		loader.start();
		return loader;
	}

	/**
	 * Add a listener that receives loading notifications.
	 * 
	 * @param listener The listener to add.
	 */
	public void addListener(DecodeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Remove a previously added listener.
	 * 
	 * @param listener The listener to remove.
	 */
	public void removeListener(DecodeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Adds an id to the front of the queue.
	 * <p>
	 * The queue holds at most two ids; when it is full, the id at the front
	 * is replaced.
	 * 
	 * @param id The item id.
	 */
	public void enqueueFirst(long id) {
		synchronized (lock) {
			// Cap of two: with [a, b] full, enqueueFirst(c) gives [c, b].
			if (pending.size() == 2) {
				pending.removeFirst();
			}
			pending.addFirst(id);
			// Wakes the decoder if it is waiting on an empty queue.
			lock.notify();
		}
	}

	/**
	 * Adds an id to the back of the queue.
	 * <p>
	 * The queue holds at most two ids; when it is full, the id at the back
	 * is replaced.
	 * 
	 * @param id The item id.
	 */
	public void enqueueLast(long id) {
		synchronized (lock) {
			// With [a, b] full, enqueueLast(c) gives [a, c].
			if (pending.size() == 2) {
				pending.removeLast();
				pending.addLast(id);
			} else {
				pending.addLast(id);
			}
			lock.notify();
		}
	}

	/**
	 * Update the thumbnail source.
	 * 
	 * @param model The thumbnail source.
	 */
	public void setModel(ThumbnailView model) {
		this.model.set(model);
	}

	/**
	 * Stop the background decoder thread.
	 */
	public void stop() {
		// Clear the flag before interrupting, so the interrupted wait loops back, sees isRunning()
		// false and exits.
		decoder.setRunning(false);
		decoder.interrupt();
	}

	/**
	 * Start the background decoder thread.
	 */
	private void start() {
		decoder.setRunning(true);
		decoder.start();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Pairs with the increment in the constructor.
		InstanceCounter.decrement(SIMPLE_TAG);
	}
}
