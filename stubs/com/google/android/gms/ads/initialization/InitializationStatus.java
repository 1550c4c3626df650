// Stand-in for Google Mobile Ads' initialization status, an ad service that is not served here.
package com.google.android.gms.ads.initialization;

/**
 * Declares nothing; the library's status has getAdapterStatusMap().
 */
public interface InitializationStatus {
}
