/*
 * Runs a started service that puts a draggable red bubble over other apps and, when the bubble is
 * tapped, opens a floating panel for looking up type matchups. onCreate adds the bubble and parses
 * the static JSON strings of JSONPokemon into the objects that every lookup reads. The panel has
 * two modes. Typing a name runs onInputChange through SearchTextWatcher, and picking two types
 * runs calculateBonusByTypes through TypeSelectedListener. Both multiply per-type factors and sort
 * each of the eighteen entries in types into very weak, weak, resistant or immune rows, skipping
 * neutral ones. The row and spinner fields are assigned only in createFloatingMenu, so every
 * handler that touches them relies on the panel having been built first.
 */
package com.bellavo.guiago;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Servicio extends Service {

    /**
     * Static, so it is readable without an instance. It is set true only after the bubble window
     * is added, and set false again in onDestroy.
     */
    public static boolean isRunning = false;

    /**
     * Null whenever the panel is not on screen. createFloatingMenu checks it to avoid adding a
     * second panel, and both close paths reset it to null.
     */
    private View floatingMenu = null;
    private ImageView bolica;

    /**
     * Layout of the bubble window only, and DragTouchListener rewrites its x and y while dragging.
     * createFloatingMenu declares a local of the same name, so building the panel never changes
     * this one.
     */
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;
    /**
     * Keys looked up in each weakness entry. Each name must also exist as a string resource,
     * because traduce resolves it by name.
     */
    public String[] types;
    public TextView txtVeryWeakTo;
    public TextView txtWeakTo;
    public TextView txtResistantTo;
    public TextView txtImmuneTo;
    public TextView txtVeryWeakToList;
    public TextView txtWeakToList;
    public TextView txtResistantToList;
    public TextView txtImmuneToList;
    public TextView txtPokemonName;
    public Spinner lstType1;
    public Spinner lstType2;
    String packageName;

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The order here is the order in which names appear within each result row.
        types = new String[]{
                "Normal",
                "Fire",
                "Water",
                "Electric",
                "Grass",
                "Ice",
                "Fight",
                "Poison",
                "Ground",
                "Flying",
                "Psychic",
                "Bug",
                "Rock",
                "Ghost",
                "Dragon",
                "Dark",
                "Steel",
                "Fairy"
        };

        packageName = getPackageName();

        bolica = new ImageView(this);
        bolica.setImageResource(R.drawable.bolaroja);
        bolica.setOnTouchListener(new DragTouchListener());

        // TYPE_PHONE with FLAG_NOT_FOCUSABLE lets the bubble float over other apps without taking
        // key input from them. With the gravity set below, the start position is 250 by 180 pixels
        // from the top left corner.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 250;
        params.y = 180;

        windowManager.addView(bolica, params);

        isRunning = true;

        try {
            // Parsed on each service creation into static fields. A parse failure is only logged,
            // so every later lookup depends on this step succeeding.
            JSONPokemon.pokemonData = new JSONObject(JSONPokemon.jsonData);
            JSONPokemon.weaknessesData = new JSONObject(JSONPokemon.jsonDataWeaknesses);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The panel goes first and then the bubble. Both were added through windowManager and
        // would otherwise stay attached after the service stops.
        if (this.floatingMenu != null) {
            windowManager.removeView(this.floatingMenu);
            this.floatingMenu = null;
        }

        if (this.bolica != null) {
            windowManager.removeView(this.bolica);
        }

        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service works only when started and stopped.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * When the input field is located in a Floating Window, it wont be able to receive focus by itself. So we
     * need to simulate a touch event on the field shortly after the menu has been shown.
     */
    class FocusTouchRunnable implements Runnable {

        @Override
        public void run() {
            // floatingMenu is read when the post fires, 200 ms after setFocusOnTextfieldDelayed. A
            // down and an up with the same timestamp at the field's top left corner together form
            // a tap.
            EditText txtSearch = floatingMenu.findViewById(R.id.txtSearch);
            txtSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            txtSearch.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        }

    }

    class TypeSelectedListener implements OnItemSelectedListener {

        /**
         * Both spinners share this logic, so a change to either one recomputes from both current
         * positions. Positions come from the R.array.tipos adapter but index
         * JSONPokemon.pokemonTypes, so both arrays need the same order and length.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            calculateBonusByTypes(
                    JSONPokemon.pokemonTypes[lstType1.getSelectedItemPosition()],
                    JSONPokemon.pokemonTypes[lstType2.getSelectedItemPosition()]);
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Runs on every edit of the search text. The text must match a key of pokemonData exactly
     * after case folding. Any other text hides the name and every result row.
     */
    public void onInputChange(String txt) {
        try {
            if (txt.length() > 1) {
                // Capitalizes only the first letter, so "aBC" becomes "Abc". A one-letter input
                // skips this and is looked up as typed.
                txt = txt.toLowerCase();
                txt = txt.substring(0, 1).toUpperCase() + txt.substring(1).toLowerCase();
            }
            boolean pokemonExists = JSONPokemon.pokemonData.has(txt);
            if (pokemonExists) {
                txtPokemonName.setText(txt);
                txtPokemonName.setVisibility(View.VISIBLE);
                // The lists are cleared because each match appends to them. Every group is hidden
                // first and only the groups that this entry fills are switched to VISIBLE below.
                txtVeryWeakTo.setVisibility(View.GONE);
                txtVeryWeakToList.setVisibility(View.GONE);
                txtWeakTo.setVisibility(View.GONE);
                txtWeakToList.setVisibility(View.GONE);
                txtResistantTo.setVisibility(View.GONE);
                txtResistantToList.setVisibility(View.GONE);
                txtImmuneTo.setVisibility(View.GONE);
                txtImmuneToList.setVisibility(View.GONE);
                txtVeryWeakToList.setText("");
                txtWeakToList.setText("");
                txtResistantToList.setText("");
                txtImmuneToList.setText("");

                // An empty Type2 marks a single-typed entry, and the loop below then uses only the
                // first factor.
                String type1 = JSONPokemon.pokemonData.getJSONObject(txt).getString("Type1");
                String type2 = JSONPokemon.pokemonData.getJSONObject(txt).getString("Type2");

                for (int i = 0; i < types.length; i++) {
                    // The factors of the two types are multiplied. For example, 2 × 2 = 4 goes to
                    // very weak, 2 × 0.5 = 1 is skipped as neutral, 0.5 × 0.5 = 0.25 is resistant,
                    // and any factor of 0 gives immune.
                    double val = JSONPokemon.weaknessesData.getJSONObject(type1).getDouble(types[i]);
                    if (type2.length() > 0) {
                        val *= JSONPokemon.weaknessesData.getJSONObject(type2).getDouble(types[i]);
                    }
                    if (val >= 3) {
                        txtVeryWeakToList.append("  " + traduce(types[i]) + "  ");
                        txtVeryWeakTo.setVisibility(View.VISIBLE);
                        txtVeryWeakToList.setVisibility(View.VISIBLE);
                    } else if ((int) val == 2) {
                        txtWeakToList.append("  " + traduce(types[i]) + "  ");
                        txtWeakTo.setVisibility(View.VISIBLE);
                        txtWeakToList.setVisibility(View.VISIBLE);
                    } else if (val == 1) {
                        continue;
                    } else if (val >= 0.001) {
                        txtResistantToList.append("  " + traduce(types[i]) + "  ");
                        txtResistantTo.setVisibility(View.VISIBLE);
                        txtResistantToList.setVisibility(View.VISIBLE);
                    } else if (val == 0) {
                        txtImmuneToList.append("  " + traduce(types[i]) + "  ");
                        txtImmuneTo.setVisibility(View.VISIBLE);
                        txtImmuneToList.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                txtVeryWeakTo.setVisibility(View.GONE);
                txtVeryWeakToList.setVisibility(View.GONE);
                txtWeakTo.setVisibility(View.GONE);
                txtWeakToList.setVisibility(View.GONE);
                txtResistantTo.setVisibility(View.GONE);
                txtResistantToList.setVisibility(View.GONE);
                txtImmuneTo.setVisibility(View.GONE);
                txtImmuneToList.setVisibility(View.GONE);
                txtPokemonName.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing Type1 or Type2 key, or a type absent from weaknessesData, ends the lookup
            // here. The rows stay as they were filled up to that point.
            e.printStackTrace();
        }
    }

    class SearchTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // Fires after every edit, so each keystroke reruns the full lookup from scratch.
            onInputChange(s.toString());
        }
    }

    class CloseAppListener implements OnClickListener {

        public void onClick(View v) {
            // Stopping the service runs onDestroy, which removes both the panel and the bubble.
            // cancelAll then clears every notification this app has posted.
            stopService(new Intent(Servicio.this, Servicio.class));

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }

    }

    class CloseOverlayListener implements OnClickListener {

        public void onClick(View v) {
            // Nulling the field lets the next short tap on the bubble build a fresh panel.
            windowManager.removeView(floatingMenu);
            floatingMenu = null;
        }

    }

    class buscaPorPokemon implements OnClickListener {

        public void onClick(View v) {
            // Switches to name search by showing the search field and hiding the spinners and all
            // results. The typed text is kept, so results reappear only on the next edit.
            floatingMenu.findViewById(R.id.txtSearch).setVisibility(View.VISIBLE);
            lstType1.setVisibility(View.GONE);
            lstType2.setVisibility(View.GONE);
            txtVeryWeakTo.setVisibility(View.GONE);
            txtVeryWeakToList.setVisibility(View.GONE);
            txtWeakTo.setVisibility(View.GONE);
            txtWeakToList.setVisibility(View.GONE);
            txtResistantTo.setVisibility(View.GONE);
            txtResistantToList.setVisibility(View.GONE);
            txtImmuneTo.setVisibility(View.GONE);
            txtImmuneToList.setVisibility(View.GONE);
            txtPokemonName.setVisibility(View.GONE);
        }

    }

    class buscaPorTipo implements OnClickListener {

        public void onClick(View v) {
            // Switches to type search. Resetting both spinners to position 0 starts the pick from
            // the first entry.
            floatingMenu.findViewById(R.id.txtSearch).setVisibility(View.GONE);
            txtVeryWeakTo.setVisibility(View.GONE);
            txtVeryWeakToList.setVisibility(View.GONE);
            txtWeakTo.setVisibility(View.GONE);
            txtWeakToList.setVisibility(View.GONE);
            txtResistantTo.setVisibility(View.GONE);
            txtResistantToList.setVisibility(View.GONE);
            txtImmuneTo.setVisibility(View.GONE);
            txtImmuneToList.setVisibility(View.GONE);
            txtPokemonName.setVisibility(View.GONE);
            lstType1.setVisibility(View.VISIBLE);
            lstType2.setVisibility(View.VISIBLE);
            lstType1.setSelection(0);
            lstType2.setSelection(0);
        }

    }

    class DragTouchListener implements View.OnTouchListener {
        private int initialX;
        private int initialY;
        private float initialTouchX;
        private float initialTouchY;

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Get current position and touch position
                    initialX = params.x;
                    initialY = params.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();

                    // lastPressTime lives on the service rather than in this listener. ACTION_UP
                    // reads it again to tell a tap from a hold.
                    lastPressTime = System.currentTimeMillis();

                    return true;

                case MotionEvent.ACTION_UP:
                    // A short tap opens the floating menu
                    if ((System.currentTimeMillis() - lastPressTime) < 200) {
                        createFloatingMenu();
                    }

                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Drag the view by updating layout parameters
                    int dx = (int) (event.getRawX() - initialTouchX);
                    int dy = (int) (event.getRawY() - initialTouchY);
                    params.x = initialX + dx;
                    params.y = initialY + dy;

                    windowManager.updateViewLayout(bolica, params);

                    return true;
            }
            // Other actions, such as ACTION_CANCEL, are not consumed.
            return false;
        }

    }

    /**
     * Time of the last ACTION_DOWN on the bubble, in milliseconds from System.currentTimeMillis.
     */
    long lastPressTime;

    public void createFloatingMenu() {
        // This guard stops a tap made while the panel is open from adding a second window.
        if (this.floatingMenu == null) {
            // Unlike the bubble, this window is focusable, so the search field can take keyboard
            // input. It spans the screen width and sits at the top.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
            );

            params.gravity = Gravity.TOP | Gravity.LEFT;

            // Inflated with no parent, because addView later attaches it to its own window.
            this.floatingMenu = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.floating_menu, null);

            this.floatingMenu.findViewById(R.id.btnCloseOverlay).setOnClickListener(new CloseOverlayListener());

            this.floatingMenu.findViewById(R.id.btnCloseApp).setOnClickListener(new CloseAppListener());

            this.floatingMenu.findViewById(R.id.btnSearchByPokemon).setOnClickListener(new buscaPorPokemon());

            this.floatingMenu.findViewById(R.id.btnSearchByType).setOnClickListener(new buscaPorTipo());

            ((AutoCompleteTextView) this.floatingMenu.findViewById(R.id.txtSearch)).addTextChangedListener(new SearchTextWatcher());

            ((AutoCompleteTextView) this.floatingMenu.findViewById(R.id.txtSearch)).setAdapter(new ArrayAdapter<String>(Servicio.this, R.layout.text_view, JSONPokemon.pokemonNames));

            ((AutoCompleteTextView) this.floatingMenu.findViewById(R.id.txtSearch)).setDropDownVerticalOffset(0);

            // These fields point at this panel's views until the next panel replaces them.
            // Handlers that run after the panel closes still hold the old views.
            this.lstType1 = this.floatingMenu.findViewById(R.id.lstType1);
            this.lstType2 = this.floatingMenu.findViewById(R.id.lstType2);

            this.lstType1.setOnItemSelectedListener(new TypeSelectedListener());
            this.lstType2.setOnItemSelectedListener(new TypeSelectedListener());

            String[] tipos = getResources().getStringArray(R.array.tipos);
            this.lstType1.setAdapter(new ArrayAdapter(Servicio.this, R.layout.text_view, tipos));
            this.lstType2.setAdapter(new ArrayAdapter(Servicio.this, R.layout.text_view, tipos));

            this.txtVeryWeakTo = this.floatingMenu.findViewById(R.id.txtVeryWeakTo);
            this.txtVeryWeakToList = this.floatingMenu.findViewById(R.id.txtVeryWeakToList);
            this.txtWeakTo = this.floatingMenu.findViewById(R.id.txtWeakTo);
            this.txtWeakToList = this.floatingMenu.findViewById(R.id.txtWeakToList);
            this.txtResistantTo = this.floatingMenu.findViewById(R.id.txtResistantTo);
            this.txtResistantToList = this.floatingMenu.findViewById(R.id.txtResistantToList);
            this.txtImmuneTo = this.floatingMenu.findViewById(R.id.txtImmuneTo);
            this.txtImmuneToList = this.floatingMenu.findViewById(R.id.txtImmuneToList);
            this.txtPokemonName = this.floatingMenu.findViewById(R.id.txtPokemonName);

            // INVISIBLE keeps the spinners' space in the layout, unlike the GONE rows. The panel
            // therefore opens in name-search mode with only the search field active.
            this.lstType1.setVisibility(View.INVISIBLE);
            this.lstType2.setVisibility(View.INVISIBLE);
            this.txtVeryWeakTo.setVisibility(View.GONE);
            this.txtVeryWeakToList.setVisibility(View.GONE);
            this.txtWeakTo.setVisibility(View.GONE);
            this.txtWeakToList.setVisibility(View.GONE);
            this.txtResistantTo.setVisibility(View.GONE);
            this.txtResistantToList.setVisibility(View.GONE);
            this.txtImmuneTo.setVisibility(View.GONE);
            this.txtImmuneToList.setVisibility(View.GONE);
            this.txtPokemonName.setVisibility(View.GONE);

            windowManager.addView(this.floatingMenu, params);

            // Runs after addView, so the field belongs to an attached window when focus is
            // requested.
            setFocusOnTextfieldDelayed();
        }
    }

    private String traduce(String texto) {
        // Looks up a string resource named exactly like the type key. If no such resource exists,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        return getString(getResources().getIdentifier(texto, "string", packageName));
    }

    public void setFocusOnTextfieldDelayed() {
        this.floatingMenu.findViewById(R.id.txtSearch).requestFocus();
        // new Handler() binds to the calling thread's looper, which here is the main thread that
        // handled the touch. The synthetic tap follows 200 ms later.
        new Handler().postDelayed(new FocusTouchRunnable(), 200);
    }

    /**
     * Uses the same bucketing as onInputChange but takes type keys directly. "None" from either
     * spinner counts as no type. A lone second type moves into the first slot, so None plus Fire
     * is scored as Fire alone, and None twice leaves every row hidden.
     */
    private void calculateBonusByTypes(String type1, String type2) {
        txtVeryWeakTo.setVisibility(View.GONE);
        txtVeryWeakToList.setVisibility(View.GONE);
        txtWeakTo.setVisibility(View.GONE);
        txtWeakToList.setVisibility(View.GONE);
        txtResistantTo.setVisibility(View.GONE);
        txtResistantToList.setVisibility(View.GONE);
        txtImmuneTo.setVisibility(View.GONE);
        txtImmuneToList.setVisibility(View.GONE);
        txtPokemonName.setVisibility(View.GONE);
        txtVeryWeakToList.setText("");
        txtWeakToList.setText("");
        txtResistantToList.setText("");
        txtImmuneToList.setText("");

        if (type1.compareTo("None") == 0) {
            type1 = "";
        }
        if (type2.compareTo("None") == 0) {
            type2 = "";
        }
        if (type2.length() > 0 && type1.length() == 0) {
            type1 = type2;
            type2 = "";
        }

        if (type1.length() == 0 && type2.length() == 0) {
            return;
        }

        for (int i = 0; i < types.length; i++) {
            double val = 0;
            try {
                // If a lookup fails, val keeps its previous value: 0 when the first lookup fails,
                // and the first factor when the second fails.
                val = JSONPokemon.weaknessesData.getJSONObject(type1).getDouble(types[i]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type2.length() > 0) {
                try {
                    val *= JSONPokemon.weaknessesData.getJSONObject(type2).getDouble(types[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (val >= 3) {
                txtVeryWeakToList.append("  " + traduce(types[i]) + "  ");
                txtVeryWeakTo.setVisibility(View.VISIBLE);
                txtVeryWeakToList.setVisibility(View.VISIBLE);
            } else if ((int) val == 2) {
                txtWeakToList.append("  " + traduce(types[i]) + "  ");
                txtWeakTo.setVisibility(View.VISIBLE);
                txtWeakToList.setVisibility(View.VISIBLE);
            } else if (val == 1) {
                continue;
            } else if (val >= 0.001) {
                try {
                    txtResistantToList.append("  " + traduce(types[i]) + "  ");
                    txtResistantTo.setVisibility(View.VISIBLE);
                    txtResistantToList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Any exception here ends the whole scan. Rows already filled stay visible,
                    // and the later entries are never sorted.
                    e.printStackTrace();
                    return;
                }
            } else if (val == 0) {
                txtImmuneToList.append("  " + traduce(types[i]) + "  ");
                txtImmuneTo.setVisibility(View.VISIBLE);
                txtImmuneToList.setVisibility(View.VISIBLE);
            }
        }
    }

}
