/*
 * Mutable progress record; its Long timestamps start null until assigned.
 */
package com.dropbox.carousel.model;

final class UploadProgressSnapshot {
    double progress;
    Long startedAt;
    Long finishedAt;
    Long lastUpdatedAt;
}
