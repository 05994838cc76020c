package com.ralmerix.ligatweetsfree;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import soccer.SoccerApiServer;

/**
 * Starts the app under Robolectric, its host here: SplashScreen, the launcher, with the stand-ins
 * from stubs/ and the soccer API's stand-in, and prints the main screen and its drawer. With
 * -Dpulsar=ID (botonPosicion, botonGoleadores, botonLive, botonNotificaciones) it taps that button
 * and prints the screen that opens, or the error it shows. Not a test: surefire runs it only when
 * named (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started first so its proxy properties are in place before the app's first request, and
        // stopped in the finally even when launching or tapping throws.
        SoccerApiServer api = SoccerApiServer.iniciar();
        try {
            MenuActivity menu = MenuActivityTest.lanzar();
            imprimir(menu.findViewById(android.R.id.content));
            imprimir(MenuActivityTest.cajon(menu), "  ");
            String pulsar = System.getProperty("pulsar");
            if (pulsar != null) {
                // -Dpulsar must name an id in the app's package; an unknown name finds no view,
                // and the click then throws.
                menu.findViewById(menu.getResources().getIdentifier(pulsar, "id", menu.getPackageName())).performClick();
                Intent pantalla = MenuActivityTest.esperarPantalla();
                if (pantalla != null) {
                    MenuActivityTest.filas(pantalla).forEach(System.out::println);
                } else {
                    System.out.println(ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            api.parar();
        }
    }

    private static void imprimir(View vista) {
        // Hidden text is skipped, and so is the NavigationView, whose menu the overload below
        // prints.
        if (vista instanceof TextView && vista.isShown()) {
            System.out.println(((TextView) vista).getText());
        } else if (vista instanceof ViewGroup && !(vista instanceof NavigationView)) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }

    private static void imprimir(Menu menu, String sangria) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden items are left out along with their submenus; each submenu level gets two
            // more spaces of indent.
            if (item.isVisible()) {
                System.out.println(sangria + item.getTitle());
                if (item.hasSubMenu()) {
                    imprimir(item.getSubMenu(), sangria + "  ");
                }
            }
        }
    }
}
