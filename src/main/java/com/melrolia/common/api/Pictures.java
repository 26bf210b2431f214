/*
 * Wraps a map from size name to image URL, read from a JSON object, and picks a URL for a
 * requested pixel size. PICTURE_SIZES gives each known size name its pixel edge, and PICTURE_KEYS
 * lists those names smallest first. getURL(int) walks that list to choose a name, then looks it up
 * in the map. The nested serializer writes the map back as a flat JSON object.
 */
package com.melrolia.common.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pictures {

    public static final String PICTURE_SIZE_SMALL = "small";
    public static final String PICTURE_SIZE_THUMBNAIL = "thumbnail";
    public static final String PICTURE_SIZE_MEDIUM_MOBILE = "medium_mobile";
    public static final String PICTURE_SIZE_MEDIUM = "medium";
    public static final String PICTURE_SIZE_LARGE = "large";
    public static final String PICTURE_SIZE_320WX320H = "320wx320h";
    public static final String PICTURE_SIZE_EXTRA_LARGE = "extra_large";
    public static final String PICTURE_SIZE_640WX640H = "640wx640h";

    /**
     * Every name in PICTURE_KEYS needs an entry here. Otherwise pictureURLkeyFromPixels unboxes
     * null and throws NullPointerException.
     */
    private static final Map<String, Integer> PICTURE_SIZES;

    private static final List<String> PICTURE_KEYS;

    static {
        PICTURE_SIZES = new HashMap<>();
        PICTURE_SIZES.put(PICTURE_SIZE_SMALL, 25);
        PICTURE_SIZES.put(PICTURE_SIZE_THUMBNAIL, 50);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM_MOBILE, 80);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM, 100);
        PICTURE_SIZES.put(PICTURE_SIZE_LARGE, 300);
        PICTURE_SIZES.put(PICTURE_SIZE_320WX320H, 320);
        PICTURE_SIZES.put(PICTURE_SIZE_EXTRA_LARGE, 479);
        PICTURE_SIZES.put(PICTURE_SIZE_640WX640H, 640);

        /*
            The order of the keys matters. We iterate over the array to find the first picture that is big enough,
             so they are listed in ascending order of size.
         */
        PICTURE_KEYS = new ArrayList<>();
        PICTURE_KEYS.add(PICTURE_SIZE_SMALL);
        PICTURE_KEYS.add(PICTURE_SIZE_THUMBNAIL);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM_MOBILE);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM);
        PICTURE_KEYS.add(PICTURE_SIZE_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_320WX320H);
        PICTURE_KEYS.add(PICTURE_SIZE_EXTRA_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_640WX640H);
    }

    private String key;
    private HashMap<String, String> pictures;

    /**
     * Every property of o is stored as a string, including size names that PICTURE_KEYS does not
     * list.
     */
    public Pictures(JsonObject o, String key) {
        pictures = new HashMap<>();
        this.key = key;
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            pictures.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    /*
        Returns the key of the smallest picture size larger than the given number of pixels.
     */
    private String pictureURLkeyFromPixels(int pixels) {
        // Defaults to the largest version
        String finalKey = Pictures.PICTURE_SIZE_640WX640H;

        // With 90 pixels the loop passes small (25), thumbnail (50) and medium_mobile (80) and
        // stops at medium (100). With exactly 100 it moves on to large (300), because the test is
        // strictly greater. Above 640 nothing breaks, and the last key, 640wx640h, remains.
        for (int i = 0; i < PICTURE_KEYS.size(); i++) {
            finalKey = PICTURE_KEYS.get(i);
            int size = PICTURE_SIZES.get(finalKey);
            if (size > pixels) {
                break;
            }
        }

        return finalKey;
    }

    /**
     * Checks only that each of this object's entries appears in the other with an equal URL.
     * Entries the other has beyond those are not examined, and key is not compared.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Pictures)) {
            return false;
        }
        Pictures other = (Pictures) o;
        boolean equal = true;
        for (Map.Entry<String, String> entry : this.pictures.entrySet()) {
            if (other.pictures.containsKey(entry.getKey())) {
                equal &= entry.getValue().equals(other.pictures.get(entry.getKey()));
            } else {
                return false;
            }
        }
        return equal;
    }

    /*
        Use this method if you need to get a URL to a cloudcast art image that has matching dimensions to your display.
         */
    public String getURL(int pixels) {
        // The chosen size name may be missing from the parsed map, in which case this returns
        // null. Nothing falls back to a neighbouring size.
        String key = this.pictureURLkeyFromPixels(pixels);
        return getURL(key);
    }

    public String getURL(String key) {
        return this.pictures.get(key);
    }

    public static class JSON implements JsonSerializer<Pictures> {
        @Override
        public JsonElement serialize(Pictures pictures, Type typeOf, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, String> entry : pictures.pictures.entrySet()) {
                json.addProperty(entry.getKey(), entry.getValue());
            }
            return json;
        }
    }

}
