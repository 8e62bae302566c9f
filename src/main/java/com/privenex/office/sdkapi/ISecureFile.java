package com.privenex.office.sdkapi;

/**
 * Customer security library hook: the engine reads and saves documents through it in chunks
 * instead of touching the files itself (see NomalISecureFileIMP for the plain-file template).
 */
public interface ISecureFile {

	enum IFT_MODE {
		READ,
		SAVE
	}

	void onError(String message);

	/**
	 * Opens the document for a transfer; returns the length to read (READ).
	 */
	int prepareFileTransfer(IFT_MODE mode, String path);

	/**
	 * Next chunk of the document, or null at the end.
	 */
	byte[] readFileData(String path);

	void saveFileData(String path, byte[] buf, boolean bIsFragment);

	void endFileTransfer(IFT_MODE mode, String path);

	long length(String path);
}
