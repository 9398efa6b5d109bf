package com.drarolor.nfc;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  /**
   * The fragment is not kept, because cancel only closes the dialog.
   */
  CancelDialogListener(NfcDialogFragment paramNfcDialogFragment)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
