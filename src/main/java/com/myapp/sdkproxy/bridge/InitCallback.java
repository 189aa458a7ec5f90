/*
 * Receives the backend's init reply as text, or an empty string when the request failed.
 */
package com.myapp.sdkproxy.bridge;

public interface InitCallback {
	void onCheckInit(String retVal);
}
