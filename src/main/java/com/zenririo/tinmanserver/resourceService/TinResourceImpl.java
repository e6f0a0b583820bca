package com.zenririo.tinmanserver.resourceService;

/**
 * Result of a resource request.
 */
public interface TinResourceImpl {
	public void onGetResourceSuccess(String serverResponse);

	public void onGetResourceFail(String resourceId);
}
