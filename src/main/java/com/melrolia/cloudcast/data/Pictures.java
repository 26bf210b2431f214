/*
 * Maps named picture sizes to image URLs for one cloudcast and picks a URL for a requested pixel
 * size. PICTURE_SIZES gives the pixel size of each name, and PICTURE_KEYS lists the names from
 * smallest to largest. getURL(int) walks that list to choose a name, then looks the name up in the
 * map filled from JSON.
 */
package com.melrolia.cloudcast.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Pictures {

    public static final String PICTURE_SIZE_SMALL = "small";
    public static final String PICTURE_SIZE_THUMBNAIL = "thumbnail";
    public static final String PICTURE_SIZE_MEDIUM_MOBILE = "medium_mobile";
    public static final String PICTURE_SIZE_MEDIUM = "medium";
    public static final String PICTURE_SIZE_LARGE = "large";
    public static final String PICTURE_SIZE_320WX320H = "320wx320h";
    public static final String PICTURE_SIZE_EXTRA_LARGE = "extra_large";
    public static final String PICTURE_SIZE_640WX640H = "640wx640h";


    private static final Map<String, Integer> PICTURE_SIZES;

    static {
        PICTURE_SIZES = new HashMap<String, Integer>();
        PICTURE_SIZES.put(PICTURE_SIZE_SMALL, 25);
        PICTURE_SIZES.put(PICTURE_SIZE_THUMBNAIL, 50);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM_MOBILE, 80);
        PICTURE_SIZES.put(PICTURE_SIZE_MEDIUM, 100);
        PICTURE_SIZES.put(PICTURE_SIZE_LARGE, 300);
        PICTURE_SIZES.put(PICTURE_SIZE_320WX320H, 320);
        PICTURE_SIZES.put(PICTURE_SIZE_EXTRA_LARGE, 479);
        PICTURE_SIZES.put(PICTURE_SIZE_640WX640H, 640);
    }

    /**
     * Must stay in ascending pixel order, because pictureURLkeyFromPixels returns the first entry
     * that is larger than the request.
     */
    private static final List<String> PICTURE_KEYS;

    static {
        PICTURE_KEYS = new ArrayList<String>();
        PICTURE_KEYS.add(PICTURE_SIZE_SMALL);
        PICTURE_KEYS.add(PICTURE_SIZE_THUMBNAIL);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM_MOBILE);
        PICTURE_KEYS.add(PICTURE_SIZE_MEDIUM);
        PICTURE_KEYS.add(PICTURE_SIZE_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_320WX320H);
        PICTURE_KEYS.add(PICTURE_SIZE_EXTRA_LARGE);
        PICTURE_KEYS.add(PICTURE_SIZE_640WX640H);
    }

    private HashMap<String, String> pictures = new HashMap<String, String>();
    private String key;

    public Pictures(JsonObject jsonObject, String key) {
        this.key = key;
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            // Every value is read as a string, so a non-primitive value throws. Sizes not named in
            // PICTURE_SIZES are kept too and can be reached through getURL(String).
            pictures.put(entry.getKey().toString(), entry.getValue().getAsString());
        }
    }

    /**
     * Returns the URL of the smallest picture larger than the given size,
     * or of the largest picture if none is larger.
     */
    public String getURL(int minimumSizeInPixels) {
        String key = pictureURLkeyFromPixels(minimumSizeInPixels);
        return getURL(key);
    }

    /**
     * Returns null when this object has no URL for the name.
     */
    public String getURL(String key) {
        return pictures.get(key);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Pictures) {
            Pictures pictures = (Pictures)object;
            // Requiring the same size and every key present with an equal value means both maps
            // hold exactly the same entries.
            if (pictures.pictures.size() != this.pictures.size()) {
                return false;
            }
            boolean equal = true;
            for (Map.Entry<String, String> entry : this.pictures.entrySet()) {
                if (pictures.pictures.containsKey(entry.getKey())) {
                    equal &= entry.getValue().equals(pictures.pictures.get(entry.getKey()));
                } else {
                    return false;
                }
            }
            return equal;
        } else {
            return false;
        }
    }

    /**
     * The match is strictly larger: a request of 100 skips "medium" (100) and returns "large"
     * (300). When nothing is larger, e.g. 700, the loop ends on the last key, "640wx640h". The
     * chosen name may be absent from this object's map, in which case getURL(int) returns null.
     */
    private String pictureURLkeyFromPixels(int minimumSizeInPixels) {

        String key = PICTURE_SIZE_640WX640H;
        for (int keyIndex = 0; keyIndex < PICTURE_KEYS.size(); keyIndex++ ) {
            key = PICTURE_KEYS.get(keyIndex);
            int picturePixelSize = PICTURE_SIZES.get(key);
            if (picturePixelSize > minimumSizeInPixels) {
                break;
            }
        }
        return key;
    }

    public static class JSON implements JsonSerializer<Pictures> {
        @Override
        public JsonElement serialize(Pictures pictures, Type type,
                                     JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();
            // Writes the map back as a flat object; the cloudcast key is not included.
            for (Map.Entry<String, String> entry : pictures.pictures.entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
            return jsonObject;
        }

    }

}
