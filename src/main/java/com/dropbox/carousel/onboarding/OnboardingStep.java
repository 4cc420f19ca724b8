/*
 * Contract for chained onboarding steps: link the next step, set a completion callback, then
 * start.
 */
package com.dropbox.carousel.onboarding;

interface OnboardingStep {

    public void setNext(OnboardingStep nextStep);

    public void setOnFinished(Runnable onFinished);

    public void start();
}
