/*
 * Multi-choice handler for the vCard field dialog that keeps the list of checked positions and a
 * running byte count of the chosen fields. Each display line is split at ':' into a label and a
 * value; the label is matched against six display strings. The value's byte length plus the
 * matching start and end tag lengths is added when a box is checked and subtracted when it is
 * cleared. The new total is written to vcardBytesView after every click.
 */
package com.drarolor.nfc.estandares;

import android.content.DialogInterface;

import com.drarolor.nfc.R;

final class VcardFieldChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    
    private WriteVcardActivity activity;
    
    VcardFieldChoiceListener(WriteVcardActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {       
        
        // Checking appends the position to selectedIndices before the size is counted.
        if (isChecked) {   
            activity.selectedIndices.add(which);
            
            // Each display line must hold a label, a colon and a value; only the text up to the
            // next colon counts as the value.
            String [] fields = activity.displayLines.get(which).split(":");
            int fieldBytes = 0;
            
            // getBytes uses the platform default charset. Example: a nine-digit phone value with
            // tags of 7 and 8 bytes gives 9 + 7 + 8 = 24. A label matching none of the six strings
            // adds 0.
            if (fields[0].equals(activity.getResources().getString(R.string.display_name)))
                fieldBytes = fields[1].getBytes().length + activity.nameStartTag.getBytes().length + activity.nameEndTag.getBytes().length; 
            else if (fields[0].equals(activity.getResources().getString(R.string.display_phone)))
                fieldBytes = fields[1].getBytes().length + activity.phoneStartTag.getBytes().length + activity.phoneEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_email)))
                fieldBytes = fields[1].getBytes().length + activity.emailStartTag.getBytes().length + activity.emailEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_calle)))
                fieldBytes = fields[1].getBytes().length + activity.addressStartTag.getBytes().length + activity.addressEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_organizacion)))
                fieldBytes = fields[1].getBytes().length + activity.orgStartTag.getBytes().length + activity.orgEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_puesto)))
                fieldBytes = fields[1].getBytes().length + activity.titleStartTag.getBytes().length + activity.titleEndTag.getBytes().length;
            
            // selectedBytes lives on the activity, so the total carries across clicks.
            activity.selectedBytes= fieldBytes + activity.selectedBytes;
            
            activity.vcardBytesView.setText(activity.selectedBytes + " bytes");
            
        } else {
            
            // The same line and the same rules give the same size, so unchecking takes back
            // exactly what checking that position added.
            String [] fields = activity.displayLines.get(which).split(":");
            int fieldBytes = 0;
            
            if (fields[0].equals(activity.getResources().getString(R.string.display_name)))
                fieldBytes = fields[1].getBytes().length + activity.nameStartTag.getBytes().length + activity.nameEndTag.getBytes().length; 
            else if (fields[0].equals(activity.getResources().getString(R.string.display_phone)))
                fieldBytes = fields[1].getBytes().length + activity.phoneStartTag.getBytes().length + activity.phoneEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_email)))
                fieldBytes = fields[1].getBytes().length + activity.emailStartTag.getBytes().length + activity.emailEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_calle)))
                fieldBytes = fields[1].getBytes().length + activity.addressStartTag.getBytes().length + activity.addressEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_organizacion)))
                fieldBytes = fields[1].getBytes().length + activity.orgStartTag.getBytes().length + activity.orgEndTag.getBytes().length;
            else if (fields[0].equals(activity.getResources().getString(R.string.display_puesto)))
                fieldBytes = fields[1].getBytes().length + activity.titleStartTag.getBytes().length + activity.titleEndTag.getBytes().length;
            
            // Example: a total of 60 with the 24-byte phone field cleared becomes 36.
            activity.selectedBytes= activity.selectedBytes - fieldBytes;
            
            activity.vcardBytesView.setText(activity.selectedBytes + " bytes");
            
            // get(i) == which unboxes the stored Integer, so values compare as numbers; remove(i)
            // takes the int index, so it deletes by position in the list, not by value.
            for (int i = 0; i < activity.selectedIndices.size(); i++) {
                if (activity.selectedIndices.get(i) == which)
                    activity.selectedIndices.remove(i);
            }
        }
    }
}
