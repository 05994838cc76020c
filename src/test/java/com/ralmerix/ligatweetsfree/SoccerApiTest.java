/*
 * Robolectric tests that drive the menu and drawer against a local soccer API server, started once
 * for the class. Each test reads the rows of the list screen that a load opens. filasDe waits for
 * that screen and checks its class first, so a wrong screen or no screen fails there. The asserted
 * rows fix the output formats of the three list screens.
 */
package com.ralmerix.ligatweetsfree;

import static com.ralmerix.ligatweetsfree.MenuActivityTest.cajon;
import static com.ralmerix.ligatweetsfree.MenuActivityTest.esperarPantalla;
import static com.ralmerix.ligatweetsfree.MenuActivityTest.filasDe;
import static com.ralmerix.ligatweetsfree.MenuActivityTest.lanzar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ralmerix.infoCalcioFree.R;
import soccer.SoccerApiServer;

/** The loads from the soccer API, against its stand-in serving stubs/soccer_data.json. */
@RunWith(RobolectricTestRunner.class)
public class SoccerApiTest {

    private static SoccerApiServer api;

    @BeforeClass
    public static void iniciar() throws Exception {
        // Started once for every test in the class; parar stops it in AfterClass.
        api = SoccerApiServer.iniciar();
    }

    @AfterClass
    public static void parar() {
        api.parar();
    }

    @Test
    public void leagueStandingsComeComputedFromTheResultsWithTheirLegend() throws Exception {
        lanzar().findViewById(R.id.botonPosicion).performClick();
        List<String> filas = filasDe(ClasificacionActivity.class);
        // " +" in the patterns allows for the column padding, so only the values and their order
        // are checked.
        assertTrue(filas.get(0).matches(" 1 Milan +6 +3 +2 +0 +1 +5:2"));
        // Inter and Juventus are level on points and goal difference: goals for decide.
        assertTrue(filas.get(1).matches(" 2 Inter +4 +2 +1 +1 +0 +3:2"));
        assertTrue(filas.get(2).matches(" 3 Juventus +4 .*"));
        assertTrue(filas.get(5).matches(" 6 Roma +0 +2 +0 +0 +2 +1:5"));
        // The legend rows follow the six team rows: a band from 1 to 1 prints as "1-1" and its
        // description.
        assertEquals("1-1 Champions League", filas.get(6));
    }

    @Test
    public void leagueScorers() throws Exception {
        lanzar().findViewById(R.id.botonGoleadores).performClick();
        List<String> filas = filasDe(GoleadoresActivity.class);
        assertTrue(filas.get(0).matches("Leão +Milan +3"));
        assertTrue(filas.get(1).matches("Immobile +Lazio +2"));
        // Eight rows, one per scorer, with no heading row.
        assertEquals(8, filas.size());
    }

    @Test
    public void leagueMatchdayUnderItsRounds() throws Exception {
        lanzar().findViewById(R.id.botonLive).performClick();
        List<String> filas = filasDe(JornadaLiveActivity.class);
        assertEquals("Jornada 1", filas.get(0));
        // A played match reads home, the two goals joined by " - ", away, then the status.
        assertEquals("Inter 2 - 1 Milan FT", filas.get(1));
        assertEquals("Jornada 3", filas.get(8));
        // A match with no goals shows "-" and, with its status empty, no trailing space.
        assertEquals("Inter - Juventus", filas.get(9));
        assertEquals("Milan 1 - 0 Lazio HT", filas.get(11));
    }

    @Test
    public void drawerChampionsStandingsComeByGroup() throws Exception {
        cajon(lanzar()).performIdentifierAction(R.id.menu_champions_clasificacion, 0);
        List<String> filas = filasDe(ClasificacionActivity.class);
        // Group headings are mixed in with the rows. Group B's heading at index 4 leaves three
        // rows for group A, and the legend at 8 leaves three rows for group B.
        assertEquals("Grupo A", filas.get(0));
        assertTrue(filas.get(1).matches(" 1 PSG +3 .*"));
        assertTrue(filas.get(2).matches(" 2 Inter +3 .*"));
        assertEquals("Grupo B", filas.get(4));
        assertTrue(filas.get(5).matches(" 1 Real Madrid +4 .*"));
        assertEquals("1-2 Octavos de final", filas.get(8));
    }

    @Test
    public void anUnknownCompetitionOpensNoScreenAndShowsTheError() throws Exception {
        lanzar().findViewById(R.id.botonPosicion).performClick();
        // A first load for the known league opens its screen, showing the server answers before
        // the failing case.
        filasDe(ClasificacionActivity.class);
        // League id 999 is unknown to the server, so the test expects no screen and the error
        // toast.
        MenuActivity menu = lanzar("{\"contador_publicidad\": 3, \"liga\": {\"id\": 999}, \"copa\": {}}");
        menu.findViewById(R.id.botonPosicion).performClick();
        // esperarPantalla runs its whole wait and returns null.
        assertNull(esperarPantalla());
        assertEquals(menu.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
