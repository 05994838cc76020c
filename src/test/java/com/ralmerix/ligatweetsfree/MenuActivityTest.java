/*
 * Robolectric tests of the main menu, plus the helpers that AlertasTest and SoccerApiTest import.
 * lanzar runs the launcher and idles the main looper so its Remote Config callback can start the
 * menu, then builds MenuActivity from that intent. siguiente removes one started intent each call,
 * so every started screen is seen only once. esperarPantalla polls for screens opened after a
 * load. filas builds the screen an intent names and returns its rows as text.
 */
package com.ralmerix.ligatweetsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ralmerix.infoCalcioFree.R;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** Starts the app from its launcher, as the host does, and gives the main screen it opens. */
    static MenuActivity lanzar() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The launcher starts the menu only from its fetchAndActivate listener, so the looper is
        // idled before that start is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails early if the listener has not run and the launcher is still open.
        assertTrue(splash.isFinishing());
        // Builds the menu from the intent the launcher started, which carries inicioSesion true.
        return Robolectric.buildActivity(MenuActivity.class, siguiente()).setup().get();
    }

    /** The same, with these Remote Config values. */
    static MenuActivity lanzar(String remoteConfig) throws IOException {
        File fichero = File.createTempFile("remote_config", ".json");
        fichero.deleteOnExit();
        // The values reach Remote Config through the file named by the remoteconfig.file system
        // property, set just for this launch.
        Files.writeString(fichero.toPath(), remoteConfig);
        System.setProperty("remoteconfig.file", fichero.getPath());
        try {
            return lanzar();
        } finally {
            // Cleared in finally, so later launches use the defaults even if this one throws.
            System.clearProperty("remoteconfig.file");
        }
    }

    /** The next screen started, or null. */
    static Intent siguiente() {
        // Removes and returns one started intent, or null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the screen that a load opens. */
    static Intent esperarPantalla() throws InterruptedException {
        Intent intent = null;
        // Up to 500 rounds of 10 ms, about five seconds, waiting for a load whose result reaches
        // the main looper later. Each round idles the looper so a posted screen start can run.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = siguiente();
        }
        // null after the full wait means no screen opened; SoccerApiTest asserts this for an
        // unknown competition.
        return intent;
    }

    /** Opens the screen and gives the rows it shows. */
    @SuppressWarnings("unchecked")
    static List<String> filas(Intent pantalla) throws ClassNotFoundException {
        // The class comes from the intent's component, so one helper can build any list screen
        // with the extras the menu put in.
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(pantalla.getComponent().getClassName());
        // setup runs onCreate, which fills R.id.lista with one view per row.
        LinearLayout lista = Robolectric.buildActivity(clase, pantalla).setup().get().findViewById(R.id.lista);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Both ListaActivity rows and SwitchCompat rows are TextViews, so the cast holds for
            // either.
            filas.add(((TextView) lista.getChildAt(i)).getText().toString());
        }
        return filas;
    }

    static List<String> filasDe(Class<? extends Activity> pantalla) throws Exception {
        Intent intent = esperarPantalla();
        // Checks the opened screen before reading it. A null intent after a timeout makes this
        // line throw NullPointerException instead.
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return filas(intent);
    }

    static Menu cajon(Activity menu) {
        // The drawer's menu, whose items the tests check for title and visibility.
        return ((NavigationView) menu.findViewById(R.id.navview)).getMenu();
    }

    @Test
    public void launchHidesAndTitlesCompetitions() {
        // With the default Remote Config values, the test expects these titles and this mix of
        // shown and hidden items.
        Menu menu = cajon(lanzar());
        assertEquals("Champions League", menu.findItem(R.id.menu_champions).getTitle().toString());
        assertEquals("Coppa Italia", menu.findItem(R.id.menu_copa).getTitle().toString());
        assertFalse(menu.findItem(R.id.menu_copa_clasificacion).isVisible());
        assertTrue(menu.findItem(R.id.menu_copa_goleadores).isVisible());
        assertFalse(menu.findItem(R.id.menu_copa2).isVisible());
        assertFalse(menu.findItem(R.id.menu_supercopa).isVisible());
        assertFalse(menu.findItem(R.id.menu_promocion).isVisible());
        assertFalse(menu.findItem(R.id.chat).isVisible());
    }

    @Test
    public void idZeroHidesACompetitionButNotTheCup() throws IOException {
        // The cup keeps showing with id 0, and its empty name gives the title "Copa". Its
        // clasificacion 1 shows the standings item, while goleadores 0 hides the scorers item.
        // Champions with id 0 and a supercopa with no id are both hidden.
        Menu menu = cajon(lanzar("{\"contador_publicidad\": 3, \"liga\": {\"id\": 140},"
                + " \"copa\": {\"id\": 0, \"nombre\": \"\", \"clasificacion\": 1, \"goleadores\": 0},"
                + " \"champions\": {\"id\": 0, \"nombre\": \"Champions\"}, \"supercopa\": {\"nombre\": \"Supercoppa\"}}"));
        assertTrue(menu.findItem(R.id.menu_copa).isVisible());
        assertEquals("Copa", menu.findItem(R.id.menu_copa).getTitle().toString());
        assertTrue(menu.findItem(R.id.menu_copa_clasificacion).isVisible());
        assertFalse(menu.findItem(R.id.menu_copa_goleadores).isVisible());
        assertFalse(menu.findItem(R.id.menu_champions).isVisible());
        assertFalse(menu.findItem(R.id.menu_supercopa).isVisible());
    }

    @Test
    public void offlineLaunchOffersRetryAndExitAndButtonsLoadNothing() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes NetworkUtils.isOnline false for the rest of the test, across
        // both launches.
        shadowOf(red).setActiveNetworkInfo(null);
        MenuActivity menu = lanzar();

        menu.findViewById(R.id.botonPosicion).performClick();
        // Offline, the standings button only shows the error toast and starts no screen.
        assertEquals(menu.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(siguiente());

        // The positive button restarts the launcher with inicioSesion true and finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reintento = siguiente();
        assertEquals(SplashScreen.class.getName(), reintento.getComponent().getClassName());
        assertTrue(reintento.getBooleanExtra("inicioSesion", false));
        assertTrue(menu.isFinishing());

        MenuActivity otro = lanzar();
        // A second launch raises a new dialog; its negative button only finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(otro.isFinishing());
        assertNull(siguiente());
    }

    @Test
    public void shareOffersTheShareText() {
        MenuActivity menu = lanzar();
        // Social.share wraps an ACTION_SEND in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        shadowOf(menu).clickMenuItem(R.id.menu_compartir);
        Intent chooser = siguiente();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.compartir), envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        cajon(lanzar()).performIdentifierAction(R.id.menu_valorar_app, 0);
        // The rate item opens the store page through a market URI built from the application id.
        assertEquals("market://details?id=ralmerix.infoCalcioFree", siguiente().getDataString());
    }

    @Test
    public void everyThirdActionShowsTheAdThenGoesOn() {
        MenuActivity menu = lanzar();
        menu.findViewById(R.id.botonNotificaciones).performClick();
        // The first press opens the screen at once.
        assertEquals(NotificacionesActivity.class.getName(), siguiente().getComponent().getClassName());

        menu.findViewById(R.id.botonNotificaciones).performClick();
        // The second press starts nothing right away; the screen opens only after the main looper
        // is idled, so that step finishes from a posted task.
        assertNull(siguiente());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificacionesActivity.class.getName(), siguiente().getComponent().getClassName());
    }
}
