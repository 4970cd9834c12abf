/*
 * Holds the type chart and a table of Pokémon with their one or two types, each as JSON text,
 * along with plain arrays of the type names and the Pokémon names. The text must be parsed into
 * the two JSONObject fields before any look-up, since those fields start out null. A Pokémon's
 * Type1 and Type2 values name rows of the chart, so both must match row keys exactly, as in
 * "Fight" rather than "Fighting". The results the tests expect for a two-type Pokémon match the
 * product of its two rows: Gyarados, Water/Flying, is very weak to Electric where both rows hold
 * 2, and immune to Ground where Flying holds 0.
 */
package com.bellavo.guiago;

import org.json.JSONObject;

/**
 * The type chart and the first-generation Pokémon table, as JSON text that Servicio.onCreate
 * parses into pokemonData and weaknessesData.
 */
public class JSONPokemon {

    /**
     * Pokémon by name, keyed as Servicio.onInputChange writes input: first letter capital, the rest
     * lower case. Type2 is empty for a single type.
     */
    public static String jsonData = """
            {"Bulbasaur":{"Type1":"Grass","Type2":"Poison"},"Ivysaur":{"Type1":"Grass","Type2":"Poison"},"Venusaur":{"Type1":"Grass","Type2":"Poison"},
            "Charmander":{"Type1":"Fire","Type2":""},"Charmeleon":{"Type1":"Fire","Type2":""},"Charizard":{"Type1":"Fire","Type2":"Flying"},
            "Squirtle":{"Type1":"Water","Type2":""},"Wartortle":{"Type1":"Water","Type2":""},"Blastoise":{"Type1":"Water","Type2":""},
            "Caterpie":{"Type1":"Bug","Type2":""},"Metapod":{"Type1":"Bug","Type2":""},"Butterfree":{"Type1":"Bug","Type2":"Flying"},
            "Weedle":{"Type1":"Bug","Type2":"Poison"},"Kakuna":{"Type1":"Bug","Type2":"Poison"},"Beedrill":{"Type1":"Bug","Type2":"Poison"},
            "Pidgey":{"Type1":"Normal","Type2":"Flying"},"Pidgeotto":{"Type1":"Normal","Type2":"Flying"},"Pidgeot":{"Type1":"Normal","Type2":"Flying"},
            "Rattata":{"Type1":"Normal","Type2":""},"Raticate":{"Type1":"Normal","Type2":""},"Spearow":{"Type1":"Normal","Type2":"Flying"},
            "Fearow":{"Type1":"Normal","Type2":"Flying"},"Ekans":{"Type1":"Poison","Type2":""},"Arbok":{"Type1":"Poison","Type2":""},
            "Pikachu":{"Type1":"Electric","Type2":""},"Raichu":{"Type1":"Electric","Type2":""},"Sandshrew":{"Type1":"Ground","Type2":""},
            "Sandslash":{"Type1":"Ground","Type2":""},"Nidoran♀":{"Type1":"Poison","Type2":""},"Nidorina":{"Type1":"Poison","Type2":""},
            "Nidoqueen":{"Type1":"Poison","Type2":"Ground"},"Nidoran♂":{"Type1":"Poison","Type2":""},"Nidorino":{"Type1":"Poison","Type2":""},
            "Nidoking":{"Type1":"Poison","Type2":"Ground"},"Clefairy":{"Type1":"Fairy","Type2":""},"Clefable":{"Type1":"Fairy","Type2":""},
            "Vulpix":{"Type1":"Fire","Type2":""},"Ninetales":{"Type1":"Fire","Type2":""},"Jigglypuff":{"Type1":"Normal","Type2":"Fairy"},
            "Wigglytuff":{"Type1":"Normal","Type2":"Fairy"},"Zubat":{"Type1":"Poison","Type2":"Flying"},"Golbat":{"Type1":"Poison","Type2":"Flying"},
            "Oddish":{"Type1":"Grass","Type2":"Poison"},"Gloom":{"Type1":"Grass","Type2":"Poison"},"Vileplume":{"Type1":"Grass","Type2":"Poison"},
            "Paras":{"Type1":"Bug","Type2":"Grass"},"Parasect":{"Type1":"Bug","Type2":"Grass"},"Venonat":{"Type1":"Bug","Type2":"Poison"},
            "Venomoth":{"Type1":"Bug","Type2":"Poison"},"Diglett":{"Type1":"Ground","Type2":""},"Dugtrio":{"Type1":"Ground","Type2":""},
            "Meowth":{"Type1":"Normal","Type2":""},"Persian":{"Type1":"Normal","Type2":""},"Psyduck":{"Type1":"Water","Type2":""},
            "Golduck":{"Type1":"Water","Type2":""},"Mankey":{"Type1":"Fight","Type2":""},"Primeape":{"Type1":"Fight","Type2":""},
            "Growlithe":{"Type1":"Fire","Type2":""},"Arcanine":{"Type1":"Fire","Type2":""},"Poliwag":{"Type1":"Water","Type2":""},
            "Poliwhirl":{"Type1":"Water","Type2":""},"Poliwrath":{"Type1":"Water","Type2":"Fight"},"Abra":{"Type1":"Psychic","Type2":""},
            "Kadabra":{"Type1":"Psychic","Type2":""},"Alakazam":{"Type1":"Psychic","Type2":""},"Machop":{"Type1":"Fight","Type2":""},
            "Machoke":{"Type1":"Fight","Type2":""},"Machamp":{"Type1":"Fight","Type2":""},"Bellsprout":{"Type1":"Grass","Type2":"Poison"},
            "Weepinbell":{"Type1":"Grass","Type2":"Poison"},"Victreebel":{"Type1":"Grass","Type2":"Poison"},"Tentacool":{"Type1":"Water","Type2":"Poison"},
            "Tentacruel":{"Type1":"Water","Type2":"Poison"},"Geodude":{"Type1":"Rock","Type2":"Ground"},"Graveler":{"Type1":"Rock","Type2":"Ground"},
            "Golem":{"Type1":"Rock","Type2":"Ground"},"Ponyta":{"Type1":"Fire","Type2":""},"Rapidash":{"Type1":"Fire","Type2":""},
            "Slowpoke":{"Type1":"Water","Type2":"Psychic"},"Slowbro":{"Type1":"Water","Type2":"Psychic"},"Magnemite":{"Type1":"Electric","Type2":"Steel"},
            "Magneton":{"Type1":"Electric","Type2":"Steel"},"Farfetch'd":{"Type1":"Normal","Type2":"Flying"},"Doduo":{"Type1":"Normal","Type2":"Flying"},
            "Dodrio":{"Type1":"Normal","Type2":"Flying"},"Seel":{"Type1":"Water","Type2":""},"Dewgong":{"Type1":"Water","Type2":"Ice"},
            "Grimer":{"Type1":"Poison","Type2":""},"Muk":{"Type1":"Poison","Type2":""},"Shellder":{"Type1":"Water","Type2":""},
            "Cloyster":{"Type1":"Water","Type2":"Ice"},"Gastly":{"Type1":"Ghost","Type2":"Poison"},"Haunter":{"Type1":"Ghost","Type2":"Poison"},
            "Gengar":{"Type1":"Ghost","Type2":"Poison"},"Onix":{"Type1":"Rock","Type2":"Ground"},"Drowzee":{"Type1":"Psychic","Type2":""},
            "Hypno":{"Type1":"Psychic","Type2":""},"Krabby":{"Type1":"Water","Type2":""},"Kingler":{"Type1":"Water","Type2":""},
            "Voltorb":{"Type1":"Electric","Type2":""},"Electrode":{"Type1":"Electric","Type2":""},"Exeggcute":{"Type1":"Grass","Type2":"Psychic"},
            "Exeggutor":{"Type1":"Grass","Type2":"Psychic"},"Cubone":{"Type1":"Ground","Type2":""},"Marowak":{"Type1":"Ground","Type2":""},
            "Hitmonlee":{"Type1":"Fight","Type2":""},"Hitmonchan":{"Type1":"Fight","Type2":""},"Lickitung":{"Type1":"Normal","Type2":""},
            "Koffing":{"Type1":"Poison","Type2":""},"Weezing":{"Type1":"Poison","Type2":""},"Rhyhorn":{"Type1":"Ground","Type2":"Rock"},
            "Rhydon":{"Type1":"Ground","Type2":"Rock"},"Chansey":{"Type1":"Normal","Type2":""},"Tangela":{"Type1":"Grass","Type2":""},
            "Kangaskhan":{"Type1":"Normal","Type2":""},"Horsea":{"Type1":"Water","Type2":""},"Seadra":{"Type1":"Water","Type2":""},
            "Goldeen":{"Type1":"Water","Type2":""},"Seaking":{"Type1":"Water","Type2":""},"Staryu":{"Type1":"Water","Type2":""},
            "Starmie":{"Type1":"Water","Type2":"Psychic"},"Mr. mime":{"Type1":"Psychic","Type2":"Fairy"},"Scyther":{"Type1":"Bug","Type2":"Flying"},
            "Jynx":{"Type1":"Ice","Type2":"Psychic"},"Electabuzz":{"Type1":"Electric","Type2":""},"Magmar":{"Type1":"Fire","Type2":""},
            "Pinsir":{"Type1":"Bug","Type2":""},"Tauros":{"Type1":"Normal","Type2":""},"Magikarp":{"Type1":"Water","Type2":""},
            "Gyarados":{"Type1":"Water","Type2":"Flying"},"Lapras":{"Type1":"Water","Type2":"Ice"},"Ditto":{"Type1":"Normal","Type2":""},
            "Eevee":{"Type1":"Normal","Type2":""},"Vaporeon":{"Type1":"Water","Type2":""},"Jolteon":{"Type1":"Electric","Type2":""},
            "Flareon":{"Type1":"Fire","Type2":""},"Porygon":{"Type1":"Normal","Type2":""},"Omanyte":{"Type1":"Rock","Type2":"Water"},
            "Omastar":{"Type1":"Rock","Type2":"Water"},"Kabuto":{"Type1":"Rock","Type2":"Water"},"Kabutops":{"Type1":"Rock","Type2":"Water"},
            "Aerodactyl":{"Type1":"Rock","Type2":"Flying"},"Snorlax":{"Type1":"Normal","Type2":""},"Articuno":{"Type1":"Ice","Type2":"Flying"},
            "Zapdos":{"Type1":"Electric","Type2":"Flying"},"Moltres":{"Type1":"Fire","Type2":"Flying"},"Dratini":{"Type1":"Dragon","Type2":""},
            "Dragonair":{"Type1":"Dragon","Type2":""},"Dragonite":{"Type1":"Dragon","Type2":"Flying"},"Mewtwo":{"Type1":"Psychic","Type2":""},
            "Mew":{"Type1":"Psychic","Type2":""}}""";

    /**
     * Damage multipliers by defending type: each row gives, for every attacking type, the multiplier
     * on that type.
     */
    public static String jsonDataWeaknesses = """
            {"Normal":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":2,"Poison":1,"Ground":1,"Flying":1,"Psychic":1,"Bug":1,"Rock":1,"Ghost":0,"Dragon":1,"Dark":1,"Steel":1,"Fairy":1},
            "Fire":{"Normal":1,"Fire":0.5,"Water":2,"Electric":1,"Grass":0.5,"Ice":0.5,"Fight":1,"Poison":1,"Ground":2,"Flying":1,"Psychic":1,"Bug":0.5,"Rock":2,"Ghost":1,"Dragon":1,"Dark":1,"Steel":0.5,"Fairy":0.5},
            "Water":{"Normal":1,"Fire":0.5,"Water":0.5,"Electric":2,"Grass":2,"Ice":0.5,"Fight":1,"Poison":1,"Ground":1,"Flying":1,"Psychic":1,"Bug":1,"Rock":1,"Ghost":1,"Dragon":1,"Dark":1,"Steel":0.5,"Fairy":1},
            "Electric":{"Normal":1,"Fire":1,"Water":1,"Electric":0.5,"Grass":1,"Ice":1,"Fight":1,"Poison":1,"Ground":2,"Flying":0.5,"Psychic":1,"Bug":1,"Rock":1,"Ghost":1,"Dragon":1,"Dark":1,"Steel":0.5,"Fairy":1},
            "Grass":{"Normal":1,"Fire":2,"Water":0.5,"Electric":0.5,"Grass":0.5,"Ice":2,"Fight":1,"Poison":2,"Ground":0.5,"Flying":2,"Psychic":1,"Bug":2,"Rock":1,"Ghost":1,"Dragon":1,"Dark":1,"Steel":1,"Fairy":1},
            "Ice":{"Normal":1,"Fire":2,"Water":1,"Electric":1,"Grass":1,"Ice":0.5,"Fight":2,"Poison":1,"Ground":1,"Flying":1,"Psychic":1,"Bug":1,"Rock":2,"Ghost":1,"Dragon":1,"Dark":1,"Steel":2,"Fairy":1},
            "Fight":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":1,"Poison":1,"Ground":1,"Flying":2,"Psychic":2,"Bug":0.5,"Rock":0.5,"Ghost":1,"Dragon":1,"Dark":0.5,"Steel":1,"Fairy":2},
            "Poison":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":0.5,"Ice":1,"Fight":0.5,"Poison":0.5,"Ground":2,"Flying":1,"Psychic":2,"Bug":0.5,"Rock":1,"Ghost":1,"Dragon":1,"Dark":1,"Steel":1,"Fairy":0.5},
            "Ground":{"Normal":1,"Fire":1,"Water":2,"Electric":0,"Grass":2,"Ice":2,"Fight":1,"Poison":0.5,"Ground":1,"Flying":1,"Psychic":1,"Bug":1,"Rock":0.5,"Ghost":1,"Dragon":1,"Dark":1,"Steel":1,"Fairy":1},
            "Flying":{"Normal":1,"Fire":1,"Water":1,"Electric":2,"Grass":0.5,"Ice":2,"Fight":0.5,"Poison":1,"Ground":0,"Flying":1,"Psychic":1,"Bug":0.5,"Rock":2,"Ghost":1,"Dragon":1,"Dark":1,"Steel":1,"Fairy":1},
            "Psychic":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":0.5,"Poison":1,"Ground":1,"Flying":1,"Psychic":0.5,"Bug":2,"Rock":1,"Ghost":2,"Dragon":1,"Dark":2,"Steel":1,"Fairy":1},
            "Bug":{"Normal":1,"Fire":2,"Water":1,"Electric":1,"Grass":0.5,"Ice":1,"Fight":0.5,"Poison":1,"Ground":0.5,"Flying":2,"Psychic":1,"Bug":1,"Rock":2,"Ghost":1,"Dragon":1,"Dark":1,"Steel":1,"Fairy":1},
            "Rock":{"Normal":0.5,"Fire":0.5,"Water":2,"Electric":1,"Grass":2,"Ice":1,"Fight":2,"Poison":0.5,"Ground":2,"Flying":0.5,"Psychic":1,"Bug":1,"Rock":1,"Ghost":1,"Dragon":1,"Dark":1,"Steel":2,"Fairy":1},
            "Ghost":{"Normal":0,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":0,"Poison":0.5,"Ground":1,"Flying":1,"Psychic":1,"Bug":0.5,"Rock":1,"Ghost":2,"Dragon":1,"Dark":2,"Steel":1,"Fairy":1},
            "Dragon":{"Normal":1,"Fire":0.5,"Water":0.5,"Electric":0.5,"Grass":0.5,"Ice":2,"Fight":1,"Poison":1,"Ground":1,"Flying":1,"Psychic":1,"Bug":1,"Rock":1,"Ghost":1,"Dragon":2,"Dark":1,"Steel":1,"Fairy":2},
            "Dark":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":2,"Poison":1,"Ground":1,"Flying":1,"Psychic":0,"Bug":2,"Rock":1,"Ghost":0.5,"Dragon":1,"Dark":0.5,"Steel":1,"Fairy":2},
            "Steel":{"Normal":0.5,"Fire":2,"Water":1,"Electric":1,"Grass":0.5,"Ice":0.5,"Fight":2,"Poison":0,"Ground":2,"Flying":0.5,"Psychic":0.5,"Bug":0.5,"Rock":0.5,"Ghost":1,"Dragon":0.5,"Dark":1,"Steel":0.5,"Fairy":0.5},
            "Fairy":{"Normal":1,"Fire":1,"Water":1,"Electric":1,"Grass":1,"Ice":1,"Fight":0.5,"Poison":2,"Ground":1,"Flying":1,"Psychic":1,"Bug":0.5,"Rock":1,"Ghost":1,"Dragon":0,"Dark":0.5,"Steel":2,"Fairy":1}}""";

    /**
     * Parsed form of jsonData, null until it is parsed. Each key is a name in the capitalised form
     * the text is written in, so "Mr. mime" keeps its lower-case m and "Farfetch'd" and "Nidoran♀"
     * keep their punctuation and symbols. Each value is an object with the string fields Type1 and
     * Type2. The tests require exactly one entry for each name in pokemonNames, and require every
     * Type1, and every non-empty Type2, to be a row of weaknessesData.
     */
    public static JSONObject pokemonData;
    /**
     * Parsed form of jsonDataWeaknesses, null until it is parsed. The values are 0, 0.5, 1 or 2
     * and are read with getDouble, so whole numbers such as 2 are read back as 2.0. A 0 puts the
     * attacking type in the immune list: Ground is listed as immune for Gyarados because the
     * Flying row holds Ground 0, even though the Water row holds 1. The tests require one row for
     * each entry of Servicio.types, and require every row to hold a number for each of those
     * types.
     */
    public static JSONObject weaknessesData;

    /**
     * "None", then the types in the order of Servicio.types; lines up with R.array.tipos.
     */
    public static String[] pokemonTypes = {"None", "Normal", "Fire", "Water", "Electric", "Grass", "Ice", "Fight", "Poison",
                "Ground", "Flying", "Psychic", "Bug", "Rock", "Ghost", "Dragon", "Dark", "Steel", "Fairy"};

    /**
     * The same names as the keys of jsonData, in the same order and with the same spelling. A name
     * written even slightly differently here, such as "Mr. Mime", makes getJSONObject throw in
     * dataFollowsTheChart. The tests also require this array's length to equal the number of
     * entries in pokemonData, so a duplicate name, or a Pokémon added to one table but not the
     * other, fails them. The array is public, static and mutable.
     */
    public static String[] pokemonNames = {
        "Bulbasaur", "Ivysaur", "Venusaur", "Charmander", "Charmeleon", "Charizard", "Squirtle", "Wartortle",
        "Blastoise", "Caterpie", "Metapod", "Butterfree", "Weedle", "Kakuna", "Beedrill", "Pidgey",
        "Pidgeotto", "Pidgeot", "Rattata", "Raticate", "Spearow", "Fearow", "Ekans", "Arbok",
        "Pikachu", "Raichu", "Sandshrew", "Sandslash", "Nidoran♀", "Nidorina", "Nidoqueen", "Nidoran♂",
        "Nidorino", "Nidoking", "Clefairy", "Clefable", "Vulpix", "Ninetales", "Jigglypuff", "Wigglytuff",
        "Zubat", "Golbat", "Oddish", "Gloom", "Vileplume", "Paras", "Parasect", "Venonat",
        "Venomoth", "Diglett", "Dugtrio", "Meowth", "Persian", "Psyduck", "Golduck", "Mankey",
        "Primeape", "Growlithe", "Arcanine", "Poliwag", "Poliwhirl", "Poliwrath", "Abra", "Kadabra",
        "Alakazam", "Machop", "Machoke", "Machamp", "Bellsprout", "Weepinbell", "Victreebel", "Tentacool",
        "Tentacruel", "Geodude", "Graveler", "Golem", "Ponyta", "Rapidash", "Slowpoke", "Slowbro",
        "Magnemite", "Magneton", "Farfetch'd", "Doduo", "Dodrio", "Seel", "Dewgong", "Grimer",
        "Muk", "Shellder", "Cloyster", "Gastly", "Haunter", "Gengar", "Onix", "Drowzee",
        "Hypno", "Krabby", "Kingler", "Voltorb", "Electrode", "Exeggcute", "Exeggutor", "Cubone",
        "Marowak", "Hitmonlee", "Hitmonchan", "Lickitung", "Koffing", "Weezing", "Rhyhorn", "Rhydon",
        "Chansey", "Tangela", "Kangaskhan", "Horsea", "Seadra", "Goldeen", "Seaking", "Staryu",
        "Starmie", "Mr. mime", "Scyther", "Jynx", "Electabuzz", "Magmar", "Pinsir", "Tauros",
        "Magikarp", "Gyarados", "Lapras", "Ditto", "Eevee", "Vaporeon", "Jolteon", "Flareon",
        "Porygon", "Omanyte", "Omastar", "Kabuto", "Kabutops", "Aerodactyl", "Snorlax", "Articuno",
        "Zapdos", "Moltres", "Dratini", "Dragonair", "Dragonite", "Mewtwo", "Mew"
    };
}
