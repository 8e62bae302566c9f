/*
 * Turns taps on an overlay into memo actions on the document engine and drives a memo dialog that
 * calls back here to save, delete, cancel and step between memos. Each action branches on the
 * stored file type: type 12 uses the engine's PDF annotation calls, sheet types use the cell
 * comment calls, and the rest go through IMemoCommand with a MEMO_CMD_DATA filled before the call
 * and read after it. setInit must supply the engine before any touch or API call, while
 * setFileType and setViewerMode decide visibility. A locally kept active memo id steers delete,
 * save and prev/next for the command path.
 */
package com.privenex.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.Debug;
import com.privenex.viewer.util.FileUtil;

public class MemoView extends ImageView implements E.EV_DOCTYPE, E.EV_HID_ACTION, E.EV_KEY_TYPE, UiMemoDialg.MemoFuntion {

	/**
	 * Only mode 2 lets touches act and can make the view visible; any other value hides it and
	 * makes onTouchEvent pass touches on.
	 */
	private int m_ViewMode = 0;
	/**
	 * Id of the memo being worked on, -1 for none; set on create and on each prev/next step, reset
	 * to -1 after a command-path delete.
	 */
	private int m_nActiveMemoId = -1;
	/**
	 * 255 matches no case in setFileType, so the overlay stays hidden until a listed type is set.
	 */
	private int mFileExtentionType = 255;
	private EvInterface mEvInterface = null;
	private UiMemoDialg mMemoDialog = null;
	/**
	 * Cleared before each sheet prev/next step; if setSheetMemoFinish runs during that step, the
	 * step is reported as finding no further comment.
	 */
	private boolean mSheetMemoFinish = false; // cell 1개에 대한 코멘트 입력 및 수정 다 하고 다음셀로 이동하려는 경우
	
	/**
	 * Each command reaches the engine as its ordinal, so IS_SHOW is 0, SET_SHOW 1 and so on up to
	 * POS_ADD 19; inserting or reordering a constant changes every code sent after it.
	 */
	public enum MemoCommandType {
		IS_SHOW, //0
		SET_SHOW,
		ADD,
		SET_STRING,
		DELETE,
		GET_STRING_COUNT,
		GET_STRING,
		GET_ID,				
		GET_ACTIVE_ID,
		SET_ACTIVE_ID,
		GET_PREV,
		GET_NEXT,
		GOTO_MEMO,
		GET_FIRST_ID,
		GET_LAST_ID,
		DELETE_ALL,
		POS_GET_ID,
		RPLY_ADD,
		GET_PARENT_ID,
		POS_ADD,
	}
	
	/**
	 * Result of a prev/next step: memoId -1 means no move and leaves memoContents null, sheets use
	 * 0 for a found comment, other types the engine's memo id.
	 */
	public class MemoItem {
		int memoId;
		String memoContents;
	}
	
	public MemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MemoView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(m_ViewMode != 2) {
			return false;
		}
		
		int x = 0, y = 0;
		x = (int) event.getX();
		y = (int) event.getY();

		// Only a single-finger ACTION_UP acts; down, move and multi-touch events are consumed and
		// ignored, so one tap creates at most one memo.
		if(event.getAction() != MotionEvent.ACTION_UP || event.getPointerCount() > 1)
			return true;
		
		// 0.메모생성 1.기존메모가있는지 2.새메모 생성 3.메모창띄우기
		String beforText = null;
		// 1. 기존메모가 있는지
		if(!createMemoAPI(x, y)) {
			// createMemoAPI returns false for a protected sheet, a sheet cell that already has a
			// comment, or an engine id of -1; non-sheet failures stop here, while sheets go on and
			// prefill the dialog with the current cell's comment text.
			if(!FileUtil.isOfficeSheetType(mFileExtentionType))
				return true;
			beforText = getCommentText();
		}
		
		// PDF는 UiMemoDialog를 띄우지 않음
		if (mFileExtentionType != 12) {
			// 3. 메모창 띄우기
			createUiMemoDialog(beforText, -1);
		}
		return true;
	}
	
	/**
	 * Must run before any other call, since every engine call goes through this field.
	 */
	public void setInit(EvInterface iEvViewInterface) {
		this.mEvInterface = iEvViewInterface;
	}
	
	/**
	 * init
	 */
	public void initView() {
		m_ViewMode = 0;
	}

	/**
	 * 보기, 편집 모드를 변경
	 * @param mode
	 */
	public void setViewerMode(int mode) {
		// setFileType also sets visibility, so whichever of the two runs last decides it; the
		// custom UI setting keeps the overlay hidden even in mode 2.
		m_ViewMode = mode;
		if(m_ViewMode != 2)	setVisibility(View.GONE); 
		else if(B2BConfig.useCustomUI())		setVisibility(View.GONE);	// 자체 UI 사용하는 경우
		else									setVisibility(View.VISIBLE);	
	}
	
	public void setFileType(int fileType) {
		mFileExtentionType = fileType;
		// Listed types show the overlay and all others hide it, without looking at the view mode.
		switch(mFileExtentionType) {
		case 3:		setVisibility(View.VISIBLE);	break;
		case 10:	setVisibility(View.VISIBLE);	break;
		case 11:	setVisibility(View.VISIBLE);	break;
		case 12:	setVisibility(View.VISIBLE);	break;
		case 15:	setVisibility(View.VISIBLE);	break;
		case 19:	setVisibility(View.VISIBLE);	break;
		case 20:	setVisibility(View.VISIBLE);	break;
		default:	setVisibility(View.GONE);		break;
		}
	}
	
	
	/**
	* create Memo Dialog
	*/
	private void createMemo(String beforText, int nXPos, int nYPos) {
		// Type 12 places a sticky note at the tap point, sheets write the text into the selected
		// cell's comment, and other types turn memo display on before adding.
		if (mFileExtentionType == 12) {
			mEvInterface.ICreatePDFStickyNote(nXPos, nYPos);
		} else if (FileUtil.isOfficeSheetType(mFileExtentionType)) { 
			mEvInterface.ISheetInsertCommentText(beforText);
		} else {
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			memoCmdData.clear();
			memoCmdData.bShow = true; // 선 메모 추가, 후 메모창 보여줌
			mEvInterface.IMemoCommand(MemoCommandType.SET_SHOW.ordinal(), memoCmdData);
	
			memoCmdData.szAuthor = "Lumen Docs";
			memoCmdData.strMemo = beforText != null ? beforText : ""; // 신규생성 시 이전 메모 null
			
			// 슬라이드는 메모 추가시 위치 지정
			if(FileUtil.isOfficeSlideType(mFileExtentionType)) {
				memoCmdData.nXPos = nXPos;
				memoCmdData.nYPos = nYPos;
				// POS_ADD carries the tap coordinates; ADD relies on the selection the engine made
				// from the HID actions in createMemoAPI.
				mEvInterface.IMemoCommand(MemoCommandType.POS_ADD.ordinal(), memoCmdData);
			}
			else
				mEvInterface.IMemoCommand(MemoCommandType.ADD.ordinal(), memoCmdData);
		}
	}
	
	/**
	 * Sheets step the engine to the next comment; other types send GOTO_MEMO without setting an id
	 * here, and nextMemoAPI calls this right after getNextMemoId has sent GET_NEXT.
	 */
	private void nextMemo() {
		if (FileUtil.isOfficeSheetType(mFileExtentionType)) {
			mEvInterface.IGetNextCommentText();
		} else {
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			mEvInterface.IMemoCommand(MemoCommandType.GOTO_MEMO.ordinal(), memoCmdData);
		}
	}
	
	/**
	 * Mirror of nextMemo; prevMemoAPI calls it right after getPrevMemoId has sent GET_PREV.
	 */
	private void prevMemo() {
		if (FileUtil.isOfficeSheetType(mFileExtentionType)) {
			mEvInterface.IGetPrevCommentText();
		} else {
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			mEvInterface.IMemoCommand(MemoCommandType.GOTO_MEMO.ordinal(), memoCmdData);
		}
	}
	
	/**
	 * Only the command path resets the local active id; the PDF and sheet paths leave it
	 * unchanged.
	 */
	private void deleteMemo(int nMemoId) {
		if (mFileExtentionType == 12) {
			mEvInterface.IRemovePDFAnnotation(nMemoId);
		} else if (FileUtil.isOfficeSheetType(mFileExtentionType)) { 
			mEvInterface.ISheetDeleteCommentText();
		} else {
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			memoCmdData.nMemoId = nMemoId;
			mEvInterface.IMemoCommand(MemoCommandType.DELETE.ordinal(), memoCmdData);
			
			// 액티브 메모 reset
			setActiveMemoId(-1);
		}
	}
	
	private void setMemo(String strMemo, int nMemoId) {
		if (mFileExtentionType == 12) {
			// Rewrites the text of annotation nMemoId, passing a fixed color argument.
			mEvInterface.IModifyPDFAnnotation(nMemoId, strMemo , 0xffffff00);
		} else if (FileUtil.isOfficeSheetType(mFileExtentionType)) {
			// Sheets ignore nMemoId and write into the current cell's comment.
			mEvInterface.ISheetInsertCommentText(strMemo);
		} else {
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			memoCmdData.strMemo = strMemo;
			memoCmdData.nMemoId = nMemoId;
			mEvInterface.IMemoCommand(MemoCommandType.SET_STRING.ordinal(), memoCmdData);
			memoCmdData.clear();
		}
	}
	
	/**
	 * Reads the id of the memo the engine has selected, used right after a create or a move.
	 */
	private int getMemoId() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoCommandType.GET_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	/**
	 * Changes engine state as well as reading: the engine's active memo becomes nMemoId before its
	 * text is fetched.
	 */
	public String getActiveMemo(int nMemoId){
		EV.MEMO_CMD_DATA memodata = mEvInterface.getMemoCmdData();
		memodata.nMemoId = nMemoId;
		mEvInterface.IMemoCommand(MemoCommandType.SET_ACTIVE_ID.ordinal(), memodata);
		mEvInterface.IMemoCommand(MemoCommandType.GET_STRING.ordinal(), memodata);
		return memodata.strMemo;
	}

	public void setActiveMemoId(int nId){
		m_nActiveMemoId = nId;
	}
	
	public int getActiveMemoId(){
		return m_nActiveMemoId;
	}
	
	/**
	 * Unlike getActiveMemo, the engine's active memo is not changed here.
	 */
	public EV.MEMO_CMD_DATA getMemo(int nMemoId) {
		EV.MEMO_CMD_DATA memodata = mEvInterface.getMemoCmdData();
		memodata.nMemoId = nMemoId;
		mEvInterface.IMemoCommand(MemoCommandType.GET_STRING.ordinal(), memodata);

		return memodata;
	}
	/**
	 * Sheet적용
	 */
	public String getCommentText(){		
		return mEvInterface.IGetCommentText();
	}
	
	public int getFirstMemoId() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoCommandType.GET_FIRST_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	public int getLastMemoId() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoCommandType.GET_LAST_ID.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	/**
	 * Asks for the memo before the locally active one, with page 0; -1 comes back when there is
	 * none.
	 */
	private int getPrevMemoId() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = getActiveMemoId();
		memoCmdData.page_num = 0;
		mEvInterface.IMemoCommand(MemoCommandType.GET_PREV.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	private int getNextMemoId() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = getActiveMemoId();
		memoCmdData.page_num = 0;
		mEvInterface.IMemoCommand(MemoCommandType.GET_NEXT.ordinal(), memoCmdData);
		return memoCmdData.nMemoId;
	}
	
	/**
	 * Reads the protection flag of the sheet at the current index; any nonzero value counts as
	 * protected.
	 */
	private boolean isProtectSheet() {
		EV.SHEET_INFO sheetInfo = mEvInterface.EV().getSheetInfo(); // 임시 객체가 길어서 변수로 받음.
		mEvInterface.IGetSheetInfo(sheetInfo, mEvInterface.IGetCurrentSheetIndex());		
		return sheetInfo.bProtectSheet == 0 ? false : true;
	}
	
	public void showMemo() {
		// Non-sheet office types show memos through SET_SHOW and PDF types through the annotation
		// call; sheets and any other type get no call here.
		if(FileUtil.isOfficeType(mFileExtentionType) && !FileUtil.isOfficeSheetType(mFileExtentionType) ) { // 시트는 따로 처리
			EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
			memoCmdData.clear();
			memoCmdData.bShow = true;
			mEvInterface.IMemoCommand(MemoCommandType.SET_SHOW.ordinal(), memoCmdData);
		}
		else if(FileUtil.isPDFType(mFileExtentionType)) {
			mEvInterface.IAnnotationShow(true);
		} 
	}
	
	/**
	 * Sends SET_SHOW false for every file type, sheets and PDF included.
	 */
	public void hideMemo() {
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.clear();
		memoCmdData.bShow = false;
		mEvInterface.IMemoCommand(MemoCommandType.SET_SHOW.ordinal(), memoCmdData);
	}

	// 액티브 메모 reset
	private void inActiveMemo() {
		// Clears only the engine's active memo; m_nActiveMemoId keeps its value.
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		memoCmdData.nMemoId = -1;
		mEvInterface.IMemoCommand(MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
		memoCmdData.clear();
	}

	/**
	 * Memo Dialog
	 */
	// UiMemo
	public void createUiMemoDialog(String beforText, int nMemoId) {
		// The dialog is built once and reused; each call refills it with the text, id and current
		// file type.
		if (mMemoDialog == null) {
			mMemoDialog = new UiMemoDialg(getContext(), this);
		}

		mMemoDialog.create(beforText, nMemoId, mFileExtentionType);
	}
	
	public void editUiMemoDialog(String beforText, int nMemoId) {
		// Same steps as createUiMemoDialog.
		if (mMemoDialog == null) {
			mMemoDialog = new UiMemoDialg(getContext(), this);
		}

		mMemoDialog.create(beforText, nMemoId, mFileExtentionType);
	}
	
	// nextMemo나 prevMemo 사용 후 텍스트를 가져오기 위한 작업중 발생하게 될 이벤트가 발생하게 되었을 때 마지막 셀에서 해당 이벤트가 발생할경우 다음 셀에대한 포커싱이 잡히지 않은 상태가 되므로 이를 완료 되었다는 값으로 이후 로직을 처리하기 위한 것임.
	public void setSheetMemoFinish() {
		mSheetMemoFinish = true;
	}
	
	// 화면전환 및 닫기 시 코멘트 삭제되는 것 처리, 코멘트 입력시 UiMemoDialog 상태 값으로 액션 진행하는 것 처리
	public void hideUiMemoDialog() {
		// Only types 3 and 15 drop the engine's active memo here; the dialog is hidden for every
		// type once it exists.
		if(mFileExtentionType == 3 || mFileExtentionType == 15)
			inActiveMemo();
		if (mMemoDialog != null)
			mMemoDialog.hide();
	}

	// implement MemoFuntion Function
	@Override
	public void OnPrev() {
		// The step runs 300 ms later on the UI thread and needs mMemoDialog to exist, which holds
		// when the dialog itself calls back; a step that finds nothing leaves the dialog as it is.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				MemoItem item = prevMemoAPI();
				if (item.memoId != -1) {
					mMemoDialog.create(item.memoContents, -1,
							mFileExtentionType); // 이전 이동한 후에 해당 메모 내용출력
				}				
			}
		}, 300);

	}

	@Override
	public void OnNext() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				MemoItem item = nextMemoAPI();
				if (item.memoId != -1) {
					mMemoDialog.create(item.memoContents, -1,
							mFileExtentionType); // 다음 이동한 후에 해당 메모 내용출력
				}				
			}
		}, 300);
	}

	@Override
	public void OnDelete(int memoId) {
		// 현재 메모 id로 memo 삭제
		memoId = mFileExtentionType == 12 || FileUtil.isOfficeSheetType(mFileExtentionType) ? memoId : getActiveMemoId();
		deleteMemoAPI(memoId);
	}

	@Override
	public void OnSave(String text, int nMemoId) {
		Debug.log("[OnSave] text : " + text);

		// Same id choice as OnDelete: the dialog's id for type 12 and sheets, the local active id
		// otherwise.
		nMemoId = mFileExtentionType == 12 || FileUtil.isOfficeSheetType(mFileExtentionType) ? nMemoId : getActiveMemoId();
		saveMemoAPI(text, nMemoId);
	}

	@Override
	public int OnGetCurID() {
		// Sheets report fixed ids 0, -1 and 1, so the current id never equals the first or the
		// last.
		return FileUtil.isOfficeSheetType(mFileExtentionType) ? 0 : getActiveMemoId();
	}

	@Override
	public int OnGetFirstID() {
		return FileUtil.isOfficeSheetType(mFileExtentionType) ? -1 : getFirstMemoId();
	}

	@Override
	public int OnGetLastID() {
		return FileUtil.isOfficeSheetType(mFileExtentionType) ? 1 : getLastMemoId();
	}
	//----------------------------
	//  Memo API
	//----------------------------
	// 메모로 수정가능한 상태인지 체크
	public int isEditable(){
		// Returns the engine's selected memo id while memos are shown, and -1 when they are
		// hidden.
		EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
		mEvInterface.IMemoCommand(MemoCommandType.IS_SHOW.ordinal(), memoCmdData);
		
		if(memoCmdData.bShow) {
			mEvInterface.IMemoCommand(MemoCommandType.GET_ID.ordinal(), memoCmdData);
			return memoCmdData.nMemoId;
		}
		return -1;
	}
	
	// 메모 생성
	public boolean createMemoAPI(int nXPos, int nYPos) {
		// 시트 보호기능 on 이면 메모 사용할 수 없으니 그냥 return
		if (FileUtil.isOfficeSheetType(mFileExtentionType) && isProtectSheet())
			return false;

		// 터치 위치를 엔진에 전달하여 해당 위치를 선택
		mEvInterface.IHIDAction(0, nXPos, nYPos, 1, 0, 0);	
		// Type 12 gets only the first HID action; every other type also gets a second action at
		// the same point before the memo is created.
		if (mFileExtentionType != 12) {
			mEvInterface.IHIDAction(2, nXPos, nYPos, 2, 0, 0);
		}

		// A sheet cell that already holds a comment is not overwritten; the false result makes
		// onTouchEvent open that comment for editing.
		if (FileUtil.isOfficeSheetType(mFileExtentionType) && getCommentText() != null)
			return false;

		// Memo 생성
		createMemo(null, nXPos, nYPos);
		// Type 12 succeeds without an id check; other non-sheet types store the new engine id as
		// active, and -1 counts as a failed create.
		if (mFileExtentionType == 12) {
			return true;
		}
		else if (!FileUtil.isOfficeSheetType(mFileExtentionType)) {
			int nMemoId = getMemoId();
			setActiveMemoId(nMemoId);
			if (nMemoId == -1) // -1 오류
				return false;
		}

		return true;
	}

	public void saveMemoAPI(String text, int nMemoId){
		setMemo(text,nMemoId);
	}
	
	// 메모 삭제
	public void deleteMemoAPI(int nMemoId) {
		deleteMemo(nMemoId);
	}

	// 이전 메모로 이동
	public MemoItem prevMemoAPI() {
		MemoItem item = new MemoItem();
		if (FileUtil.isOfficeSheetType(mFileExtentionType)) {
			// Reset before the step so that only a setSheetMemoFinish during prevMemo marks this
			// step as finding nothing.
			mSheetMemoFinish = false;
			prevMemo();
			// 포커스가 이동하지 않았으면 유효하지 않은 id를 설정한다.
			if( mSheetMemoFinish == true ) {	
				item.memoId = -1;
			}else {
				item.memoContents = getCommentText();
				item.memoId = 0;
			}
		}else {
			// No move from the first memo or with nothing active; with memos 4, 7, 9 and active id
			// 4, the result is -1 without asking the engine for a previous id.
			if (getFirstMemoId() != getActiveMemoId() && getActiveMemoId() != -1) {
				if (getPrevMemoId() == -1)
					item.memoId = -1;
				else {
					prevMemo(); // memo-id에 해당하는 메모로 이동만 시킨 상태
					// The engine's selected id after the move becomes the active one, and its text
					// is read through SET_ACTIVE_ID and GET_STRING.
					int memoId = getMemoId();
					setActiveMemoId(memoId);
					item.memoContents = getActiveMemo(memoId);
					item.memoId = memoId;
				}
			} else {
				item.memoId = -1;
			}
		}
		return item;
	}

	// 다음 메모로 이동
	public MemoItem nextMemoAPI() {
		MemoItem item = new MemoItem();
		if(FileUtil.isOfficeSheetType(mFileExtentionType)){
			mSheetMemoFinish = false;
			nextMemo();
			// 포커스가 이동하지 않았으면 유효하지 않은 id를 설정한다.
			if( mSheetMemoFinish == true) {
				item.memoId = -1;
			}else {
				item.memoContents = getCommentText();
				item.memoId = 0;
			}
		}
		else {
			// Mirror of prevMemoAPI: no move from the last memo or with nothing active, otherwise
			// GET_NEXT decides whether to step.
			if (getLastMemoId() != getActiveMemoId() && getActiveMemoId() != -1) {
				if (getNextMemoId() == -1)
					item.memoId = -1;
				else {
					nextMemo(); // memo-id에 해당하는 메모로 이동만 시킨 상태
					int memoId = getMemoId();
					setActiveMemoId(memoId);
					item.memoContents = getActiveMemo(memoId);
					item.memoId = memoId;
				}
			} else {
				item.memoId = -1;
			}
		}
		return item;
	}

	@Override
	public void OnCancel() {
		// Types 3, 15, 11 and 20 clear the engine's active memo on cancel; other types keep it.
		if(mFileExtentionType == 3 
				|| mFileExtentionType == 15
				|| mFileExtentionType == 11
				|| mFileExtentionType == 20)
		inActiveMemo();
	}
	
	public void testMemo(){
		// Opens the dialog on the first sheet comment or the first memo; type 12 does nothing.
		if(mFileExtentionType != 12) {
			if(FileUtil.isOfficeSheetType(mFileExtentionType)){
				String beforText = null;
				mEvInterface.IGetFirstCommentText();
				beforText = mEvInterface.IGetCommentText();
				if(beforText != null)	createUiMemoDialog(beforText, -1);
			}
			else {
				EV.MEMO_CMD_DATA memoCmdData = mEvInterface.getMemoCmdData();
				memoCmdData.bShow = true;
				memoCmdData.page_num = 0;
				// The four commands share one data object, so the id from GET_FIRST_ID feeds
				// GOTO_MEMO, SET_ACTIVE_ID and GET_STRING in turn.
				mEvInterface.IMemoCommand(MemoCommandType.GET_FIRST_ID.ordinal(), memoCmdData);
				mEvInterface.IMemoCommand(MemoCommandType.GOTO_MEMO.ordinal(), memoCmdData);
				mEvInterface.IMemoCommand(MemoCommandType.SET_ACTIVE_ID.ordinal(), memoCmdData);
				mEvInterface.IMemoCommand(MemoCommandType.GET_STRING.ordinal(), memoCmdData);
				
				// 메모 리스트 선택
				if(memoCmdData.nMemoId != -1) {
					setActiveMemoId(memoCmdData.nMemoId);
					createUiMemoDialog(memoCmdData.strMemo, memoCmdData.nMemoId);
				}
			}
		}
	}

	/**
	 * Left empty, so the ImageView draws nothing of its own while still taking touches.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	}
}
