/*
 * Abstract API over feature variants: fetching from the server with or without auth, listing
 * feature names, reading the variant map or a single variant, logging exposures, and notifying two
 * listener kinds. The constants are fixed variant strings marked with @JniGen.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.HashMap;

@JniGen
public abstract class Stormcrow {

    @JniGen
    public static final String VARIANT_FEATURE_NOT_RECEIVED = "FEATURE_NOT_RECEIVED";
    @JniGen
    public static final String VARIANT_OFF = "OFF";
    /**
     * Lowercase, unlike the other two constants, so string equality against it must match case
     * exactly.
     */
    @JniGen
    public static final String NOT_IN_EXPERIMENT_VARIANT = "not_in_experiment";

    public abstract boolean getStormcrowFromServer();

    public abstract boolean getStormcrowFromServerNoAuth();

    public abstract boolean hasUser();

    public abstract ArrayList listFeatureNames();

    public abstract HashMap getFeatureVariants();

    /**
     * Only getVariant declares a checked exception; getVariantAndLog declares none.
     */
    public abstract String getVariant(String feature) throws DbxException;

    public abstract String getVariantAndLog(String feature);

    public abstract void logExposure(String feature, String variant);

    public abstract void registerStormcrowListener(StormcrowListener listener);

    public abstract void unregisterStormcrowListener(StormcrowListener listener);

    public abstract void registerStormcrowLogListener(StormcrowLogListener listener);

    public abstract void unregisterStormcrowLogListener(StormcrowLogListener listener);

    public abstract void shutdown();
}
