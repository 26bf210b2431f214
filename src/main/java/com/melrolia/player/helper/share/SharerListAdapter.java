/*
 * Renders each Sharer as a grid cell by inflating the given row layout and putting the sharer's
 * name in its text view, with the icon drawn above the text.
 */
package com.melrolia.player.helper.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrolia.player.R;

public class SharerListAdapter extends ArrayAdapter {


	   Context context; 
	    int layoutResourceId;    
	    Sharer data[] = null;
	    
	    public SharerListAdapter(Context context, int layoutResourceId, Sharer[] data) {
	        super(context, layoutResourceId, data);
	        this.context = context;
	        this.data = data;
	        this.layoutResourceId = layoutResourceId;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A new row is inflated on every call and convertView is never reused, so scrolling
	        // rebuilds each view and reloads its label and icon.
	        View row = LayoutInflater.from(context).inflate(layoutResourceId, null);
	            
	            TextView label = (TextView) row.findViewById(R.id.share_row_text);
	            
	            Sharer object = data[position];
	            label.setText(object.getName(context));
	            label.setCompoundDrawablesWithIntrinsicBounds(null, object.getIcon(context), null, null);
	        
	        return row;
	    }


	
	
}
