/*
 * Wires an annotation toolbar's views inside a viewer frame and keeps its toggle buttons, tool
 * panels and a DrawingView's pen settings in step. A master switch opens a row of modes: pen,
 * highlight, eraser and memo. Checking one of these modes unchecks the others. Activating pen,
 * highlight or eraser sets the DrawingView pen type, restores its stored width and, for pen and
 * highlight, its color, using a default when the stored value reads 0. Width and color choices
 * share one popup frame that closes after each pick. Layout changes go to the viewer as handler
 * messages whose arg1 names the layout; setFileType, setViewerMode and setTotalLoadComplete let
 * the viewer decide when the toolbar shows and when the switch may turn on.
 */
package com.privenex.viewer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.Utils;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.sdk.R;

/**
 * Every view field is looked up by id from the frame given to the constructor. The layout must
 * therefore hold each id, or registering listeners will throw on a null reference.
 */
public class ViewerToolBar implements E.EV_DOCTYPE {
	
	private Context mContext;
	
	private FrameLayout 	m_flFrame = null;
	
	private ToggleButton	m_tbToggleSwitch = null;
	
	/**
	 * Row of mode buttons. It is visible only while the master switch is checked.
	 */
	private LinearLayout	m_llEditMode = null;
	private ToggleButton	m_tbDrawingMode = null;
	/**
	 * Panel with the pen's stroke and color buttons. It is shown by a click on drawing mode and
	 * hidden whenever that mode is unchecked.
	 */
	private LinearLayout	m_tbDrawingTool = null;
	private ToggleButton	m_tbDrawingStroke = null;
	private ToggleButton	m_tbDrawingColor = null;
	
	private ToggleButton	m_tbHighlightMode = null;
	private LinearLayout	m_tbHighlightTool = null;
	private ToggleButton	m_tbHighlightStroke = null;
	private ToggleButton	m_tbHighlightColor = null;
	
	private ToggleButton	m_tbEraserMode = null;
	private LinearLayout	m_tbEraserTool = null;
	private ToggleButton	m_tbEraserStroke = null;
	/**
	 * Plain button rather than a toggle. It keeps no state and only posts a message.
	 */
	private Button			m_bEraserUndoAll = null;
	
	private ToggleButton	m_tbMemoMode = null;
	
	/**
	 * One popup shared by all modes. Each mode moves its Y position (66, 115 or 164 dip) so it
	 * lines up with that mode's tool row, and it holds either the stroke frame or the color frame,
	 * never both.
	 */
	private FrameLayout		m_flDrawingToolFrame = null;
	private LinearLayout	m_llStrokeFrame = null;
	/**
	 * The three width buttons are shared by all modes. Each slot means a different width per pen
	 * type; for example, slot 1 is 25 for pen, 30 for highlight and 41 for eraser.
	 */
	private ToggleButton	m_tbPenWidth1 = null;
	private ToggleButton	m_tbPenWidth2 = null;
	private ToggleButton	m_tbPenWidth3 = null;
	
	private LinearLayout	m_llColorFrame = null;
	/**
	 * Nine color swatches shared by pen and highlight. Swatches 1 and 9 are shown for pen and
	 * hidden for highlight, so each color click resets their visibility.
	 */
	private ToggleButton	m_tbPenColor1 = null;
	private ToggleButton	m_tbPenColor2 = null;
	private ToggleButton	m_tbPenColor3 = null;
	private ToggleButton	m_tbPenColor4 = null;
	private ToggleButton	m_tbPenColor5 = null;
	private ToggleButton	m_tbPenColor6 = null;
	private ToggleButton	m_tbPenColor7 = null;
	private ToggleButton	m_tbPenColor8 = null;
	private ToggleButton	m_tbPenColor9 = null;
	
	private DrawingView mDrawingView = null;
	
	/**
	 * Set to true by setFileType for the listed file types. While true, the eraser stroke button
	 * checks itself but opens no popup.
	 */
	private boolean mLimitEraserStoke = false;
	/**
	 * Gates turning on the master switch. initView resets it to false and setTotalLoadComplete
	 * sets it.
	 */
	private boolean mIsTotalLoadComplete = false;
	
	private FrameLayout mViewerFrame;
	private Handler mViewerHandler;
	
	/**
	 * Holds the last type given to setFileType; it is 0xFF until the first call.
	 */
	private int mFileExtentionType = 0xFF;
	
	/**
	 * Fields must be assigned before initializeLayout, because it reads mViewerFrame. Layout must
	 * be set up before listeners, because the listeners call methods on the looked-up views.
	 */
	public ViewerToolBar(FrameLayout root, Handler viewerHandler, Context context) {
		
		mViewerFrame	 = root;
		mContext = context;		
		mDrawingView = (DrawingView)root.findViewById(R.id.drawingview);
		
		mViewerHandler = viewerHandler;
		
		initializeLayout();		
		initializeListener();		
	}
	
	/**
	 * Looks up and casts each view by id. A view of the wrong class for its id would throw
	 * ClassCastException here.
	 */
	private void initializeLayout() {
		
		m_flFrame 				= (FrameLayout)mViewerFrame.findViewById(R.id.toolbar_frame);
		
		m_tbToggleSwitch 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_toggle_switch);
		
		m_llEditMode			= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_mode);
		m_tbDrawingMode 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawing_btn);
		m_tbDrawingTool 		= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_drawing_tool);
		m_tbDrawingStroke 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawing_tool_stroke);
		m_tbDrawingColor 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawing_tool_color);
		
		m_tbHighlightMode 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_highlight_btn);
		m_tbHighlightTool 		= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_highlight_tool);
		m_tbHighlightStroke 	= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_highlight_tool_stroke);
		m_tbHighlightColor 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_highlight_tool_color);
		
		m_tbEraserMode 			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_eraser_btn);
		m_tbEraserTool 			= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_eraser_tool);
		m_tbEraserStroke 		= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_eraser_tool_stroke);
		m_bEraserUndoAll 		= (Button)mViewerFrame.findViewById(R.id.toolbar_eraser_tool_undoall);
		
		m_tbMemoMode			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_memo_btn);
		
		m_flDrawingToolFrame	= (FrameLayout)mViewerFrame.findViewById(R.id.toolbar_drawingtool_frame);
		
		m_llStrokeFrame			= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_drawingtool_stroke);
		m_tbPenWidth1			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_stroke1);
		m_tbPenWidth2			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_stroke2);
		m_tbPenWidth3			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_stroke3);
		
		m_llColorFrame			= (LinearLayout)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color);
		m_tbPenColor1			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color1);
		m_tbPenColor2			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color2);
		m_tbPenColor3			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color3);
		m_tbPenColor4			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color4);
		m_tbPenColor5			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color5);
		m_tbPenColor6			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color6);
		m_tbPenColor7			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color7);
		m_tbPenColor8			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color8);
		m_tbPenColor9			= (ToggleButton)mViewerFrame.findViewById(R.id.toolbar_drawingtool_color9);
	}
	
	/**
	 * Most toggles get two listeners. The click listener handles a user tap and posts the layout
	 * message. The checked-change listener does the cleanup and also runs when another mode
	 * unchecks this one through setChecked, which never fires onClick. As a result, only the mode
	 * the user tapped posts a message.
	 */
	private void initializeListener() {
		
		// Drawing Mode On/Off
		m_tbToggleSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// By the time onClick runs, the toggle has already flipped, so isChecked is the
				// new state.
				if (((ToggleButton) v).isChecked()) {
					
					// Before loading finishes the tap is undone and nothing is sent. The
					// setChecked(false) call fires the checked-change listener, which hides the
					// row again.
					if (!mIsTotalLoadComplete) {
						m_tbToggleSwitch.setChecked(false);
						return; 
					}
					
					m_llEditMode.setVisibility(View.VISIBLE);					
					// arg1 1 asks for the edit-row layout; the off branch sends 0.
					sendLayoutSettingMessage(1);
				} else {
					sendLayoutSettingMessage(0);
				}				
			}
		});
		
		// Also fires for setChecked calls from setViewerMode. Unchecking here unchecks every mode
		// and popup button, and each mode's own checked-change listener then hides its panel.
		m_tbToggleSwitch.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					m_llEditMode.setVisibility(View.GONE);					
					hideDrawingTool();
					
					m_tbDrawingMode.setChecked(false);
					m_tbDrawingStroke.setChecked(false);
					m_tbDrawingColor.setChecked(false);
					
					m_tbHighlightMode.setChecked(false);
					m_tbHighlightStroke.setChecked(false);
					m_tbHighlightColor.setChecked(false);
					
					m_tbEraserMode.setChecked(false);
					m_tbEraserStroke.setChecked(false);
					
					m_tbMemoMode.setChecked(false);
				} else {
					m_llEditMode.setVisibility(View.VISIBLE);
				}			
			}

		});
		
		// Drawing Mode Tool Button Event
		m_tbDrawingMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unchecking the other three modes here runs only their checked-change cleanup, so
				// they post no message of their own.
				if (((ToggleButton) v).isChecked()) {
					m_tbDrawingTool.setVisibility(View.VISIBLE);	
					m_flDrawingToolFrame.setY(Utils.dipToPixel(mContext, 66.f));
					
					m_tbHighlightMode.setChecked(false);
					m_tbEraserMode.setChecked(false);
					m_tbMemoMode.setChecked(false);
					
					// PenType Set
					mDrawingView.setPenType(2);
					
					// Stroke Select Properies
					if (mDrawingView.getPenWidth() == 0)
						setPenWidthLayout(2, 15);
					else {
						setPenWidthLayout(2,mDrawingView.getPenWidth());
					}
					
					// Color Select Properies
					if (mDrawingView.getPenColor() == 0)
						setPenColorLayout(2, 0xff00a651);
					else {
						setPenColorLayout(2, mDrawingView.getPenColor());
					}
					
					// arg1 3 is sent by pen, highlight and eraser modes alike; unchecking a mode
					// sends 1, returning to the edit-row layout.
					sendLayoutSettingMessage(3);
				} else {
					// A user uncheck also fires the checked-change listener below, so hiding runs
					// twice. The repeat is harmless because it only sets visibility and unchecked
					// states.
					m_tbDrawingTool.setVisibility(View.GONE);
					hideDrawingTool();					
					m_tbDrawingStroke.setChecked(false);
					m_tbDrawingColor.setChecked(false);
					
					sendLayoutSettingMessage(1);
				}
			}
		});
			
		// Covers the case where the switch or another mode unchecks drawing mode programmatically.
		// Without it, the pen panel and popup would stay visible after another mode took over.
		m_tbDrawingMode.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					hideDrawingTool();					
					m_tbDrawingTool.setVisibility(View.GONE);					
					m_tbDrawingStroke.setChecked(false);
					m_tbDrawingColor.setChecked(false);
				}
			}			
		});
		
		m_tbDrawingStroke.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Stroke and color use the same popup frame, so opening one unchecks the other's
				// button to keep their states consistent.
				if (((ToggleButton) v).isChecked()) {
					showStrokeDrawingTool(true);
					m_tbDrawingColor.setChecked(false);
				} else {
					hideDrawingTool();
				}
			}
				
		});
			
		m_tbDrawingColor.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					
					// The pen shows all nine swatches. This must be restored here because
					// highlight color hides swatches 1 and 9 on the same buttons.
					m_tbPenColor1.setVisibility(View.VISIBLE);
					m_tbPenColor9.setVisibility(View.VISIBLE);
					
					showColorDrawingTool();
					m_tbDrawingStroke.setChecked(false);
				} else {
					hideDrawingTool();
				}
			}
		});
	
		// Hilight Mode Tool Button Event
		m_tbHighlightMode.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					m_tbHighlightTool.setVisibility(View.VISIBLE);
					// Highlight places the popup lower than the pen, at 115 dip against 66.
					m_flDrawingToolFrame.setY(Utils.dipToPixel(mContext, 115.f));
					
					m_tbDrawingMode.setChecked(false);					
					m_tbEraserMode.setChecked(false);
					m_tbMemoMode.setChecked(false);
					
					// PenType Set
					mDrawingView.setPenType(3);
					
					// Stroke Select Properies
					if (mDrawingView.getHighlightWidth() == 0)
						setPenWidthLayout(3, 30);
					else {
						setPenWidthLayout(3, mDrawingView.getHighlightWidth());
					}
					// Color Select Properies
					if (mDrawingView.getHighlightColor() == 0)
						setPenColorLayout(3, 0xff00a651);
					else {
						setPenColorLayout(3, mDrawingView.getHighlightColor());
					}
					sendLayoutSettingMessage(3);
				} else {
					m_tbHighlightTool.setVisibility(View.GONE);
					hideDrawingTool();					
					m_tbHighlightStroke.setChecked(false);
					m_tbHighlightColor.setChecked(false);
					
					sendLayoutSettingMessage(1);
				}
			}
		});
				 
		m_tbHighlightMode.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					hideDrawingTool();
					m_tbHighlightTool.setVisibility(View.GONE);				
					m_tbHighlightStroke.setChecked(false);
					m_tbHighlightColor.setChecked(false);
				}
			}
					
		});		
				
		m_tbHighlightStroke.setOnClickListener(new View.OnClickListener() {
							
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					showStrokeDrawingTool(true);
					m_tbHighlightColor.setChecked(false);
				} else {
					hideDrawingTool();
				}
			}
					
		});
					
		m_tbHighlightColor.setOnClickListener(new View.OnClickListener() {
							
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					// Highlight offers seven swatches. setPenColorLayout still accepts white and
					// black for highlight, so a stored value of either is kept and its hidden
					// swatch is checked.
					m_tbPenColor1.setVisibility(View.GONE);
					m_tbPenColor9.setVisibility(View.GONE);
					
					showColorDrawingTool();
					m_tbHighlightStroke.setChecked(false);
				} else {
					hideDrawingTool();
				}
			}
		});
		
		// Eraser Tool Button Event
		m_tbEraserMode.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					
					// The eraser has no color, so only its width is restored. Its default of 41 is
					// slot 1.
					m_tbEraserTool.setVisibility(View.VISIBLE);
					m_flDrawingToolFrame.setY(Utils.dipToPixel(mContext, 164.f));
					
					m_tbDrawingMode.setChecked(false);					
					m_tbHighlightMode.setChecked(false);
					m_tbMemoMode.setChecked(false);
					
					// PenType Set
					mDrawingView.setPenType(1);
					
					// Stroke Select Properies
					if (mDrawingView.getEraserWidth() == 0)
						setPenWidthLayout(1, 41);
					else {
						setPenWidthLayout(1, mDrawingView.getEraserWidth());
					}
					sendLayoutSettingMessage(3);
				} else {
					m_tbEraserTool.setVisibility(View.GONE);
					hideDrawingTool();					
					m_tbEraserStroke.setChecked(false);
					
					sendLayoutSettingMessage(1);
				}
			}
		});
					
		m_tbEraserMode.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					hideDrawingTool();
					m_tbEraserTool.setVisibility(View.GONE);
					m_tbEraserStroke.setChecked(false);
				}
			}
						
		});		
					
		m_tbEraserStroke.setOnClickListener(new View.OnClickListener() {
								
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					// When the limit flag is set the button stays checked, yet no popup opens, so
					// width buttons cannot be reached from here.
					showStrokeDrawingTool(mLimitEraserStoke ? false : true);
				} else {
					hideDrawingTool();
				}
			}
		});
		
		// Closes any open popup and posts an empty message with a fixed what. Mode and toggle
		// states are left as they are.
		m_bEraserUndoAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideDrawingTool();
				mViewerHandler.sendEmptyMessage(805306368);				
			}
		});
		
		// Memo has no checked-change listener, so when another mode unchecks it nothing else
		// happens. On a user uncheck its background is reset to the default drawable.
		m_tbMemoMode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					m_tbDrawingMode.setChecked(false);
					m_tbHighlightMode.setChecked(false);
					m_tbEraserMode.setChecked(false);
					
					sendLayoutSettingMessage(2);
				} else {
					m_tbMemoMode.setBackgroundResource(R.drawable.btn_viewer_toolbar_memo);
					
					sendLayoutSettingMessage(1);
				}
				
			}
		});
		
		// Pen Stroke change
		m_tbPenWidth1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingStroke.isChecked())
					setStroke(m_tbDrawingStroke, 2, 25);
				else if (m_tbHighlightStroke.isChecked())
					setStroke(m_tbHighlightStroke, 3, 30);
				else if (m_tbEraserStroke.isChecked())
					setStroke(m_tbEraserStroke, 1, 41);
			}
		});

		m_tbPenWidth2.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				if (m_tbDrawingStroke.isChecked())
					setStroke(m_tbDrawingStroke, 2, 15);
				else if (m_tbHighlightStroke.isChecked())
					setStroke(m_tbHighlightStroke, 3, 20);
				else if (m_tbEraserStroke.isChecked())
					setStroke(m_tbEraserStroke, 1, 31);
			}
		});
	
		m_tbPenWidth3.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (m_tbDrawingStroke.isChecked())
					setStroke(m_tbDrawingStroke, 2, 5);
				else if (m_tbHighlightStroke.isChecked())
					setStroke(m_tbHighlightStroke, 3, 10);
				else if (m_tbEraserStroke.isChecked())
					setStroke(m_tbEraserStroke, 1, 21);
			}
		});

		// Pen Color change Listener
		m_tbPenColor1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xffffffff);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xffffffff);
			}
		});
		
		m_tbPenColor2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xffee1c24);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xffee1c24);
			}
		});
		
		m_tbPenColor3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xfff26522);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xfff26522);
			}
		});
		
		m_tbPenColor4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xfffff200);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xfffff200);
			}
		});
		
		m_tbPenColor5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xff00a651);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xff00a651);
			}
		});
		
		m_tbPenColor6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xff00aef0);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xff00aef0);
			}
		});
		
		m_tbPenColor7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xff2e3192);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xff2e3192);
			}
		});
		
		m_tbPenColor8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xff8c6239);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xff8c6239);
			}
		});
		
		m_tbPenColor9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_tbDrawingColor.isChecked())
					setColor(m_tbDrawingColor, 2, 0xff000000);
				else if (m_tbHighlightColor.isChecked())
					setColor(m_tbHighlightColor, 3, 0xff000000);
			}
		});
	}
	
	// PenWidth Layout Set (penType 1: eraser, 2: pen, 3: highlight)
	public void setPenWidthLayout(int penType, int penWidth) {
		// Maps a width to one of three slots, checks that slot, sets the opener's background to
		// the slot's drawable and stores the width in the DrawingView. An unknown width falls back
		// to 15 for pen, 41 for eraser and 30 for highlight; for example, (2, 7) checks slot 2 and
		// stores 15. An unknown pen type changes nothing.
		switch(penType) {
		case 2:
			switch (penWidth) {
			case 25:
				setPenWidthLayout(true, false, false);
				m_tbDrawingStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width1));
				mDrawingView.setPenWidth(25);
				break;
			case 15:
				setPenWidthLayout(false, true, false);
				m_tbDrawingStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width2));
				mDrawingView.setPenWidth(15);
				break;
			case 5:
				setPenWidthLayout(false, false, true);
				m_tbDrawingStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width3));
				mDrawingView.setPenWidth(5);
				break;
			// The fallback is written to the DrawingView, so an unknown stored width is
			// overwritten rather than kept.
			default:
				setPenWidthLayout(false, true, false);
				m_tbDrawingStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width2));
				mDrawingView.setPenWidth(15);
				break;
			}
			break;
		case 1:
			switch (penWidth) {
			case 41:
				setPenWidthLayout(true, false, false);
				m_tbEraserStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width1));
				mDrawingView.setEraserWidth(41);
				break;
			case 31:
				setPenWidthLayout(false, true, false);
				m_tbEraserStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width2));
				mDrawingView.setEraserWidth(31);
				break;
			case 21:
				setPenWidthLayout(false, false, true);
				m_tbEraserStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width3));
				mDrawingView.setEraserWidth(21);
				break;
			default:
				setPenWidthLayout(true, false, false);
				m_tbEraserStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width1));
				mDrawingView.setEraserWidth(41);
				break;
			}
			break;
		case 3:
			switch (penWidth) {
			case 30:
				setPenWidthLayout(true, false, false);
				m_tbHighlightStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width1));
				mDrawingView.setHighlightWidth(30);
				break;
			case 20:
				setPenWidthLayout(false, true, false);
				m_tbHighlightStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width2));
				mDrawingView.setHighlightWidth(20);
				break;
			case 10:
				setPenWidthLayout(false, false, true);
				m_tbHighlightStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width3));
				mDrawingView.setHighlightWidth(10);
				break;
			default:
				setPenWidthLayout(true, false, false);
				m_tbHighlightStroke.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_width1));
				mDrawingView.setHighlightWidth(30);
				break;
			}
			break;
		}
	}
	
	// PenColor Layout Set
	public void setPenColorLayout(int penType, int penColor) {
		// Color matches are exact on the full ARGB int, alpha included. For example, 0x8000a651
		// does not match swatch 5, so it takes the default branch, which checks swatch 5 and
		// stores 0xff00a651. Pen type 1 and unknown types are ignored.
		switch(penType) {
		case 2:
			switch (penColor) {
			// The case labels are int literals whose high bit is set, so they are negative ints; a
			// stored color compares equal only when it has the same bits.
			case 0xffffffff:
				setPenColorLayout(true, false, false, false, false, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color1));
				mDrawingView.setPenColor(0xffffffff);
				break;
			case 0xffee1c24:
				setPenColorLayout(false, true, false, false, false, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color2));
				mDrawingView.setPenColor(0xffee1c24);
				break;
			case 0xfff26522:
				setPenColorLayout(false, false, true, false, false, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color3));
				mDrawingView.setPenColor(0xfff26522);
				break;
			case 0xfffff200:
				setPenColorLayout(false, false, false, true, false, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color4));
				mDrawingView.setPenColor(0xfffff200);
				break;
			case 0xff00a651:
				setPenColorLayout(false, false, false, false, true, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color5));
				mDrawingView.setPenColor(0xff00a651);
				break;
			case 0xff00aef0:
				setPenColorLayout(false, false, false, false, false, true, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color6));
				mDrawingView.setPenColor(0xff00aef0);
				break;
			case 0xff2e3192:
				setPenColorLayout(false, false, false, false, false, false, true, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color7));
				mDrawingView.setPenColor(0xff2e3192);
				break;
			case 0xff8c6239:
				setPenColorLayout(false, false, false, false, false, false, false, true, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color8));
				mDrawingView.setPenColor(0xff8c6239);
				break;
			case 0xff000000:
				setPenColorLayout(false, false, false, false, false, false, false, false, true);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color9));
				mDrawingView.setPenColor(0xff000000);
				break;
			default:
				setPenColorLayout(false, false, false, false, true, false, false, false, false);
				m_tbDrawingColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color5));
				mDrawingView.setPenColor(0xff00a651);
				break;
			}
			
			break;
		// Mirrors the pen branch but writes the highlight color and the highlight opener's
		// background, so each pen type keeps its own stored color.
		case 3:
			switch (penColor) {
			case 0xffffffff:
				setPenColorLayout(true, false, false, false, false, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color1));
				mDrawingView.setHighlightColor(0xffffffff);
				break;
			case 0xffee1c24:
				setPenColorLayout(false, true, false, false, false, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color2));
				mDrawingView.setHighlightColor(0xffee1c24);
				break;	
			case 0xfff26522:
				setPenColorLayout(false, false, true, false, false, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color3));
				mDrawingView.setHighlightColor(0xfff26522);
				break;
			case 0xfffff200:
				setPenColorLayout(false, false, false, true, false, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color4));
				mDrawingView.setHighlightColor(0xfffff200);
				break;
			case 0xff00a651:
				setPenColorLayout(false, false, false, false, true, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color5));
				mDrawingView.setHighlightColor(0xff00a651);
				break;
			case 0xff00aef0:
				setPenColorLayout(false, false, false, false, false, true, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color6));
				mDrawingView.setHighlightColor(0xff00aef0);
				break;
			case 0xff2e3192:
				setPenColorLayout(false, false, false, false, false, false, true, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color7));
				mDrawingView.setHighlightColor(0xff2e3192);
				break;
			case 0xff8c6239:
				setPenColorLayout(false, false, false, false, false, false, false, true, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color8));
				mDrawingView.setHighlightColor(0xff8c6239);
				break;
			case 0xff000000:
				setPenColorLayout(false, false, false, false, false, false, false, false, true);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color9));
				mDrawingView.setHighlightColor(0xff000000);
				break;
			default:
				setPenColorLayout(false, false, false, false, true, false, false, false, false);
				m_tbHighlightColor.setBackgroundDrawable(getDrawableResource(R.drawable.toolbar_pen_color5));
				mDrawingView.setHighlightColor(0xff00a651);
				break;
			}
			break;
		}
	}
	
	/**
	 * Sets all nine swatch states at once so exactly one ends up checked per call. The swatches
	 * have only click listeners, so setChecked here fires no other handler.
	 */
	private void setPenColorLayout(boolean check1, boolean check2, boolean check3, boolean check4, boolean check5,
			boolean check6, boolean check7, boolean check8, boolean check9) {
		m_tbPenColor1.setChecked(check1);
		m_tbPenColor2.setChecked(check2);
		m_tbPenColor3.setChecked(check3);
		m_tbPenColor4.setChecked(check4);
		m_tbPenColor5.setChecked(check5);
		m_tbPenColor6.setChecked(check6);
		m_tbPenColor7.setChecked(check7);
		m_tbPenColor8.setChecked(check8);
		m_tbPenColor9.setChecked(check9);
	}
	
	/**
	 * Same idea for the three width slots; callers always pass exactly one true.
	 */
	private void setPenWidthLayout(boolean check1, boolean check2, boolean check3) {
		m_tbPenWidth1.setChecked(check1);
		m_tbPenWidth2.setChecked(check2);
		m_tbPenWidth3.setChecked(check3);
	}
	
	/**
	 * Applies the width first so the opener's background updates. The opener is then unchecked and
	 * the shared popup hidden, leaving the next tap free to reopen it.
	 */
	private void setStroke(ToggleButton button, int penType, int penWidth) {
		setPenWidthLayout(penType, penWidth);
		button.setChecked(false);
		hideDrawingTool();
	}	
	
	/**
	 * Color counterpart of setStroke. The order of apply, uncheck and hide is the same.
	 */
	private void setColor(ToggleButton button, int penType, int penColor) {
		setPenColorLayout(penType, penColor);
		button.setChecked(false);
		hideDrawingTool();
	}
	
	/**
	 * Resolves drawables through the viewer frame's context rather than mContext, so themed
	 * resources follow the frame's context.
	 */
	private Drawable getDrawableResource(int id) {
		Resources resources = mViewerFrame.getContext().getResources();
		return resources.getDrawable(id);
	}

	/**
	 * With false, the call does nothing, so the popup keeps whatever visibility it had. The eraser
	 * stroke relies on this when mLimitEraserStoke is set.
	 */
	private void showStrokeDrawingTool(boolean show) {
		if (show == false) {
			return;
		}
		m_flDrawingToolFrame.setVisibility(View.VISIBLE);
		m_llStrokeFrame.setVisibility(View.VISIBLE);
		m_llColorFrame.setVisibility(View.GONE);
	}
	
	/**
	 * Shows the color frame and hides the stroke frame inside the same popup, so only one picker
	 * is visible.
	 */
	private void showColorDrawingTool() {
		m_flDrawingToolFrame.setVisibility(View.VISIBLE);
		m_llStrokeFrame.setVisibility(View.GONE);
		m_llColorFrame.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the popup and both inner frames. Calling it when everything is already hidden is
	 * harmless.
	 */
	private void hideDrawingTool() {
		m_flDrawingToolFrame.setVisibility(View.GONE);
		m_llStrokeFrame.setVisibility(View.GONE);
		m_llColorFrame.setVisibility(View.GONE);
	}
	
	/**
	 * Every layout request uses the same what, and the state sits in arg1. From the calls here, it
	 * is 0 when the switch is off, 1 for the edit row, 2 for memo and 3 for a drawing tool.
	 */
	private void sendLayoutSettingMessage(int arg) {
		Message msg = new Message();
		msg.what = 268435456;
		msg.arg1 = arg;
		mViewerHandler.sendMessage(msg);
	}
	
	/**
	 * Lets the viewer drive the toolbar from outside. Setting the switch here goes through its
	 * checked-change listener only, so it skips the load gate and posts no layout message.
	 */
	public void setViewerMode(int mode) {
		
		switch (mode) {
		case 0:
			// Unchecking runs the full cleanup: every mode and popup button is cleared before
			// visibility is reapplied from the config.
			if (m_tbToggleSwitch.isChecked()) {
				m_tbToggleSwitch.setChecked(false);
			}
			if(B2BConfig.useMemo())
				m_tbMemoMode.setVisibility(View.VISIBLE);
			else
				m_tbMemoMode.setVisibility(View.GONE);
			if(B2BConfig.useDrawing())
				setVisibility(View.VISIBLE);
			else
				setVisibility(View.GONE);
			break;
					
		case 1:
		case 3:
			// Modes 1 and 3 force the switch on even before loading completes; the checked-change
			// listener then shows the edit row.
			m_tbToggleSwitch.setChecked(true);
			setVisibility(View.VISIBLE);
			break;
		// Mode 4 turns the switch off, which clears all modes, and hides the whole toolbar frame.
		case 4:
			m_tbToggleSwitch.setChecked(false);
			setVisibility(View.GONE);
			break;
		default:
			setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Affects only the outer toolbar frame; the children keep their own visibility for when it is
	 * shown again.
	 */
	public void setVisibility(int visibility) {
		m_flFrame.setVisibility(visibility);		
	}	
	
	/**
	 * Types in the first group allow annotation: the eraser is limited, and memo and toolbar
	 * visibility follow the config. Type 2 and every other type hide the toolbar and clear the
	 * limit.
	 */
	public void setFileType(int fileType) {
		mFileExtentionType = fileType;
		
		switch (fileType) {
		case 3:
		case 10:
		case 11:
		case 12:
		case 15:
		case 19:
		case 20:
			// Stays set until setFileType is called with a type outside this group. Switching
			// modes does not reset it.
			mLimitEraserStoke = true;
			if(B2BConfig.useMemo())
				m_tbMemoMode.setVisibility(View.VISIBLE);
			else
				m_tbMemoMode.setVisibility(View.GONE);
			if(B2BConfig.useDrawing())
				setVisibility(View.VISIBLE);
			else
				setVisibility(View.GONE);
			break;
			
		case 2:
			mLimitEraserStoke = false;
			setVisibility(View.GONE);
			break;
			
		default:
			mLimitEraserStoke = false;
			setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Resets the gate so the master switch refuses to turn on until setTotalLoadComplete(true) is
	 * called again.
	 */
	public void initView() {
		mIsTotalLoadComplete = false;
	}
	
	/**
	 * Passing false closes the gate again. It does not uncheck a switch that is already on.
	 */
	public void setTotalLoadComplete(boolean complete) {
		mIsTotalLoadComplete = complete;
	}
}
