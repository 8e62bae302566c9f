/*
 * Runs one HTTP download on its own thread, described by a DownloadItem, and reports progress,
 * cancel, error or a finished FileHolder to an OnDownloadListener. download() validates the item,
 * builds and encodes the URL, retries non-200 responses up to mItem.retry times, derives a file
 * name when none is given, then streams the body to a file or to memory. An AngryWorker watchdog
 * is paid at each step and each chunk; if 20 seconds pass without a payment, threadHandler reports
 * error -4. Final callbacks are posted to threadHandler, so they run on the thread that
 * constructed this object, and each then clears the listener.
 */
package com.privenex.network.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.network.AngryWorker;
import com.privenex.viewer.holder.FileHolder;
import com.privenex.viewer.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.NameValuePair;

public class DownloadThread extends Thread {
	
	/**
	 * Applied to both the connect and read timeouts of every attempt; separate from the 20-second
	 * watchdog.
	 */
	private static final int CONNECTION_TIME_OUT = 10000;	// msec
	
	private OnDownloadListener mListener = null;
	private DownloadItem mItem = null;
	/**
	 * Set by cancel() from another thread and polled between retries and between read chunks, so a
	 * cancel takes effect only at those points.
	 */
	private boolean mCancel = false;
	private HttpURLConnection mConnection = null;
	
	/**
	 * Created in the constructor with threadHandler as its callback and killed in download()'s
	 * finally block.
	 */
	private AngryWorker mAngryWorker = null;


	
	
	/** Download 진행이 20초 동안 없으면 Handler Thread Got Angry */
	private Handler threadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {	
				// The !mCancel check keeps a watchdog firing after cancel() from being reported as
				// a timeout error.
				if(msg.what == AngryWorker.I_KILL_YOU && !mCancel)	{
					errorDownload(-4);
				}
			} 
		};
	

	
	public DownloadThread(DownloadItem item, OnDownloadListener l) {
		
		mListener = l;
		mItem = item;
		mCancel = false;
		
		Debug.log("Method : " + mItem.downloadMethod);
		Debug.log("URL : " + mItem.downloadURL);
		Debug.log("Encoding : " + mItem.encoding);
		Debug.log("Params : " + mItem.params);
		Debug.log("Cookie : " + (mItem.cookie != null ? "(set)" : "null"));	
		Debug.log("isWriteToFile : " + mItem.isWriteToFile);
		Debug.log("dataName : " + mItem.dataName);
		Debug.log("dataPath : " + mItem.dataPath);
        
        // 20000L is the idle period in milliseconds; the countdown starts only when download()
        // calls work().
        mAngryWorker = new AngryWorker(threadHandler, 20000L);
	}
	
	@Override
	public void run()
	{
		download();
	}
	
	/**
	 * Start to download file.
	 */
	private void download() {
		
		// Error -2 covers a missing method or URL, or a file download without a target path.
		if(TextUtils.isEmpty(mItem.downloadMethod) || TextUtils.isEmpty(mItem.downloadURL)) {
			errorDownload(-2);
			return;
		}
		
		if(mItem.isWriteToFile && TextUtils.isEmpty(mItem.dataPath)) {
			errorDownload(-2);
			return;
		}

		FileHolder fileHolder = null;
		try {
				// 20초 timeout 설정하기 위함
		        mAngryWorker.work();
		        
		        // Right after work() this pay() fails only if kill() already ran; otherwise it
		        // counts one step and restarts the 20 s countdown.
		        if(!mAngryWorker.pay()) {
		        	return;
		        }
		        
				// The encoded query is appended to the URL for GET and written to the request body
				// for POST.
				String query = null;
				if(mItem.params != null)
					query = getURLQuery(mItem.params, mItem.encoding);

				String downloadURL = mItem.downloadURL;
				if(mItem.downloadMethod.equalsIgnoreCase("GET")) {			// GET method
					if(query != null) downloadURL += "?" + query;
				}
				Debug.log("downloadURL : " + downloadURL);

				String downloadURLEncoded = URLEncoder.encode(mItem.downloadURL, "UTF-8");

				// URLEncoder.encode()가 ':'와 '/'까지 인코딩하므로 되돌림
				if(downloadURLEncoded.contains("%3A")) {
					downloadURLEncoded = downloadURLEncoded.replace("%3A", ":");
				}

				if(downloadURLEncoded.contains("%2F")) {
					downloadURLEncoded = downloadURLEncoded.replace("%2F", "/");
				}

				// URLEncoder 수행 시 공백이 '+'로 변환되므로 %20로 변경 후 서버에 전송
				if(downloadURLEncoded.contains("+")) {
					// A literal '+' in the URL was already encoded as %2B, so this replacement
					// only affects spaces.
					downloadURLEncoded = downloadURLEncoded.replace("+", "%20");
				}  

				// The query is appended after encoding because getURLQuery has already encoded it.
				if(mItem.downloadMethod.equalsIgnoreCase("GET") && query != null) {
					downloadURLEncoded += "?" + query;
				}

				Debug.log("URLEncoder downloadURL : " + downloadURLEncoded);

				// JVM-wide setting that disables HTTP keep-alive, so each attempt opens a fresh
				// connection.
				System.setProperty("http.keepAlive", "false");
				URL url = new URL(downloadURLEncoded);

				int responseCode = -10;
				// Attempts are counted from 1; with retry = 2 the loop makes up to three requests
				// before reporting the HTTP code.
				int currentTry = 1;

				// Start to download
				while(!mCancel && !isInterrupted()) {

					// https도 기본 인증서 및 호스트명 검증을 사용
					if(mConnection != null) mConnection.disconnect();
					// A new connection per attempt; the previous one is disconnected first.
					mConnection = (HttpURLConnection) url.openConnection();

					mConnection.setReadTimeout(CONNECTION_TIME_OUT);
					mConnection.setConnectTimeout(CONNECTION_TIME_OUT);
					mConnection.setRequestMethod(mItem.downloadMethod);
					
					// Cookie
					if(mItem.cookie != null)
						mConnection.setRequestProperty("Cookie", mItem.cookie);
					
					if(mItem.downloadMethod.equalsIgnoreCase("POST") && query != null) {			// POST method
						
						// setDoOutput must precede getOutputStream; the body uses the item's
						// encoding, or UTF-8 when it is empty.
						mConnection.setDoOutput(true);
						OutputStream os = mConnection.getOutputStream();
						PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, TextUtils.isEmpty(mItem.encoding) ? "UTF-8" : mItem.encoding));
						pw.write(query);
						pw.flush();
						pw.close();
						os.close();
					}
					
					
					// Header Field 정보 로그
					if(Debug.mDebugMode) {
						// getHeaderFields connects and reads the response headers, so in debug
						// mode the request is already sent here.
						for(String key : mConnection.getHeaderFields().keySet()) {
							Debug.log(key + " : " + mConnection.getHeaderField(key));	
						}
					}

					// 302 redirect issue : getURL() is redirected url.
					if(mItem.downloadMethod.equalsIgnoreCase("GET")) {
						// getResponseCode forces the request, after which getURL reflects any
						// redirect that was followed; if it differs from the encoded URL its last
						// path segment overwrites dataName, e.g. .../files/report.pdf gives
						// report.pdf.
						mConnection.getResponseCode();
						URL newURL = mConnection.getURL();
						Debug.log("getURL : " + mConnection.getURL());
						if(newURL != null) {
							if( !(downloadURLEncoded.equalsIgnoreCase(newURL.toString())) ) {
								String newFileName = newURL.toString().substring( newURL.toString().lastIndexOf("/")+1 );
								mItem.dataName = newFileName;
								Debug.log("Updated dataName : " + mItem.dataName);
							}
						}
					}
					
					responseCode = mConnection.getResponseCode();
					// Any code other than 200 is a failure, including other 2xx codes.
					if(responseCode != HttpURLConnection.HTTP_OK) {	// request was failed
						Debug.log( "responseCode : " + responseCode + ", retry : " + currentTry + "/" + mItem.retry ); 
						if(currentTry > mItem.retry) {
							errorDownload(responseCode);
							return;
						} else {
							Thread.sleep(1000);	// wait : 1sec
							
							// Paying after the one-second sleep gives each retry a fresh 20 s
							// window.
							if(!mAngryWorker.pay()) {
								return;
					        }
							
							currentTry++;	
							continue;
						}
					}
					
					String contentType = mConnection.getContentType();
					Debug.log( "Content-Type : " + contentType );
					
					// dataName이 비어있으면 Content-Disposition 또는 Content-Type에 기반하여 dataName 채움
					if(TextUtils.isEmpty(mItem.dataName)) {
						// A name is derived only when dataName is still empty: error -5 without
						// Content-Type, otherwise from Content-Disposition, or else "noname." plus
						// an extension mapped from the MIME type, with error -3 for an unmapped
						// type.
						if(TextUtils.isEmpty(contentType)) {
							errorDownload(-5);	// no Content-Type ... error
							return;
						} else {
							// contentType을 소문자로 바꾼 후 처리
							contentType = contentType.toLowerCase(Locale.getDefault());
							
							// Header Field : Content-Disposition 처리
							String displayFileName = mConnection.getHeaderField("Content-Disposition");
							Debug.log("Content-Disposition : " + displayFileName);
							if( displayFileName == null ) {

								// Content-Type에서 구한 확장자로 임의의 이름을 만든다.
								String fileName = parseContentType(contentType.split(";")[0].trim());
			        			
			        			if(fileName == null){			        				
			        				errorDownload(-3);
			        				return;
				        		} else {
				        			mItem.dataName = "noname." + fileName;
				        		}
							} else {
								// Returns null when the header has no attachment filename, which
								// then becomes dataName.
								mItem.dataName = parseContentDisposition(displayFileName);
							}
							Debug.log( "Content-Disposition : converted filename : " + mItem.dataName );
						}
					}
					
					// Only a 200 response reaches this break, leaving mConnection open for
					// reading.
					break;
				}
				
				if(!mAngryWorker.pay()) {
					return;
		        }
				
				// Start to get data(로컬에 저장하든, 메모리에 두든 Read & Write)
				InputStream is = null;
				OutputStream os = null;
				
				// mConnection stays null only when the loop never ran, for example after cancel()
				// before the first attempt; that path reports error -1.
				if(mConnection != null) {
					
					try {
					int contentLength = mConnection.getContentLength();	// Content-Length header 값이 없으면 이 함수는 -1 리턴
					Debug.log("Content-Length : " + contentLength);
					is = mConnection.getInputStream();
					
					// File mode streams to dataPath, creating missing parent directories;
					// otherwise the body is buffered in memory and returned as fileData.
					if(mItem.isWriteToFile) {
						File file = new File(mItem.dataPath);
						File parentFile = file.getParentFile();
						if(!parentFile.exists())
							parentFile.mkdirs();
						
						FileOutputStream fos = new FileOutputStream(file);
						os = fos;
					} else {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						os = baos;
					}
					
					long currentSize = 0;
					// 100 KB read buffer.
					byte[] buf = new byte[1024*100];
					while(true) {		
						int receive = is.read(buf);
						// A read of 0 or -1 ends the loop, as does cancel() or an interrupt
						// noticed between chunks.
						if(receive <= 0 || mCancel || isInterrupted()) {
							break;
						}
							
						currentSize += receive;
						
						// The listener is copied to a local because interrupt() can null mListener
						// from another thread between the check and the call. Progress is a
						// percentage, e.g. 250000 of 1000000 bytes gives 25; currentSize is long,
						// so multiplying by 100 does not overflow int.
						OnDownloadListener listener = mListener;
						if(listener != null) {
							if(contentLength < 1)	// Content-Length가 없으므로 ProgressBar의 값은 -1로 보냄
								listener.OnDownloadProcess(-1);
							else
								listener.OnDownloadProcess((int)((currentSize * 100) / contentLength));
						}

						os.write(buf, 0, receive);
						
						// Paying per chunk means only a 20 s stall between reads triggers -4, not
						// a long total download.
						if(!mAngryWorker.pay()) {
							return;
						}
					}
					
						// The holder is built only when reading ended without cancel or interrupt;
						// filePath is dataPath in both modes and fileData is set only for memory
						// downloads.
						if(!mCancel && !isInterrupted()) {
							os.flush();
							
							fileHolder = new FileHolder();
							fileHolder.fileName = mItem.dataName;
							fileHolder.filePath = mItem.dataPath;
							
							if(os instanceof ByteArrayOutputStream) {
	
								ByteArrayOutputStream tmpBaos = (ByteArrayOutputStream)os;
								byte[] data = tmpBaos.toByteArray();
								fileHolder.fileData = data;
							}
						}
					} finally {
						// The nested finally closes the input stream even if closing the output
						// throws.
						try {
							if(os != null) os.close();
						} finally {
							if(is != null) is.close();
						}
					}
				} else {
					errorDownload(-1);
					fileHolder = null;
				}

				if(!mAngryWorker.pay()) {
					return;
				}
				
				// An interrupted thread posts no final callback; a cancelled one posts
				// OnDownloadCancel instead of the result.
				if(isInterrupted()) {
				} else if(mCancel) {
					cancelDownload();
				} else {
					finishDownload(fileHolder);
				}
				
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
			
			// Thrown from the retry sleep after interrupt(); dropping the listener keeps any
			// callback from reaching it.
			mListener = null;
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
			errorDownload(-6);
		} catch (MalformedURLException e) {
			// Each exception type has its own code from -6 to -10, but after cancel() it is
			// reported as a cancel instead.
			e.printStackTrace();
			
			if (mCancel) cancelDownload();				
			else		 errorDownload(-7);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			if (mCancel) cancelDownload();			
			else		 errorDownload(-8);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			
			if (mCancel) cancelDownload();			
			else		 errorDownload(-9);
		} catch (Exception e) {
			e.printStackTrace();

			if (mCancel) cancelDownload();		
			else		 errorDownload(-10);
		} finally {
			
			// Runs on every exit from the try, so the watchdog is always stopped and the
			// connection released.
			mAngryWorker.kill();
			
			if(mConnection != null) 
				mConnection.disconnect();
			mConnection = null;
		}
	}
	
	public void cancel() {
		// Only raises the flag; the thread notices it at the next retry check or read chunk.
		mCancel = true;
	}
	
	@Override
	public void interrupt() {		
		// Sets the flag that download() polls through isInterrupted() and wakes the retry sleep
		// with InterruptedException.
		super.interrupt();
		
		// 중단된 쓰레드가 더 이상 listener를 호출하지 않도록 함
		mListener = null;
	}
	
	private void cancelDownload() {
		Debug.log("[cancelDownload]");
		// Posted so the listener is called on threadHandler's thread rather than the download
		// thread.
		threadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(mListener != null)
					mListener.OnDownloadCancel();
				
				// 동일 쓰레드가 재동작 하는게 아니므로 cancel 후 리소스가 모두 OFF.
				mListener = null;
				mItem = null;	
			}
		});
		
	}
	
	/**
	 * error is a negative internal code or, once retries run out, the HTTP status.
	 */
	private void errorDownload(final int error) {
		
		Debug.log("[errorDownload] error : " + error);
		threadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(mListener != null)
					mListener.OnDownloadError(error);
				// 동일 쓰레드가 재동작 하는게 아니므로 cancel 후 리소스가 모두 OFF.
				mListener = null;
				mItem = null;
			}
		});
	}

	/**
	 * Unlike the cancel and error paths, this leaves mItem in place.
	 */
	private void finishDownload(final FileHolder item) {
		Debug.log("[finishDownload] item : " + item.fileName);
		threadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				
				if(mListener != null)
					mListener.OnDownloadFinish(item);
				// 동일 쓰레드가 재동작 하는게 아니므로 리소스 OFF. 
				mListener = null;
			}
		});
	}
	

	
	@Deprecated
	private String parseContentType(String contentType) {
			String fileName = null;
			if(contentType.equalsIgnoreCase("application/vnd.ms-powerpoint")) {
				fileName = "ppt";
			} else if(contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
				fileName = "pptx";
			} else if(contentType.equalsIgnoreCase("application/msword")) {
				fileName = "doc";
			} else if(contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
				fileName = "docx";
			} else if(contentType.equalsIgnoreCase("application/vnd.ms-excel")) {
				fileName = "xls";
			} else if(contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
				fileName = "xlsx";
			} else if(contentType.equalsIgnoreCase("application/pdf")) {
				fileName = "pdf"; 
			} else if(contentType.equalsIgnoreCase("application/hwp") || contentType.equalsIgnoreCase("application/x-hwp")) {
				fileName = "hwp";
			} else if(contentType.equalsIgnoreCase("application/rtf")) {
				fileName = "rtf";
			} else if(contentType.contains("image/")) {
				String[] temp = contentType.split("/");
				fileName = temp[temp.length-1];
			} else if(contentType.equalsIgnoreCase("text/plain")) {
				fileName = "txt";
			} else if(contentType.equalsIgnoreCase("application/zip") || contentType.equalsIgnoreCase("application/x-zip-compressed")) {
				fileName = "zip";
			}
			
			return fileName;	
	}

	private String parseContentDisposition(String displayFileName) throws IllegalStateException {
		if(TextUtils.isEmpty(displayFileName))
			return null;
		
		String fileName = null;
        // Matches attachment; filename="a b.pdf" to give a b.pdf, with optional quotes; an inline
        // disposition or a filename* form finds nothing and returns null.
        Pattern regex = Pattern.compile("attachment\\s*;\\s*filename\\s*=\\s*\"*([^\"]*)\"*");
        Matcher m = regex.matcher(displayFileName);
        
        if(m.find())
        	fileName = m.group(1);
        
		return fileName;
	}
	
	/**
	 * Joins pairs as name=value with '&', each part encoded in the given charset (UTF-8 if empty),
	 * e.g. q="a b" and n="1" give q=a+b&n=1; an empty list gives "".
	 */
	private String getURLQuery(List<NameValuePair> parameters, String encoding) throws UnsupportedEncodingException {
		if(TextUtils.isEmpty(encoding))	encoding = "UTF-8";
		
		StringBuilder query = new StringBuilder();
		boolean first = true;
		for(NameValuePair pair : parameters) {
            if(first)
            	first = false;
            else
            	query.append("&");
            
			query.append(URLEncoder.encode(pair.getName(), encoding));
            query.append("=");
            query.append(URLEncoder.encode(pair.getValue(), encoding));                
        }
		
		return query.toString();
	}
}
