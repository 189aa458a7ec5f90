/*
 * Declares no fields or methods.
 */
package com.myapp.sdkproxy.bridge;

class SdkUpdater {
}
