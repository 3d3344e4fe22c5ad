// Stand-in for the ads SDK's RequestConfiguration: the child-directed tag and the content rating.
package com.google.android.gms.ads;

public class RequestConfiguration {
	public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
	public static final String MAX_AD_CONTENT_RATING_G = "G";

	final int tagForChildDirectedTreatment;
	final String maxAdContentRating;

	RequestConfiguration(Builder builder) {
		tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
		maxAdContentRating = builder.maxAdContentRating;
	}

	public int getTagForChildDirectedTreatment() {
		return tagForChildDirectedTreatment;
	}

	public String getMaxAdContentRating() {
		return maxAdContentRating;
	}

	public Builder toBuilder() {
		Builder builder = new Builder();
		builder.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
		builder.maxAdContentRating = maxAdContentRating;
		return builder;
	}

	public static class Builder {
		int tagForChildDirectedTreatment = -1;
		String maxAdContentRating = "";

		/**
		 * Any int is kept in this stub, unlike the ads SDK, whose builder ignores values other
		 * than its defined tags.
		 */
		public Builder setTagForChildDirectedTreatment(int tag) {
			tagForChildDirectedTreatment = tag;
			return this;
		}

		public Builder setMaxAdContentRating(String rating) {
			maxAdContentRating = rating;
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(this);
		}
	}
}
