/*
 * Builds a seven-page horizontal introduction with the action bar hidden. onCreate first sizes
 * every page to the display width and then derives six scroll offsets from that width.
 * IntroScroll1Listener through IntroScroll6Listener read those offsets from this activity's
 * package-visible fields when their buttons are clicked. The Done button's handler depends on
 * AppState.introOrigin: "settings" gets IntroFinishClickListener, which only finishes, and any
 * other value gets IntroStartClickListener, which opens UIActivity. The width has to be known
 * before the offsets are computed, so the sizing step comes first.
 */
package com.evdavel;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.evdavel.state.AppState;

public class IntroductionActivity extends SherlockActivity {
	
	private LinearLayout pageLayout1;
	private LinearLayout pageLayout2;
	private LinearLayout pageLayout3;
	private LinearLayout pageLayout4;
	private LinearLayout pageLayout5;
	private LinearLayout pageLayout6;
	private LinearLayout pageLayout7;
	
	private Button scrollButton1;
	private Button scrollButton2;
	private Button scrollButton3;
	private Button scrollButton4;
	private Button scrollButton5;
	private Button scrollButton6;
	
	/**
	 * This field is package-visible, like the offsets below, so the scroll listeners can reach it
	 * through the activity reference they hold.
	 */
	HorizontalScrollView scrollView;
	/**
	 * Pixel offset where page 2 begins. Offsets 2 to 6 follow as further multiples of the display
	 * width, and all of them stay 0 if no width was found.
	 */
	int scrollOffset1;
	int scrollOffset2;
	int scrollOffset3;
	int scrollOffset4;
	int scrollOffset5;
	int scrollOffset6;
	
	private Button doneButton;

    @SuppressLint("NewApi") @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold every view id looked up below.
        this.setContentView(R.layout.introduction);
        ActionBar actionBar = getSupportActionBar();
    	actionBar.hide();
    	scrollView = (HorizontalScrollView) findViewById(R.id.introduction_horizontal_scroll_view);
    	pageLayout1 = (LinearLayout) findViewById(R.id.introduction_page_1_layout);
    	// Each page's LinearLayout.LayoutParams is kept so that its width can be set once the
    	// display width is known.
    	LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) pageLayout1.getLayoutParams();
    	pageLayout2 = (LinearLayout) findViewById(R.id.introduction_page_2_layout);
    	LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) pageLayout2.getLayoutParams();
    	pageLayout3 = (LinearLayout) findViewById(R.id.introduction_page_3_layout);
    	LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) pageLayout3.getLayoutParams();
    	pageLayout4 = (LinearLayout) findViewById(R.id.introduction_page_4_layout);
    	LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) pageLayout4.getLayoutParams();
    	pageLayout5 = (LinearLayout) findViewById(R.id.introduction_page_5_layout);
    	LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) pageLayout5.getLayoutParams();
    	pageLayout6 = (LinearLayout) findViewById(R.id.introduction_page_6_layout);
    	LinearLayout.LayoutParams p6 = (LinearLayout.LayoutParams) pageLayout6.getLayoutParams();
    	pageLayout7 = (LinearLayout) findViewById(R.id.introduction_page_7_layout);
    	LinearLayout.LayoutParams p7 = (LinearLayout.LayoutParams) pageLayout7.getLayoutParams();
    	Display display = getWindowManager().getDefaultDisplay();
    	int displayWidth = 0;
        // Display.getSize is missing on older platforms. There the call raises NoSuchMethodError,
        // and the deprecated getWidth in the catch block supplies the same width instead.
        try {
        	Point size = new Point();
        	display.getSize(size);
        	displayWidth = size.x;
        	// Giving every page the full display width makes each page fill the screen, which the
        	// offsets computed below rely on.
        	p1.width = displayWidth;
        	p2.width = displayWidth;
        	p3.width = displayWidth;
        	p4.width = displayWidth;
        	p5.width = displayWidth;
        	p6.width = displayWidth;
        	p7.width = displayWidth;
        }
        catch (NoSuchMethodError e) {
        	displayWidth = display.getWidth();
        	p1.width = displayWidth;
        	p2.width = displayWidth;
        	p3.width = displayWidth;
        	p4.width = displayWidth;
        	p5.width = displayWidth;
        	p6.width = displayWidth;
        	p7.width = displayWidth;
        }
        
        doneButton = (Button) findViewById(R.id.introduction_done_button);
        
        // The "settings" origin is consumed here: resetting it to empty means the next launch from
        // anywhere else takes the start path to UIActivity.
        if (AppState.introOrigin.equalsIgnoreCase("settings")) {
        	AppState.introOrigin = "";
        	doneButton.setText("Done");
        	doneButton.setOnClickListener(new IntroFinishClickListener(this));
        } else {
        	// The label is the same in both branches; only the click behavior differs.
        	doneButton.setText("Done");
        	doneButton.setOnClickListener(new IntroStartClickListener(this));
        }
        
        
        // Offset N is N times the width, which is where page N+1 starts when the equal-width pages
        // sit in a row. With a 1080-pixel display, scrollOffset1 is 1080 and scrollOffset6 is
        // 6480. A zero width leaves every offset at 0, so each button scrolls to the start.
        if (displayWidth != 0) {
        	scrollOffset1 = displayWidth;
        	scrollOffset2 = displayWidth + displayWidth;
        	scrollOffset3 = displayWidth + displayWidth + displayWidth;
        	scrollOffset4 = displayWidth + displayWidth + displayWidth + displayWidth;
        	scrollOffset5 = displayWidth + displayWidth + displayWidth + displayWidth + displayWidth;
        	scrollOffset6 = displayWidth + displayWidth + displayWidth + displayWidth + displayWidth + displayWidth;
        }
        
        // Scroll button N is bound to the listener that reads scrollOffsetN, so the six buttons
        // lead to pages 2 through 7.
        scrollButton1 = (Button) findViewById(R.id.introduction_scroll_page_button_1);
    	scrollButton1.setOnClickListener(new IntroScroll1Listener(this));
    	scrollButton2 = (Button) findViewById(R.id.introduction_scroll_page_button_2);
    	scrollButton2.setOnClickListener(new IntroScroll2Listener(this));
    	scrollButton3 = (Button) findViewById(R.id.introduction_scroll_page_button_3);
    	scrollButton3.setOnClickListener(new IntroScroll3Listener(this));
    	scrollButton4 = (Button) findViewById(R.id.introduction_scroll_page_button_4);
    	scrollButton4.setOnClickListener(new IntroScroll4Listener(this));
    	scrollButton5 = (Button) findViewById(R.id.introduction_scroll_page_button_5);
    	scrollButton5.setOnClickListener(new IntroScroll5Listener(this));
    	scrollButton6 = (Button) findViewById(R.id.introduction_scroll_page_button_6);
    	scrollButton6.setOnClickListener(new IntroScroll6Listener(this));
    }

}
