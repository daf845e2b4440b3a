/*
 * Lists yes/no quiz questions for editing. Each row shows a question's text and two radio buttons
 * that reflect its answer, and a click writes "Yes" or "No" straight back into the shared
 * Question_New list. The edit button stores the row position in the static pos, then starts
 * DefaultQuizQuestion. Rows are recycled through the ViewHolder kept in each view's tag.
 */
package com.List.utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.BrineRex.DefaultQuizQuestion;
import com.BrineRex.R;

import java.util.ArrayList;

public class QuizCreateAdapter extends BaseAdapter

{
	 private LayoutInflater mInflater;

	    /**
	     * Replaced by the caller's list itself, not a copy, so answers set here are visible to
	     * whoever passed it in.
	     */
	    ArrayList<Question_New>arrayList = new ArrayList<Question_New>();
	   private Typeface tf;  
	   private Context myContext;
	    public QuizCreateAdapter(Context context,ArrayList<Question_New>arrayList)
	    {
	        mInflater = LayoutInflater.from(context);
	        myContext = context;
	        tf = Typeface.createFromAsset(context.getAssets(), "fonts/tahoma.ttf");
	        this.arrayList=arrayList;
	    }

	    public int getCount() {
	        return arrayList.size();
	    }

	    public Object getItem(int position) {
	        return arrayList.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(final int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        // A ViewHolder keeps references to children views to avoid unnecessary calls
	        // to findViewById() on each row.
	       
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.quiz_create_list_item,
	                    null);
	            
	            // Creates a ViewHolder and store references to the children views
	            // we want to bind data to.
	            holder = new ViewHolder();
	            holder.txtQue = (TextView) convertView.findViewById(R.id.txt_question);
	              holder.radioButton_yes = (RadioButton) convertView.findViewById(R.id.radiobtn_que_yes);
	              holder.radioButton_no = (RadioButton) convertView.findViewById(R.id.radiobtn_que_no);
	              holder.btn_edt_que=(Button)convertView.findViewById(R.id.btn_edit_default_que);
	            
	            holder.txtQue.setTypeface(tf);
	          
	            
	            convertView.setTag(holder);
	        } else {
	            // Get the ViewHolder back to get fast access to the views.
	            holder = (ViewHolder) convertView.getTag();
	        }
	        holder.txtQue.setText(arrayList.get(position).getQuestion_text());
	        // Any answer other than "yes" in any case, including "No" or an empty string, checks
	        // No; a null answer throws here.
	        if(arrayList.get(position).getQuestion_ans().equalsIgnoreCase("yes"))
	        {
	        	holder.radioButton_yes.setChecked(true);
	        	// Both buttons are set explicitly because a recycled row may still show the
	        	// previous question's choice.
	        	holder.radioButton_no.setChecked(false);
	        }
	        else
	        {
	        	holder.radioButton_no.setChecked(true);
	        	holder.radioButton_yes.setChecked(false);
	        }
	        // Listeners are replaced on every bind, so a recycled row's buttons write to its
	        // current position, captured through the final parameter.
	        holder.radioButton_yes.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					  System.out.println(position);
					// Stored as "Yes" or "No", which the equalsIgnoreCase check above reads back
					// on the next bind.
					arrayList.get(position).setQuestion_ans("Yes");
					
				}
			});
	        holder.radioButton_no.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					System.out.println(position);
					arrayList.get(position).setQuestion_ans("No");
					
				}
			});
	        
	        holder.btn_edt_que.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// pos is static, so it keeps the last clicked position across all adapter
					// instances until the next edit click.
					pos=position;
					Intent i= new Intent(myContext,DefaultQuizQuestion.class);
					myContext.startActivity(i);
				}
			});
	        
	        return convertView;
	    }

	

	    static class ViewHolder {
	        TextView txtQue;
	        RadioButton radioButton_yes;
	        RadioButton radioButton_no;
	        Button btn_edt_que;

	    }
	    public static int pos=0;

}
