/*
 * Dialog asking the user to turn on NFC, with a cancel button that closes it and a button that
 * opens the system NFC settings through OpenNfcSettingsListener. A flag set in onActivityResult
 * makes onResume dismiss the dialog once a result has come back. Every resume also sets
 * MainActivity.nfcDialogShown.
 */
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
    AlertDialog dialog = null;
    try
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.enable_nfc).setMessage(R.string.enable_nfc_dialog).setNegativeButton(R.string.cancel, new CancelDialogListener(this));
      dialog = builder.setPositiveButton(R.string.open_nfc_settings, new OpenNfcSettingsListener(this)).create();
    }
    catch (Exception e)
    {
      // A failure while building leaves the dialog null.
    }
    return dialog;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only records the result; the dialog is closed on the next onResume, not here.
    this.settingsReturned = true;
  }

  @Override
  public final void show(FragmentManager manager, String tag)
  {
    // Adds the fragment under tag and commits; the dialog is built and shown only when the manager
    // runs this transaction.
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commit();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    MainActivity.nfcDialogShown = true;
    if (this.settingsReturned)
      dismiss();
  }
}
