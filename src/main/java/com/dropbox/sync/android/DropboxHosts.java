/*
 * Immutable group of eight host names used to reach the service's endpoints, each required to be
 * non-null. Three fixed groups are built in static initializers, and DEFAULT refers to the
 * production group. equals and hashCode cover all eight fields, so instances built from equal
 * strings are interchangeable as map keys. toString passes each host through LogSanitizer before
 * it can reach a log.
 */
package com.dropbox.sync.android;

/**
 * The hosts for the API
 */
public final class DropboxHosts {
    public final String api;
    public final String apiDebug;
    public final String content;
    public final String web;
    public final String notify;
    public final String photoContent;
    public final String eventbus;
    public final String bolt;

    /**
     * Every argument is checked before any field is set, in parameter order, so the exception
     * names the first null argument. This non-null guarantee is what lets equals, hashCode and
     * toString dereference every field without checks.
     */
    public DropboxHosts(
            String api,
            String apiDebug,
            String content,
            String web,
            String notify,
            String photoContent,
            String eventbus,
            String bolt) {
        if (api == null) {
            throw new NullPointerException("'api' shouldn't be null");
        }
        if (apiDebug == null) {
            throw new NullPointerException("'apiDebug' shouldn't be null");
        }
        if (content == null) {
            throw new NullPointerException("'content' shouldn't be null");
        }
        if (web == null) {
            throw new NullPointerException("'web' shouldn't be null");
        }
        if (notify == null) {
            throw new NullPointerException("'notify' shouldn't be null");
        }
        if (photoContent == null) {
            throw new NullPointerException("'photoContent' shouldn't be null");
        }
        if (eventbus == null) {
            throw new NullPointerException("'eventbus' shouldn't be null");
        }
        if (bolt == null) {
            throw new NullPointerException("'bolt' shouldn't be null");
        }

        this.api = api;
        this.apiDebug = apiDebug;
        this.content = content;
        this.web = web;
        this.notify = notify;
        this.photoContent = photoContent;
        this.eventbus = eventbus;
        this.bolt = bolt;
    }

    @Override
    public String toString() {
        // Fields appear in a different order than in the constructor: apiDebug comes after notify.
        return "{"
                + "api=" + LogSanitizer.sanitize(api)
                + ", content=" + LogSanitizer.sanitize(content)
                + ", web=" + LogSanitizer.sanitize(web)
                + ", notify=" + LogSanitizer.sanitize(notify)
                + ", apiDebug=" + LogSanitizer.sanitize(apiDebug)
                + ", photoContent=" + LogSanitizer.sanitize(photoContent)
                + ", eventbus=" + LogSanitizer.sanitize(eventbus)
                + ", bolt=" + LogSanitizer.sanitize(bolt)
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The class is final, so the instanceof test matches only DropboxHosts itself; null also
        // fails it and returns false.
        if (!(o instanceof DropboxHosts)) {
            return false;
        }

        DropboxHosts other = (DropboxHosts) o;

        // Compares every field, so changing any one host makes the objects unequal.
        return api.equals(other.api)
                && content.equals(other.content)
                && web.equals(other.web)
                && notify.equals(other.notify)
                && apiDebug.equals(other.apiDebug)
                && photoContent.equals(other.photoContent)
                && eventbus.equals(other.eventbus)
                && bolt.equals(other.bolt);
    }

    @Override
    public int hashCode() {
         // Folds the same eight fields that equals compares, starting at 17 and multiplying by 31
         // each step, so equal objects get equal hashes; the int may overflow, which is harmless
         // here.
         int result = 17;

         result = 31*result + api.hashCode();
         result = 31*result + content.hashCode();
         result = 31*result + web.hashCode();
         result = 31*result + notify.hashCode();
         result = 31*result + apiDebug.hashCode();
         result = 31*result + photoContent.hashCode();
         result = 31*result + eventbus.hashCode();
         result = 31*result + bolt.hashCode();

         return result;
    }

    /**
     * Each group is built in its own static block; the local names repeat without clashing because
     * each block has its own scope.
     */
    private static final DropboxHosts PRODUCTION;

    static {
        String API_HOST = "api.dropbox.com";
        String API_DEBUG_HOST = "api-d.dropbox.com";
        String API_CONTENT_HOST = "api-content.dropbox.com";
        String WEB_HOST = "www.dropbox.com";
        String NOTIFY_HOST = "api-notify.dropbox.com";
        String PHOTO_CONTENT_HOST = "api-content-photos.dropbox.com";
        String EVENTBUS_HOST = "eventbus.dropbox.com";
        String BOLT_HOST = "bolt.dropbox.com";

        // Static initializers run in textual order, so this assignment finishes before DEFAULT at
        // the end of the class reads PRODUCTION; if DEFAULT moved above this block it would be
        // null.
        PRODUCTION = new DropboxHosts(
            API_HOST,
            API_DEBUG_HOST,
            API_CONTENT_HOST,
            WEB_HOST,
            NOTIFY_HOST,
            PHOTO_CONTENT_HOST,
            EVENTBUS_HOST,
            BOLT_HOST);
    }

    private static final DropboxHosts STAGING;

    static {
        // The staging group reuses the production names for debug, content, photo content,
        // eventbus and bolt, and points api, web and notify at one shared host.
        String API_HOST = "stage.dropbox.com";
        String API_DEBUG_HOST = "api-d.dropbox.com";
        String API_CONTENT_HOST = "api-content.dropbox.com";
        String WEB_HOST = "stage.dropbox.com";
        String NOTIFY_HOST = "stage.dropbox.com";
        String PHOTO_CONTENT_HOST = "api-content-photos.dropbox.com";
        String EVENTBUS_HOST = "eventbus.dropbox.com";
        String BOLT_HOST = "bolt.dropbox.com";

        STAGING = new DropboxHosts(
            API_HOST,
            API_DEBUG_HOST,
            API_CONTENT_HOST,
            WEB_HOST,
            NOTIFY_HOST,
            PHOTO_CONTENT_HOST,
            EVENTBUS_HOST,
            BOLT_HOST);
    }

    private static final DropboxHosts DEVELOPMENT;

    static {
        // The debug and notify hosts reuse the api host, and photo content reuses the content
        // host.
        String API_HOST = "api.internal.example";
        String API_DEBUG_HOST = API_HOST;
        String API_CONTENT_HOST = "content.internal.example";
        String WEB_HOST = "web.internal.example";
        String NOTIFY_HOST = API_HOST;
        String PHOTO_CONTENT_HOST = API_CONTENT_HOST;
        String EVENTBUS_HOST = "eventbus.internal.example";
        String BOLT_HOST = "bolt.internal.example";

        DEVELOPMENT = new DropboxHosts(
            API_HOST,
            API_DEBUG_HOST,
            API_CONTENT_HOST,
            WEB_HOST,
            NOTIFY_HOST,
            PHOTO_CONTENT_HOST,
            EVENTBUS_HOST,
            BOLT_HOST);
    }

    // The default set of hosts that should be used.
    public static final DropboxHosts DEFAULT = PRODUCTION;
}
