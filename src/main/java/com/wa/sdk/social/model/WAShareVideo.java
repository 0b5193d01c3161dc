/*
 * Describes a video to share by its local Uri. Builder sets the Uri, and build passes it to the
 * private constructor. The instance also has describeContents and writeToParcel methods that write
 * that one Uri.
 */
package com.wa.sdk.social.model;

import android.net.Uri;
import android.os.Parcel;

public class WAShareVideo{
    private final Uri localUri;
    public Uri getLocalUri() {
        return localUri;
    }
    public int describeContents() {
        return 0;
    }
    /**
     * Writes localUri as a nested Parcelable with flags 0. A null Uri is written as a null marker.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.localUri, 0);
    }

    /**
     * Private, so an instance is made only through Builder.build, which copies the Uri.
     */
    private WAShareVideo(Builder builder) {
        localUri = builder.localUri;
    }

    public static final class Builder implements WAShareContentBuilder<WAShareVideo, Builder>{

        private Uri localUri;

        public Builder setLocalUri(Uri localUri) {
            this.localUri = localUri;
            return this;
        }

        /**
         * No Uri is required; without setLocalUri the video's Uri stays null.
         */
        @Override
        public WAShareVideo build() {
            return new WAShareVideo(this);
        }
    }
}
