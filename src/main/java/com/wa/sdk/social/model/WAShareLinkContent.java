/*
 * Describes a link to share, with an optional title, description and image Uri on top of the base
 * share content. Instances are built only through Builder. The builder gathers values through
 * chained setters, and build passes it to the private constructor, which copies the three values
 * into final fields.
 */
package com.wa.sdk.social.model;

import android.net.Uri;

public class WAShareLinkContent extends WAShareContent<WAShareLinkContent, WAShareLinkContent.Builder> {

    private final String contentDescription;
    private final String contentTitle;
    private final Uri imageUri;

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * super(builder) fills the base class's share fields first. Because the fields are final,
     * changes to the builder after build do not reach this object.
     */
    private WAShareLinkContent(Builder builder) {
        super(builder);

        contentDescription = builder.contentDescription;
        contentTitle = builder.contentTitle;
        imageUri = builder.imageUri;
    }

    /**
     * Each setter returns the builder so calls can be chained. Unset values reach the content as
     * null.
     */
    public static class Builder extends WAShareContent.Builder<WAShareLinkContent, Builder> {

        private String contentDescription;
        private String contentTitle;
        private Uri imageUri;

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values.
         */
        @Override
        public WAShareLinkContent build() {
            return new WAShareLinkContent(this);
        }
    }
}
