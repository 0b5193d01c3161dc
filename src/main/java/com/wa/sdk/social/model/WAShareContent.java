/*
 * Share content built through a builder; the constructor copies the builder's link, so later
 * builder changes leave a finished object alone.
 */
package com.wa.sdk.social.model;

import android.net.Uri;

/**
 * Content a player shares. Every kind carries the link it points to.
 */
public abstract class WAShareContent<P extends WAShareContent, E extends WAShareContent.Builder> {

    private final Uri contentUrl;

    protected WAShareContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder<P extends WAShareContent, E extends Builder>
            implements WAShareContentBuilder<P, E> {
        private Uri contentUrl;

        @SuppressWarnings("unchecked")
        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            // The unchecked cast returns the concrete builder for chaining, which holds only when
            // a subclass names itself as E.
            return (E) this;
        }
    }
}
