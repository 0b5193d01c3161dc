/*
 * One-method contract that the share content builders implement.
 */
package com.wa.sdk.social.model;

/**
 * Builds a piece of share content.
 *
 * @param <P> what is built
 * @param <E> the builder itself
 */
public interface WAShareContentBuilder<P, E> {

    P build();
}
