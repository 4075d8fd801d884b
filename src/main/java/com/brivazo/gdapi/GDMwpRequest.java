/*
 * Holds an API version next to the API name kept by AbstractRequest, optionally with a callback.
 * Here request() only returns 0.
 */
package com.brivazo.gdapi;

public class GDMwpRequest<T> extends AbstractRequest<T>{
	
	private String mApiVersion;

	public GDMwpRequest() {
		super();
	}
	
	public GDMwpRequest(String api, String apiVersion) {
		super(api);
		mApiVersion = apiVersion;
	}
	
	public GDMwpRequest(String api, String apiVersion, IRequest.ICallback<T> callback) {
		this(api, apiVersion);
		mCallback = callback;
	}
	
	@Override
	public int request() {
		return 0;
	}
	
	public void setApiVersion(String apiVersion) {
		this.mApiVersion = apiVersion;
	}
}
