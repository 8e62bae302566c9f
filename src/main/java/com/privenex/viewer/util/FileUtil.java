/*
 * Static helpers for splitting file paths, listing a directory tree into the debug log, and
 * classifying integer document-type codes. The type checks are fixed code sets that overlap. The
 * office set is the union of the word, sheet and slide sets, and both HWP variants add code 2. The
 * thumbnail set adds 2 and the PDF code to the word and slide codes but holds no sheet code.
 */
package com.privenex.viewer.util;

import com.privenex.office.evengine.E;

import java.io.File;

public class FileUtil implements E.EV_DOCTYPE {

	/******************************************************************************
	 * 파일이름과 확장자 관련 Method
	 ******************************************************************************/

	public static String getFileExtension( String filePath )
	{
		if( filePath == null )
			return null;

				// Splits the file name on a literal dot and returns the text after the last one, so "a.tar.gz"
				// gives "gz". Trailing empty parts are dropped, so "name" and "name." both give
				// null.
				String []temp = filePath.substring( filePath.lastIndexOf( File.separatorChar ) + 1 ).split( "\\." );
				// Only the part after the last separator is split, so a dot in a folder name is
				// ignored: "/a.b/file" gives null. A leading dot leaves an empty first part, so
				// ".profile" gives "profile".
				if( temp == null )
					return null;
				else if( temp.length < 2 )
					return null;
				else
					return temp[temp.length - 1];
	}

	public static String getFileName( String filePath )
	{
			if( filePath == null )
				return null;

		// File.separator is used as a regex here; trailing empty parts are dropped, so "/a/b/"
		// gives "b", "/" gives an empty array and thus null, and "" gives "".
		String []temp = filePath.split( File.separator );
		if( temp == null )
			return null;
		else if( temp.length == 0 )
			return null;
		else
			return temp[temp.length - 1];
	}

	/******************************************************************************
	 * 파일탐색 및 체크 관련 Method
	 ******************************************************************************/
	public static void FindFiles(File ch )
	{
		// 동작 오류 예외처리
		if ( ch == null ) {
			return;
		}

		File []fileList = null;

		// A missing path is only logged; the walk stops there without error.
		if( ch.exists() == false )
		{
			Debug.log( "TEST", "[FindFiles] exists : fail (" + ch.getAbsolutePath() + ")" );
		}
		else
		{
			if( ch.isDirectory() )
			{
				Debug.log( "TEST", "[FindFiles] folder : " + ch.getAbsolutePath() );
				// listFiles returns null when the directory cannot be listed, and that branch then
				// ends without logging a size.
				fileList = ch.listFiles();
				if( fileList == null )
					return;

				Debug.log( "TEST", "[FindFiles] size : " + fileList.length );
				// Depth first: each entry, with all its subfolders, is walked before the next; the
				// order is whatever listFiles returns, which is not sorted.
				for( int i = 0; i < fileList.length; ++i )
					FindFiles( fileList[i] );
			}
			else
			{
				Debug.log( "TEST", "[FindFiles] file : " + ch.getAbsolutePath() + ", size : " + ch.length() );
			}
		}
	}

	/******************************************************************************
	 * 파일 타입 체크 관련 Method
	 ******************************************************************************/


	public static boolean isSupportThumbnailType(int nDocType)
	{
		boolean bRet = false;

		// True for the six listed codes, false for any other.
		switch( nDocType )
		{
		case 2:
		case 3:
		case 11 :
		case 12 :
		case 15 :
		case 20 :
			bRet = true;
			break;

		default :
			bRet = false;
			break;
		}

		return bRet;
	}

	public static boolean isPDFType(int nDocType) {
		return (nDocType == 12) ;
	}

	public static boolean isOfficeWordType(int nDocType) {
		return (nDocType == 3 || nDocType == 15) ;
	}

	public static boolean isOfficeSheetType(int nDocType) {
		return (nDocType == 10 || nDocType == 19 || nDocType == 32);
	}

	public static boolean isOfficeSlideType(int nDocType) {
		return (nDocType == 11 || nDocType == 20) ;
	}

	public static boolean isOfficeType(int nDocType) {
		boolean ret = false;

		switch( nDocType ){
		case 3:
		case 10:
		case 11:
		case 15:
		case 19:
		case 20:
		case 32:
			ret = true;
			break;
		default :
			ret = false;
		}

		return ret;
	}

	/**
	 * Code 2 passes here and in isOfficeHWPType, but fails every plain office check.
	 */
	public static boolean isOfficeWordHWPType(int nDocType) {
		boolean ret = false;

		switch( nDocType ){
		case 2:
		case 3:
		case 15:
			ret = true;
			break;
		default :
			ret = false;
			break;
		}

		return ret;
	}

	public static boolean isOfficeHWPType(int nDocType) {
		boolean ret = false;

		switch( nDocType )
		{
		case 2:
		case 3:
		case 10:
		case 11:
		case 15:
		case 19:
		case 20:
		case 32:
			ret = true;
			break;
		default :
			ret = false;
		}

		return ret;
	}

	/**
	 * Takes its own code range; true only for 161 to 165 and 169, so 166 to 168 return false.
	 */
	public static boolean isImageType(int nImgFormat){
		boolean ret = false;

		switch(nImgFormat){
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 169:
			ret = true;
			break;
		default :
			ret = false;
		}

		return ret;
	}

}
