package com.privenex.office.sdkapi;

import com.privenex.viewer.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/***
 * 
 * 표준적인 CUSTOMER SECURITY LIB INTERFACE IMPLEMENTATION 템플릿
 * 
 */
public class NomalISecureFileIMP implements ISecureFile {

	/**
	 * These streams live between prepareFileTransfer and endFileTransfer. An instance carries one
	 * transfer at a time.
	 */
	InputStream mFI;
	OutputStream mFO;
	/**
	 * Each read fills this 65536-byte chunk buffer.
	 */
	byte[] mBuffer = new byte[1024*64];
	
	@Override
	public void onError(String message) {
	}
	/**
	 *@brief		파일 전송을 종결하는 명령들 (파일은 최종 저장 된다.)
	 *@param		mode	- 파일 전송 READ/SAVE Mode에 따른 종결 
	 *@param		path	- 파일 위치 
	 *@return	none
	 */
	public void endFileTransfer(IFT_MODE mode, String path) {
		
		try {
			
			// Each stream is nulled after closing, so a repeated call does nothing.
			if(mFI != null) {
				mFI.close();
				mFI = null;
			}
			
			if(mFO != null){
				mFO.close();
				mFO = null;
			}
			
		} catch(Exception e) {
			Debug.printStackTrace(e);
		}
	}
	/**
	 *@brief		문서를 READ/WRITE 하기 위해 필요한 자원을 사용하고 준비하는 함수
	 *@param		mode	- 파일 전송 READ/SAVE Mode에 따른 셋팅 
	 *@param		path	- 파일 위치 
	 *@return	전송할 길이 
	 */
	public int prepareFileTransfer(IFT_MODE mode, String path) {
		// Returns the file length only for READ. SAVE and any failure return 0. The length is cast
		// to int.
		try {
			File file = new File(path);
			
			if(mode == IFT_MODE.READ) {
				mFI = new FileInputStream(file);
				return (int)file.length();
			} else if(mode == IFT_MODE.SAVE) {
				mFO = new FileOutputStream(file);
			}
		} catch(Exception e) {
			Debug.printStackTrace(e);
		}
		
		return 0;
	}
	/**
	 *@brief		문서를 읽는다.
	 *@param		path - 문서 path
	 *@return	문서의 바이트
	 */
	public byte[] readFileData(String path) {
		
		try {
			// Requires prepareFileTransfer(READ) first. If mFI is null, the exception is caught
			// and null is returned.
			int readLength = mFI.read(mBuffer);
			
			if(readLength > 0) {
				// A full 65536-byte read returns the shared buffer itself, so the caller must use
				// it before the next call. A short read, e.g. 1000 bytes, gets its own copy.
				if(readLength == mBuffer.length)
					return mBuffer;
				
				byte[] buffer = new byte[readLength];
				System.arraycopy(mBuffer, 0, buffer, 0, readLength);
				return buffer;
			}
		} catch(Exception e) {
			Debug.printStackTrace(e);
		}
		
		// Null means end of stream or a read error.
		return null;
	}
	/**
	 *@brief		저장한다.
	 *@param		path - 문서 path
	 *@param 	buf - write 하고자 하는 buffer
	 *@param 	bIsFragment - Fragement 여부
	 *@return	none
	 */
	public void saveFileData(String path, byte[] buf, boolean bIsFragment) {
		
		try {
			
			// Appends each chunk to the stream opened by prepareFileTransfer(SAVE), in call order.
			mFO.write(buf);
		} catch(Exception e) {
			Debug.printStackTrace(e);
		}
	}
	/**
	 *@brief		전송하려는 문서의 크기를 반환해준다.
	 *@param		path - 문서 path
	 *@return	문서의 크기
	 */
	public long length(String path) {
		
		File file = new File(path);
		return file.length();
	}
}
