/*
 * Holds the Google Play details of one subscription SKU. The details are parsed from a JSON string
 * returned by BillingHelper.querySkuDetails and can be written to a Parcel.
 */
package com.dropbox.android_util.payments;

import android.os.Parcel;
import android.os.Parcelable;

import json.JsonException;
import json.JsonObject;
import json.JsonNode;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.JSONParser;

public final class SkuDetails implements Parcelable {

    private String productId;
    private String type;
    private String price;
    private String title;
    private String description;

    /**
     * All five fields must be present as strings; a missing or non-string field makes parsing fail
     * instead of leaving a null.
     */
    public static SkuDetails parse(String jsonString) throws JsonException, ParseException {
        JsonNode jsonData = new JsonNode(new JSONParser().parse(jsonString));
        JsonObject object = jsonData.expectObject();
        return new SkuDetails(
            object.getField("productId").expectString(),
            object.getField("type").expectString(),
            object.getField("price").expectString(),
            object.getField("title").expectString(),
            object.getField("description").expectString()
        );
    }

    SkuDetails(String productId, String type, String price, String title, String description) {
        this.productId = productId;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the fields in the order productId, type, price, title, description; whatever
        // reads the parcel back must expect a five-element array in this order.
        String[] values = { productId, type, price, title, description };
        parcel.writeStringArray(values);
    }

    public static final Creator CREATOR = new SkuDetailsCreator();
}
