package ch.soltelin.sense.android.core.service;

import android.os.Parcel;
import android.os.Parcelable;

public class SenseRemoteBusinessActivityRequest implements Parcelable {

	public static final String EXTRA_REQUEST_DATA = "EXTRA_REQUEST_DATA";

	// The request token
	private String token = null;

	// The package name of the service which is supposed to be called
	private String servicePackageName = null;

	// The class name of the service which is supposed to be called
	private String serviceClassName = null;

	// The package name of the caller
	private String callerPackageName = null;

	// The request code such that the caller MAY associate request data with
	// it after the data returned from another process.
	private int requestCode;

	// The result code attached to the request, see setResultCode
	private int resultCode;

	/**
	 * resultCode stays 0 until setResultCode is called. Only the parcel path restores it directly.
	 */
	public SenseRemoteBusinessActivityRequest(String token,
			String servicePackageName, String serviceClassName,
			String callerPackageName, int requestCode) {
		this.token = token;
		this.servicePackageName = servicePackageName;
		this.serviceClassName = serviceClassName;
		this.callerPackageName = callerPackageName;
		this.requestCode = requestCode;
	}

	/**
	 * Constructor used when restoring the request from a parcel.
	 */
	private SenseRemoteBusinessActivityRequest(String token,
			String servicePackageName, String serviceClassName,
			String callerPackageName, int requestCode, int resultCode) {
		this(token, servicePackageName, serviceClassName, callerPackageName,
				requestCode);
		this.resultCode = resultCode;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}

	/**
	 * The write order must match the read order in create(): four strings, then requestCode, then
	 * resultCode. Changing a field on one side only shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {

		parcel.writeString(token);
		parcel.writeString(servicePackageName);
		parcel.writeString(serviceClassName);
		parcel.writeString(callerPackageName);
		parcel.writeInt(requestCode);
		parcel.writeInt(resultCode);

	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
	 */
	public static final Parcelable.Creator<SenseRemoteBusinessActivityRequest> CREATOR = new Parcelable.Creator<SenseRemoteBusinessActivityRequest>() {

		public SenseRemoteBusinessActivityRequest createFromParcel(
				Parcel parcel) {
			return create(parcel);
		}

		public SenseRemoteBusinessActivityRequest[] newArray(int size) {
			return createArray(size);
		}

		// Reads follow writeToParcel's order exactly.
		public SenseRemoteBusinessActivityRequest create(Parcel parcel) {

			String token = parcel.readString();
			String servicePackageName = parcel.readString();
			String serviceClassName = parcel.readString();
			String callerPackageName = parcel.readString();
			int requestCode = parcel.readInt();
			int resultCode = parcel.readInt();

			return new SenseRemoteBusinessActivityRequest(token,
					servicePackageName, serviceClassName, callerPackageName,
					requestCode, resultCode);

		}

		public SenseRemoteBusinessActivityRequest[] createArray(int size) {
			// Returns an array of nulls for the framework to fill.
			return new SenseRemoteBusinessActivityRequest[size];
		}
	};

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getToken() {
		return token;
	}

	public String getCallerPackageName() {
		return callerPackageName;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getServicePackageName() {
		return servicePackageName;
	}

	public String getServiceClassName() {
		return serviceClassName;
	}

}
