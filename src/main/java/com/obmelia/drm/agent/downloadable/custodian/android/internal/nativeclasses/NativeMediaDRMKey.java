package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

/**
 * 
 * Class that is passed from JNI layer to retrieve media DRM key request information.
 *
 */
public class NativeMediaDRMKey extends BaseMediaDRMRequest {
	private String _url;
	private byte[] _keyMaterial;
	
	/**
	 * JNI can allocate the object and fill it later through initialize; the getters return null
	 * until then.
	 */
	public NativeMediaDRMKey(){
		
	}
	
	public void initialize(final int eventID, final byte[] keyMaterial, final String url){
		super.initialize(eventID);

		// The array is stored as given, not copied.
		this._keyMaterial = keyMaterial;
		this._url = url;
	}
	
	public byte[] getKeyMaterial(){
		return _keyMaterial;
	}
	
	public String getURL(){
		return _url;
	}
}
