/*
 * Abstract class with no fields or methods, so subclasses inherit nothing from it.
 */
package com.wa.sdk.common.utils;

public abstract class EmptyBaseClass {

}
