// Stand-in for the ads SDK (not served here): the status handed to the listener.
package com.google.android.gms.ads.initialization;

/**
 * An empty class, unlike the SDK's interface that reports adapter statuses.
 */
public class InitializationStatus {
}
