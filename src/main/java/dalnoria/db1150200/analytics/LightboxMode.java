/*
 * Lightbox modes sent by name as mode from four lightbox events.
 */
package dalnoria.db1150200.analytics;

public enum LightboxMode {
    LIGHTBOX_MODE_DEFAULT,
    LIGHTBOX_MODE_PHOTO_REPLY,
    LIGHTBOX_MODE_ROOMS,
    LIGHTBOX_MODE_HIDDEN_PHOTOS,
    LIGHTBOX_MODE_ALBUMS,
    LIGHTBOX_MODE_FLASHBACK,
    LIGHTBOX_MODE_SPIN,
    LIGHTBOX_MODE_OUTBOUND_LINK_COMPOSER
}
