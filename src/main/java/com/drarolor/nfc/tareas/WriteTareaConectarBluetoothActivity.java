/*
 * Lets the user pick one of the phone's paired Bluetooth devices and write its hardware address
 * onto an NFC tag. onCreate sets the orientation and theme, builds the layout, fills the spinner
 * from the bonded-device set and turns on tag detection. When a tag is presented,
 * createNdefMessage turns the spinner choice into a MIME record followed by an Android Application
 * Record, and the writeNdef callbacks report the outcome as centred toasts. The devices list and
 * the spinner share one order, so a spinner position is also an index into devices.
 */
package com.drarolor.nfc.tareas;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

import com.drarolor.nfc.R;

public class WriteTareaConectarBluetoothActivity extends NfcTagWriterActivity
{
    /**
     * Holds TextPair entries (first is the device name, second its address) in the same order as
     * deviceNames. It stays empty when nothing is paired.
     */
    private List devices;
    private Spinner deviceSpinner;
    private String[] deviceNames;
    /**
     * Static, so every instance shares it, and each onCreate assigns it again.
     */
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
        // Must exist before loadBondedDevices adds to it and before createNdefMessage tests it.
        devices = new LinkedList();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme has to be set before setContentView so the inflated views use it. Any value
        // other than "1", including the empty default, gives the light theme.
        String theme = preferences.getString("theme_list","");
        if(theme.equals("1"))
        {
            setTheme(R.style.Theme_Abanfcdark);
        }
        else 
        {
            setTheme(R.style.Theme_Abanfc);
        }
        setContentView(R.layout.tarea_conectar_bluetooth);
        readerView = (TextView)findViewById(R.id.conectarWifiReader);
        deviceSpinner = (Spinner) findViewById(R.id.listaDispositivos);
        // Needs the spinner found just above. Bonded devices are read only here, so a device
        // paired later appears only after the activity is created again.
        loadBondedDevices();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Force the overflow menu in the action bar even on devices with a hardware menu key
        try
        {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                // Clearing the flag on this configuration makes the action bar act as if there
                // were no menu key. Any exception from the reflective lookup is swallowed, and the
                // default menu behaviour stays.
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e)
        {
           
        }
        
        // Turns on tag detection in the base writer activity, which then asks createNdefMessage
        // for the message to write.
        setDetecting(true);
        
        // Runs the runnable on the UI thread through the view's handler 300 ms from now, handing
        // it this activity.
        readerView.postDelayed(new BluetoothAccessibilityRunnable(this), 300L);
    }
    
    private void loadBondedDevices()
    {
       BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
       Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
       if(pairedDevices.size()>0)
       {
           for(BluetoothDevice device : pairedDevices)
           {
               String deviceName = device.getName();
               String mac = device.getAddress();
               TextPair pair = new TextPair();
               pair.first = deviceName;
               pair.second = mac;
               devices.add(pair);
           }
           // Names are copied in list order, so spinner position i matches devices.get(i).
           deviceNames = new String[devices.size()];
           for(int i=0; i<devices.size(); i++)
           {
               deviceNames[i] = ((TextPair)devices.get(i)).first;
           }
       }
       else
       {
           // A single placeholder keeps the spinner from being empty. createNdefMessage detects
           // this case from the empty devices list, not from the spinner.
           deviceNames = new String[1];
           deviceNames[0]= "No hay dispositivos";
       }
       ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, deviceNames);
       deviceSpinner.setAdapter(adapter);
    }
    
    @Override
    protected NdefMessage createNdefMessage()
    {
        org.ndeftools.Message message = new org.ndeftools.Message();
        AndroidApplicationRecord aar = new AndroidApplicationRecord();
        aar.setPackageName("com.drarolor.nfc");
        // No bonded device: the spinner holds only the placeholder, which is shown and nothing is
        // written.
        if (devices.isEmpty())
        {
            showToast(deviceNames[0]);
            return null;
        }
        // Is a valid index into devices, because whenever devices is non-empty it has the same
        // length as the spinner's entries.
        int selectedItem = deviceSpinner.getSelectedItemPosition();
        String mac = ((TextPair)devices.get(selectedItem)).second;
        MimeRecord mimeRecord = new MimeRecord();
        mimeRecord.setMimeType("application/com.drarolor.nfc.x");
        // An address in the usual form, such as "00:11:22:AA:BB:CC", becomes 17 bytes in the
        // platform default charset.
        mimeRecord.setData(mac.getBytes());
        message.add(mimeRecord);
        // The MIME record goes first, then the application record naming the package, which
        // Android uses to open that app when the tag is read.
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
		// Passes the required and available byte counts into the format string.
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
        showToast(getString(R.string.ndefWriteSuccess));
	}

	@Override
	protected void onNfcStateEnabled() {
	}
	
	@Override
	protected void onNfcStateDisabled() {
		showToast(getString(R.string.nfcAvailableDisabled));
	}

	@Override
	protected void onNfcStateChange(boolean enabled) {
		if(enabled) {
			showToast(getString(R.string.nfcSettingEnabled));
		} else {
			showToast(getString(R.string.nfcSettingDisabled));
		}
	}


	@Override
	protected void onNfcFeatureNotFound() {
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
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
         
        return returnValue;
    }
    
    @Override
    protected void onStart()
    {
       super.onStart();
       // Paired with activityStop in onStop, so analytics covers the span in which the activity is
       // visible.
       EasyTracker.getInstance().activityStart(this);
    }
    
    @Override
    protected void onStop()
    {
       super.onStop();
       EasyTracker.getInstance().activityStop(this);
    }
}
