/*
 * Shows a custom dialog with a title, a message and up to three buttons, laid out from
 * alert_dialog_message. The setters only store values in static fields, and onCreate reads them
 * when the dialog is first shown, so every setter call must come before show(). Because the fields
 * are static, all instances share them, and they keep their values from one dialog to the next
 * until set again.
 */
package com.elririo.message;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welsalin.stairwaytoheaven.R;

public class AlerDialogMessage extends Dialog {


	private static String leftButtonText;
	private static View.OnClickListener leftListener;
	
	private static String rightButtonText;
	private static View.OnClickListener rightListener;
	
	private static String centerButtonText;
	private static View.OnClickListener centerListener;

	private static String titleText;
	private static String messageText;
	
	public AlerDialogMessage(Context context) {
		super(context);
		// A transparent window background leaves only the inflated layout visible, without the
		// default dialog backdrop.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The title feature has to be turned off before setContentView, since Android rejects
		// window feature requests made after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog_message);
		
		showCenterButton();
		showleftButton();
		showRightButton();
		showTitleText();
		showMessageText();
	}
	
	protected void showCenterButton() {
		
		Button centerButton = (Button) findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_center_button);
		View view = findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_view_center);
		
		// A button and its companion view become visible only when a listener was set; otherwise
		// they keep the visibility the layout gives them. The text and a possibly null listener
		// are applied either way.
		if(centerListener != null ){
			view.setVisibility(View.VISIBLE);
			centerButton.setVisibility(View.VISIBLE);
		}
		
		centerButton.setText(centerButtonText);
		centerButton.setOnClickListener(centerListener);
		
	}
	
	protected void showleftButton() {
		
		Button leftButton = (Button) findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_left_button);
		View view = findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_view_left);
		
		if(leftListener != null){
			leftButton.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			
		}
		
		leftButton.setText(leftButtonText);
		leftButton.setOnClickListener(leftListener);
		
	}
	
	protected void showRightButton() {

		Button rightButton = (Button) findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_right_button);
		View view = findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_view_right);
		
		if(rightListener != null){
			rightButton.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
		}
		
		rightButton.setText(rightButtonText);
		rightButton.setOnClickListener(rightListener);
		
	}
	
	protected void showTitleText() {
		
		// A null or empty title leaves the layout's default text in place rather than clearing it.
		if(titleText != null && !titleText.equals("")){
			TextView title  = (TextView) findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_title);
			title.setText(titleText);
		}
	}
	
	protected void showMessageText() {

		if(messageText != null && !messageText.equals("")){
			TextView title  = (TextView) findViewById(com.welsalin.stairwaytoheaven.R.id.dialog_message);
			title.setText(messageText);
		}
		
	}
	
	public void setCenterButton(String text,View.OnClickListener listener){
		centerButtonText = text;
		centerListener = listener;
	}

	public void setLeftButton(String text,View.OnClickListener listener){
		leftButtonText = text;
		leftListener = listener;
	}
	
	public void setRightButton(String text,View.OnClickListener listener) {
		rightButtonText = text;
		rightListener = listener;
	}
	
	/**
	 * Stores the title for onCreate instead of passing it to Dialog's own title, which
	 * FEATURE_NO_TITLE hides.
	 */
	public void setTitle(String titleText) {
		AlerDialogMessage.titleText = titleText;
	}
	
	public void setMessage(String messageText){
		AlerDialogMessage.messageText =  messageText;
	}

	
}
