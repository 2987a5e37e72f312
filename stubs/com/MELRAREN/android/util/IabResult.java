package com.MELRAREN.android.util;

/** Stand-in for the billing helper: the outcome of a billing call. */
public class IabResult {
	private final boolean success;

	public IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
