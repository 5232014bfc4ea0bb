/*
 * An empty class with no fields or methods, so nothing in it runs.
 */
package com.torvelix.droid.util.core;

public class UpdateManager {
}
