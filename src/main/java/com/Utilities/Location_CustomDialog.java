/*
 * A dialog with close, add and current-location buttons for entering a location. The no-title
 * feature is requested before setContentView, because Android requires window features to be set
 * before content is added. Only the close button has an action here: it dismisses the dialog.
 */
package com.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.BrineRex.R;

public class Location_CustomDialog extends Dialog implements View.OnClickListener {

	Button close_btn, add_btn, use_current_btn;
	EditText editText;
	String edittextstr;
	Context context;

	public Location_CustomDialog(Context context) {
		super(context);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_location_dialog);

		onFindViewsId();

		this.context = context;
	}

	private void onFindViewsId() {

		// Button close
		close_btn = (Button) findViewById(R.id.btn_close);
		close_btn.setOnClickListener(this);

		// Button add
		add_btn = (Button) findViewById(R.id.btn_add);
		add_btn.setOnClickListener(this);

		use_current_btn = (Button) findViewById(R.id.btn_current_location);
		use_current_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == close_btn) {
			dismiss();
		}

	}

}
