package com.privenex.office.evengine;

/**
 * Engine constant groups, one nested interface per kind of value (document type, GUI event, HID
 * action, move type ...). The viewer classes implement the groups they deal with; the code
 * itself passes the engine's literal codes, so the groups declare no constants.
 */
public interface E {
	public interface EV_BOOKMARK_EDITOR_MODE {
	}

	public interface EV_CLIPBOARD_MODE {
	}

	public interface EV_DOCTYPE {
	}

	public interface EV_EDIT_OBJECT_BASE_TYPE {
	}

	public interface EV_EDIT_OBJECT_TYPE {
	}

	public interface EV_ERROR_CODE {
	}

	public interface EV_FILE_LOAD_TYPE {
	}

	public interface EV_GUI_EVENT {
	}

	public interface EV_HID_ACTION {
	}

	public interface EV_HYPERLINK_TYPE {
	}

	public interface EV_KEY_TYPE {
	}

	public interface EV_MOVE_TYPE {
	}

	public interface EV_PDF_PAGE_MODE_TYPE {
	}

	public interface EV_PEN_MODE {
	}

	public interface EV_PROGRESS_TYPE {
	}

	public interface EV_SCREENMODE_TYPE {
	}

	public interface EV_SCROLL_COMMAND_TYPE {
	}

	public interface EV_SCROLL_FACTOR_TYPE {
	}

	public interface EV_SHEET_FIND_REPLACE {
	}

	public interface EV_SHEET_HYPERLINK {
	}

	public interface EV_SLIDESHOW_PLAY_TYPE {
	}

	public interface EV_STOPINTERNAL_TYPE {
	}

	public interface EV_TEXTMARK_DIRECTION_TYPE {
	}

	public interface EV_VIEWMODE_TYPE {
	}

	public interface EV_ZOOM_TYPE {
	}

}
