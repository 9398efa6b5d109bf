/*
 * Lists the saved tasks read from TareaAccionDao and lets the user open or long-press them through
 * the task item listeners. The database is opened in onCreate, queried again in every onResume so
 * the list reflects changes made elsewhere, and closed in onDestroy. When there are no tasks at
 * creation, an inflated placeholder is overlaid and registered as the list's empty view.
 * createDeleteDialog builds the confirmation whose positive button hands the position to
 * DeleteTaskConfirmListener.
 */
package com.drarolor.nfc.tareas;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarolor.nfc.R;
import com.drarolor.nfc.database.TareaAccionDao;
import com.drarolor.nfc.utilities.TareaAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import java.util.List;

public class MisTareasActivity extends Activity{
	
	ListView listView;
	private boolean isTablet;
	/**
	 * Static, so it is shared by all instances and replaced on each onCreate.
	 */
	private static SharedPreferences preferences;
	public TareaAdapter adapter;
	TareaAccionDao database;
	/**
	 * Raw List as returned by getAllTareas; it is replaced, not updated, on each resume.
	 */
	List tareas;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());	
        String themeString=preferences.getString("theme_list", "");
        // "1" picks the dark theme, anything else including the "" default the light one; this has
        // to happen before setContentView.
        if(themeString.equals("1")){
        	setTheme(R.style.Theme_Abanfcdark);
        }else{
        	setTheme(R.style.Theme_Abanfc);
        }        
		setContentView(R.layout.mis_tareas);
		listView=(ListView) findViewById(R.id.list);
		
		isTablet=getResources().getBoolean(R.bool.isTablet);
		// Tablets rotate with the sensor; phones are held to SCREEN_ORIENTATION_NOSENSOR.
		if(isTablet){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // The DAO stays open for the activity's whole life because onResume queries it again;
        // onDestroy closes it.
        database = new TareaAccionDao(this);
	    database.open();
	    
	    tareas=database.getAllTareas();
	    if(tareas.size()>0){
	    	adapter = new TareaAdapter(getApplicationContext(), tareas);
	        listView.setAdapter(adapter);
	    }else{
	    	// No tasks yet: a full-size RelativeLayout holds the placeholder text centred
	    	// horizontally near the top.
	    	RelativeLayout rl = new RelativeLayout(this);
	        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	        
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	                RelativeLayout.LayoutParams.WRAP_CONTENT,
	                RelativeLayout.LayoutParams.WRAP_CONTENT);
	        // setMargins takes pixels, so the 30 margins are not scaled for screen density.
	        params.setMargins(30, 30, 30, 0);
	        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        
	        LayoutInflater inflater = getLayoutInflater();
	        // Inflated without a parent, so the params set below are the ones the RelativeLayout
	        // uses.
	        View emptyView = inflater.inflate(R.layout.empty_tareas, null, false);
	        TextView text=(TextView) emptyView.findViewById(R.id.texto_sin_favoritos);
	        text.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf"));
	        text.setTextColor(getResources().getColor(R.color.azul_aba));
	                
	        emptyView.setLayoutParams(params);
	        rl.addView(emptyView);
	        // addContentView lays the placeholder over the existing layout instead of replacing
	        // it.
	        this.addContentView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	        
	        // The ListView now toggles the placeholder's visibility itself: shown while the
	        // adapter is missing or empty, hidden once onResume sets an adapter with items.
	        listView.setEmptyView(emptyView);
	    }
	    // Set in both cases, so tasks added later and shown by onResume can be opened.
	    listView.setOnItemClickListener(new TaskItemClickListener(this));
	    listView.setOnItemLongClickListener(new TaskItemLongClickListener(this));
	    
	}
	
	// Confirmation dialog for deleting the task at the given position
	static Dialog createDeleteDialog(MisTareasActivity activity, int position) {
		// Dialog built on the activity so it appears in that window; the position is fixed when
		// the dialog is made.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.borrarTarea);
		builder.setMessage(R.string.mensajeBorrarTarea);
		builder.setPositiveButton(R.string.aceptar, new DeleteTaskConfirmListener(activity, position));
		builder.setNegativeButton(R.string.cancel, new MisTareasDismissListener(activity));
		return builder.create();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        // Home in the action bar acts as back and consumes the event.
	        super.onBackPressed();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also runs right after onCreate, so the first launch queries the database twice;
		// later resumes pick up tasks added or deleted meanwhile.
		tareas = database.getAllTareas();
	    adapter=new TareaAdapter(getApplicationContext(), tareas);
	    listView.setAdapter(adapter);
	    adapter.notifyDataSetChanged();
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
	
	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy, after which no lifecycle method here touches the DAO.
		database.close();
		super.onDestroy();
	}

}
