/*
 * Describes one photo to share, given as a Bitmap and/or an image Uri, with an optional caption
 * and a user-generated flag. Builder collects the values through chained setters. build passes the
 * builder to the constructor, which copies the four values into final fields.
 */
package com.wa.sdk.social.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class WASharePhoto {

    private final Bitmap bitmap;
    private final Uri imageUri;
    /**
     * Defaults to false because the builder's field starts false.
     */
    private final boolean userGenerated;
    private final String caption;

    /**
     * Returns the stored Bitmap reference; the object is not copied, so changes made to that
     * Bitmap elsewhere show here.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCaption() {
        return caption;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public boolean getUserGenerated() {
        return userGenerated;
    }

    /**
     * Public, so a builder can be passed in directly as well as through build. Both paths read the
     * builder's values at that moment.
     */
    public WASharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
        this.imageUri = builder.imageUri;
        this.userGenerated = builder.userGenerated;
        this.caption = builder.caption;
    }

    public static final class Builder implements WAShareContentBuilder<WASharePhoto, Builder>{

        private Bitmap bitmap;
        private Uri imageUri;
        private boolean userGenerated = false;
        private String caption;

        /**
         * Package-private, so code in this package can read what was set before build.
         */
        Bitmap getBitmap() {
            return bitmap;
        }

        Uri getImageUri() {
            return imageUri;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        /**
         * Does not require a bitmap or a Uri; both can come out null.
         */
        @Override
        public WASharePhoto build() {
            return new WASharePhoto(this);
        }
    }
}
