/*
 * Supplies a value through ValueProvider: each getProvider call builds a fresh NonEmptyFileFilter
 * from the account field of the wrapped CameraRollImpl.
 */
package dalnoria.db1150200.cameraroll;

import dalnoria.db1150200.callbacks.ValueProvider;

class LoaderProvider implements ValueProvider {
    final CameraRollImpl delegate;

    LoaderProvider(CameraRollImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object getProvider() {
        return this.createProvider();
    }

    public NonEmptyFileFilter createProvider() {
        return new NonEmptyFileFilter(this.delegate.account);
    }
}
