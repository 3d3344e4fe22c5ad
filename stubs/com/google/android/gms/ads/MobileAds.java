// Stand-in for the ads SDK's MobileAds: keeps the request configuration it is given and records
// initialize; it starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
	public static String initializedAppId;

	public static RequestConfiguration getRequestConfiguration() {
		return requestConfiguration;
	}

	public static void setRequestConfiguration(RequestConfiguration configuration) {
		requestConfiguration = configuration;
	}

	public static void initialize(Context context, String appId) {
		initializedAppId = appId;
	}
}
