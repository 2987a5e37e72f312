package com.MELRAREN.android.util;

/** Stand-in for the billing helper: a purchase of one SKU. */
public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
