/*
 * Checks and obtains a product license. A stored key is read from the app's files directory and
 * checked with EvInterface.ICheckLicense. If that check fails and a network is up, a background
 * thread runs three server steps in order. First a GET for a base code keeps the session cookie
 * and builds the Infra-Auth header. Next a GET to the auth endpoint sends that cookie and header,
 * and last a POST registers the encrypted device data and receives a license key. Each XML reply
 * is read into a LicenseHolder, parseResult turns it into a status, and mHandler maps that status
 * to a LicenseStatus for the LicenseListener.
 */
package com.privenex.office.license;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.viewer.sdk.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class OfficeLicenseManager implements EvListener.LicenseKeyListener {
	
	/**
	 * Result fields filled from the XML reply; tags absent from the reply leave the "no data"
	 * placeholders, and resultMessage stays null.
	 */
	public class LicenseHolder
	{
		public String baseCode = "no data";
		public String licenseKey = " no data";
		public String resultCode = "no data";
		public String serviceCode = "no data";
		public String resultMessage;
	}
	
	/**
	 * Pull parser that copies the text of the result, resultMessage, baseCode, licenseKey and
	 * serviceCode elements into one LicenseHolder; every other element is passed over.
	 */
	public class License_RESULT_CODE_Parser
	{		
		private final String TAG_result = "result";
		private final String TAG_resultMessage = "resultMessage";
		private final String TAG_baseCode = "baseCode";
		private final String TAG_licenseKey = "licenseKey";
		private final String TAG_serviceCode = "serviceCode";
		
		/**
		 * Reads the whole string as UTF-8 and returns the filled holder, or null if the factory or
		 * parser throws; when a tag repeats, the last text wins.
		 */
		public LicenseHolder parse(String str_xml)
		{
			try 
			{
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
			    XmlPullParser xpp = factory.newPullParser();
			    xpp.setInput(new ByteArrayInputStream(str_xml.getBytes("utf-8")), "utf-8");  
			    int parserEvent = xpp.getEventType();
			    
			    LicenseHolder productHolder = new LicenseHolder();
			    while (parserEvent != XmlPullParser.END_DOCUMENT) 
			    {
			        switch (parserEvent) 
			        {
				        case XmlPullParser.START_TAG:
				        	// When no text follows a tag, the new current event is examined again without advancing
				        	if (xpp.getName().equals(TAG_result)) 
				        	{
				        		if (XmlPullParser.TEXT != xpp.next())
				        			continue;
				        		productHolder.resultCode = xpp.getText();
				        	} 
				        	else if (xpp.getName().equals(TAG_resultMessage)) 
				        	{
				        		if (XmlPullParser.TEXT != xpp.next())
				        			continue;
				        		productHolder.resultMessage = xpp.getText();
				        	} 
				        	else if (xpp.getName().equals(TAG_baseCode)) 
				        	{
				        		if (XmlPullParser.TEXT != xpp.next())
				        			continue;
				        		productHolder.baseCode = xpp.getText();
				        	} 
				        	else if (xpp.getName().equals(TAG_licenseKey)) 
				        	{
				        		if (XmlPullParser.TEXT != xpp.next())
				        			continue;
				        		productHolder.licenseKey = xpp.getText();
				        	} 
				        	else if (xpp.getName().equals(TAG_serviceCode)) 
				        	{
				        		if (XmlPullParser.TEXT != xpp.next())
				        			continue;
				        		productHolder.serviceCode = xpp.getText();
				        	} 
				            break;
			            
			        }
			        // Advances here only after a handled event; tags whose next event was not text
			        // reach the loop check through continue instead.
			        parserEvent = xpp.next();
			    }
			    
			    return productHolder;
			
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			return null;
			
		}
		
	}

	
	/**
	 * mContext is static and replaced on every getInstance(Context) call, so dialogs, toasts and
	 * file paths use the most recent context.
	 */
	private static OfficeLicenseManager mInstance = null;
	private static Context mContext = null;
	
	private ProgressDialog		dialog;
	
	/**
	 * Used for both the connect and the read timeout, in milliseconds (10 seconds).
	 */
	private final int CONNECTION_TIME_OUT = 10000;
	
	private LicenseListener mListener = null;
	
	private String mLicenseKey = null;
	
	/**
	 * Encrypted device data sent as serialKey in the registration POST; set by getLicense and by
	 * OnGetEncryptedData.
	 */
	private String m_aEncryptedData = null;
	
	/**
	 * Infra_Auth is built from the base-code reply and sent with the auth and registration
	 * requests; mReqType picks URL and parse branch (0 base code, 1 auth, 2 regist); mCookie is
	 * the Set-Cookie value kept from the base-code request.
	 */
	private String Infra_Auth = null;
	private int mReqType = 0;
	private String mCookie = null;
	
	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that first
	 * constructs the singleton; the worker thread uses it for toasts and the finish message.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == POLicenseDefine.POLicenseMessage.LICENSE_MESSAGE_FINISH)
			{
				int result = msg.arg1;
				
				// A failed online attempt falls back to the stored key: if one exists its local
				// check result is mapped, otherwise the listener gets LICENSE_EXPIRED and mapping
				// stops.
				if (result == POLicenseDefine.ConnectionStatus.ERROR_ETC)
				{
					if (getEncryptedLicenseKey() != null) result = getLicenseValue();
					else
					{
						if (mListener != null) 
							mListener.OnLicenseCheckResult( POLicenseDefine.LicenseStatus.LICENSE_EXPIRED);
						
						return;
					}
				
				}
				
				// NOT_LICENSE (5), which getLicenseValue returns when no key is stored, reaches
				// the listener as LICENSE_UPDATE (3).
				switch (result)
				{
					case POLicenseDefine.LicenseStatus.LICENSE_ERROR:
						if (mListener != null) mListener.OnLicenseCheckResult( POLicenseDefine.LicenseStatus.LICENSE_VALID);
						break;	
					case POLicenseDefine.LicenseStatus.NOT_LICENSE:
						if (mListener != null) mListener.OnLicenseCheckResult( POLicenseDefine.LicenseStatus.LICENSE_UPDATE);
						break;
					case POLicenseDefine.LicenseStatus.LICENSE_VALID:
					case POLicenseDefine.LicenseStatus.LICENSE_EXPIRED:
					case POLicenseDefine.LicenseStatus.LICENSE_INVALID:
					default:
						if (mListener != null) mListener.OnLicenseCheckResult( POLicenseDefine.LicenseStatus.LICENSE_INVALID);
						break;
				}
			}
		}
	};
	
	public interface LicenseListener {
		public void OnLicenseCheckResult(int nResult);
	}
	
	/**
	 * Double-checked lazy creation; the context is stored before the check, so a later call with
	 * another context replaces the shared one but keeps the same instance.
	 */
	public static OfficeLicenseManager getInstance(Context context) {
		mContext = context;
        if (mInstance == null) {
            synchronized (OfficeLicenseManager.class) {
                if (mInstance == null) {
                	mInstance = new OfficeLicenseManager();
                }
            }
        }
        return mInstance;
    }
	
	/**
	 * Leaves the context untouched; if this call creates the instance first, the constructor's
	 * directory check returns at once because mContext is still null.
	 */
	public static OfficeLicenseManager getInstance() {
        if (mInstance == null) {
            synchronized (OfficeLicenseManager.class) {
                if (mInstance == null) {
                	mInstance = new OfficeLicenseManager();
                }
            }
        }
        return mInstance;
    }
	
	private OfficeLicenseManager()
	{
		checkLicenseDir();
	}
	
	public void setLicenseListener(LicenseListener aListener)
	{
		mListener = aListener;
	}
	
	public void setLicenseKey(String aLicenseKey)
	{
		mLicenseKey = aLicenseKey;
	}
	
	public String getLicenseKey()
	{
		return mLicenseKey;
	}
	
	/**
	 * Builds files/license/licensekey.dat under the context's files directory and creates the
	 * license folder if it is missing; returns null when no context is set, which callers treat as
	 * no stored key.
	 */
	private String checkLicenseDir()
	{
		if( mContext == null )
			return null;
		
		String strLicenseDir = "/license" + "/licensekey.dat";
		String strLicensePath = mContext.getFilesDir().getPath() + strLicenseDir;
		 
		File licenseFile = new File(strLicensePath);
		 
		if(licenseFile.exists())
			return strLicensePath;
		 
		if(!licenseFile.getParentFile().exists())
			licenseFile.getParentFile().mkdirs();
		 
		return strLicensePath;
	}
	
	
	/**
	 * Builds a dialog, so it must run on a thread with a Looper; getLicense calls it before
	 * starting the worker, and the worker dismisses it.
	 */
	private void showProgressDialog(){
		dialog = new ProgressDialog(mContext);
		dialog.setTitle("Wait...");
		dialog.setMessage(mContext.getString(R.string.license_checking));
		dialog.show();
	}
	
	/**
	 * True only for a connected mobile, Wi-Fi or Ethernet network; no active network or any other
	 * type gives false.
	 */
	private boolean isActiveNetwork() {
		ConnectivityManager mConnectivity = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activateNetwork = mConnectivity.getActiveNetworkInfo();
		if(activateNetwork==null){
			return false;
		}
		if(activateNetwork.getType() == ConnectivityManager.TYPE_MOBILE || 
		   activateNetwork.getType() == ConnectivityManager.TYPE_WIFI  ||
		   activateNetwork.getType() == ConnectivityManager.TYPE_ETHERNET){
		   if(activateNetwork.isConnected()){
		    return true;
		   }
		}else{
		   return false;
		}
		 return false;
	}
	
	/**
	 * Does nothing without a listener. A valid stored key finishes at once; otherwise with no
	 * network the local status is posted, and with a network the three server steps run on a new
	 * thread.
	 */
	public void getLicense()
	{
		if (mListener == null)
			return;

		int nResult = getLicenseValue();

		if (nResult == POLicenseDefine.LicenseStatus.LICENSE_VALID)
			sendMessageFinish(nResult);
		else
		{
			if(isActiveNetwork()){
				showProgressDialog();
				// Fetched on the calling thread before the worker starts, since postRegist returns
				// ERROR_ETC when this is null.
				m_aEncryptedData = EvInterface.getInterface().IGetEncryptedData();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						// Steps 0 and 1 are the base-code and auth GETs (the RequestType values),
						// step 2 the registration POST; any result other than PARSE_SUCCESS stops
						// the rest and posts ERROR_ETC so the handler falls back to the stored
						// key.
						for( int nCount = 0; nCount < 3; ++nCount)
						{
							int nReturn = POLicenseDefine.ConnectionStatus.ERROR_ETC;
							
							switch (nCount) {
							case 0:
								nReturn = requestType(0);
								break;
								
							case 1:
								nReturn = requestType(1);
								break;
								
							case 2:
								nReturn = postRegist();
								break;
								
							}
							
							if (nReturn != POLicenseDefine.ConnectionStatus.PARSE_SUCCESS)
							{
								dialog.dismiss();
								sendMessageFinish(POLicenseDefine.ConnectionStatus.ERROR_ETC);
								return;
							}
							else if (nCount == 2)
							{
								// No finish message here: after a successful registration
								// parseResult has already posted the engine's check result.
								dialog.dismiss();
								return;
							}
							
							try 
							{
								// Short pause between steps; an interrupt is only logged and the
								// loop goes on.
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}).start();
			}else{
				sendMessageFinish(nResult);
				return;
			}
		}
	}
	
	/**
	 * Routes the status through mHandler so listener callbacks run on the handler's thread even
	 * when called from the worker.
	 */
	private void sendMessageFinish(int nResult) {
		Message msg = new Message();
		msg.what = POLicenseDefine.POLicenseMessage.LICENSE_MESSAGE_FINISH;
		msg.arg1 = nResult;
		mHandler.sendMessage(msg);	
	}
	
	/**
	 * Records the step in mReqType for sendGet and parseResult; any exception, including a non-200
	 * reply or a non-numeric result code, becomes ERROR_ETC.
	 */
	private int requestType(int nType)
	{
		mReqType = nType;
		int nReturn = POLicenseDefine.ConnectionStatus.ERROR_ETC;
		try
		{
			nReturn = sendGet();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return nReturn;
	}
	
	/**
	 * Sends the encrypted data as serialKey with an empty email_address; mReqType is set to REGIST
	 * first so parseResult takes the license branch.
	 */
	private int postRegist()
	{
		if(m_aEncryptedData == null) 
			return POLicenseDefine.ConnectionStatus.ERROR_ETC;
		
		mReqType = POLicenseDefine.RequestType.REGIST;
		
		int nReturn = POLicenseDefine.ConnectionStatus.ERROR_ETC;
				
		try
		{
			Hashtable<String,String> htXml = new Hashtable<String,String>();
	
			htXml.put("serialKey", m_aEncryptedData);
			htXml.put("email_address", "");
			
			String strXml = convertHashToXml( htXml );
			String strResult = sendPost( strXml );
			nReturn = parseResult( strResult );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return nReturn;
	}
	
	/**
	 * Wraps each entry as an element inside deviceinfo, URL-encoding names and values; serialKey
	 * "a b" becomes <serialKey>a+b</serialKey>. Hashtable enumeration order is not fixed, so
	 * element order may vary.
	 */
	private String convertHashToXml(Hashtable<String,String> ht) throws Exception
	{
		StringBuffer xmlBody = new StringBuffer();
		
		Enumeration<String> key = ht.keys();
		xmlBody.append("<deviceinfo>");
		while (key.hasMoreElements())
		{
			String keyName = key.nextElement();
			xmlBody.append("<").append(URLEncoder.encode(keyName, "UTF-8")).append(">");
			xmlBody.append(URLEncoder.encode(ht.get(keyName),  "UTF-8"));
			xmlBody.append("</").append(URLEncoder.encode(keyName, "UTF-8")).append(">");
		}
		
		xmlBody.append("</deviceinfo>");
		
		return xmlBody.toString();
	}
	
	/**
	 * Posts the XML to the registration URL with the Infra-Auth value from the base-code step and
	 * the kept cookie, and returns the raw body.
	 */
	private String sendPost(String strXML) throws Exception
	{
		StringBuilder jsonHtml = new StringBuilder();;
		
		HttpURLConnection conn = null;
		
		try
		{
			URL url = new URL( POLicenseDefine.getRegistURL() );
			
	    	boolean booleanType = (url.getProtocol().toLowerCase(Locale.getDefault())).equals( "https" );
	    	
	    	if( booleanType )
	    	{
	    		HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
	    		conn = httpsConn;
	    	}
	    	else conn = (HttpURLConnection) url.openConnection();
	    		    	
	    	
	    	conn.setReadTimeout( CONNECTION_TIME_OUT );
			conn.setConnectTimeout( CONNECTION_TIME_OUT );
		    conn.setDoOutput(true);
		    conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			
			conn.setRequestProperty("Content-type", "application/xml");
			conn.setRequestProperty("Accept", "application/xml");
			conn.setRequestProperty("Infra-Auth", Infra_Auth);
			
			if(mCookie != null && mCookie.compareTo("JSESSIONID") >= 0){
				conn.setRequestProperty("Cookie", mCookie);
			}
		
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			pw.write(strXML);
			pw.flush();
			pw.close();
				
			// Only a 200 reply is read; any other code becomes an exception so the catch block
			// shows the toast and rethrows.
			if (conn.getResponseCode() == 200)
			{
				BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				
				char[] inputBuffer = new char[4096];
				int receiveCount = 0;
					
				while (-1 != (receiveCount = bReader.read(inputBuffer)))
					jsonHtml.append(inputBuffer, 0, receiveCount);
					
				bReader.close();
			}
			else
				throw new Exception();
		}
		catch (final Exception ex)
		{	
			// Posted to mHandler because this runs on the worker thread; the toast shows the step
			// number and the exception class.
			mHandler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(mContext, "req:"+ mReqType + "\n[" + ex.getClass().getName() + "]", Toast.LENGTH_LONG).show();
				}
			});
			throw new Exception(ex.toString());
		}
		finally
		{
			// Closes the connection on both success and failure.
			if (conn != null)
				conn.disconnect();
		}
		
		return jsonHtml.toString();
		
	}
	
 	/**
 	 * Picks the base-code or auth URL from mReqType, performs the GET and returns parseResult's
 	 * status for the body.
 	 */
 	private int sendGet() throws Exception
	{
		StringBuilder jsonHtml = new StringBuilder();
		
		HttpURLConnection conn = null;
		
		try
		{
			String strURL = null;
			
			if( mReqType == POLicenseDefine.RequestType.BASECODE ) 
				strURL = POLicenseDefine.getBasecodeURL();
			else if( mReqType == POLicenseDefine.RequestType.AUTH )
				strURL = POLicenseDefine.getAuthURL();

			URL url = new URL( strURL );
		    	
			boolean booleanType = (url.getProtocol().toLowerCase(Locale.getDefault())).equals( "https" );
	    	
	    	if( booleanType )
	    	{
	    		HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
	    		conn = httpsConn;
	    	}
	    	else conn = (HttpURLConnection) url.openConnection();    	
		
	    	conn.setReadTimeout( CONNECTION_TIME_OUT );
			conn.setConnectTimeout( CONNECTION_TIME_OUT );
		    conn.setUseCaches(false);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			
			conn.setRequestProperty("Accept", "application/xml");
			
			// Reading a header makes the connection send the request, so for the base-code step
			// the cookie is taken here and no request properties are added after it.
			if(mReqType == POLicenseDefine.RequestType.BASECODE)
				mCookie = conn.getHeaderField("Set-Cookie");
			
			// The auth step replays the base-code cookie and sends the Infra-Auth value computed
			// from the base-code reply.
			if (mReqType == POLicenseDefine.RequestType.AUTH)
			{
				if(mCookie != null && mCookie.compareTo("JSESSIONID") >= 0){
					conn.setRequestProperty("Cookie", mCookie);
				}
				conn.setRequestProperty("Infra-Auth", Infra_Auth);
			}
			
			if (conn.getResponseCode() == 200)
			{
				BufferedReader bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				
				char[] inputBuffer = new char[4096];
				int receiveCount = 0;
					
				while (-1 != (receiveCount = bReader.read(inputBuffer)))			
					jsonHtml.append(inputBuffer, 0, receiveCount);
					
				bReader.close();
			}
			else
				throw new Exception();
		}
		catch (final Exception ex)
		{	
			mHandler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(mContext, "req:"+ mReqType + "\n[" + ex.getClass().getName() + "]", Toast.LENGTH_LONG).show();
				}
			});
			throw new Exception(ex.toString());
		}
		
		String strResult = jsonHtml.toString();
		conn.disconnect();
		
		return parseResult(strResult);
	}

 
 	/**
 	 * Returns ERROR_ETC for an empty body or empty result code, and PARSE_SUCCESS when the code is
 	 * SUCCESS_COMMON (1000) and the step's checks pass. Any other code, such as 4101, is returned
 	 * as is; it differs from PARSE_SUCCESS, so the worker loop stops.
 	 */
 	private int parseResult(String strResult)
 	{
 		int nResult = POLicenseDefine.ConnectionStatus.ERROR_ETC;
 		
		if( strResult == null || strResult.equals("") )
			return nResult;

		License_RESULT_CODE_Parser parser = new License_RESULT_CODE_Parser();
		LicenseHolder holder = parser.parse(strResult);
		
		if(TextUtils.isEmpty(holder.resultCode))
			return nResult;
		// A non-numeric code throws NumberFormatException, which requestType or postRegist catch
		// and return as ERROR_ETC.
		int nResultCode = Integer.valueOf(holder.resultCode);
		
		if (nResultCode == POLicenseDefine.ResultCode.SUCCESS_COMMON) 
		{
			if(mReqType == POLicenseDefine.RequestType.BASECODE){
				Calendar mCalendar = Calendar.getInstance(Locale.KOREA);				    
			    // Fourteen digits: four for the year, then two each for month, day, hour, minute
			    // and second.
			    String mDateTime = String.format("%04d%02d%02d%02d%02d%02d",
									    		 mCalendar.get(Calendar.YEAR),
											     mCalendar.get(Calendar.MONTH)+1,
											     mCalendar.get(Calendar.DATE),
											     mCalendar.get(Calendar.HOUR),
											     mCalendar.get(Calendar.MINUTE),
											     mCalendar.get(Calendar.SECOND));
				// Auth header: MD5 of the base code followed by MD5 of the current time
				Infra_Auth = getMD5Hash(holder.baseCode) + getMD5Hash(mDateTime);
												
				// The base code must be 32 characters and the header 64, otherwise the step fails
				// with ERROR_ETC.
				if (holder.baseCode.length() != POLicenseDefine.Length.BASECODE || Infra_Auth.length() != POLicenseDefine.Length.INFRA_AUTH)
				{	
					return nResult;
				}
			}
			// The received key is checked by the engine and saved only when valid, as
			// licenseKey_<key> plus /serviceCode_<code> when a service code came back. The check
			// result is posted either way, and the step still returns PARSE_SUCCESS.
			if (mReqType == POLicenseDefine.RequestType.REGIST) 
			{
				if(TextUtils.isEmpty(holder.licenseKey))
					return nResult;

				int nCheckResult = EvInterface.getInterface().ICheckLicense(holder.licenseKey);

				if (nCheckResult == POLicenseDefine.LicenseStatus.LICENSE_VALID) 
				{
					StringBuilder licenseData = new StringBuilder();
					
					licenseData.append("licenseKey" + "_" + holder.licenseKey);
					
					 if(!TextUtils.isEmpty(holder.serviceCode))
						 licenseData.append("/serviceCode" + "_" + holder.serviceCode);				
					
					writeLicenseKey(licenseData.toString());					
				}
				
				sendMessageFinish(nCheckResult);
			}
			
			return POLicenseDefine.ConnectionStatus.PARSE_SUCCESS;
		}
		else
		{		
			// Shows failure codes to the user as a toast on the handler's thread.
			mHandler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					Toast.makeText(mContext, "errorCode : " + nResultCode, Toast.LENGTH_LONG).show();
				}
			});
		}
	
		return nResultCode;
	}
	
	 /**
	  * Returns the lowercase hex MD5, left-padded with zeros to 32 characters because BigInteger
	  * drops leading zero digits; returns null if MD5 is unavailable.
	  */
	 private String getMD5Hash(String base)
	 {
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(base.getBytes(), 0, base.length());
			String md5Hex = new BigInteger(1, md.digest()).toString(16);
	 
			while (md5Hex.length() < 32)
				md5Hex = "0" + md5Hex;
	 
			return md5Hex;
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		return null;
	 }
	
	/**
	 * Replaces the encrypted data that the registration step sends as serialKey.
	 */
	@Override
	public void OnGetEncryptedData(String aEncryptedData) 
	{
		 m_aEncryptedData = aEncryptedData;
	}
	
	/**
	 * Replaces any existing license file with the given text, written in the platform default
	 * charset; failures are only logged.
	 */
	private void writeLicenseKey(String str_licensekey)
	{
		String strLicensePath = checkLicenseDir();
		
		if( strLicensePath == null )
			return;
		
		File licensePath = new File(strLicensePath);
		 
		if(licensePath.exists())
			licensePath.delete();
		else
			try {
				licensePath.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 
		FileOutputStream fosStream = null;

		try {
			fosStream = new FileOutputStream(licensePath);
			fosStream.write((str_licensekey).getBytes());
			
			fosStream.flush();
			fosStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Returns the text between the first '_' and the first '/' when the part before '_' is exactly
	 * licenseKey. For licenseKey_ABC/serviceCode_Plus, '_' is at 10 and '/' at 14, so
	 * substring(11, 14) gives ABC. A missing file, a read error or content lacking either
	 * character returns null.
	 */
	public String getEncryptedLicenseKey()
	{
		 String strLicensePath = checkLicenseDir(); 
		 
		 if( strLicensePath == null )
			 return null;
		 
		 File licensePath = new File(strLicensePath);
		 
		 if (!licensePath.exists())
			return null;
		 
		 byte[] buffer = new byte[(int) licensePath.length()];
		 FileInputStream fisStream = null;

		 try 
		 {
			fisStream = new FileInputStream(licensePath);
			
			if (fisStream.read(buffer) == -1) 
			{
				fisStream.close();
				return null;
			 }
			 
			fisStream.close();
		 }
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		 }
		 
		String strFileContent = new String(buffer);
		
		int nSubkey = strFileContent.indexOf("_");
		int nEndkey = strFileContent.indexOf("/");
		
		if ( (nSubkey > 0) && (nEndkey >0) )
		{
			String strKey = (String) strFileContent.subSequence(0, nSubkey);
			
			if ( TextUtils.equals(strKey, "licenseKey") )
			{
				strFileContent = strFileContent.substring(nSubkey+1, nEndkey);
				return strFileContent;
			}
			else
			{
				return null;
			}
		}

		return null;
	}
	
	/**
	 * Returns NOT_LICENSE when no key is stored, otherwise the engine's status for the stored key.
	 */
	private int getLicenseValue()
	{
 		 String strLicenseKey = getEncryptedLicenseKey();
 		 Integer ChechResult = 0;
		 
		 if ( strLicenseKey != null ){
			 ChechResult = EvInterface.getInterface().ICheckLicense(strLicenseKey);
		 }
		 else{
			 ChechResult = POLicenseDefine.LicenseStatus.NOT_LICENSE;
		 }
		 
		 return ChechResult;
		 
	 }
}
