package com.drarolor.nfc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class NfcDialogFragment extends DialogFragment
{
  private boolean settingsReturned = false;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Cleared on each build, so onResume calls dismiss() only after a result has arrived since this
    // dialog was made.
    this.settingsReturned = false;
    AlertDialog localAlertDialog = null;
    try
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity()).setTitle(R.string.enable_nfc).setMessage(R.string.enable_nfc_dialog).setNegativeButton(R.string.cancel, new CancelDialogListener(this));
      OpenNfcSettingsListener localOpenNfcSettingsListener = new OpenNfcSettingsListener(this);
      localAlertDialog = localBuilder.setPositiveButton(R.string.open_nfc_settings, localOpenNfcSettingsListener).create();
    }
    catch (Exception localException)
    {
      // A failure while building leaves the dialog null.
    }
    return localAlertDialog;
  }

  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Any result sets the flag, whatever its request code, result code or data.
    this.settingsReturned = true;
  }

  @Override
  public final void show(FragmentManager paramU, String paramString)
  {
    FragmentTransaction localF = paramU.beginTransaction();
    localF.add(this, paramString);
    localF.commit();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    MainActivity.nfcDialogShown = true;
    // Not set on a plain resume, such as the first show or a return from an unrelated screen.
    if (this.settingsReturned)
      dismiss();
  }
}
