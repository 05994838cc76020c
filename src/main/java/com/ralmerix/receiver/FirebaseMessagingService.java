/*
 * Turns incoming data pushes about football matches into local notifications. Each push carries an
 * action, team codes, a result and a competition ID; the codes are looked up in the shared
 * configuration's team list to get push IDs, which serve as keys into the user's notification
 * preferences. A notification is built only for league or cup matches involving a followed team,
 * or for end-of-round pushes the user has not turned off, and only for three actions. The text,
 * ticker and sound depend on the action, and goals use their own channel.
 */
package com.ralmerix.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import ralmerix.infoCalcioFree.R;

import com.ralmerix.ligatweetsfree.MenuActivity;
import com.ralmerix.ligatweetsfree.SplashScreen;
import com.ralmerix.pojo.ConfigSingleton;
import com.ralmerix.pojo.Equipo;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMessaging";

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Runs for each push and reads the team list, LIGA and COPA from the configuration singleton.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The title is set only when a notification is built; text starts empty so a push without
        // a "g" field shows no body.
        String title;
        String text = "";
        String ticker = "";
        ConfigSingleton configSingleton = ConfigSingleton.getInstance();
        // A push can start the process before any screen has loaded the configuration.
        if (configSingleton.getLISTA_EQUIPOS_CONFIG() == null) {
            MenuActivity.configSingleton();
        }

        NotificationCompat.Builder notification;
        NotificationManager manager;
        // A fixed ID means each new notification replaces the one still shown.
        int NOTIFY_ID = 1;
        Intent intent;
        PendingIntent pendingIntent;

        // Only the data map is read; a push without data entries produces nothing.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            Map<String, String> data = remoteMessage.getData();
            // Each field defaults to an empty string, so the equals calls below never run on null.
            String actionAux = "", homeCodeAux = "", awayCodeAux ="", result="", statusAux = "", bdIdAux="";
            // Each key is read on its own, so a missing key leaves only its own default in place.
            try {
                if (data.get("action") != null)
                    actionAux = data.get("action");
            } catch (Exception e){}
            try {
                if (data.get("r") != null)
                    result = data.get("r");
            } catch (Exception e){}
            try {
                if (data.get("h") != null) {
                    homeCodeAux = data.get("h");
                }
            } catch (Exception e){}
            try {
                if (data.get("a") != null)
                    awayCodeAux = data.get("a");
            } catch (Exception e){}
            try {
                if (data.get("g") != null)
                    text = data.get("g");
            } catch (Exception e){}
            try {
                if (data.get("b") != null)
                    bdIdAux = data.get("b");
            } catch (Exception e){}
            try {
                if (data.get("t") != null)
                    statusAux = data.get("t");
            } catch (Exception e){}

            // Se obtiene el pushId de los equipos local y visitante
            String homePushId = "", awayPushId = "";
            // Throws NullPointerException if Remote Config holds no team list.
            for (Equipo equipo: configSingleton.getLISTA_EQUIPOS_CONFIG()){
                // The push carries the team codes; a matching team gives its push ID.
                if (homeCodeAux.equals(equipo.getCodigo()))
                    homePushId = equipo.getPushId();
                // Not an else-if, so a team whose code is both the home and the away code fills
                // both IDs.
                if (awayCodeAux.equals(equipo.getCodigo()))
                    awayPushId = equipo.getPushId();
            }
            // Holds one boolean per team push ID, plus the "finJornada" switch.
            SharedPreferences preferences = getSharedPreferences("NOTIF_LigaWidget", Context.MODE_PRIVATE);

            // Se notifica si la competición es la liga o la copa y algún equipo del partido
            // tiene las notificaciones activadas, o si es fin de jornada y está activado
            if ((((bdIdAux.equals(String.valueOf(configSingleton.getLIGA().getId()))) || (bdIdAux.equals(String.valueOf(configSingleton.getCOPA().getId()))))&&
                    ((preferences.getBoolean(homePushId, false)) || (preferences.getBoolean(awayPushId, false)))) ||
                    ((actionAux.equals("finJornada")) && (preferences.getBoolean("finJornada", true)))) {
                // For home "AAA", away "BBB" and result "2-1" this gives "AAA - BBB 2-1".
                title = homeCodeAux + " - " + awayCodeAux + " " + result;
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                // MOSTRAR TEXTO
                if (actionAux.equals("gol") || actionAux.equals("infoMatch") || actionAux.equals("finJornada")) {
                    switch (actionAux) {
                        case "gol":
                            // The ticker is the localized goal word followed by the result, while
                            // the text keeps the "g" field.
                            ticker = getResources().getString(R.string.gol) + " ";
                            ticker += result;
                            // Custom sound taken from a raw resource by its ID.
                            sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gol);
                            break;
                        case "infoMatch":
                            sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.aviso);
                            // An unknown status code blanks the text and leaves the ticker empty.
                            switch (statusAux) {
                                case "C":
                                    text = getResources().getString(R.string.comienzoNotif);
                                    ticker = getResources().getString(R.string.comienzoNotif);
                                    break;
                                case "HT":
                                    text = getResources().getString(R.string.descansoNotif);
                                    ticker = getResources().getString(R.string.descansoNotif);
                                    break;
                                case "FT":
                                    text = getResources().getString(R.string.finalPartidoNotif);
                                    ticker = getResources().getString(R.string.finalPartidoNotif);
                                    break;
                                case "AB":
                                    text = getResources().getString(R.string.suspendidoNotif);
                                    ticker = getResources().getString(R.string.suspendidoNotif);
                                    break;
                                default:
                                    text = "";
                                    break;
                            }
                            break;
                        case "finJornada":
                            sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.aviso);
                            text = getResources().getString(R.string.notiFinConsulta);
                            ticker = getResources().getString(R.string.notiFin);
                            // End-of-round pushes replace the match title with a fixed heading.
                            title = getResources().getString(R.string.notiFin);
                            break;
                    }

                    // Uses the channel ID that must match the channel created below for Oreo and
                    // later. There a channel's sound is fixed when it is created, so goals have a
                    // channel of their own.
                    String canal = actionAux.equals("gol") ? "RalmerixGol" : "Ralmerix";
                    notification = new NotificationCompat.Builder(this, canal)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(title)
                            .setTicker(ticker)
                            .setSound(sound)
                            .setContentText(text);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service, not from an activity.
                    intent = new Intent(this, MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Comprobación de la versión de Android
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                        // SplashScreen's declared parents are put under MenuActivity, so pressing
                        // Back after opening it goes up that stack and does not leave the app.
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        stackBuilder.addParentStack(SplashScreen.class);
                        stackBuilder.addNextIntent(intent);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent
                        // for every notification and refreshes its intent.
                        pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.setContentIntent(pendingIntent);
                    }
                    manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Tapping the notification dismisses it.
                    notification.setAutoCancel(true);

                    // Versión Oreo o superior: se crea el canal de notificación
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // Runs on every push; creating a channel whose ID already exists keeps the
                        // settings it was first given, and the name shown to the user is the ID
                        // itself.
                        NotificationChannel mChannel = new NotificationChannel(canal,
                                canal, NotificationManager.IMPORTANCE_DEFAULT);
                        mChannel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());

                        manager.createNotificationChannel(mChannel);
                    }

                    // Posts with the fixed ID, so this notification takes the place of any earlier
                    // one.
                    manager.notify(NOTIFY_ID, notification.build());
                }
            }
        }
    }
}
