/*
 * Holds the constants the license manager shares. Server endpoints are chosen between the test and
 * production hosts by DEV_SERVER through the three getters. Integer codes cover request steps,
 * server results, step outcomes, license states, handler messages and required lengths.
 */
package com.privenex.office.license;

public class POLicenseDefine {
	
	/**
	 * With false, each getter returns the production URL.
	 */
	public static final boolean DEV_SERVER = false;
	
	public static final String TEST_SERVER_BASE_URL = "https://apitest.license-portal.example";
	public static final String BASE_URL = "https://api.license-portal.example";

	public static final String AUTH = BASE_URL + "/auth";
	public static final String AUTH_DEV = TEST_SERVER_BASE_URL + "/auth";

	public static final String BASECODE = BASE_URL + "/basecode";
	public static final String BASECODE_DEV = TEST_SERVER_BASE_URL + "/basecode";

	public static final String REGIST = BASE_URL + "/regist";
	public static final String REGIST_DEV = TEST_SERVER_BASE_URL + "/regist";

	public static final String REGIST_FOR_K_OFFICE = BASE_URL + "/koffice/regist";
	public static final String REGIST_DEV_FOR_K_OFFICE = TEST_SERVER_BASE_URL + "/koffice/regist";
	
	public static String getRegistURL()
	{
		if(DEV_SERVER) 
			return REGIST_DEV;
		else 
			return REGIST;
	}

	public static String getAuthURL()
	{
		if(DEV_SERVER) 
			return AUTH_DEV;
		else 
			return AUTH;
	}

	public static String getBasecodeURL()
	{
		if(DEV_SERVER) 
			return BASECODE_DEV;
		else 
			return BASECODE;
	}
	
	public class ServiceType
	{
		public static final String BASIC = "Basic";
		public static final String PLUS = "Plus";
	}
	
	public class ResultCode
	{
		public static final int ERROR_COMMON_INTERNAL = 3000;
		public static final int ERROR_COMMON_MISSING_MANDOTARY_PARAM = 3101;
		
		public static final int ERROR_LICENSE_WRONG_LICENSE_KEY = 4101;
		public static final int ERROR_LICENSE_DEVICE_COUNT_OVER = 4000;
		public static final int ERROR_LICENSE_PREVENTED = 4002;
		
		public static final int ERROR_AUTH = 7000;
		public static final int ERROR_AUTH_FAIL_AUTHKEY_CHECK = 7001;
		public static final int ERROR_AUTH_NOT_SERVICE_USER = 7002;
		
		/**
		 * The only server code parseResult treats as success; any other is shown in a toast and
		 * returned as is.
		 */
		public static final int SUCCESS_COMMON = 1000;
	}
	
	/**
	 * Equal to the step indexes the manager passes to requestType (0 and 1) and the value it sets
	 * for registration (2).
	 */
	public class RequestType
	{
		public static final int BASECODE = 0; 
		public static final int AUTH = 1;
		public static final int REGIST = 2;
	}
	
	public class NetworkState
	{
		public static final int NETWORK_STATE_NONE = 0;
		public static final int NETWORK_STATE_3G = 1;
		public static final int NETWORK_STATE_WIFI = 2;
	}
	
	/**
	 * Step outcomes start at 10001, above the LicenseStatus range 0 to 5, so both kinds share the
	 * handler's msg.arg1 without clashing.
	 */
	public class ConnectionStatus
	{
		public static final int PARSE_SUCCESS = 10001;
		public static final int ERROR_ETC = 10002;
		public static final int CONNECTION_ERROR = 10003;		
	}
	
	/**
	 * ICheckLicense results are compared against these; NOT_LICENSE is produced locally when no
	 * key is stored.
	 */
	public class LicenseStatus
	{
		public static final int LICENSE_INVALID = 0; 
		public static final int LICENSE_EXPIRED = 1;
		public static final int LICENSE_VALID = 2;
		public static final int LICENSE_UPDATE = 3; 
		public static final int LICENSE_ERROR = 4; 
		public static final int NOT_LICENSE = 5; 
	}
	
	public class POLicenseMessage {
		
		public static final int LICENSE_MESSAGE_START = 2000;
		public static final int LICENSE_MESSAGE_ERROR = 2001;
		/**
		 * The only message type the manager's handler acts on.
		 */
		public static final int LICENSE_MESSAGE_FINISH = 2002;
		public static final int LICENSE_MESSAGE_PROCESS = 2003;
	}

	public class Length
	{
		/**
		 * Required base-code length; INFRA_AUTH is two 32-character MD5 hex strings joined, 64
		 * characters.
		 */
		public static final int BASECODE = 32;
		public static final int INFRA_AUTH = 64;
	}
	
}
