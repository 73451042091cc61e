/*
 * Cancels the clicked dialog, which dismisses it and fires any cancel listener attached to it.
 */
package com.evdavel.dealer;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {    
    
    CancelDialogListener(UIActivity activity){
    }
    
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {                
        
        dialogInterface.cancel();        
    }
}
