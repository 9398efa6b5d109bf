package com.drarolor.nfc;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenNfcSettingsListener
  implements DialogInterface.OnClickListener
{
  private NfcDialogFragment fragment;

  OpenNfcSettingsListener(NfcDialogFragment paramNfcDialogFragment)
  {
    this.fragment = paramNfcDialogFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Started from the fragment, since the dialog is already dismissed. The action opens the
    // system NFC settings screen.
    this.fragment.startActivity(new Intent("android.settings.NFC_SETTINGS"));
  }
}
