/*
 * Joins a Wi-Fi network described by the NDEF message that launched the activity. The payload is
 * split on "#" into SSID, password and security type; Wi-Fi is switched on if needed, and a
 * WifiConfiguration matching the security type is added, enabled and saved. A missing message,
 * short payload, unknown security value or any exception from the Wi-Fi calls leads to an error
 * toast, never to an early exit. A WifiConnectActiveFinisher thread is started in every case.
 */
package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.drarolor.nfc.R;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaConectarWifiActiva extends Activity{

	/**
	 * Defaults of "" mean a failed parse leaves security empty, which falls to the final else and
	 * its toast.
	 */
	private String ssid="";
	private String password="";
	private String security="";

	private String payload="";
	private Thread thread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tarea_conectar_wifi_active);

		Intent intent = getIntent();
		Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

		if (rawMessages != null) {
			// payload is replaced on each pass, so only the first record of the last message
			// counts.
			for (int i = 0; i < rawMessages.length; i++) {
				NdefMessage message = (NdefMessage)rawMessages[i];
				NdefRecord[] records = message.getRecords();
				// Decoded with the platform default charset.
				payload = new String(records[0].getPayload());
			}
			try{
				// "home#secret#WPA2" gives ssid "home", password "secret", security "WPA2";
				// "home##Open" keeps an empty password; "home#secret#" drops the trailing empty
				// piece, so parts[2] throws after ssid and password are already set.
				String parts[]=payload.split("#");
				ssid=parts[0];
				password=parts[1];
				security=parts[2];
			}catch(Exception e){
				Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
		}

		WifiConfiguration wifiConfig = new WifiConfiguration();
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is requested on before the network is added; the call does not wait for the radio
		// to come up.
		if(!wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(true);
		}
		// Matched case-sensitively; "Abierta" and "Open" both select an unsecured network.
		if(security.equals("Abierta") || security.equals("Open")){
			try {
				// WifiConfiguration expects a plain SSID wrapped in double quotes.
				wifiConfig.SSID = "\"" + ssid + "\"";
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				int netId = wifiManager.addNetwork(wifiConfig);
				// Passing true disables the other configured networks so the device tries this
				// one.
				wifiManager.enableNetwork(netId, true);
				wifiManager.saveConfiguration();
			}catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}else if(security.equals("WEP")){
			try {
				wifiConfig.SSID = "\"" + ssid + "\""; 
				// A quoted key is taken as an ASCII key, stored in slot 0, which wepTxKeyIndex
				// then selects.
				wifiConfig.wepKeys[0] = "\"" + password + "\""; 
				wifiConfig.wepTxKeyIndex = 0; 
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE); 
				// Only WEP40 is allowed as group cipher here.
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				int netId = wifiManager.addNetwork(wifiConfig);
				wifiManager.enableNetwork(netId, true);
				wifiManager.saveConfiguration();
			}catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}else if(security.equals("WPA")){
			try {
				wifiConfig.SSID = "\"" + ssid + "\"";
				// A quoted preSharedKey is read as an ASCII passphrase rather than a hex key.
				wifiConfig.preSharedKey = "\"" + password + "\"";
				wifiConfig.status = WifiConfiguration.Status.ENABLED;
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				// This branch allows only the WPA protocol, while the WPA2 branch below allows
				// both RSN and WPA.
				wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				int netId = wifiManager.addNetwork(wifiConfig);
				wifiManager.enableNetwork(netId, true);
				wifiManager.saveConfiguration();
			}catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}else if(security.equals("WPA2")){
			try {
				wifiConfig.SSID = "\"" + ssid + "\"";
				wifiConfig.preSharedKey = "\"" + password + "\"";
				wifiConfig.status = WifiConfiguration.Status.ENABLED;
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				// RSN plus WPA lets the profile match access points using either protocol, with
				// TKIP or CCMP ciphers.
				wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
				wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
				int netId = wifiManager.addNetwork(wifiConfig);
				wifiManager.enableNetwork(netId, true);
				wifiManager.saveConfiguration();
			}catch (Exception e) {
				Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
			}
		}else{
			// Reached for any other security string, including the empty default left by a failed
			// parse.
			Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.error_tarea), Toast.LENGTH_SHORT).show();
		}

		// Started whatever the outcome of the steps above.
		thread = new WifiConnectActiveFinisher(this);
		thread.start();

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}	

}
