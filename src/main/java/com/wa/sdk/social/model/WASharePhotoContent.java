/*
 * Gathers a list of WASharePhoto items to share, on top of the base share content. Builder
 * collects photos and drops nulls. build hands it to the private constructor, which stores a
 * read-only copy of the list.
 */
package com.wa.sdk.social.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WASharePhotoContent extends WAShareContent<WASharePhotoContent, WAShareContent.Builder> {

    private final List<WASharePhoto> photos;

    /**
     * The list is unmodifiable, so adding to it or removing from it throws
     * UnsupportedOperationException.
     */
    public List<WASharePhoto> getPhotos() {
        return photos;
    }

    private WASharePhotoContent(Builder builder) {
        super(builder);
        // A copy, so photos added to or reset on the same builder after build leave this content
        // as it was.
        this.photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public static class Builder extends WAShareContent.Builder<WASharePhotoContent, Builder> {

        private final List<WASharePhoto> photos = new ArrayList<>();

        /**
         * Drops null, so the built list never holds null entries.
         */
        public Builder addPhoto(WASharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        /**
         * Adds the list's items in order through addPhoto. For example, [a, null, b] adds a and
         * then b, and a null list adds nothing.
         */
        public Builder addPhotos(List<WASharePhoto> photos) {
            if (photos != null) {
                for (WASharePhoto photo : photos) {
                    addPhoto(photo);
                }
            }
            return this;
        }

        /**
         * Clears the photos first, so passing null or an empty list leaves the builder with no
         * photos.
         */
        public Builder setPhotos(List<WASharePhoto> photos) {
            this.photos.clear();
            addPhotos(photos);
            return this;
        }

        @Override
        public WASharePhotoContent build() {
            return new WASharePhotoContent(this);
        }
    }

}
