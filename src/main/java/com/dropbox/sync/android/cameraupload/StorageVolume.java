/*
 * Wraps the platform android.os.storage.StorageVolume, reached through reflection, as a small
 * parcelable value holding a mount path, uuid and user label. A static initializer looks up the
 * class and methods by name once; if any lookup fails, isSupported is false and getVolumes returns
 * an empty list. getVolumes asks StorageManager for its volume list and converts each entry,
 * dropping entries that cannot be read. findByUuid and CameraUploadCallbacks both scan that list.
 */
package com.dropbox.sync.android.cameraupload;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.dropbox.sync.android.SyncAssert;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolume implements Parcelable {
    /**
     * Reflected accessors of android.os.storage.StorageVolume; all are null when any of them
     * can't be found at runtime.
     */
    public static final Class volumeClass;
    public static final Method getUuidMethod;
    public static final Method getPathFileMethod;
    public static final Method getUserLabelMethod;
    public static final Method getVolumeListMethod;
    /**
     * Creator Android uses to rebuild instances from a Parcel; assigned in the static block.
     */
    public static final Parcelable.Creator CREATOR;

    private final File file;

    private final String uuid;

    private final String userLabel;

    /**
     * Volume with the given uuid, null if none matched
     */
    public static StorageVolume findByUuid(Context ctx, String uuid) {
        for (final StorageVolume giter : StorageVolume.getVolumes(ctx)) {
            // TextUtils.equals treats two nulls as equal, so a null uuid matches the first volume
            // that has no uuid.
            if (TextUtils.equals(giter.getUuid(), uuid)) return giter;
        }
        return null;
    }

    /**
     * @return empty list if not supported at runtime
     */
    public static List<StorageVolume> getVolumes(Context ctx) {
        List<StorageVolume> volumes = new ArrayList<StorageVolume>();
        if (StorageVolume.isSupported()) {
            try {
                StorageManager storage = (StorageManager) ctx.getSystemService(ctx.STORAGE_SERVICE);

                // Each returned entry goes through fromVolumeObject, which gives null for entries
                // that are not platform volumes or whose getters throw; those are skipped.
                Object[] volumeObjs =  (Object[]) getVolumeListMethod.invoke(storage);
                for (final Object volumeObjIter : volumeObjs) {
                    StorageVolume volume = StorageVolume.fromVolumeObject(volumeObjIter);
                    if (volume != null) volumes.add(volume);
                }
            } catch (InvocationTargetException e) {
                // Failures while listing volumes are rethrown unchecked, unlike per-volume getter
                // failures, which fromVolumeObject swallows.
                throw new RuntimeException( e );
            } catch (IllegalAccessException e) {
                 throw new RuntimeException( e );
            }
        }

        return volumes;
    }

    public static boolean isSupported() {
        return volumeClass != null
                && getUuidMethod != null
                && getPathFileMethod != null
                && getUserLabelMethod != null
                && getVolumeListMethod != null;
    }

    /**
     * Caller should check for runtime Android support before use
     * @param volumeObj instance of android.os.storage.StorageVolume
     * @return null if the object isn't a storage volume or its values couldn't be read
     */
    private static StorageVolume fromVolumeObject(Object volumeObj) {
        SyncAssert.assertTrue(StorageVolume.isSupported());

        if (!volumeClass.isInstance(volumeObj)) return null;
        StorageVolume volume = null;
        try {
            String uuid = (String) getUuidMethod.invoke(volumeObj);

            File path = (File) getPathFileMethod.invoke(volumeObj);

            String userLabel = (String) getUserLabelMethod.invoke(volumeObj);

            // Path, uuid and label may each be null as the platform getters return them;
            // canDeletePhoto checks the label and uuid before using them.
            volume = new StorageVolume(path, uuid, userLabel);
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        }
        return volume;
    }

    /**
     *
     * @param path Mount path
     * @param uuid UUID of the storage volume
     * @param userLabel Label defined by user
     */
    private StorageVolume(File path, String uuid, String userLabel) {
        this.file = path;
        this.uuid = uuid;
        this.userLabel = userLabel;
    }

    public File getPath() {
        return this.file;
    }
    public String getUuid() {
        return this.uuid;
    }
    public String getUserLabel() {
        return this.userLabel;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("<StorageVolume path=");
        builder.append(file.getPath());
        builder.append(", uuid=");
        builder.append(uuid);
        builder.append(", userLabel=");
        builder.append(userLabel);
        builder.append(">");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (path, uuid, label) must match the read order in the Parcel constructor
        // below.
        dest.writeSerializable(file);
        dest.writeString(uuid);
        dest.writeString(userLabel);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    StorageVolume(Parcel in) {
        file = (File) in.readSerializable();
        uuid = in.readString();
        userLabel = in.readString();
    }

    static {
        Class storageVolumeClass = null;
        Method uuidMethod = null;
        Method pathFileMethod = null;
        Method userLabelMethod = null;
        Method volumeListMethod = null;
        try {
            // Each lookup runs only if the ones before it succeeded; a failure jumps to the catch,
            // leaving the later locals null.
            storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            uuidMethod = storageVolumeClass.getMethod("getUuid");
            pathFileMethod = storageVolumeClass.getMethod("getPathFile");
            userLabelMethod = storageVolumeClass.getMethod("getUserLabel");
            // This one is looked up on StorageManager, not on the volume class.
            volumeListMethod = StorageManager.class.getMethod("getVolumeList");
        } catch (ClassNotFoundException cnfe) {
            // Just leave all the methods null if they couldn't be found.
        } catch (NoSuchMethodException nsme) {
            // Just leave all the methods null if they couldn't be found.
        }
        volumeClass = storageVolumeClass;
        getUuidMethod = uuidMethod;
        getPathFileMethod = pathFileMethod;
        getUserLabelMethod = userLabelMethod;
        getVolumeListMethod = volumeListMethod;

        CREATOR = new StorageVolumeCreator();
    }
}
