/*
 * Shows a grid of page thumbnails for the open document and feeds it one thumbnail request at a
 * time to the viewer's handler. The adapter's getView queues each page that has no bitmap and no
 * pending request. requestThumbnail sends one queued page and then waits until updateThumbnailView
 * or updateFailThumbnailView clears the in-flight flag and sends the next. createThumbnail
 * allocates the bitmap for the in-flight page, and hideThumbnail drops every pending request.
 * Pages are numbered from 1 throughout, while the adapter's list is indexed from 0.
 */
package com.privenex.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

public class ThumbnailManager
{
	protected static int THUMBNAIL_WIDTH = 500;
	protected static int THUMBNAIL_HEIGHT = 500;
	/**
	 * Message code handled by mHandler; its value is also passed to setSelection as the grid
	 * position.
	 */
	protected final int GRIDVIEW_SCROLL_TO_FIRST = 1;
	
	private Handler	 mViewerHandler;
	/**
	 * Pending page requests. The top of the stack is popped first, so requestThumbnailFirst jumps
	 * the queue, while requestThumbnail(int) inserts at the bottom and is served in arrival order.
	 */
	private Stack<Integer> mRequestStack = new Stack<Integer>();
	/**
	 * True while one page request has been sent and not yet answered; this keeps at most one
	 * request in flight.
	 */
	private boolean fRequested = false;
	/**
	 * 1-based page drawn with the selection mark in the grid; a click on it is reported with arg1
	 * 0.
	 */
	private int	mPreSetPage = 0;
	private String mFullFileName = null;
	
	protected final Handler 	mHandler;
	private FrameLayout  mFrame;
	private FrameLayout  mThumbnailFrame;
	private GridView 	 mThumbnailView;
	
	private ThumbnailAdapter mAdapter;
	/**
	 * Page number of the in-flight request, or 0 once createThumbnail has run, so hideThumbnail
	 * can reset its requested flag.
	 */
	private int mPopedPageNum = 0;
	
	private boolean mIsThumbnailView = false; 
	private boolean mOrientationLandScape = true; 
	
	protected ThumbnailManager(Handler h, FrameLayout frame, Context context)
	{
		// The scroll runs later from this handler's message queue, after the notifyDataSetChanged
		// calls in the same pass have returned.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {				
				switch(msg.what) {
				case GRIDVIEW_SCROLL_TO_FIRST:
					// GridView Scroll Up first item 
					mThumbnailView.setSelection(GRIDVIEW_SCROLL_TO_FIRST);
					
					break;
				}
				
				super.handleMessage(msg);
			}
		};
		
		
		mViewerHandler = h; 
		mFrame = frame; 
		
		mThumbnailFrame = (FrameLayout) mFrame.findViewById(R.id.viewer_thumbnail_frame);
		mThumbnailView = (GridView) mFrame.findViewById(R.id.thumbnail_view);
			
		mAdapter = new ThumbnailAdapter(context); 
		mThumbnailView.setAdapter(mAdapter);		
	}

	/**
	 * Both VISIBLE and INVISIBLE count as enabled; only GONE returns false.
	 */
	protected boolean getThumbNailEnabled()
	{
		return mThumbnailView.getVisibility() != View.GONE ? true : false;
	}
	
	protected void setCurrentFileName(String fullFileName)
	{
		// Cached bitmaps belong to the previous file, so they are recycled when the name changes.
		// TextUtils.equals treats two nulls as equal.
		if (!TextUtils.equals(mFullFileName, fullFileName))
			mAdapter.clearThumbnail();
		
		mFullFileName = fullFileName;
	}
	
	protected void setPreSetPage(int preSet)
	{
		mPreSetPage = preSet;
	}
	
	protected int getPreSetPage()
	{
		return mPreSetPage;
	}
	
	/**
	 * Re-picks the grid for the new orientation, redraws it and scrolls it back to the top.
	 */
	protected void setPreScreenSize(boolean isLand)
	{		
		setThumbnailLayer(isLand);
		mAdapter.notifyDataSetChanged();

		mHandler.sendEmptyMessage( GRIDVIEW_SCROLL_TO_FIRST );
	}
	
	/**
	 * The orientation is always recorded, so a later showThumbnail uses it even when the grid is
	 * hidden now.
	 */
	protected void setThumbnailLayer(boolean isLand)
	{		
		
		mOrientationLandScape = isLand;
	
		if(mIsThumbnailView == false){
			return ;
		}
		
		// Landscape uses thumbnail_view and portrait uses thumbnail_view_port. The adapter is
		// rebound to the chosen grid, and the other grid is set to GONE.
		if (mOrientationLandScape)
		{
			GridView viewportview = (GridView) mFrame.findViewById(R.id.thumbnail_view_port);
			mThumbnailView = (GridView) mFrame.findViewById(R.id.thumbnail_view);
			mThumbnailView.setAdapter(mAdapter);
			viewportview.setVisibility(View.GONE);
		}
		else
		{
			GridView landview = (GridView) mFrame.findViewById(R.id.thumbnail_view);
			mThumbnailView = (GridView) mFrame.findViewById(R.id.thumbnail_view_port);
			mThumbnailView.setAdapter(mAdapter);
			landview.setVisibility(View.GONE);
		}
		
		mThumbnailView.setVisibility(View.VISIBLE);
	}
	
	protected void showThumbnail(EvInterface interf, boolean isLand)
	{
		mThumbnailFrame.setVisibility(View.VISIBLE);
		mIsThumbnailView = true;

		// 썸네일 뷰가 나온후에 보여지는 레이어를 설정 한다 
		setThumbnailLayer(isLand);
		
		// For example, a 12-page document yields 12 empty items, so getView shows a progress bar
		// and queues a request for each page as it scrolls into view.
		if (mAdapter.getCount() == 0) // 목록이 비어 있으면 전체 페이지 수만큼 다시 만든다
		{
			EV.CONFIG_INFO info = interf.IGetConfig();		
			
			mAdapter.initThumbnailList(info.nTotalPages);
		}

		mAdapter.notifyDataSetChanged();
		
		mThumbnailView.setVisibility(View.VISIBLE);

		
		mHandler.sendEmptyMessage( GRIDVIEW_SCROLL_TO_FIRST );
	}
	
	/**
	 * Clears the requested flag on every queued page and on the in-flight page, so getView
	 * requests them again the next time the grid is shown.
	 */
	protected void hideThumbnail()
	{
		mThumbnailFrame.setVisibility(View.GONE);
		
		mThumbnailView.setVisibility(View.GONE);
		
		if( mRequestStack.size() > 0 )
		{
			for ( int i= 0 ; i < mRequestStack.size(); i++)
				undoRequestStack(mRequestStack.get(i));
		}
		
		if (mPopedPageNum > 0)
			undoRequestStack(mPopedPageNum);
		
		
		// The stack is emptied only after the loop, because the loop reads entries by index.
		mRequestStack.clear();
		
		fRequested = false;
		
		mIsThumbnailView = false; 
	}
	
	protected void undoRequestStack(int requestpage)
	{
		mAdapter.undoRequest(requestpage);
	}
	
	/**
	 * Replaces the page's bitmap with a blank RGB_565 bitmap of the given size and returns it. For
	 * pagenum 0 nothing is allocated and null is returned.
	 */
	protected Bitmap createThumbnail(int width, int height, int pagenum)
	{		
		mAdapter.setThumbBitmap(pagenum, width, height);
		
		Bitmap tmp = mAdapter.getThumbBitmap(pagenum);
		
		mPopedPageNum = 0;
		
		return tmp;
	}
	
	/**
	 * Acts only while the grid is visible. It refreshes the cells, then releases the in-flight
	 * lock and sends the next queued page.
	 */
	protected void updateThumbnailView(int pagenum)
	{
		
		if (mThumbnailView.getVisibility() == View.VISIBLE)
		{
			mAdapter.notifyDataSetChanged();
			
			fRequested = false;
			requestThumbnail();
		}
	}
	 
	protected void updateFailThumbnailView()
	{
		if (mThumbnailView.getVisibility() == View.VISIBLE)
		{
			mAdapter.notifyDataSetChanged();
			
			fRequested = false;
			requestThumbnail();
		}
	}
	
	protected void requestThumbnail(int pagenum)
	{
		mRequestStack.add(0, pagenum);

		requestThumbnail();
	}
	
	protected void requestThumbnailFirst(int pagenum)
	{
		mRequestStack.push(pagenum);

		requestThumbnail();
	}
	
	private void requestThumbnail()
	{
		// Sends nothing while a request is pending or the stack is empty. Each later answer goes
		// through updateThumbnailView, which calls this method again.
		if (fRequested == false && mRequestStack.isEmpty() == false)
		{
			fRequested = true;
			// The popped page is sent as arg1 of message code 268435460.
			mPopedPageNum = mRequestStack.pop();

			// 썸네일 생성 요청
			mViewerHandler.sendMessage(mViewerHandler.obtainMessage(268435460, mPopedPageNum, 0));
		}
	}
	
	public void clearThumbnail()
	{
		if (mAdapter != null)
		{
			mAdapter.clearThumbnail();
		}
	}
	
	/**
	 * Holds one ThumbnailItem per page, binds grid cells to them and recycles bitmaps far from the
	 * visible position.
	 */
	public class ThumbnailAdapter extends BaseAdapter{

		/**
		 * Number of positions kept on each side of the cell being bound once the document exceeds
		 * this many pages.
		 */
		private static final int BUFFERED_THUMBNAIL_INDEX_COUNT = 100; 
		class ThumbnailItem
		{
			Bitmap mThumbnail = null;
			boolean requested = false;
			int mWidth = 0;
			int mHeight = 0;
		}
				
		private Context mContext;
		private int mTotalPage = 0;
		private ArrayList<ThumbnailItem> mThumnailList = new ArrayList<ThumbnailItem>();
		
		public class ThumbnailHolder
		{
			WeakReference<LinearLayout> mFrame;
			WeakReference<ImageView> mThumbnail;
			WeakReference<TextView>	mPage;
			WeakReference<ProgressBar>	mProgress;
			WeakReference<ImageView> mSelect;

			protected ThumbnailHolder()
			{
			}
		}
		
		protected ThumbnailAdapter(Context context)
		{

			mContext = context;
		
		}

		/**
		 * requestpage is 1-based, so page 1 maps to list index 0.
		 */
		protected void undoRequest(int requestpage)
		{
			mThumnailList.get(requestpage - 1).requested = false;
		}
		
		// 비트맵이 없는 항목을 페이지 수만큼 만든다.
		protected void initThumbnailList(int totalPage)
		{
			
			clearThumbnail();

						
			for ( int i = 0 ; i < totalPage ; i++) {
				this.mThumnailList.add( new ThumbnailItem() );
			}
			
			mTotalPage = totalPage;
			
		}

		/**
		 * Appends empty items without clearing the list or updating mTotalPage, so the trimming in
		 * getView ignores the added pages.
		 */
		protected void addThumbailItem(int addPage)
		{
			for ( int i = 0 ; i < addPage ; i++) {
				this.mThumnailList.add( new ThumbnailItem() );
			}		
		}

		protected void setThumbBitmap(int pagenum, int width, int height)
		{
			if (pagenum >= 1)
			{
				if (mThumnailList.get(pagenum - 1).mThumbnail != null)
				{			
					mThumnailList.get(pagenum - 1).mThumbnail.recycle();
					mThumnailList.get(pagenum - 1).mThumbnail = null;
				}
				
				mThumnailList.get(pagenum - 1).mThumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
				mThumnailList.get(pagenum - 1).mWidth = width;
				mThumnailList.get(pagenum - 1).mHeight = height;
			}
		}

		protected Bitmap getThumbBitmap(int pagenum)
		{
			Bitmap retBitmap = null; 
			if (pagenum > 0)
			{
				retBitmap = mThumnailList.get(pagenum - 1).mThumbnail;
			}
			
			return retBitmap;
		}
		
		/**
		 * Recycles each bitmap before emptying the list. An empty list returns early, and
		 * mTotalPage is left as it was.
		 */
		protected void clearThumbnail()
		{
			if (mThumnailList == null || mThumnailList.size() <= 0)
				return;
			
			for ( int i = 0 ; i < mThumnailList.size() ; i++) {
				if (mThumnailList.get(i).mThumbnail != null) {
					mThumnailList.get(i).mThumbnail.recycle();
					mThumnailList.get(i).mThumbnail = null;
				}
			}

			mThumnailList.clear();
		}
		
		@Override
		public int getCount() {
			if(mThumnailList == null){
				return 0;
			}
			return mThumnailList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ThumbnailHolder holder;
			
	        // View-holder pattern: lookups run once per inflated cell, and reused cells get their
	        // holder back from the tag.
	        if (convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_viewer_thumbnail,null);
				holder = new ThumbnailHolder();
				
				holder.mFrame = new WeakReference<LinearLayout>((LinearLayout) convertView.findViewById(R.id.thumbnail_frame));
				holder.mThumbnail = new WeakReference<ImageView>((ImageView) convertView.findViewById(R.id.thumbnail_bitmap));
				holder.mPage = new WeakReference<TextView> ((TextView) convertView.findViewById(R.id.thumbnail_pagenum));
				holder.mProgress = new WeakReference<ProgressBar> ((ProgressBar) convertView.findViewById(R.id.thumbnail_loading_progress_bar));
				holder.mSelect = new WeakReference<ImageView>( (ImageView) convertView.findViewById(R.id.thumbnail_select));
		        
				convertView.setTag(holder);
			}else{
				holder = (ThumbnailHolder)convertView.getTag();
			} 

	        // 재사용된 뷰에 남아 있는 클릭 리스너를 지운다.
	        holder.mFrame.get().setOnClickListener(null); 
	        
	        if (holder.mFrame != null && holder.mThumbnail != null && holder.mPage != null && holder.mProgress != null && holder.mSelect != null)
	        {

	    		ThumbnailItem item = mThumnailList.get(position);
	    		
	    		// A cell with a bitmap shows it and becomes clickable. A cell without one shows
	    		// the progress bar and queues its page once, guarded by the requested flag.
	    		if (item.mThumbnail != null)
				{
		    		holder.mThumbnail.get().setVisibility(View.VISIBLE);
		    		holder.mThumbnail.get().setImageBitmap(item.mThumbnail);
		    		holder.mProgress.get().setVisibility(View.GONE);
		    		
		    		setImageViewerOnTouchListener(holder.mFrame.get(), holder.mThumbnail.get(),
		    				mThumnailList.get(position).mThumbnail);
	
		    	}
		    	else
		    	{
		    		holder.mThumbnail.get().setVisibility(View.GONE);
		    		holder.mProgress.get().setVisibility(View.VISIBLE);
		    		if (item.requested == false)
		    		{
		    			requestThumbnail(position + 1);	
		    			item.requested = true;
		    		}
		    	}
					
				holder.mPage.get().setText(new StringBuilder().append(position + 1).append(" / ").append(mThumnailList.size()).toString());
				// The selection mark appears only on mPreSetPage, and only when that cell's bitmap
				// is showing, because its size is derived from the bitmap.
				if ((position + 1) != mPreSetPage)
				{
					holder.mSelect.get().setVisibility(View.GONE);
				}
				else
				{		
					if(holder.mThumbnail.get().getVisibility() == View.VISIBLE){
						holder.mSelect.get().setVisibility(View.VISIBLE);

						// 이전 이미지 선택 표시의 크기를 조정해준다. 
						setSizeViewFromBitmap(holder.mFrame.get(), holder.mSelect.get(),item.mThumbnail);
					}else{
						holder.mSelect.get().setVisibility(View.GONE);
					}
				}
	        }
	        
	        // Only for documents over 100 pages and positions other than 0. For example, with 300
	        // pages and position 150, indices 1 to 49 and 250 to 299 lose their bitmaps and
	        // requested flags so they are requested again later; index 0 is never trimmed.
	        if (position != 0 && mTotalPage > BUFFERED_THUMBNAIL_INDEX_COUNT)
	        {
		        int tmpPosition = position - BUFFERED_THUMBNAIL_INDEX_COUNT; 
		        
		        // Current Thumbnail 범위 이외의 데이터는 null로 set, 불필요한 request flage도 false로 set해준다. 		      
		        if ( tmpPosition > 0 ) {
		        	if (tmpPosition > 1)  {
		        		for ( int j= 1 ; j < tmpPosition ; j++) {
		        			if (mThumnailList.get(j).mThumbnail != null) {			
		        				mThumnailList.get(j).mThumbnail.recycle();
		        				
		        			}
		        			
		        			mThumnailList.get(j).mThumbnail = null;
		        			mThumnailList.get(j).requested = false;
		        		}
		        	}
		        }
		        
		        int tmpPosition2 = position + BUFFERED_THUMBNAIL_INDEX_COUNT;
		        if (tmpPosition2 < mTotalPage)
		        {
		        	for (int j= tmpPosition2 ; j < mTotalPage; j++)
		        	{
	        			if (mThumnailList.get(j).mThumbnail != null) {
	        				
	        				mThumnailList.get(j).mThumbnail.recycle();
	        				
	        			}
	        			
	        			mThumnailList.get(j).mThumbnail = null;
	        			mThumnailList.get(j).requested = false;
		        	}
		        }	        

	        }
		        
			return convertView;
		}

		/**
		 * Scales the view to the bitmap's aspect ratio inside a square frame, rounding up. For
		 * example, a 300x700 bitmap in a 200-pixel frame gives 60000/700 = 85 remainder 500, so
		 * the view is 86x200.
		 */
		private void setSizeViewFromBitmap(View frame, View setView , Bitmap bitmap)
		{
			FrameLayout imageFrame =  (FrameLayout) frame.findViewById(R.id.thumbnail_bitmap_frame);
			
			int imageFrameSize = imageFrame.getLayoutParams().width; 
			
			ViewGroup.LayoutParams targetParam = setView.getLayoutParams();

				// 원본 비트맵의 가로와 세로를 구한다. 
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			// 비율에 맞게 각 이미지에 해당하는 리스트의 사이즈를 조절한다. 
			if(bitmapHeight > bitmapWidth){
				int tmpWidth = bitmapWidth * imageFrameSize;
				
				targetParam.width = (tmpWidth / bitmapHeight) + ((tmpWidth % bitmapHeight) > 0 ? 1 : 0);
				targetParam.height = imageFrameSize; 
			}else{
				
				int tmpHeight = bitmapHeight * imageFrameSize;
				
				targetParam.width = imageFrameSize;
				targetParam.height = (tmpHeight / bitmapWidth ) + ((tmpHeight % bitmapWidth) > 0 ? 1 : 0);
			}
			
			setView.setLayoutParams(targetParam);
		}
		
		
		/**
		 * The click target is sized to the bitmap. A click reads the page number back from the
		 * cell's label and sends it with code 268435462.
		 */
		private void setImageViewerOnTouchListener(final LinearLayout frame, final ImageView imageView , Bitmap bitmap )
		{	

			
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 클릭 이벤트가 발생한 뷰의 index값을 구해서 메인으로 날려 준다.
					int index = getCurrentPage(
							(String)((TextView)frame.findViewById(R.id.thumbnail_pagenum)).getText()
					);	
					
					Message msg = new Message();
					msg.what = 268435462;
					
					// mPreSetPage와 같은 페이지이면 0을 넘겨준다. 
					if (index == mPreSetPage){
						msg.arg1 = 0; 
					}else{
						msg.arg1 = index;
					}
					
					mViewerHandler.sendMessage(msg);		
				}

				// 페이지에서 번호를 빼온다. 
				protected int getCurrentPage(String source)
				{
					// Splits on spaces and slashes, so the label "7 / 20" yields the token 7.
					StringTokenizer tokenizer = new StringTokenizer(source, " /"); 
					
					String temp = null; 
			
					if(tokenizer.hasMoreTokens()){
						temp = tokenizer.nextToken();
					}
					
					int ret = Integer.parseInt(temp);

					return ret;
				}
			
			};
		
			View view = frame.findViewById(R.id.thumbnail_touch);
			
			setSizeViewFromBitmap(frame, view, bitmap);
			
			view.setOnClickListener(onClickListener);
		}
	}

}
