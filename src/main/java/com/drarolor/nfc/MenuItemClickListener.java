/*
 * Turns a tap on the main menu list into the screen it opens. It picks one of three position
 * tables from the running API level and starts an explicit activity, using the stored MainActivity
 * as context. On level 17 the table drops WriteTareaModoAvionActivity, and from 18 on it drops
 * WriteTareaGPSActivity as well. Positions 0 to 10 match in every table, and each later row shifts
 * down by one for every dropped entry before it. A position beyond a table's last row falls to
 * default and opens nothing.
 */
package com.drarolor.nfc;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.drarolor.nfc.estandares.EstandardActivity;
import com.drarolor.nfc.estandares.WriteEmailActivity;
import com.drarolor.nfc.estandares.WriteLocalizacionActivity;
import com.drarolor.nfc.estandares.WriteSMSActivity;
import com.drarolor.nfc.estandares.WriteTelefonoActivity;
import com.drarolor.nfc.estandares.WriteTextoActivity;
import com.drarolor.nfc.estandares.WriteURLActivity;
import com.drarolor.nfc.estandares.WriteVcardActivity;
import com.drarolor.nfc.tareas.MisTareasActivity;
import com.drarolor.nfc.tareas.TareasActivity;
import com.drarolor.nfc.tareas.WriteTareaBluetoothActivity;
import com.drarolor.nfc.tareas.WriteTareaConectarWifiActivity;
import com.drarolor.nfc.tareas.WriteTareaEventoActivity;
import com.drarolor.nfc.tareas.WriteTareaGPSActivity;
import com.drarolor.nfc.tareas.WriteTareaHotspotActivity;
import com.drarolor.nfc.tareas.WriteTareaLlamadaConfirmacionActivity;
import com.drarolor.nfc.tareas.WriteTareaModoAvionActivity;
import com.drarolor.nfc.tareas.WriteTareaPerfilesSonidoActivity;
import com.drarolor.nfc.tareas.WriteTareaPersonalizadaActivity;
import com.drarolor.nfc.tareas.WriteTareaWifiActivity;

/**
 * Holds only the activity reference, so each click is resolved on its own from the position and
 * the running API level.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener
{
  /**
   * Used as the Context of each explicit Intent, as the component that starts it, and as the
   * source of the share text resource.
   */
  private MainActivity activity;

  MenuItemClickListener(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  // The menu entries differ by API level, so the same position opens different screens.
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Each table must keep the order of the menu rows for its API level. Below 17 the list has 24 rows (0 to 23), with both the GPS and airplane-mode tasks.
    if (Build.VERSION.SDK_INT < 17)
    {
      // Positions 0 to 7 open EstandardActivity and the seven standard Write screens, 8 opens
      // TareasActivity, 9 to 18 the WriteTarea screens, 19 MisTareasActivity, 20
      // BorrarTagActivity, 21 InfoActivity, 22 sharing and 23 EncuestaActivity.
      switch (position)
      {
      case 0:
        // Each case builds an explicit Intent with the activity as context and starts it from that
        // same activity; no extras are added, so the target receives only its class.
        this.activity.startActivity(new Intent(this.activity, EstandardActivity.class));
        break;
      case 1:
        this.activity.startActivity(new Intent(this.activity, WriteTextoActivity.class));
        break;
      case 2:
        this.activity.startActivity(new Intent(this.activity, WriteURLActivity.class));
        break;
      case 3:
        this.activity.startActivity(new Intent(this.activity, WriteLocalizacionActivity.class));
        break;
      case 4:
        this.activity.startActivity(new Intent(this.activity, WriteTelefonoActivity.class));
        break;
      case 5:
        this.activity.startActivity(new Intent(this.activity, WriteSMSActivity.class));
        break;
      case 6:
        this.activity.startActivity(new Intent(this.activity, WriteEmailActivity.class));
        break;
      case 7:
        this.activity.startActivity(new Intent(this.activity, WriteVcardActivity.class));
        break;
      case 8:
        this.activity.startActivity(new Intent(this.activity, TareasActivity.class));
        break;
      case 9:
        this.activity.startActivity(new Intent(this.activity, WriteTareaWifiActivity.class));
        break;
      case 10:
        this.activity.startActivity(new Intent(this.activity, WriteTareaBluetoothActivity.class));
        break;
      case 11:
        // This WriteTareaGPSActivity row exists only below 18; from 18 on, position 11 opens
        // WriteTareaPerfilesSonidoActivity instead.
        this.activity.startActivity(new Intent(this.activity, WriteTareaGPSActivity.class));
        break;
      case 12:
        this.activity.startActivity(new Intent(this.activity, WriteTareaPerfilesSonidoActivity.class));
        break;
      case 13:
        this.activity.startActivity(new Intent(this.activity, WriteTareaConectarWifiActivity.class));
        break;
      case 14:
        this.activity.startActivity(new Intent(this.activity, WriteTareaHotspotActivity.class));
        break;
      case 15:
        // Row present only below 17. For example, position 15 opens WriteTareaModoAvionActivity
        // here, WriteTareaLlamadaConfirmacionActivity on level 17, and WriteTareaEventoActivity
        // from 18 on.
        this.activity.startActivity(new Intent(this.activity, WriteTareaModoAvionActivity.class));
        break;
      case 16:
        this.activity.startActivity(new Intent(this.activity, WriteTareaLlamadaConfirmacionActivity.class));
        break;
      case 17:
        this.activity.startActivity(new Intent(this.activity, WriteTareaEventoActivity.class));
        break;
      case 18:
        this.activity.startActivity(new Intent(this.activity, WriteTareaPersonalizadaActivity.class));
        break;
      case 19:
        this.activity.startActivity(new Intent(this.activity, MisTareasActivity.class));
        break;
      case 20:
        // BorrarTagActivity and InfoActivity follow MisTareasActivity in every table, at 20 and 21
        // in this one.
        this.activity.startActivity(new Intent(this.activity, BorrarTagActivity.class));
        break;
      case 21:
        this.activity.startActivity(new Intent(this.activity, InfoActivity.class));
        break;
      case 22:
      {
        // Inside this table the level is below 17, so this test splits it further: level 16 opens
        // CompartirActivity, while 15 and lower send a generic plain-text share.
        if (Build.VERSION.SDK_INT >= 16)
        {
          this.activity.startActivity(new Intent(this.activity, CompartirActivity.class));
          break;
        }
        // The ACTION_SEND intent carries the string resource cuerpo_recomendar as EXTRA_TEXT with
        // a text/plain type.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.cuerpo_recomendar));
        // Wrapping it in a chooser with a null title makes the system ask which app handles the
        // share instead of using a saved default.
        this.activity.startActivity(Intent.createChooser(sendIntent, null));
        break;
      }
      // Last row of this table; a position of 24 or more reaches default and opens nothing.
      case 23:
        this.activity.startActivity(new Intent(this.activity, EncuestaActivity.class));
        break;
      default:
        break;
      }
    }
    else if (Build.VERSION.SDK_INT < 18)
    {
      // The level is exactly 17 here. WriteTareaModoAvionActivity is absent, so positions 15 to 22
      // open WriteTareaLlamadaConfirmacionActivity through EncuestaActivity, in the same order as
      // positions 16 to 23 below 17.
      switch (position)
      {
      case 0:
        this.activity.startActivity(new Intent(this.activity, EstandardActivity.class));
        break;
      case 1:
        this.activity.startActivity(new Intent(this.activity, WriteTextoActivity.class));
        break;
      case 2:
        this.activity.startActivity(new Intent(this.activity, WriteURLActivity.class));
        break;
      case 3:
        this.activity.startActivity(new Intent(this.activity, WriteLocalizacionActivity.class));
        break;
      case 4:
        this.activity.startActivity(new Intent(this.activity, WriteTelefonoActivity.class));
        break;
      case 5:
        this.activity.startActivity(new Intent(this.activity, WriteSMSActivity.class));
        break;
      case 6:
        this.activity.startActivity(new Intent(this.activity, WriteEmailActivity.class));
        break;
      case 7:
        this.activity.startActivity(new Intent(this.activity, WriteVcardActivity.class));
        break;
      case 8:
        this.activity.startActivity(new Intent(this.activity, TareasActivity.class));
        break;
      case 9:
        this.activity.startActivity(new Intent(this.activity, WriteTareaWifiActivity.class));
        break;
      case 10:
        this.activity.startActivity(new Intent(this.activity, WriteTareaBluetoothActivity.class));
        break;
      case 11:
        this.activity.startActivity(new Intent(this.activity, WriteTareaGPSActivity.class));
        break;
      case 12:
        this.activity.startActivity(new Intent(this.activity, WriteTareaPerfilesSonidoActivity.class));
        break;
      case 13:
        this.activity.startActivity(new Intent(this.activity, WriteTareaConectarWifiActivity.class));
        break;
      case 14:
        this.activity.startActivity(new Intent(this.activity, WriteTareaHotspotActivity.class));
        break;
      case 15:
        this.activity.startActivity(new Intent(this.activity, WriteTareaLlamadaConfirmacionActivity.class));
        break;
      case 16:
        this.activity.startActivity(new Intent(this.activity, WriteTareaEventoActivity.class));
        break;
      case 17:
        this.activity.startActivity(new Intent(this.activity, WriteTareaPersonalizadaActivity.class));
        break;
      case 18:
        this.activity.startActivity(new Intent(this.activity, MisTareasActivity.class));
        break;
      case 19:
        this.activity.startActivity(new Intent(this.activity, BorrarTagActivity.class));
        break;
      case 20:
        this.activity.startActivity(new Intent(this.activity, InfoActivity.class));
        break;
      // Share row: position 21 on level 17, matching 22 below 17.
      case 21:
      {
        if (Build.VERSION.SDK_INT >= 16)
        {
          this.activity.startActivity(new Intent(this.activity, CompartirActivity.class));
          break;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.cuerpo_recomendar));
        this.activity.startActivity(Intent.createChooser(sendIntent, null));
        break;
      }
      // Last row on level 17; positions 23 and up fall to default.
      case 22:
        this.activity.startActivity(new Intent(this.activity, EncuestaActivity.class));
        break;
      default:
        break;
      }
    }
    else
    {
      // From level 18 on, both WriteTareaGPSActivity and WriteTareaModoAvionActivity are absent.
      // Rows from 11 on sit one position lower than on level 17 and up to two lower than below 17,
      // and the table ends at 21.
      switch (position)
      {
      case 0:
        this.activity.startActivity(new Intent(this.activity, EstandardActivity.class));
        break;
      case 1:
        this.activity.startActivity(new Intent(this.activity, WriteTextoActivity.class));
        break;
      case 2:
        this.activity.startActivity(new Intent(this.activity, WriteURLActivity.class));
        break;
      case 3:
        this.activity.startActivity(new Intent(this.activity, WriteLocalizacionActivity.class));
        break;
      case 4:
        this.activity.startActivity(new Intent(this.activity, WriteTelefonoActivity.class));
        break;
      case 5:
        this.activity.startActivity(new Intent(this.activity, WriteSMSActivity.class));
        break;
      case 6:
        this.activity.startActivity(new Intent(this.activity, WriteEmailActivity.class));
        break;
      case 7:
        this.activity.startActivity(new Intent(this.activity, WriteVcardActivity.class));
        break;
      case 8:
        this.activity.startActivity(new Intent(this.activity, TareasActivity.class));
        break;
      case 9:
        this.activity.startActivity(new Intent(this.activity, WriteTareaWifiActivity.class));
        break;
      case 10:
        this.activity.startActivity(new Intent(this.activity, WriteTareaBluetoothActivity.class));
        break;
      case 11:
        // Position 11 now opens WriteTareaPerfilesSonidoActivity, which is 12 on levels below 18.
        this.activity.startActivity(new Intent(this.activity, WriteTareaPerfilesSonidoActivity.class));
        break;
      case 12:
        this.activity.startActivity(new Intent(this.activity, WriteTareaConectarWifiActivity.class));
        break;
      case 13:
        this.activity.startActivity(new Intent(this.activity, WriteTareaHotspotActivity.class));
        break;
      case 14:
        this.activity.startActivity(new Intent(this.activity, WriteTareaLlamadaConfirmacionActivity.class));
        break;
      case 15:
        this.activity.startActivity(new Intent(this.activity, WriteTareaEventoActivity.class));
        break;
      case 16:
        this.activity.startActivity(new Intent(this.activity, WriteTareaPersonalizadaActivity.class));
        break;
      case 17:
        this.activity.startActivity(new Intent(this.activity, MisTareasActivity.class));
        break;
      case 18:
        this.activity.startActivity(new Intent(this.activity, BorrarTagActivity.class));
        break;
      case 19:
        this.activity.startActivity(new Intent(this.activity, InfoActivity.class));
        break;
      // Share row: 20 here, 21 on level 17 and 22 below 17.
      case 20:
      {
        if (Build.VERSION.SDK_INT >= 16)
        {
          this.activity.startActivity(new Intent(this.activity, CompartirActivity.class));
          break;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.cuerpo_recomendar));
        this.activity.startActivity(Intent.createChooser(sendIntent, null));
        break;
      }
      // Final row; 22 and above fall to default.
      case 21:
        this.activity.startActivity(new Intent(this.activity, EncuestaActivity.class));
        break;
      default:
        break;
      }
    }
  }
}
