/*
 * Holds one purchase: the JSON object and its signature are kept, and four strings are read from
 * the JSON once, in the constructor, then returned by plain getters. Equality compares those four
 * strings, while the hash comes from the JSON object itself.
 */
package com.dropbox.android_util.payments;

import json.JsonException;
import json.JsonObject;

/**
 * Represents a purchase, read from its json form together with its signature.
 */
public class PurchaseData {
	private final JsonObject json;
	private final String signature;
	private final String packageName;
	private final String purchaseToken;
	private final String productId;
	private final String developerPayload;

	/**
	 * Creates an object representing a purchase fronted by the provided JsonObject.
	 *
	 * @param json object representing the purchase in json form.
	 */
	public PurchaseData(JsonObject json, String signature) throws JsonException {
		this.json = json;
		this.signature = signature;

		// These reads dereference json, so a null json fails here, and every later getter returns
		// these cached strings without consulting json again.
		this.packageName = this.json.getField("packageName").asString();
		this.purchaseToken = this.json.getField("purchaseToken").asString();
		this.productId = this.json.getField("productId").asString();
		this.developerPayload = this.json.getField("developerPayload").asString();
	}

	public String getPackageName() {
		return this.packageName;
	}

	public String getProductId() {
		return productId;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public String getSignature() {
		return signature;
	}

	public String getDeveloperPayload() {
		return this.developerPayload;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		PurchaseData that = (PurchaseData) o;
		// Since the constructor dereferences json, no constructed instance holds a null json, so
		// this branch is always taken and the four strings decide equality.
		if ((json != null) ||
				(that.json == null)) {
			return purchaseToken.equals(that.purchaseToken) && developerPayload.equals(that.developerPayload) &&
					productId.equals(that.productId) && packageName.equals(that.packageName);
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = json.hashCode();
		return result;
	}
}
