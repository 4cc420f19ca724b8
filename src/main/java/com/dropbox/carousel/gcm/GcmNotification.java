/*
 * Wraps a GCM push's extras, requires an integer type_id, and copies every extra into a JSON
 * object.
 */
package com.dropbox.carousel.gcm;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmNotification {
    private final Context context;
    private final Bundle extras;
    private final int typeId;

    public static GcmNotification fromBundle(Context context, Bundle extras) {
        int typeId;
        try {
            // A missing type_id gives a null string, which parseInt rejects with
            // NumberFormatException just as it rejects "abc", so both return null; "42" yields 42.
            typeId = Integer.parseInt(extras.getString("type_id"));
        } catch (NumberFormatException e) {
            return null;
        }
        return new GcmNotification(context, extras, typeId);
    }

    private GcmNotification(Context context, Bundle extras, int typeId) {
        this.context = context;
        this.extras = extras;
        this.typeId = typeId;
    }

    public JSONObject toJson() {
        JSONObject rv = new JSONObject();
        for (String k : this.extras.keySet()) {
            try {
                // A key whose value JSONObject rejects is printed and left out, and the remaining
                // keys are still copied.
                rv.put(k, this.extras.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rv;
    }
}
