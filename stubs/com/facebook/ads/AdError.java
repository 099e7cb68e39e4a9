// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): why an ad
// failed to load.
package com.facebook.ads;

public class AdError {
	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
