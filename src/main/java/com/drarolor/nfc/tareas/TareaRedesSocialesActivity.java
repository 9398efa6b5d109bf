package com.drarolor.nfc.tareas;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.drarolor.nfc.R;
import com.drarolor.nfc.utilities.PictureCard;
import com.fima.cardsui.views.CardUI;
import com.google.analytics.tracking.android.EasyTracker;

public class TareaRedesSocialesActivity extends Activity {
	
	private static SharedPreferences preferences;
	//Definimos cada una de las variables para las listas y desplegables que vamos a utlizar
	private CardUI cardsView;
	
	private PictureCard foursquareCard;
	private PictureCard twitterCard;
	
	private boolean isTablet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Leemos las preferences del sistema
		preferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		//En caso de que el tema elegido sea el oscuro
		if(preferences.getString("theme_list", "").equals("1")){
			//Cambiamos al tema oscuro
			setTheme(R.style.Theme_Abanfcdark);
		} else {
			//En caso contrario usamos el tema por defecto
			setTheme(R.style.Theme_Abanfc);
		}
		setContentView(R.layout.tareas);
		//Activamos la barra de acción
		getActionBar().setDisplayHomeAsUpEnabled(true);
		//Obtenemos la información de tablet o no
		isTablet = getResources().getBoolean(R.bool.isTablet);
		if(isTablet){
			//La orientación sigue al sensor
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else{
			//La orientación ignora el sensor
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}		
		//CardView que va a mostrar las opciones para cada tag
		cardsView = (CardUI) findViewById(R.id.cardsviewTareas);
		cardsView.setSwipeable(false);		
		//Creamos la card que abrirá la tarea de Foursquare
		foursquareCard = new PictureCard(getResources().getString(R.string.titulo_foursquare), R.drawable.foursquare, getResources().getString(R.string.descripcion_foursquare), 0);
		foursquareCard.setOnClickListener(new OpenFoursquareClickListener(this));
		//Creamos la card que abrirá la tarea de Twitter
		twitterCard = new PictureCard(getResources().getString(R.string.titulo_twitter), R.drawable.twitter, getResources().getString(R.string.descripcion_twitter), 1);
		twitterCard.setOnClickListener(new OpenTwitterClickListener(this));
		//Añadimos las cardItems al CardViews
		cardsView.addCard(foursquareCard);
		cardsView.addCard(twitterCard);
		//Generamos la presentación de las CardItems
		cardsView.refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Variable que se devolverá como resultado del metodo
		boolean retval = true;
		switch (item.getItemId())
		{
		case android.R.id.home:
			//Volvemos a la Activity pricipal de configuración
			super.onBackPressed(); retval = true;
			break;
		default: retval = super.onOptionsItemSelected(item);
		}
		return retval;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
