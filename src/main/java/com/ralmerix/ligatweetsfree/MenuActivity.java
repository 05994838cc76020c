/*
 * Builds the app's main menu: a navigation drawer and four buttons that download league or cup
 * data from a REST service, or open notifications, and then start the matching screen. Static
 * fields carry the state along the chain. A click stores a destination code in irPantalla along
 * with competition values. An AsyncTask then stores the response and parsed lists. Finally
 * irPantalla() reads them, puts them in an intent and clears some of them. A persisted visit
 * counter decides whether an interstitial ad plays first; when it does, the ad's close listener
 * does the navigation. Competition settings come from Remote Config through configSingleton(),
 * which must have run before the menu or any button reads config.
 */
package com.ralmerix.ligatweetsfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ralmerix.infoCalcioFree.R;

import com.ralmerix.helper.JsonRecuperarClasificacionEquipo;
import com.ralmerix.helper.JsonRecuperarGoleadores;
import com.ralmerix.helper.JsonRecuperarJornada;
import com.ralmerix.helper.NetworkUtils;
import com.ralmerix.helper.Social;
import com.ralmerix.pojo.CalendarioJornada;
import com.ralmerix.pojo.ClasificacionEquipo;
import com.ralmerix.pojo.Competicion;
import com.ralmerix.pojo.ConfigSingleton;
import com.ralmerix.pojo.Equipo;
import com.ralmerix.pojo.Jornada;
import com.ralmerix.pojo.LeyendaClasificacion;
import com.ralmerix.pojo.goleadores;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MenuActivity extends AppCompatActivity {

    /**
     * Raw standings response, written by ClasificacionAsync on its background thread and parsed
     * later on the main thread in onPostExecute.
     */
    private static String respuestaWSClasificacion;
    /**
     * Parsed standings for ClasificacionActivity, filled by ClasificacionAsync and reset by
     * irPantalla() once it is placed in the intent.
     */
    private static ArrayList<ClasificacionEquipo> clasificacion;
    /**
     * Matches of the loaded matchday, filled by LiveAsync or CalendarioAsync and sent to
     * JornadaLiveActivity as "calendario".
     */
    private static ArrayList<CalendarioJornada> calendario;
    private static ArrayList<goleadores> goleadores;
    private static String respuestaWSCalendario;
    private static Activity mAct;
    /**
     * Loading dialog shared by every download path. A click creates it, onPreExecute shows it
     * again, and it is dismissed either on a parse error or by irPantalla() after the next screen
     * starts. The notifications path never creates one.
     */
    private static ProgressDialog dialogo;
    private static String respuestaWSGoleadores;
    private static ArrayList<LeyendaClasificacion> leyenda;
    /**
     * Application context kept in a static field so that the static irPantalla() can read
     * preferences and start activities, including when it runs from the ad listener.
     */
    private static Context context;
    private static String respuestaWSLeyenda;
    /**
     * One interstitial shared by all paths; each path shows it only when it has loaded and the
     * counter is a multiple of CONTADOR_PUBLI.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Destination code read by irPantalla(): 1 or 9 open standings, 2 or 10 scorers, 3, 6, 7, 8 or
     * 11 the matchday screen, and 5 notifications. It must be set before a download starts,
     * because it is read only when the result arrives or the ad closes.
     */
    private static Integer irPantalla = 0;
    /**
     * Matchday list from the last LiveAsync result. Unlike calendario it is not cleared after
     * navigation, so it keeps its previous value until the next live load parses.
     */
    private static ArrayList<Jornada> listaJornadas = new ArrayList<Jornada>();
    /**
     * Preferences file "datos", which keeps the navigation counter across launches.
     */
    private static SharedPreferences prefer;
    private static SharedPreferences.Editor editor;
    /**
     * Navigation counter, loaded in onCreate (default 1) and increased on each button or drawer
     * choice. Example: with CONTADOR_PUBLI 4 and the counter at 7, the next tap makes it 8; since
     * 8 % 4 == 0, a loaded ad plays before the screen opens.
     */
    private static Integer mostrarAnuncio = 1;
    /**
     * Competition and ad settings, rebuilt by configSingleton() and read by the menu setup, the
     * click handlers and every ad check.
     */
    private static ConfigSingleton config;
    private static Integer tieneEventos = 0;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar appbar;
    private NavigationView navView;
    /**
     * Competition id of the current load, sent to JornadaLiveActivity as "idCompeticion".
     */
    private static Integer idCompeticion = 0;
    /**
     * Standings type sent to ClasificacionActivity, copied from the chosen competition's
     * getClasificacion() before the download starts.
     */
    private static Integer tipoClasificacion = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Brings the drawer toggle's indicator in line with the drawer's restored open or closed
     * state; mDrawerToggle already exists because onCreate runs first.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Sets up, in order, the config, the ad, the toolbar and drawer, the visibility of menu
     * entries, and the click handlers. The config step has to come first, since almost every later
     * block reads config without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle bundle = getIntent().getExtras();
        Boolean inicioSesion = null;

        // The "inicioSesion" extra is the flag that showAlertDialog's retry sends through
        // SplashScreen; when it is true, the config is rebuilt.
        if (bundle != null) {
            inicioSesion = (Boolean) bundle.get("inicioSesion");
        }
        context = getApplicationContext();

        // Only warns when offline; setup continues either way, and the dialog's buttons either
        // restart through SplashScreen or close the screen.
        checkAndStartActivity();

        // Rebuilds the config on a new session or when the static field is still null in this
        // process; otherwise it reuses the singleton filled earlier.
        if ((inicioSesion != null && inicioSesion) || config == null) {
            configSingleton();
        } else {
            config = ConfigSingleton.getInstance();
        }

        prefer = context.getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor = prefer.edit();
        // The stored counter is read back so that counting continues across launches; it reads 1
        // on the first run.
        mostrarAnuncio = prefer.getInt("mostrarAnuncio", 1);

        // Interstitial
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit is only set up when config exists, because the unit id comes from it.
        if (config != null) {
            mInterstitialAd.setAdUnitId(config.getID_INTERSTICIAL());
            // When the user closes the ad, the next one is preloaded and then irPantalla() runs.
            // This is how a load that chose to show the ad still reaches its screen.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reload the ad.
                    requestNewInterstitial();
                    irPantalla();
                }
            });

            requestNewInterstitial();
        }

        appbar = findViewById(R.id.appbarPropio);
        setSupportActionBar(appbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        // Both drawer callbacks invalidate the options menu, so it is rebuilt each time the drawer
        // opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navView = findViewById(R.id.navview);
        View headerView = navView.getHeaderView(0);
        TextView texto = headerView.findViewById(R.id.tituloNav);
        texto.setText("Ver. 2.3.2");
        final Menu menu = navView.getMenu();

        // Ask for an in-app review every tenth counted visit
        if (mostrarAnuncio%10==0){
            // Example: a stored counter of 20 gives 20 % 10 == 0, so the review flow is requested;
            // a counter of 21 does not. The outcome of the launched flow is ignored.
            ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();

                    Task<Void> flow = manager.launchReviewFlow(MenuActivity.this, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {

                    });
                }
            });
        }

        invalidateOptionsMenu();
        // The chat entry is hidden when no chat id is configured or the id is "0".
        if (config.getIDCHAT() == null || config.getIDCHAT().equals("0")){
            menu.findItem(R.id.chat).setVisible(false);
        }

        // Each optional competition entry is hidden when the config lacks the competition or its
        // id. Otherwise the entry is renamed to the configured name when one is given.
        if (config.getCHAMPIONS() == null || config.getCHAMPIONS().getId() == null || config.getCHAMPIONS().getId() == 0){
            menu.findItem(R.id.menu_champions).setVisible(false);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.menu_champions);
            if (config !=null && config.getCHAMPIONS() != null && config.getCHAMPIONS().getNombre() != null && !config.getCHAMPIONS().getNombre().isEmpty() ){
                menuItem.setTitle(config.getCHAMPIONS().getNombre());
            }
        }

        // For the cup, the entry is hidden only when the competition or its id is null.
        if (config.getCOPA() == null || config.getCOPA().getId() == null){
            menu.findItem(R.id.menu_copa).setVisible(false);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.menu_copa);
            if (config != null && config.getCOPA() != null  && config.getCOPA().getNombre() != null && !config.getCOPA().getNombre().isEmpty() ){
                menuItem.setTitle(config.getCOPA().getNombre());
            }

            // A flag of 0 hides the cup's standings or scorers item in the submenu; any other
            // value leaves the item visible.
            if ( (config.getCOPA().getClasificacion() == 0)) {
                menuItem.getSubMenu().findItem(R.id.menu_copa_clasificacion).setVisible(false);
            }
            if (config.getCOPA().getGoleadores() == 0) {
                menuItem.getSubMenu().findItem(R.id.menu_copa_goleadores).setVisible(false);
            }
        }

        if (config.getCOPA2() == null || config.getCOPA2().getId() == null || config.getCOPA2().getId() == 0){
            menu.findItem(R.id.menu_copa2).setVisible(false);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.menu_copa2);
            if (config != null && config.getCOPA2() != null  && config.getCOPA2().getNombre() != null && !config.getCOPA2().getNombre().isEmpty() ){
                menuItem.setTitle(config.getCOPA2().getNombre());
            }
            if ( (config.getCOPA2().getClasificacion() == 0)) {
                menuItem.getSubMenu().findItem(R.id.menu_copa2_clasificacion).setVisible(false);
            }
            if (config.getCOPA2().getGoleadores() == 0) {
                menuItem.getSubMenu().findItem(R.id.menu_copa2_goleadores).setVisible(false);
            }
        }

        if (config.getSUPERCOPA() == null || config.getSUPERCOPA().getId() == null || config.getSUPERCOPA().getId() == 0 ){
            menu.findItem(R.id.menu_supercopa).setVisible(false);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.menu_supercopa);
            if (config !=null && config.getSUPERCOPA() != null  && config.getSUPERCOPA().getNombre() != null && !config.getSUPERCOPA().getNombre().isEmpty() ){
                menuItem.setTitle(config.getSUPERCOPA().getNombre());
            }
            if ( (config.getSUPERCOPA().getClasificacion() == 0)) {
                menuItem.getSubMenu().findItem(R.id.menu_supercopa_clasificacion).setVisible(false);
            }
            if (config.getSUPERCOPA().getGoleadores() == 0) {
                menuItem.getSubMenu().findItem(R.id.menu_supercopa_goleadores).setVisible(false);
            }
        }

        if (config.getPROMOCION() == null || config.getPROMOCION().getId() == null || config.getPROMOCION().getId() == 0){
            menu.findItem(R.id.menu_promocion).setVisible(false);
        }
        else{
            MenuItem menuItem = menu.findItem(R.id.menu_promocion);
            if (config !=null && config.getPROMOCION() != null  && config.getPROMOCION().getNombre() != null && !config.getPROMOCION().getNombre().isEmpty() ){
                menuItem.setTitle(config.getPROMOCION().getNombre());
            }
            if ( (config.getPROMOCION().getClasificacion() == 0)) {
                menuItem.getSubMenu().findItem(R.id.menu_promocion_clasificacion).setVisible(false);
            }
            if (config.getPROMOCION().getGoleadores() == 0) {
                menuItem.getSubMenu().findItem(R.id.menu_promocion_goleadores).setVisible(false);
            }
        }

        // Every drawer item adds one to the counter. Each competition case stores the destination
        // code and competition values in static fields before starting the load, because the
        // load's result handler reads them later.
        navView.setNavigationItemSelectedListener ( new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                mostrarAnuncio += 1;
                switch (item.getItemId()){
                    case R.id.menu_copa_clasificacion: {
                        irPantalla = 9;
                        idCompeticion = config.getCOPA().getId();
                        tipoClasificacion = config.getCOPA().getClasificacion();

                        irClasificacion(idCompeticion);
                    } break;

                    case R.id.menu_copa_goleadores: {
                        irPantalla = 10;
                        idCompeticion = config.getCOPA().getId();

                        irGoleadores(idCompeticion);
                    } break;

                    case R.id.menu_copa_jornada: {
                        irPantalla = 6;
                        tieneEventos = config.getCOPA().getEventos();
                        idCompeticion = config.getCOPA().getId();

                        irJornada(idCompeticion);
                    } break;

                    case R.id.menu_supercopa_clasificacion: {
                        irPantalla = 9;
                        idCompeticion = config.getSUPERCOPA().getId();
                        tipoClasificacion = config.getSUPERCOPA().getClasificacion();
                        irClasificacion(idCompeticion);
                    } break;

                    case R.id.menu_supercopa_goleadores: {
                        irPantalla = 10;
                        idCompeticion = config.getSUPERCOPA().getId();

                        irGoleadores(idCompeticion);
                    } break;

                    case R.id.menu_supercopa_jornada: {
                        irPantalla = 7;
                        tieneEventos = config.getSUPERCOPA().getEventos();
                        idCompeticion = config.getSUPERCOPA().getId();

                        irJornada(idCompeticion);
                    } break;

                    case R.id.menu_champions_clasificacion: {
                        irPantalla = 9;
                        idCompeticion = config.getCHAMPIONS().getId();

                        irClasificacion(idCompeticion);
                        // Setting the standings type after the call still takes effect: the result
                        // reaches onPostExecute on the main thread, which cannot run until this
                        // handler returns.
                        tipoClasificacion = config.getCHAMPIONS().getClasificacion();

                    } break;

                    case R.id.menu_champions_goleadores: {
                        irPantalla = 10;
                        idCompeticion = config.getCHAMPIONS().getId();

                        irGoleadores(idCompeticion);
                    } break;

                    case R.id.menu_valorar_app: {
                        String applicationPackage = getPackageName();
                        try {
                            // Opens the store app through a market: URI; if no app handles it,
                            // ActivityNotFoundException falls back to the web page for the same
                            // package.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationPackage)));

                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationPackage)));

                        }
                    } break;

                    case R.id.menu_champions_jornada: {
                        irPantalla = 8;
                        tieneEventos = config.getCHAMPIONS().getEventos();
                        idCompeticion = config.getCHAMPIONS().getId();

                        irJornada(idCompeticion);
                    } break;

                    case R.id.menu_copa2_jornada: {
                        irPantalla = 6;
                        tieneEventos = config.getCOPA2().getEventos();
                        idCompeticion = config.getCOPA2().getId();

                        irJornada(idCompeticion);
                    } break;

                    case R.id.menu_copa2_clasificacion: {
                        irPantalla = 9;
                        idCompeticion = config.getCOPA2().getId();
                        tipoClasificacion = config.getCOPA2().getClasificacion();
                        irClasificacion(idCompeticion);

                    } break;

                    case R.id.menu_copa2_goleadores: {
                        irPantalla = 10;
                        idCompeticion = config.getCOPA2().getId();

                        irGoleadores(idCompeticion);
                    } break;

                    case R.id.menu_promocion_clasificacion: {
                        irPantalla = 9;
                        idCompeticion = config.getPROMOCION().getId();
                        tipoClasificacion = config.getPROMOCION().getClasificacion();
                        irClasificacion(idCompeticion);

                    } break;

                    case R.id.menu_promocion_goleadores: {
                        irPantalla = 10;
                        idCompeticion = config.getPROMOCION().getId();

                        irGoleadores(idCompeticion);
                    } break;

                    case R.id.menu_promocion_jornada: {
                        irPantalla = 11;
                        tieneEventos = config.getPROMOCION().getEventos();
                        idCompeticion = config.getPROMOCION().getId();

                        irJornada(idCompeticion);
                    } break;

                }
                // The drawer closes after any item, and returning true marks the item as handled.
                drawerLayout.closeDrawers();

                return true;
            }
        });

        mAct = this;

        // One font loaded from assets is shared by the title and all four buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-SemiBold.ttf");
        TextView textoPrograma = findViewById(R.id.texto_app);
        textoPrograma.setTypeface(typeface);

        Button botonPosicion = findViewById(R.id.botonPosicion);
        botonPosicion.setTypeface(typeface);
        // The standings button saves the counter before the network check, so a tap while offline
        // still counts toward the next ad.
        botonPosicion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                irPantalla = 1;
                mostrarAnuncio += 1;

                editor.putInt("mostrarAnuncio", mostrarAnuncio);
                editor.apply();

                if (NetworkUtils.isOnline(MenuActivity.this)) {
                    if (config !=null && config.getLIGA() != null) {
                        dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
                        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogo.setContentView(R.layout.custom_progressdialog);
                        dialogo.setCancelable(true);

                        // The standings type is captured before the request because irPantalla()
                        // puts it into the intent.
                        tipoClasificacion = config.getLIGA().getClasificacion();
                        new ClasificacionAsync(context).execute("http://soccer.example/soccer/api.php/rest/Clasificacion/posicionesV2/idliga/" + config.getLIGA().getId() + "callback=?");
                    }
                    else{
                        Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                        // With no league config, the config is rebuilt from Remote Config so that
                        // a later tap can find it.
                        configSingleton();
                    }
                }
                else{
                    Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });

        Button botonGoleadores = findViewById(R.id.botonGoleadores);
        botonGoleadores.setTypeface(typeface);
        botonGoleadores.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                irPantalla = 2;
                mostrarAnuncio += 1;

                editor.putInt("mostrarAnuncio", mostrarAnuncio);
                editor.apply();

                if (NetworkUtils.isOnline(MenuActivity.this)) {
                    if (config  !=null && config.getLIGA() != null) {
                        dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
                        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogo.setContentView(R.layout.custom_progressdialog);
                        dialogo.setCancelable(true);

                        new GoleadoresAsync(context).execute("http://soccer.example/soccer/api.php/rest/Jugadores/goleadores/idliga/" + config.getLIGA().getId() + "callback=?");
                    }
                    else{
                        Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                        configSingleton();
                    }
                }
                else{
                    Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });

        Button botonLive = findViewById(R.id.botonLive);
        botonLive.setTypeface(typeface);
        // Unlike the other buttons, this one changes the counter and destination only when online
        // and configured, so an offline tap neither counts nor moves toward an ad.
        botonLive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NetworkUtils.isOnline(MenuActivity.this)) {
                    if (config  !=null && config.getLIGA() != null) {

                        idCompeticion = config.getLIGA().getId();
                        irPantalla = 3;
                        mostrarAnuncio += 1;

                        editor.putInt("mostrarAnuncio", mostrarAnuncio);
                        editor.apply();

                        dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
                        dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogo.setContentView(R.layout.custom_progressdialog);
                        dialogo.setCancelable(true);

                        new LiveAsync(context).execute("http://soccer.example/soccer/api.php/rest/Jornada/partidosV3/idliga/" + config.getLIGA().getId() + "/&callback=?");
                    }
                    else{
                        Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                        configSingleton();
                    }
                }
                else{
                    Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });

        Button botonNotificaciones = findViewById(R.id.botonNotificaciones);
        botonNotificaciones.setTypeface(typeface);
        botonNotificaciones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                irPantalla = 5;
                mostrarAnuncio += 1;

                editor.putInt("mostrarAnuncio", mostrarAnuncio);
                editor.apply();

                // Notifications need no download, so the ad check happens right here; if the ad
                // shows, its close listener opens the screen. No loading dialog is created on this
                // path.
                if (mInterstitialAd.isLoaded() && (mostrarAnuncio%config.getCONTADOR_PUBLI()==0)) {
                    mInterstitialAd.show();
                } else {
                    irPantalla();
                }
            }
        });
    }

    /**
     * Used by the drawer's matchday items; the caller must already have set irPantalla and
     * idCompeticion. It saves the counter, then starts LiveAsync for the given id when online;
     * offline it only shows an error toast.
     */
    private void irJornada(Integer idCompeticion) {
        editor.putInt("mostrarAnuncio", mostrarAnuncio);
        editor.apply();

        if (NetworkUtils.isOnline(MenuActivity.this)) {
            dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
            dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogo.setContentView(R.layout.custom_progressdialog);
            dialogo.setCancelable(true);

            new LiveAsync(context).execute("http://soccer.example/soccer/api.php/rest/Jornada/partidosV3/idliga/" + idCompeticion + "/&callback=?");

        }
        else{
            Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drawer counterpart of the standings button. The caller sets irPantalla to 9 and, except in
     * the champions case, tipoClasificacion first.
     */
    private void irClasificacion(Integer idCompeticion) {
        editor.putInt("mostrarAnuncio", mostrarAnuncio);
        editor.apply();
        if (NetworkUtils.isOnline(MenuActivity.this)) {
            dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
            dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogo.setContentView(R.layout.custom_progressdialog);
            dialogo.setCancelable(true);

            new ClasificacionAsync(context).execute("http://soccer.example/soccer/api.php/rest/Clasificacion/posicionesV2/idliga/" + idCompeticion + "callback=?");
        }
        else{
            Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drawer counterpart of the scorers button; the caller sets irPantalla to 10. It saves the
     * counter, then downloads the scorers for the given competition id.
     */
    private void irGoleadores(Integer idCompeticion) {
        editor.putInt("mostrarAnuncio", mostrarAnuncio);
        editor.apply();

        if (NetworkUtils.isOnline(MenuActivity.this)) {
            dialogo = ProgressDialog.show(MenuActivity.this, "", getResources().getString(R.string.cargando), true);
            dialogo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogo.setContentView(R.layout.custom_progressdialog);
            dialogo.setCancelable(true);

            new GoleadoresAsync(context).execute("http://soccer.example/soccer/api.php/rest/Jugadores/goleadores/idliga/" + idCompeticion + "callback=?");
        }
        else{
            Toast.makeText(MenuActivity.this, R.string.error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the ConfigSingleton from Remote Config values that are already activated, without
     * triggering a fetch here. The messaging service calls it too, when a push starts the process.
     */
    public static void configSingleton(){
        // Each competition is a JSON string that Gson parses into a Competicion, and
        // "config_android" is parsed as a list of Equipo. Every call overwrites all these fields
        // on the shared instance, so a competition whose value parses to null ends up hidden by
        // onCreate's checks.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Long contadorPublicidad = mFirebaseRemoteConfig.getLong("contador_publicidad");

        String idPublicidad = mFirebaseRemoteConfig.getString("id_publicidad_android");
        String version = mFirebaseRemoteConfig.getString("version");
        String listaEquipos = mFirebaseRemoteConfig.getString("config_android");
        String escudos = mFirebaseRemoteConfig.getString("escudos_originales");
        // The crest setting stays 0 when the Remote Config string is null or empty; otherwise it
        // is parsed as an integer.
        Integer escudosOriginales = 0;

        if (escudos != null && !escudos.isEmpty()){
            escudosOriginales = Integer.parseInt(escudos);
        }

        String liga = mFirebaseRemoteConfig.getString("liga");
        String copa = mFirebaseRemoteConfig.getString("copa");
        String copa2 = mFirebaseRemoteConfig.getString("copa_alternativa");
        String superCopa = mFirebaseRemoteConfig.getString("supercopa");
        String champions = mFirebaseRemoteConfig.getString("champions");
        String promocion = mFirebaseRemoteConfig.getString("promocion");

        Gson gson = new GsonBuilder().create();
        ArrayList<Equipo> equipos = gson.fromJson(listaEquipos, new TypeToken<List<Equipo>>(){}.getType());
        Competicion competicionLiga = gson.fromJson(liga, new TypeToken<Competicion>(){}.getType());
        Competicion competicionCopa = gson.fromJson(copa, new TypeToken<Competicion>(){}.getType());
        Competicion competicionCopa2 = gson.fromJson(copa2, new TypeToken<Competicion>(){}.getType());
        Competicion competicionChampions = gson.fromJson(champions, new TypeToken<Competicion>(){}.getType());
        Competicion competicionPromocion = gson.fromJson(promocion, new TypeToken<Competicion>(){}.getType());
        Competicion competicionSuperCopa = gson.fromJson(superCopa, new TypeToken<Competicion>(){}.getType());

        // The setters write to the same instance that onCreate, the click handlers and the ad
        // checks reach through the static config field.
        config = ConfigSingleton.getInstance();
        config.setLIGA(competicionLiga);
        config.setCOPA(competicionCopa);
        config.setCOPA2(competicionCopa2);
        config.setSUPERCOPA(competicionSuperCopa);
        config.setCHAMPIONS(competicionChampions);
        config.setPROMOCION(competicionPromocion);
        config.setID_INTERSTICIAL(idPublicidad);
        config.setCONTADOR_PUBLI(contadorPublicidad);
        config.setVERSION(version);
        config.setESCUDOS_ORIGINALES(escudosOriginales);
        config.setLISTA_EQUIPOS_CONFIG(equipos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu, which holds the share action.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the item, so taps it consumes never reach the
        // switch.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()){

            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;

            // After sharing, the break falls through to the superclass, whose result is returned.
            case R.id.menu_compartir: {
                    Social.share(MenuActivity.this, getResources().getString(R.string.compartir));
            } break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static so that the ad listener and the tasks' onPostExecute can call it without an activity
     * reference. It first runs the one-time topic subscription and then opens the screen for
     * irPantalla; the code sets below do not overlap, so at most one screen starts. Each intent is
     * started from the application context, which is why every one carries FLAG_ACTIVITY_NEW_TASK.
     */
    private static void irPantalla() {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("NOTIF_LigaWidget", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // While "primerAcceso" reads 0 (the first navigation after install), the call subscribes
        // to "finJornada" (on by default) and to each configured team whose push id is stored as
        // true. The value 1 is written after that.
        if ( preferences.getInt("primerAcceso", 0) == 0 ) {
            if (preferences.getBoolean("finJornada", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("finJornada");
            }

            // If the team list is null, only an error toast appears; "primerAcceso" is still set
            // just below, so team subscriptions are not tried again on later calls.
            if (config.getLISTA_EQUIPOS_CONFIG() != null){
                for (Equipo equipo : config.getLISTA_EQUIPOS_CONFIG()){
                    Boolean activo = preferences.getBoolean(equipo.getPushId(), false);
                    if (activo){
                        FirebaseMessaging.getInstance().subscribeToTopic(equipo.getPushId());
                    }
                }
            }
            else{
                Toast.makeText(context.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
            }

        }
        editor.putInt("primerAcceso", 1);
        editor.apply();

        // Al pasar a la clasificación
        if (irPantalla == 1 || irPantalla == 9) {
            // Standings screen: the list, its legend and the standings type travel as intent
            // extras.
            Intent intent = new Intent(context, ClasificacionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("clasificacion", clasificacion);
            intent.putExtra("leyenda", leyenda);
            intent.putExtra("tipoClasificacion", tipoClasificacion);
            // The static lists are cleared once they are placed in the intent, so the next load
            // starts from null and a stale list is not passed on.
            clasificacion = null;
            leyenda = null;

            context.startActivity(intent);
            dialogo.dismiss();
        }

        // Al pasar a la calendario de la jornada
        if (irPantalla == 3 || irPantalla == 6 || irPantalla == 7 || irPantalla == 8 || irPantalla == 11) {
            // Matchday screen: the matches, the matchday list and the competition id travel as
            // extras. Only calendario is cleared here; listaJornadas stays.
            Intent intent = new Intent(context, JornadaLiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("calendario", calendario);
            intent.putExtra("jornadas", listaJornadas);
            intent.putExtra("idCompeticion", idCompeticion);
            calendario = null;

            context.startActivity(intent);
            dialogo.dismiss();
        }

        // Al pasar a los goleadores
        if (irPantalla == 2 || irPantalla == 10) {
            Intent intent = new Intent(context, GoleadoresActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("goleadores", goleadores);
            // "esLiga" is true for both code 2 and code 10.
            intent.putExtra("esLiga", true);
            goleadores = null;

            context.startActivity(intent);
            dialogo.dismiss();
        }

        // Al pasar a las notificaciones
        if (irPantalla == 5) {
            // No loading dialog exists on this path, so there is nothing to dismiss.
            Intent intent = new Intent(context, NotificacionesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * Standings download task. It keeps only the application context, and its results go into the
     * static fields that irPantalla() reads. The response is fetched off the main thread; on the
     * main thread it is parsed into the standings and their legend, and then either the ad is
     * shown or navigation happens.
     */
    private static class ClasificacionAsync extends AsyncTask<String, Void, String> {

        Context context;

        ClasificacionAsync(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected String doInBackground(String... arg0) {
            respuestaWSClasificacion = JsonRecuperarClasificacionEquipo.getJSONdata(arg0[0]);
            return respuestaWSClasificacion;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The parser reads the static response field, not the result parameter, although
                // both hold the same string.
                clasificacion = JsonRecuperarClasificacionEquipo.parseJSONdata(respuestaWSClasificacion.trim());
                leyenda = JsonRecuperarClasificacionEquipo.parseJSONdataLeyenda(respuestaWSClasificacion.trim());
            } catch (JSONException e) {
                Log.d("Error", "error: " + e);
                e.printStackTrace();
                // Content that does not parse opens no screen: the load ends with the error toast.
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
                dialogo.dismiss();
                return;
            }

            // Shows the ad only if it is loaded and the counter is a multiple of CONTADOR_PUBLI;
            // otherwise it navigates right away.
            if (mInterstitialAd.isLoaded() && (mostrarAnuncio%config.getCONTADOR_PUBLI()==0)) {
                mInterstitialAd.show();
            }
            else{
                irPantalla();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog the caller already created and showed.
            dialogo.show();
        }
    }

    /**
     * Matchday task like LiveAsync, except that it fills only calendario and leaves listaJornadas
     * untouched.
     */
    private static class CalendarioAsync extends AsyncTask<String, Void, String> {

        Context context;

        CalendarioAsync(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected String doInBackground(String... arg0) {
            respuestaWSCalendario = JsonRecuperarJornada.getJSONdata(arg0[0]);
            return respuestaWSCalendario;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A parse failure skips both the ad and the navigation, so no screen opens with a
                // partial list.
                calendario = JsonRecuperarJornada.parseJSONdata(respuestaWSCalendario.trim());
            } catch (JSONException e) {
                Log.d("Error", "error: " + e);
                e.printStackTrace();
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
                dialogo.dismiss();
                return;
            }

            if(mInterstitialAd.isLoaded() && (mostrarAnuncio%config.getCONTADOR_PUBLI()==0)) {
                mInterstitialAd.show();
            }
            else{
                irPantalla();
            }
        }

        @Override
        protected void onPreExecute() {
            dialogo.show();
        }
    }

    /**
     * Scorers download task: it stores the response in respuestaWSGoleadores, parses it into
     * goleadores, then either shows the ad or calls irPantalla().
     */
    private static class GoleadoresAsync extends AsyncTask<String, Void, String> {

        Context context;

        GoleadoresAsync(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected String doInBackground(String... arg0) {
            respuestaWSGoleadores = JsonRecuperarGoleadores.getJSONdata(arg0[0]);
            return respuestaWSGoleadores;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                goleadores = JsonRecuperarGoleadores.parseJSONdata(respuestaWSGoleadores.trim());
            } catch (JSONException e) {
                Log.d("Error", "error: " + e);
                e.printStackTrace();
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
                dialogo.dismiss();
                return;
            }
            if(mInterstitialAd.isLoaded() && (mostrarAnuncio%config.getCONTADOR_PUBLI()==0)) {
                mInterstitialAd.show();
            }
            else{
                irPantalla();
            }
        }

        @Override
        protected void onPreExecute() {
            dialogo.show();
        }
    }

    /**
     * Matchday task used by the live button and the drawer. It reads one response into both the
     * match list and the matchday list, so JornadaLiveActivity receives both from the same
     * download.
     */
    private static class LiveAsync extends AsyncTask<String, Void, String> {

        Context context;

        LiveAsync(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        protected String doInBackground(String... arg0) {
            respuestaWSCalendario = JsonRecuperarJornada.getJSONdata(arg0[0]);
            return respuestaWSCalendario;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                calendario = JsonRecuperarJornada.parseJSONdata(respuestaWSCalendario.trim());
                // The matchday list is parsed from the untrimmed response, while the matches use
                // the trimmed one.
                listaJornadas = JsonRecuperarJornada.conseguirJornadas(respuestaWSCalendario);
            } catch (JSONException e) {
                Log.d("Error", "error: " + e);
                e.printStackTrace();
                Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
                dialogo.dismiss();
                return;
            }

            if(mInterstitialAd.isLoaded() && (mostrarAnuncio%config.getCONTADOR_PUBLI()==0)) {
                mInterstitialAd.show();
            }
            else{
                irPantalla();
            }
        }

        @Override
        protected void onPreExecute() {
            dialogo.show();
        }
    }

    /**
     * Loads only when no ad is ready, so a loaded ad is kept until it is shown. It runs at startup
     * and after every close to prepare the next ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Checks connectivity once when the screen is created and offers a retry or exit when offline.
     */
    public void checkAndStartActivity() {
        if (!NetworkUtils.isOnline(this)) {
            showAlertDialog(MenuActivity.this, this.getResources().getString(R.string.error), "No Internet Connection detected", false);
        }
    }

    // UI
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Retry restarts SplashScreen with "inicioSesion" true and closes this screen; onCreate
        // reads that extra to force a config rebuild. Exit only closes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(this.getResources().getString(R.string.reintentar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MenuActivity.this, SplashScreen.class);
                intent.putExtra("inicioSesion", true);
                MenuActivity.this.startActivity(intent);
                MenuActivity.this.finish();
            }
        });
        builder.setNegativeButton(this.getResources().getString(R.string.salir), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MenuActivity.this.finish();
            }
        });
        builder.show();
    }

}
