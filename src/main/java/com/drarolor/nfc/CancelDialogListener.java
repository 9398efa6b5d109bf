/*
 * Negative-button handler for the NFC dialog that only closes it; the constructor ignores its
 * fragment argument.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  CancelDialogListener(NfcDialogFragment nfcDialogFragment)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
