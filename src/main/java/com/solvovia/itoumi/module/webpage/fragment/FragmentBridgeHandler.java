/*
 * Passes the data and callback given to a straight on to the owning fragment's onJsMessage.
 */
package com.solvovia.itoumi.module.webpage.fragment;

class FragmentBridgeHandler extends cn.com.jsbridge.h {
	final JSBridgeBaseFragment fragment;

	FragmentBridgeHandler(JSBridgeBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String data, cn.com.jsbridge.g callback) {
		fragment.onJsMessage(data, callback);
	}
}
