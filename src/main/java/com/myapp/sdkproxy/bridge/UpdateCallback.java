/*
 * Receives the backend's update reply as text, or an empty string when none came.
 */
package com.myapp.sdkproxy.bridge;

public interface UpdateCallback {
	void onUpdateChecked(String retVal);
}
