/*
 * Shows and reuses a small editing dialog for one memo annotation and passes the user's actions to
 * a MemoFuntion listener. create fills the dialog and opens it at the top left. Edits are tracked
 * through the text watcher, and the text is saved with the annotation id before moving to the
 * previous or next memo or on cancel, but only if it changed. Delete reports the id and hides the
 * dialog. Document type 12 shows only the delete button.
 */
package com.privenex.viewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.privenex.office.evengine.E;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.util.Debug;

public class UiMemoDialg implements DialogInterface.OnCancelListener, 
								DialogInterface.OnDismissListener, 
								TextWatcher, 
								View.OnClickListener,
								E.EV_DOCTYPE{
	
	
    private Context mContext = null;
	private ImageButton mBtnMemoDelete;
	private ImageButton mBtnMemoPrev;
	private ImageButton mBtnMemoNext;
	
	private EditText mMemoInputField;
	/**
	 * Annotation id passed to OnSave and OnDelete; create replaces it each time.
	 */
	private int mAnnotId = -1;
	
	// event interface
	private MemoFuntion mListener = null;
	private Dialog mDialog = null;
	/**
	 * Set by any text edit after create has filled the field; it decides whether the text is
	 * saved.
	 */
	private boolean mContentModified = false;

	/**
	 * Callbacks to the owner. The three getter methods supply ids that setButtonEnabled compares
	 * to enable or disable the previous and next buttons.
	 */
	interface MemoFuntion
	{
		void OnCancel();
		void OnSave(String txt, int id);
		void OnDelete(int id);
		void OnPrev();
		void OnNext();
		int OnGetCurID();
		int OnGetFirstID();
		int OnGetLastID();
	}
	
    public UiMemoDialg(Context context, MemoFuntion listener)
    {	
        mContext = context;
        mListener = listener;
    }

    public boolean create(String sMemo, int id,int ndoc_type)
    {
    	mAnnotId = id;
    	
    	// The Dialog and its window flags are built once. The content view is set again on each
    	// call, so the button and field references point to fresh views.
    	if (mDialog == null)
    	{
	    	mDialog = new Dialog(mContext);
	    	mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	    	
	    	mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    	mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    	}
        // 바깥을 누르면 취소된다
        mDialog.setCanceledOnTouchOutside(true);
        // 창이 사라지거나 취소될때 받는 이벤트를 리스너로 받는다
    	mDialog.setOnDismissListener(this);
    	mDialog.setOnCancelListener(this);
    	// 메모 레이아웃을 설정한다
    	mDialog.setContentView(R.layout.layout_viewer_memo);
    	
    	mBtnMemoDelete = (ImageButton)mDialog.findViewById(R.id.delete_btn);
    	mBtnMemoPrev = (ImageButton)mDialog.findViewById(R.id.prev_btn);
    	mBtnMemoNext = (ImageButton)mDialog.findViewById(R.id.next_btn);
    	
    	mMemoInputField = (EditText)mDialog.findViewById(R.id.content_text);
    	mMemoInputField.clearComposingText();
    	
    	// For type 12 the previous and next buttons are hidden, and setButtonEnabled is skipped
    	// further down.
    	if( ndoc_type == 12)
    	{
    		
    		mBtnMemoDelete.setVisibility(View.VISIBLE);
    		mBtnMemoPrev.setVisibility(View.GONE);
    		mBtnMemoNext.setVisibility(View.GONE);
    	}
    	else  	
    	{
    		mBtnMemoDelete.setVisibility(View.VISIBLE);
    		mBtnMemoPrev.setVisibility(View.VISIBLE);
    		mBtnMemoNext.setVisibility(View.VISIBLE);
    	}	        	            
    	mBtnMemoDelete.setOnClickListener(this);
    	mBtnMemoPrev.setOnClickListener(this);
    	mBtnMemoNext.setOnClickListener(this);



        mContentModified=false;
        if(sMemo != null)
        {
        	// 메모 내용이 null이 아닌 경우에만, 텍스트 필드를 채운다.
        	// 커서 설정을 위해 텍스트 필드 설정 후 포커스를 넣는다.
	    	mMemoInputField.setText(sMemo);
	    	// Places the cursor after the last character.
	    	mMemoInputField.setSelection(Math.max(sMemo.length(), 0));					
	    	mMemoInputField.requestFocus();
    	}
    	else 
    	{
    		mMemoInputField.setText("");
	
    	}
    	mMemoInputField.requestFocus();
		// The watcher is attached after the initial text is set, so loading the memo does not mark
		// it as modified.
		mMemoInputField.addTextChangedListener(this);
		
        // 문서 종류가 12가 아닌 경우에만 Prev,Next버튼 상태를 갱신한다
        if( ndoc_type != 12 )
        {
        	setButtonEnabled();
        }
        return show();
    }
    
    /**
     * Disables the previous button on the first memo and the next button on the last one; a single
     * memo disables both.
     */
    private void setButtonEnabled()
    {
    	if( mListener == null ) return;
    	
		// memo id 
		int nCurID = mListener.OnGetCurID();	
		int nFirstCurID = mListener.OnGetFirstID();
		int nLastCurID = mListener.OnGetLastID();
		
    	if( mBtnMemoPrev != null )
    	{
    		mBtnMemoPrev.setEnabled( nFirstCurID != nCurID );
    	}

    	if( mBtnMemoNext != null)
    	{
    		mBtnMemoNext.setEnabled( nLastCurID != nCurID );
    	}

    }
    
    private boolean show()
    {
    	// The size comes from dimension resources, and the dialog is placed 10 px from the left
    	// and 50 px from the top of its window.
    	WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); 
    	lp.width = (int) mContext.getResources().getDimension(R.dimen.dialog_memo_width);  
    	lp.height = (int) mContext.getResources().getDimension(R.dimen.dialog_memo_height);

    	// 메모가 보여질 위치를 TopLeft로 변경, X, Y 위치를 설정한다. 
    	lp.gravity = Gravity.TOP | Gravity.LEFT;
    	lp.x = 10;
    	lp.y = 50;
    	
    	mDialog.getWindow().setAttributes(lp); 
		mDialog.show();
        return true;        
    }

    @Override
    public void onClick(View v)
    {
    	if (v == mBtnMemoPrev)
    	{
    		if( mListener == null ) return;
    		
    		// 메모 내용이 바뀐 경우에만 저장한다.
    		if( mContentModified)
    		{
    			mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);
    		}
    		mListener.OnPrev();
    	}
    	else if (v == mBtnMemoNext)
    	{
    		if( mListener == null ) return;
    		
    		// 메모 내용이 바뀐 경우에만 저장한다.
    		if( mContentModified)
    		{
    			mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);   			
    		}
    		mListener.OnNext();
    	}
    	else if (v == mBtnMemoDelete)
    	{		
    		if( mListener != null )
    		{
    			mListener.OnDelete(mAnnotId);
    		}
    		// The dialog is hidden rather than dismissed, so the same Dialog object can be shown
    		// again by the next create.
    		mDialog.hide();
    	}
    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Any pending change, even one that restores the original text, marks the memo as
		// modified.
		mContentModified=true;
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Runs on a touch outside the dialog or on back. A changed memo is saved before OnCancel is
	 * called.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
		Debug.log("[onCancel]");
		
		if( mListener != null )
		{
			// 메모 내용이 바뀐 경우에만 저장한다.
			if( mContentModified)
			{
				mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);
			}
			mListener.OnCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		Debug.log("[onDismiss]");
	}
	/**
	 * Safe to call before create, because the check skips a dialog that was never built.
	 */
	public void hide() 
	{
		if( mDialog != null ) mDialog.hide();
	}

}
