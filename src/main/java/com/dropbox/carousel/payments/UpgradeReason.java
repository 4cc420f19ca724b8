/*
 * Reasons the payments screen opens for, which pick its texts and title.
 */
package com.dropbox.carousel.payments;

enum UpgradeReason {
    OVER_QUOTA,
    UPGRADE_ACCOUNT,
    BLOCKED_SHARE,
    BLOCKED_KEEP
}
