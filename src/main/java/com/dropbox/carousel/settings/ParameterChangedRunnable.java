/*
 * Carries one parameter-store change to the handler thread and, when run, passes its parameter and
 * key to the onboarding's onParameterChanged through the listener.
 */
package com.dropbox.carousel.settings;

class ParameterChangedRunnable implements Runnable{

    ParameterChangedRunnable(
            OnboardingParameterListener listener,
            String parameter,
            String key) {
        this.listener = listener;
        this.parameter = parameter;
        this.key = key;
    }

    @Override
    public void run() {
        listener.onboarding.onParameterChanged(parameter, key);
    }

    final OnboardingParameterListener listener;
    final String parameter;
    final String key;
}
