/*
 * Provider categories; MediaSourceNewMediaEvent records the chosen constant's name as
 * provider_discovered_in.
 */
package app.sync.events;

public enum MediaProviderType {
    EXTERNAL_IMAGE_PROVIDER,
    INTERNAL_IMAGE_PROVIDER,
    EXTERNAL_VIDEO_PROVIDER,
    INTERNAL_VIDEO_PROVIDER,
    OTHER_PROVIDER
}
