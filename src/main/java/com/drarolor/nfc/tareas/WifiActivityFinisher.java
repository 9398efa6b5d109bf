package com.drarolor.nfc.tareas;

final class WifiActivityFinisher extends Thread {

	/**
	 * La actividad que se va a cerrar.
	 */
    private TareaWifiActiva wifiActivity;
    
    /**
     * Construir la herramienta que finaliza una actividad con Wi-Fi.
     * 
     * @param theActivity La actividad que se va a cerrar.
     */
    WifiActivityFinisher(final TareaWifiActiva theActivity) {
        super();
        wifiActivity = theActivity;
    }

    @Override
    //Acción de cerrar la actividad después de unos segundos
    public final void run() {
        try {
            // Waits 1.5 seconds off the calling thread before finishing; an interrupt or any other
            // exception skips finish() silently.
            Thread.sleep(1500);
            wifiActivity.finish();
        } catch (Exception e) {
            // Ignorar la excepción
        }
    }
}
