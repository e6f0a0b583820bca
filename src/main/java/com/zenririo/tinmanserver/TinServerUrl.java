/*
 * Builds the common services endpoint strings from one base URL; the param and resource URLs end
 * in an open query parameter, so callers append the key or type id directly.
 */
package com.zenririo.tinmanserver;

public class TinServerUrl {
	public static final String TinServerPublic="https://api.example/CommonServices/V1/";
	public static final String AppParamServiceUrl=TinServerPublic+"getParams?paramsKey=";
	public static final String ResourceServiceUrl=TinServerPublic+"getResource?resourceTypeId=";
    public static final String ResourceUploadLogServiceUrl = TinServerPublic+"setResourceDownloadLog";
}
