/*
 * Declares an empty public class with no fields or methods.
 */
package com.norvira.magface.update;

public class NotificationUtils {
}
