/*
 * Robolectric tests of the notification settings screen and of the push handler. Each test first
 * starts the app through MenuActivityTest.lanzar. The tests then work on the NOTIF_LigaWidget
 * preferences that NotificacionesActivity writes and that they expect FirebaseMessagingService to
 * read. Pushes go straight to a newly created service, and the posted notifications are read back
 * from the shadow NotificationManager.
 */
package com.ralmerix.ligatweetsfree;

import static com.ralmerix.ligatweetsfree.MenuActivityTest.lanzar;
import static com.ralmerix.ligatweetsfree.MenuActivityTest.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ralmerix.pojo.ConfigSingleton;
import com.ralmerix.receiver.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import ralmerix.infoCalcioFree.R;

/** The notifications screen, and pushes handed to the service as the host would. */
@RunWith(RobolectricTestRunner.class)
public class AlertasTest {

    private MenuActivity menu;
    private SharedPreferences alertas;

    @Before
    public void arrancar() {
        menu = lanzar();
        // Same file name and mode as NotificacionesActivity, so values set here are the ones the
        // screen and the service see.
        alertas = RuntimeEnvironment.getApplication().getSharedPreferences("NOTIF_LigaWidget", Context.MODE_PRIVATE);
    }

    private List<Notification> push(Map<String, String> datos) {
        // A fresh service is built for every push. Calling onMessageReceived directly skips
        // delivery through FCM.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(datos));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far in the test, not just the latest one. That is
        // why an empty list proves the earlier push posted nothing, and why get(0) is the first
        // post.
        return shadowOf(manager).getAllNotifications();
    }

    private static String texto(Notification notificacion, String extra) {
        // getCharSequence gives null for an absent extra, so toString then throws and fails the
        // test.
        return notificacion.extras.getCharSequence(extra).toString();
    }

    @Test
    public void aSwitchPerTeamStoresAndFollowsIt() {
        menu.findViewById(R.id.botonNotificaciones).performClick();
        // The click only starts NotificacionesActivity; siguiente takes that intent so the screen
        // is built with it.
        LinearLayout lista = Robolectric.buildActivity(NotificacionesActivity.class, siguiente()).setup().get().findViewById(R.id.lista);
        // One end-of-round switch plus one switch per configured team, so the configuration the
        // launch loads has six teams.
        assertEquals(7, lista.getChildCount());
        // Row 0 is the end-of-round switch, so the first team is at 1. SwitchCompat is a TextView,
        // so its label can be read this way.
        TextView inter = (TextView) lista.getChildAt(1);
        assertEquals("Inter", inter.getText().toString());

        // Each click toggles the switch and fires its listener, which saves the team's pushId key
        // and changes the matching FCM subscription.
        inter.performClick();
        // A default of false means the assert only passes if true was actually written.
        assertTrue(alertas.getBoolean("inter", false));
        inter.performClick();
        // A default of true means the assert only passes if false was actually written.
        assertFalse(alertas.getBoolean("inter", true));
    }

    @Test
    public void aGoalNotifiesOnlyAFollowedTeam() {
        // As in a process that the push starts, before any screen has loaded the configuration.
        ConfigSingleton.getInstance().setLISTA_EQUIPOS_CONFIG(null);
        ConfigSingleton.getInstance().setLIGA(null);
        // commit writes synchronously, so the service sees the value on the very next push.
        alertas.edit().putBoolean("inter", true).commit();
        // Neither side of this push is a followed team, so no notification is posted.
        assertTrue(push(Map.of("action", "gol", "h", "ROM", "a", "LAZ", "r", "0-1", "b", "140")).isEmpty());

        // Only the home side is followed here; the title joins the two codes and the score.
        Notification gol = push(Map.of("action", "gol", "h", "INT", "a", "MIL", "r", "1-0", "b", "140")).get(0);
        assertEquals("INT - MIL 1-0", texto(gol, Notification.EXTRA_TITLE));
        assertEquals("¡GOL! 1-0", gol.tickerText.toString());
    }

    @Test
    public void halfTimeShowsItsText() {
        alertas.edit().putBoolean("milan", true).commit();
        // Status HT gives the half-time text; in this push the followed key belongs to the away
        // side.
        Notification descanso = push(Map.of("action", "infoMatch", "t", "HT", "h", "INT", "a", "MIL", "r", "1-0", "b", "141")).get(0);
        assertEquals("Descanso", texto(descanso, Notification.EXTRA_TEXT));
    }

    @Test
    public void endOfRoundNotifiesUnlessSwitchedOff() {
        // The switch defaults to true, so silencing end-of-round pushes needs an explicit false.
        alertas.edit().putBoolean("finJornada", false).commit();
        assertTrue(push(Map.of("action", "finJornada")).isEmpty());

        alertas.edit().putBoolean("finJornada", true).commit();
        assertEquals("Fin de jornada", texto(push(Map.of("action", "finJornada")).get(0), Notification.EXTRA_TITLE));
    }
}
