/*
 * States of the manager's upgrade eligibility. UNKNOWN lasts until billing support is checked, and
 * isEligible splits the states into those that allow preparing a purchase and those that do not.
 */
package com.dropbox.android_util.payments;

import app.util.Preconditions;

/* package */ enum UpgradeState {
    UNKNOWN,
    ELIGIBLE,
    INELIGIBLE_PURCHASING,
    INELIGIBLE_BINDING_FAILED,
    INELIGIBLE_BILLING_NOT_SUPPORTED,
    INELIGIBLE_INVALID_TRANSITION,
    INELIGIBLE_PERMISSION_DENIED;

    /**
     * UNKNOWN counts as eligible, though UpgradeResultThread waits for the state to leave UNKNOWN
     * before asking; a null argument throws from the switch.
     */
    public static boolean isEligible(UpgradeState upgradeState) {
        switch(upgradeState) {
            case UNKNOWN:
            case ELIGIBLE:
                return true;
            case INELIGIBLE_PURCHASING:
            case INELIGIBLE_BINDING_FAILED:
            case INELIGIBLE_INVALID_TRANSITION:
            case INELIGIBLE_BILLING_NOT_SUPPORTED:
            case INELIGIBLE_PERMISSION_DENIED:
                return false;
        }
        throw Preconditions.fail("Unknown upgrade state");
    }
}
