package com.drarolor.nfc;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device administrator of the app: the custom task's screen-lock action asks for its rights
 * (force-lock, res/xml/device_admin.xml) before it locks the screen.
 */
public class DeviceAdmin extends DeviceAdminReceiver {
}
