package com.dropbox.carousel.lightbox;

/**
 * Called on the loader's handler thread, and only for ids whose load produced a result.
 */
public interface DecodeListener {
	/**
	 * Called when a requested thumbnail has been decoded.
	 * 
	 * @param id The item id.
	 * @param result The decoded thumbnail data.
	 */
	void onDecoded(long id, DecodedImageResult result);
}
