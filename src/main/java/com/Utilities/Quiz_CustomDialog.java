/*
 * Shows a dialog without a title bar, using the quiz_dialog layout, and closes it when its close
 * button is tapped.
 */
package com.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.BrineRex.R;

public class Quiz_CustomDialog extends Dialog implements android.view.View.OnClickListener {
	Button close_btn, search_btn;
	EditText editText;
	String edittextstr;
	Context context;
	
	public Quiz_CustomDialog(Context context)
    {
            super(context);
            // requestFeature must come before setContentView, because Android rejects window
            // feature requests once content has been set.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.quiz_dialog);
            onFindViewsId();
            this.context=context;
            
    }
	private void onFindViewsId()
    {
            // Only the close button is looked up and wired to this listener; onClick identifies it
            // by comparing view references.
            close_btn = (Button) findViewById(R.id.searchDialogCloseButton);
            close_btn.setOnClickListener(this);
    }		
	@Override
	public void onClick(View v) {
		if(v == close_btn){
			dismiss();
		}
		
	}
}
