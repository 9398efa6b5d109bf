/*
 * Positive-button handler of NfcDialogFragment: closes the dialog, then opens the system NFC
 * settings screen by calling startActivity on the fragment.
 */
package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenNfcSettingsListener
  implements DialogInterface.OnClickListener
{
  private NfcDialogFragment fragment;

  OpenNfcSettingsListener(NfcDialogFragment nfcDialogFragment)
  {
    this.fragment = nfcDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.fragment.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
  }
}
