/*
 * Builds a calendar event from a title, a location and start and end dates and times, and writes
 * it to an NFC tag as a '#'-separated MIME record followed by an Android Application Record.
 * onCreate fills both date fields, both time fields and the static start and end values with the
 * current moment. The four show...PickerDialog methods open picker fragments. createNdefMessage
 * takes the dates and times for the payload from the static strings, not from the text fields. The
 * remaining callbacks turn write and NFC-state outcomes into centred toasts.
 */
package com.drarolor.nfc.tareas;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.nfc.NdefMessage;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

import org.ndeftools.MimeRecord;
import org.ndeftools.externaltype.AndroidApplicationRecord;
import org.ndeftools.util.activity.NfcTagWriterActivity;

import com.drarolor.nfc.R;

public class WriteTareaEventoActivity extends NfcTagWriterActivity
{
    private EditText locationField;
    private EditText titleField;
    private String title, location;
    private static SharedPreferences preferences;
    TextView readerView;
    private boolean isTablet;
    /**
     * Static and package-private, so one copy serves every instance, each onCreate resets it, and
     * other classes in the package can reach it without an activity instance.
     */
    static EditText startDateField;
    static EditText endDateField;
    static EditText startTimeField;
    static EditText timeEndField;
    
    /**
     * Month values here come from Calendar.MONTH and are zero-based, with January as 0.
     */
    static int startDay;
    static int startMonth;
    static int startYear;
    static int startHour;
    static int startMinute;
    
    static int endDay;
    static int endMonth;
    static int endYear;
    static int endHour;
    static int endMinute;
    
    /**
     * Text forms that go into the payload: dates as day/month/year with a one-based month, times
     * as hour:minute.
     */
    static String startDate;
    static String endDate;
    static String startTime;
    static String endTime;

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
        // Set before setContentView so the inflated views use it. Any value other than "1" selects
        // the light theme.
        String theme = preferences.getString("theme_list","");
        if(theme.equals("1"))
        {
            setTheme(R.style.Theme_Abanfcdark);
        }
        else
        {
            setTheme(R.style.Theme_Abanfc);
        }
        setContentView(R.layout.tarea_evento);
        titleField = (EditText) findViewById(R.id.campoTituloEvento);
        locationField = (EditText) findViewById(R.id.campoUbicacionEvento);
        startDateField = (EditText) findViewById(R.id.campoFechaInicioEvento);
        endDateField = (EditText) findViewById(R.id.campoFechaFinEvento);
        startTimeField = (EditText) findViewById(R.id.campoHoraInicioEvento);
        timeEndField = (EditText) findViewById(R.id.campoHoraFinEvento);
        // A single Calendar snapshot supplies every value, so start and end begin identical.
        Calendar c = Calendar.getInstance();
        // Short weekday name in the device locale; it appears only on screen, never in the
        // payload.
        String weekDay = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        startDay = dayOfMonth;
        endDay = dayOfMonth;
        startMonth = month;
        endMonth = month;
        startYear = year;
        endYear = year;
        startHour = hour;
        endHour = hour;
        startMinute = minute;
        endMinute = minute;
        // Shifted to one-based only after the int fields are stored. In March, for example,
        // Calendar.MONTH is 2, startMonth keeps 2 and the text shows 3.
        month=month+1;
        startDateField.setText(weekDay+", "+dayOfMonth+"/"+month+"/"+year);
        startDate = dayOfMonth+"/"+month+"/"+year;
        endDateField.setText(weekDay+", "+dayOfMonth+"/"+month+"/"+year);
        endDate = dayOfMonth+"/"+month+"/"+year;
        // Minutes are zero-padded and hours are not: 9 h 7 min gives "9:07", while 14 h 30 min
        // gives "14:30".
        if (minute < 10) 
        {
            startTimeField.setText(hour + ":" + "0" + minute);
            startTime = hour + ":" + "0" + minute;
            timeEndField.setText(hour + ":" + "0" + minute);
            endTime = hour + ":" + "0" + minute;
        }
        else 
        {
            startTimeField.setText(hour + ":" + minute);
            startTime = hour + ":" + minute;
            timeEndField.setText(hour + ":" + minute);
            endTime = hour + ":" + minute;
        }
        readerView = (TextView) findViewById(R.id.eventoReader);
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
                // reflective lookup is swallowed, leaving the default.
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception e)
        {

        }

        // Starts tag detection in the base class, which then calls createNdefMessage for each
        // write.
        setDetecting(true);

        // Posts the runnable, which receives this activity, to run on the UI thread after 300 ms.
        readerView.postDelayed(new EventoAccessibilityRunnable(this), 300L);
    }

    @Override
    protected NdefMessage createNdefMessage()
    {
        // Only title and location are read from views here; the dates and times come from the
        // static strings, whatever last set them.
        title = titleField.getText().toString();
        location = locationField.getText().toString();
        // A blank title or location becomes one space, so no slot between separators is empty.
        if (title.equals(""))
        {
            title = " ";
        }
        if (location.equals(""))
        {
            location = " ";
        }
        org.ndeftools.Message message = new org.ndeftools.Message();
        AndroidApplicationRecord aar = new AndroidApplicationRecord();
        aar.setPackageName("com.drarolor.nfc");
        MimeRecord mimeRecord = new MimeRecord();
        mimeRecord.setMimeType("application/com.drarolor.nfc.event");
        // Six fields in this order. With title "Meeting" and no location, the payload starts
        // "Meeting# #", followed by start date, start time, end date and end time.
        mimeRecord.setData((title+"#"+location+"#"+startDate+"#"+startTime+"#"+endDate+"#"+endTime).getBytes());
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
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
    
    /**
     * Its signature (public, void, one View) is the one an android:onClick attribute in a layout
     * requires. The tag names this dialog in the fragment manager.
     */
    public void showDateInicioPickerDialog(View v) 
    {
        android.app.DialogFragment newFragment = new EventoStartDateFragment();
        newFragment.show(getFragmentManager(), "datePickerInicio");
}
    public void showTimeInicioPickerDialog(View v) 
    {
        // Same pattern for the start time, under its own tag.
        android.app.DialogFragment newFragment = new EventoStartTimeFragment();
        newFragment.show(getFragmentManager(), "timePickerInicio");
    }
    
    public void showDateFinPickerDialog(View v) 
    {
        // Same pattern for the end date; the distinct tag keeps it apart from the start-date
        // picker.
        android.app.DialogFragment newFragment = new EventoEndDateFragment();
        newFragment.show(getFragmentManager(), "datePickerFin");
    }

    public void showTimeFinPickerDialog(View v) 
    {
        // Same pattern for the end time, under its own tag.
        android.app.DialogFragment newFragment = new EventoEndTimeFragment();
        newFragment.show(getFragmentManager(), "timePickerFin");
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
