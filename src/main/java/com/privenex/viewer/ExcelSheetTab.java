/*
 * Builds a row of overlapping sheet tabs from the engine's sheet name list and tells the engine
 * when a tab is clicked. setSheetHeader inflates one TextView per sheet, with the sheet index as
 * its id. sortSheet places each tab at a left margin equal to the summed widths of earlier tabs,
 * less a 15-pixel overlap each. Widths are zero until layout, so SheetTabThread polls every 50 ms
 * and posts to mHandler, which reruns sortSheet until a measured width marks the sort complete.
 * setPressImage restacks the tabs so lower ids sit in front and the selected tab is on top.
 */
package com.privenex.viewer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.util.Debug;

import java.util.ArrayList;

public class ExcelSheetTab
{
	private FrameLayout mSheetTabFrame;		// sheet tab FrameLayout		
	private FrameLayout mSheetTabScrollFrame;
	private EvInterface mEvInterface = null;
	private String[] mSheetHeader;
	private Context mContext;
	private SheetTabThread mThread = null;

	private static final int EXCEL_SHEET_SORT_LAYER_EVENT = 1;
	
	/**
	 * Written by sortSheet on the handler thread and read by SheetTabThread; volatile lets the
	 * loop see the change.
	 */
	volatile boolean mSortComplete = false;

	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			// The id is the zero-based sheet index and the engine receives it one-based, so id 0
			// moves to sheet 1.
			int nIndex = v.getId();
			
			setPressImage( nIndex );
			
			// sheet 바뀔때 Engine에 알려준다.
			mEvInterface.IMovePage( 6, nIndex + 1 );
		}
	};
	
	/**
	 * vT must contain the tab frame, scroll frame and horizontal scroll view ids used below.
	 */
	protected ExcelSheetTab( FrameLayout vT, final EvInterface evIF ) {
		mContext = vT.getContext();
		mEvInterface  = evIF;
		mSheetTabFrame = (FrameLayout)vT.findViewById( R.id.excel_sheet_tab_frame );
		mSheetTabScrollFrame  =  (FrameLayout)mSheetTabFrame.findViewById( R.id.excel_sheet_tab_scroll_frame );
		HorizontalScrollView sheetTabScrollView = (HorizontalScrollView)mSheetTabFrame.findViewById( R.id.excel_sheet_tab_scroll );
		sheetTabScrollView.setHorizontalScrollBarEnabled(false);
		sheetTabScrollView.setVerticalScrollBarEnabled(false);
		
	}
	
	protected void setVisibility( int nVisibility ) {
		mSheetTabFrame.setVisibility( nVisibility );
	}
	
	protected void setSheetHeader(){
		
		mSheetHeader = mEvInterface.IGetSheetNameList();
		
		// A null or empty list returns early and leaves the old tabs in place.
		if( mSheetHeader == null )
			return;

		int nSize = mSheetHeader.length;
		if( nSize <= 0 )
			return ;
		mSheetTabScrollFrame.removeAllViews();
		
		// Tabs are added in reverse. With 3 sheets, i=0 adds sheet 2 at position 0 and i=2 adds
		// sheet 0 at position 2, so child order is reversed while each id equals its sheet index.
		for( int i=0 ; i<nSize ; i++ ) {
			addItem( mSheetHeader[nSize-i-1], i, nSize-i-1 );
		}	
		
		// Freshly added views report width 0 until laid out, so this first pass normally leaves
		// the flag false and the thread takes over.
		mSortComplete = false;
		sortSheet();
		
		setPressImage( 0 );

		
		// Interrupting an earlier poller makes its sleep throw, and its run returns before the new
		// one starts.
		if( mThread != null && mThread.isAlive() )
			mThread.interrupt();
		
		mThread = new SheetTabThread();
		mThread.start();
	}	
	
	private void addItem( String nStr, int pos, int nViewID ) {

        LayoutInflater li = LayoutInflater.from( mContext );
        TextView item = (TextView)li.inflate( R.layout.item_viewer_excel_sheet_tab, null );
        		
        item.setId( nViewID );
        item.setText( nStr );
        item.setTag( pos );		// 배열의 index값
        item.setOnClickListener( mClickListener );
        
        mSheetTabScrollFrame.addView( item, pos );
	}
	
	protected void setPressImage( int nIndex ) {

		if( mSheetHeader == null )
			return;
		
		// 전체 child를 역순으로 list에 저장해 놓습니다.
		ArrayList<View> alChildView = new ArrayList<View>();
		for( int i=mSheetTabScrollFrame.getChildCount()-1; i>=0; i-- ){
			alChildView.add( mSheetTabScrollFrame.getChildAt( i ) );
		}

		// sheet의 개수만큼 for문을 돌면서  
		int nSheetSize = mSheetHeader.length;
		// bringToFront reorders children, so lookup uses the snapshot list. Going from the highest
		// id down leaves id 0 frontmost and each id in front of higher ones.
		for( int i=nSheetSize-1 ; i>=0 ; i-- ) {
			for( int j=0; j<mSheetTabScrollFrame.getChildCount(); j++ ) {
				TextView item = (TextView)alChildView.get(j);
				// 마지막 index부터 시작해서 0까지 내려옴.
				if( item.getId() == i ) {
					item.bringToFront();
					break;
				}
			}
		}
		
		// id와 nIndex가 같을때 픽스해줌.
		for( int i=mSheetTabScrollFrame.getChildCount()-1; i>=0; i-- ) {
			TextView item = (TextView)mSheetTabScrollFrame.getChildAt( i );
			if( item.getId() == nIndex ) {
				
                item.setSelected( true );
                item.bringToFront();   // 선택된 item을 앞으로 나옴
			}
			else
				item.setSelected( false );
		}
		
	}
	
	/**
	 * First pass records each tab's start offset in id order, and the second applies it as a left
	 * margin. Widths of 100, 120 and 90 give offsets 0, 85 and 190.
	 */
	private void sortSheet(){
		
		int nWidth = 0;
		ArrayList<Integer> alWidth = new ArrayList<Integer>();
		View child = null;
		// item들의 width를 id 순서대로 누적해서 저장합니다.
		for( int i=0; i<mSheetTabScrollFrame.getChildCount(); i++ ){
			
			// id를 이용해 sheet tab 순서대로 차례대로 탐색합니다.
			for( int j=0; j<mSheetTabScrollFrame.getChildCount(); j++ ){
				
				child = mSheetTabScrollFrame.getChildAt( j );
				if( child.getId() == i ){
					
					alWidth.add( nWidth );
					nWidth += child.getWidth() - 15;		// width 에서 음영 길이를 빼줍니다.
					
					break;
				}
			}
		}
		
		int nMargin;
		// id 0 부터 순서대로 sorting하며 id가 a인 child는 arraylist의 인덱스 a에 해당하는 레이아웃을 가지고
		// 있습니다.
		for( int i=0; i<mSheetTabScrollFrame.getChildCount(); i++ ){
			for( int j=0; j<mSheetTabScrollFrame.getChildCount(); j++ ){
				
				child = mSheetTabScrollFrame.getChildAt( j );
				
				if( child.getId() == i ){
					
					nMargin = alWidth.get( i );
					
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
					param.setMargins( nMargin, 0, 0, 0 );
					
					child.setLayoutParams( param );
					
					break;
				}
			}
		}
		
		// child is the tab matched last, the highest id when every id is present; a positive width
		// there means layout has happened.
		if( child != null && child.getWidth() > 0 )
			mSortComplete = true;
		
	}
	
	/**
	 * Loops until mSortComplete, asking the handler to re-sort every 50 ms, and returns quietly
	 * when interrupted.
	 */
	class SheetTabThread extends Thread
	{
		private SheetTabThread()
		{
		}

		@Override
		public synchronized void run()
		{
			while( !mSortComplete )
			{
				try
				{
					sleep(50);
				}
				catch (InterruptedException e) 
				{
					Debug.printStackTrace(e);
					return;
				}
				mHandler.sendEmptyMessage( EXCEL_SHEET_SORT_LAYER_EVENT );
			}
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that built this object, so
	 * sortSheet's view changes run there.
	 */
	protected final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
				case EXCEL_SHEET_SORT_LAYER_EVENT:
					sortSheet();
					break;
			}
		}
	};

}
