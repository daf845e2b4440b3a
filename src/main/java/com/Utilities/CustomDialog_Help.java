package com.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.BrineRex.R;

/**
 * Dialog built from helpdialog that asks for the username of a password reset or a verification
 * mail resend. The caller sets the title and wires the buttons.
 */
public class CustomDialog_Help extends Dialog {

	public CustomDialog_Help(Context context)
	{
		super(context);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpdialog);
	}
}
