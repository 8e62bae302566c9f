package com.privenex.office.evengine;

/**
 * One opened file: a snapshot of the engine structures, the native interface handle and the
 * file's paths.
 */
class InterfaceBundle {
	EV ev;
	int handle;
	String filePath;
	String tempPath;

	InterfaceBundle(EV ev, int handle, String filePath, String tempPath) {
		this.ev = ev;
		this.handle = handle;
		this.filePath = filePath;
		this.tempPath = tempPath;
	}
}
