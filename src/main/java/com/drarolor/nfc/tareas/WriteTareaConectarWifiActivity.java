/*
 * Collects a Wi-Fi network name, password and security type and writes them to an NFC tag as one
 * '#'-separated MIME record followed by an Android Application Record. onCreate sets the
 * orientation and theme, finds the input views and starts tag detection. createNdefMessage reads
 * the inputs at the moment a tag is presented. writeNdefSuccess picks its message from the
 * emptyFields flag that createNdefMessage has just set. The other callbacks turn each write or
 * NFC-state outcome into a centred long toast, and the options menu adds an info dialog.
 */
package com.drarolor.nfc.tareas;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;

import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

import com.drarolor.nfc.R;

public class WriteTareaConectarWifiActivity extends NfcTagWriterActivity
{
    /**
     * Filled from the input views on every createNdefMessage call; they hold nothing before the
     * first tag.
     */
    private String ssid, password, securityType;
    /**
     * Written by createNdefMessage and read by writeNdefSuccess, so it always describes the most
     * recently built message.
     */
    private boolean emptyFields = false;
    private EditText ssidField, passwordField;
    private Spinner securityTypeSpinner;
    private static SharedPreferences preferences;
    TextView readerView;
    private boolean isTablet;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Tablets follow the rotation sensor; other devices ignore it.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if(isTablet)
        {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        else
        {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Applied before setContentView so the inflated views use it. Every value except "1"
        // selects the light theme.
        String theme = preferences.getString("theme_list","");
        if(theme.equals("1"))
        {
            setTheme(R.style.Theme_Abanfcdark);
        }
        else 
        {
            setTheme(R.style.Theme_Abanfc);
        }
        setContentView(R.layout.tarea_conectar_wifi);
        readerView = (TextView)findViewById(R.id.conectarWifiReader);
        ssidField = (EditText) findViewById(R.id.campoSSID);
        passwordField = (EditText) findViewById(R.id.campoPass);
        securityTypeSpinner = (Spinner) findViewById(R.id.campoTipo);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Force the overflow menu in the action bar even on devices with a hardware menu key
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                // Makes the action bar act as if there were no menu key. Any failure of the
                // reflective lookup is swallowed, and the default stays.
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e)
        {
           
        }
        
        // Starts tag detection in the base class, which from then on asks createNdefMessage for
        // the message to write.
        setDetecting(true);
        
        // Posts the runnable, which receives this activity, to run on the UI thread after 300 ms.
        readerView.postDelayed(new ConectarWifiAccessibilityRunnable(this), 300L);
        
    }
    
    @Override
    protected NdefMessage createNdefMessage()
    {
        org.ndeftools.Message message = new org.ndeftools.Message();
        AndroidApplicationRecord aar = new AndroidApplicationRecord();
        aar.setPackageName("com.drarolor.nfc");
        MimeRecord mimeRecord = new MimeRecord();
        // Read at write time, so edits made after the screen opened are included.
        ssid = ssidField.getText().toString();
        password = passwordField.getText().toString();
        securityType = securityTypeSpinner.getSelectedItem().toString();
        // Open networks, labelled "Abierta" or "Open" in the spinner, get a one-space password.
        // This lets the emptiness check below pass and keeps the password slot of the payload
        // non-empty.
        if(securityType.equals("Abierta")||securityType.equals("Open"))
        {
           password = " ";
        }
        // With a blank SSID, or a blank password on a secured network, the record is still built
        // and written, but with an empty payload.
        if(ssid.equals("") || password.equals(""))
        {
             emptyFields = true;
             mimeRecord.setMimeType("application/com.drarolor.nfc.routerwifi");
             mimeRecord.setData("".getBytes());
        }
        else
        {
             emptyFields = false;
             mimeRecord.setMimeType("application/com.drarolor.nfc.routerwifi");
             // For example, SSID "Casa", password "abc123" and type "WPA2" give
             // "Casa#abc123#WPA2"; an open network gives "Casa# #Abierta".
             mimeRecord.setData((ssid+"#"+password+"#"+securityType).getBytes());
        }
        message.add(mimeRecord);
        message.add(aar);
        return message.getNdefMessage();
    }

    @Override
    protected void writeNdefFailed(Exception e)
    {
        showToast(getString(R.string.ndefWriteFailed));
    }
        

    @Override
    protected void writeNdefNotWritable()
    {
        showToast(getString(R.string.tagNotWritable));
    }

    @Override
    protected void writeNdefTooSmall(int required, int size)
    {
        showToast(getString(R.string.tagTooSmallMessage, required, size));
    }

    @Override
    protected void writeNdefCannotWriteTech()
    {
        showToast(getString(R.string.cannotWriteTechMessage));
    }

    @Override
    protected void writeNdefSuccess()
    {
        // When the stored payload was the empty one, the failure text is shown even though the tag
        // accepted the write.
        if(!emptyFields)
            showToast(getString(R.string.ndefWriteSuccess));
        else
           showToast(getString(R.string.ndefWriteFailed));
    }

    @Override
    protected void onNfcStateEnabled()
    {
       
    }
    
    @Override
    protected void onNfcStateDisabled()
    {
        showToast(getString(R.string.nfcAvailableDisabled));
    }

    @Override
    protected void onNfcStateChange(boolean enabled)
    {
        if(enabled)
        {
            showToast(getString(R.string.nfcSettingEnabled));
        }
        else
        {
            showToast(getString(R.string.nfcSettingDisabled));
        }
    }

    @Override
    protected void onNfcFeatureNotFound()
    {
        showToast(getString(R.string.noNfcMessage));
    }

    private void showToast(String message)
    {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean returnValue = false;
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow acts exactly like the back key.
                super.onBackPressed();
                returnValue = true;
                break;
            case R.id.action_info_conectar_wifi:
                LayoutInflater inflater = LayoutInflater.from(this);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A null parent inflates the view without attaching it; setView attaches it to the
                // dialog.
                View view = inflater.inflate(R.layout.alert_dialog_info_conectar_wifi, null);
                builder.setTitle(R.string.action_info_conectar_wifi);
                // The listener receives this activity; the dialog closes through that button.
                builder.setPositiveButton(R.string.aceptar, new WifiDismissListener(this));
                builder.setView(view);
                AlertDialog alert = builder.create();
                alert.show();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.conectar_wifi, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    @Override
    protected void onStart()
    {
       super.onStart();
       // Paired with activityStop in onStop, so analytics covers the visible span of the activity.
       EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop()
    {
       super.onStop();
       EasyTracker.getInstance().activityStop(this);
    }
}
