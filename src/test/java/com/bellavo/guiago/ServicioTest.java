/*
 * Drives the overlay service through Robolectric as a user would, starting from the launcher
 * intent and then touching and clicking the windows that the service adds. Before each test,
 * launch() starts MainActivity, builds Servicio from the intent that the activity started, and
 * picks out the bubble from the shadow WindowManager. The helpers tap the bubble, find the menu
 * window by its search box, and read the result lists only when they are visible. The tests cover
 * dragging, opening and closing the menu, search by name and by type, exit, and whether the data
 * tables agree with each other and with the resources.
 */
package com.bellavo.guiago;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ServicioTest {

    private Application app;
    private ServiceController<Servicio> controller;
    private Servicio servicio;
    /**
     * Shadow of the service's WindowManager: getViews() lists the views that are currently added,
     * which is how the tests find the bubble and the menu and check whether they have been
     * removed.
     */
    private ShadowWindowManagerImpl windows;
    private ImageView bubble;

    /** Launches the app as Android would: the launcher activity, then the service it starts. */
    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // The intent that MainActivity passed to startService. Building the service from it tests
        // the real launch path, and create() runs only onCreate.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Servicio.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(Servicio.class, started).create();
        servicio = controller.get();
        windows = Shadow.extract(servicio.getSystemService(Context.WINDOW_SERVICE));
        // If there are several ImageViews, the last one wins; if there is none, bubble stays null,
        // which launchStartsServiceWithBubble checks.
        for (View v : windows.getViews()) {
            if (v instanceof ImageView) {
                bubble = (ImageView) v;
            }
        }
    }

    /**
     * Coordinates are raw x and y with a down time, event time and meta state of 0, dispatched
     * straight to the bubble view.
     */
    private void touch(int action, float x, float y) {
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A down and up at the same point make a short tap; idleFor then advances the main looper by
     * 300 ms so that any work the tap posts runs before the menu is looked up.
     */
    private View tapForMenu() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return menu();
    }

    /**
     * The menu is recognised as the window containing txtSearch, and null means that no menu is
     * open.
     */
    private View menu() {
        for (View v : windows.getViews()) {
            if (v.findViewById(R.id.txtSearch) != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns null for a view that is not VISIBLE, so callers can expect a hidden list by passing
     * null.
     */
    private String shown(View menu, int id) {
        TextView view = menu.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * The arguments follow the order very weak, weak, resistant, immune. The immune heading must
     * be shown exactly when an immune list is expected.
     */
    private void assertResults(View menu, String veryWeak, String weak, String resistant, String immune) {
        assertEquals(veryWeak, shown(menu, R.id.txtVeryWeakToList));
        assertEquals(weak, shown(menu, R.id.txtWeakToList));
        assertEquals(resistant, shown(menu, R.id.txtResistantToList));
        assertEquals(immune, shown(menu, R.id.txtImmuneToList));
        assertEquals(immune != null, menu.findViewById(R.id.txtImmuneTo).getVisibility() == View.VISIBLE);
    }

    /**
     * The position in pokemonTypes is used as the spinner position. Idling runs the queued
     * main-thread work so that the selection has been handled before the results are read.
     */
    private void select(View menu, int spinner, String type) {
        ((Spinner) menu.findViewById(spinner)).setSelection(Arrays.asList(JSONPokemon.pokemonTypes).indexOf(type));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchStartsServiceWithBubble() {
        assertNotNull(bubble);
        assertEquals(R.drawable.bolaroja, shadowOf(bubble.getDrawable()).getCreatedFromResId());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(250, params.x);
        assertEquals(180, params.y);
        assertTrue(Servicio.isRunning);
        assertTrue(JSONPokemon.pokemonData.has("Pikachu"));
        assertTrue(JSONPokemon.weaknessesData.has("Fairy"));
    }

    @Test
    public void dragMovesBubbleAndOnlyShortTapOpensMenu() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 80);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // The window moves by the finger's change: from 100,100 to 130,80 is +30,-20, which takes
        // 250,180 to 280,160.
        assertEquals(280, params.x);
        assertEquals(160, params.y);
        Thread.sleep(250);
        touch(MotionEvent.ACTION_UP, 130, 80);
        // After a drag that lasts over 250 ms, lifting the finger must not open the menu.
        assertNull(menu());
    }

    @Test
    public void tapOpensOneFocusedMenu() {
        View menu = tapForMenu();
        assertNotNull(menu);
        assertTrue(menu.findViewById(R.id.txtSearch).isFocused());
        int count = windows.getViews().size();
        tapForMenu();
        // A second tap while the menu is open must not add another window.
        assertEquals(count, windows.getViews().size());
    }

    @Test
    public void lookUpByNameInAnyCase() {
        View menu = tapForMenu();
        TextView search = menu.findViewById(R.id.txtSearch);
        search.setText("gYARADOS");
        assertEquals("Gyarados", shown(menu, R.id.txtPokemonName));
        // Gyarados, Water/Flying: Electric is 2×2, so very weak; Rock is 1×2, so weak; Grass is
        // 2×0.5 and Ice is 0.5×2, so neither is listed.
        assertResults(menu, "  Electric  ", "  Rock  ", "  Fire    Water    Fighting    Bug    Steel  ", "  Ground  ");
        search.setText("Charmander");
        assertResults(menu, null, "  Water    Ground    Rock  ",
                "  Fire    Grass    Ice    Bug    Steel    Fairy  ", null);
        // A partial name matches nothing and hides the name and all four lists.
        search.setText("Gyara");
        assertNull(shown(menu, R.id.txtPokemonName));
        assertResults(menu, null, null, null, null);
    }

    @Test
    public void lookUpByTypesAndBackToNames() {
        View menu = tapForMenu();
        menu.findViewById(R.id.btnSearchByType).performClick();
        Spinner type1 = menu.findViewById(R.id.lstType1);
        Spinner type2 = menu.findViewById(R.id.lstType2);
        assertEquals(View.GONE, menu.findViewById(R.id.txtSearch).getVisibility());
        assertEquals(View.VISIBLE, type1.getVisibility());
        assertEquals(View.VISIBLE, type2.getVisibility());
        assertEquals(0, type1.getSelectedItemPosition());
        assertEquals(0, type2.getSelectedItemPosition());

        // With Type1 still at None, Fire alone gives the same lists as Charmander.
        select(menu, R.id.lstType2, "Fire");
        assertResults(menu, null, "  Water    Ground    Rock  ",
                "  Fire    Grass    Ice    Bug    Steel    Fairy  ", null);
        select(menu, R.id.lstType1, "Flying");
        // Flying/Fire: Rock is 2×2, so very weak; Water is 1×2 and Electric is 2×1; Ground is
        // immune because Flying holds 0, although Fire holds 2.
        assertResults(menu, "  Rock  ", "  Water    Electric  ",
                "  Fire    Grass    Fighting    Bug    Steel    Fairy  ", "  Ground  ");
        select(menu, R.id.lstType1, "None");
        select(menu, R.id.lstType2, "None");
        assertResults(menu, null, null, null, null);

        select(menu, R.id.lstType1, "Ghost");
        // Switching back to name search hides both spinners and clears the lists, even though
        // Ghost is still selected.
        menu.findViewById(R.id.btnSearchByPokemon).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.txtSearch).getVisibility());
        assertEquals(View.GONE, type1.getVisibility());
        assertEquals(View.GONE, type2.getVisibility());
        assertResults(menu, null, null, null, null);
    }

    @Test
    public void closeMenuKeepsBubble() {
        View menu = tapForMenu();
        menu.findViewById(R.id.btnCloseOverlay).performClick();
        assertFalse(windows.getViews().contains(menu));
        assertTrue(windows.getViews().contains(bubble));
        // Closing drops only the menu window, and the next tap inflates a new menu view.
        View fresh = tapForMenu();
        assertNotNull(fresh);
        assertNotSame(menu, fresh);
    }

    @Test
    public void exitStopsServiceAndRemovesWindows() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is posted first so that the test can check exit cancels it.
        notifications.notify(1, new Notification());
        View menu = tapForMenu();
        menu.findViewById(R.id.btnCloseApp).performClick();
        assertEquals(Servicio.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
        // destroy() runs onDestroy; the window and isRunning checks below depend on it.
        controller.destroy();
        List<View> left = windows.getViews();
        assertFalse(left.contains(menu));
        assertFalse(left.contains(bubble));
        assertFalse(Servicio.isRunning);
    }

    @Test
    public void dataFollowsTheChart() throws Exception {
        for (String name : JSONPokemon.pokemonNames) {
            JSONObject pokemon = JSONPokemon.pokemonData.getJSONObject(name);
            assertTrue(name, JSONPokemon.weaknessesData.has(pokemon.getString("Type1")));
            String type2 = pokemon.getString("Type2");
            assertTrue(name, type2.isEmpty() || JSONPokemon.weaknessesData.has(type2));
        }
        assertEquals(JSONPokemon.pokemonNames.length, JSONPokemon.pokemonData.length());
        assertEquals(servicio.types.length, JSONPokemon.weaknessesData.length());
        for (Iterator<String> rows = JSONPokemon.weaknessesData.keys(); rows.hasNext(); ) {
            JSONObject row = JSONPokemon.weaknessesData.getJSONObject(rows.next());
            for (String type : servicio.types) {
                // getDouble throws when a row lacks an attacking type or holds a value that is not
                // a number, so such a row fails the test.
                row.getDouble(type);
            }
        }
        String[] tipos = app.getResources().getStringArray(R.array.tipos);
        assertEquals(JSONPokemon.pokemonTypes.length, tipos.length);
        // Index 0 ("None") is skipped. Each other type name must name a string resource whose text
        // equals the entry at the same index in R.array.tipos.
        for (int i = 1; i < tipos.length; i++) {
            assertEquals(app.getString(app.getResources().getIdentifier(JSONPokemon.pokemonTypes[i], "string", app.getPackageName())), tipos[i]);
        }
    }
}
