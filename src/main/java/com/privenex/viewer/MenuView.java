/*
 * Builds a popup menu dialog anchored at the top right, offset down to the top edge of a base
 * view, with one background-image button per resource id given to setActionBarMenuList. A click
 * reports the button's 1-based position to the listener, and both clicks and cancel first call
 * OnInitTimer. setActionBarMenuList must run before openDialog for buttons to appear; show only
 * toggles a dialog that openDialog has built.
 */
package com.privenex.viewer;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.viewer.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class MenuView implements DialogInterface.OnCancelListener, View.OnClickListener {
	private Context mContext;
	private View mBaseView;
	private OnMenuListener mListener;
	private Dialog mDialog;
	/**
	 * null means no buttons are built; it is only filled from a non-empty list while the menu is
	 * on.
	 */
	private List<Integer> mMenuBGResourceIdList;

	interface OnMenuListener {
		void OnInitTimer();
		void OnMenuItemClick(int menuId);
	}

	public MenuView(Context context, View baseView, OnMenuListener listener){
		mContext    = context;
		mBaseView   = baseView;
		mListener   = listener;
	}

	public Dialog openDialog() {

		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 메뉴 표시 시 배경이 흐려지지 않도록 함
		mDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnCancelListener(this);

		// 보조 Action Bar 영역만큼의 위치값을 구한다.
		int[] aryPos = new int[2];
		// The dialog's y offset is the base view's top edge on screen, e.g. a view at screen y 120
		// puts the menu at y 120.
		mBaseView.getLocationOnScreen(aryPos);
		int nSubActionBarHeight = mBaseView.getHeight();
		nSubActionBarHeight = aryPos[1];
		WindowManager.LayoutParams  lp = mDialog.getWindow().getAttributes();
		lp.gravity = Gravity.RIGHT|Gravity.TOP;
		lp.y = nSubActionBarHeight;
		mDialog.getWindow().setAttributes(lp);

		makeDialogLayout();

		return mDialog;
	}


	public void makeDialogLayout() {

		View SharingView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup, null);
		mDialog.setContentView(SharingView);
		// Without a list the popup keeps the inflated layout with no buttons.
		if( mMenuBGResourceIdList == null )
			return;

		LinearLayout popupLayout = (LinearLayout)SharingView.findViewById(R.id.viewer_popup_export);

		ActionBar.LayoutParams buttonLp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		buttonLp.width = dpToPx(158);
		buttonLp.height = dpToPx(36);

		ActionBar.LayoutParams lineLp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		lineLp.width = dpToPx(158);
		lineLp.height = dpToPx(5);	

		// 팝업에 들어가 버튼 생성
		for(int index = 0 ; index < mMenuBGResourceIdList.size() ; index++){
			Button btnMenu = new Button(mContext);
			btnMenu.setBackgroundResource(mMenuBGResourceIdList.get(index));
			btnMenu.setOnClickListener(this);
			// Tags are 1-based, so the first resource yields menu id 1.
			btnMenu.setTag(index+1);
			popupLayout.addView(btnMenu, buttonLp);	// 버튼 삽입
			popupLayout.addView(new View(mContext), lineLp);	// 라인 삽입
		}

		// 팝업크기 직접 지정
		popupLayout.getLayoutParams().height = dpToPx(40) * (mMenuBGResourceIdList.size() + 1);
	}

	public void show(boolean bShow){

		if( mDialog == null )
			return;

		// hide keeps the dialog so a later show can reuse it.
		if(bShow)	mDialog.show();
		else		mDialog.hide();
	}
	
	public int dpToPx(final int dp) {
		// Scales by the horizontal physical dpi rather than the density factor, so 158 dp at 320
		// xdpi becomes 316 px.
		float densityX =  mContext.getResources().getDisplayMetrics().xdpi;
		return Math.round(dp * (densityX / 160f));
	}

	@Override
	public void onClick(View v) {

		if(mListener != null)
			mListener.OnInitTimer();

		if(mListener != null)
			mListener.OnMenuItemClick((Integer)v.getTag());
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		if(mListener != null)
			mListener.OnInitTimer();
	}

	public void setActionBarMenuList(boolean bMenuOff, List<Integer> menuList) {

		// true with a non-empty list stores a copy, true with null or empty keeps the previous
		// list, and false clears it.
		if( bMenuOff ) {
			if( menuList != null && !menuList.isEmpty() ) {
				mMenuBGResourceIdList = new ArrayList<Integer>();
				mMenuBGResourceIdList.addAll(menuList);
			}
		}
		else {
			mMenuBGResourceIdList = null;
		}
	}
}
