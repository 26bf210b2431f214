/*
 * Holds one cloudcast's metadata parsed from an API JSON object and writes it back to JSON in the
 * same shape. The constructor reads required and optional keys, builds nested Tag, User, Pictures
 * and Section objects, and sorts the sections by position; lookup of a section by playback time
 * relies on that order. Favorite, repost, listen-later and follow state can change later through
 * updateToggle or handleUpdate. The nested JSON serializer emits the keys the constructor reads.
 */
package com.melrolia.cloudcast.data;

import android.annotation.SuppressLint;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.cloudcast.net.ApiToggleItem;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Stores all the meta data for a given Cloudcast.
 */
public class Cloudcast extends Syncable {

    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_DESCRIPTION_KEY = "description";
    private static final String JSON_PLAY_COUNT_KEY = "play_count";
    private static final String JSON_CREATED_TIME_KEY = "created_time";
    private static final String JSON_AUDIO_LENGTH_KEY = "audio_length";
    private static final String JSON_NAME_KEY = "name";
    private static final String JSON_URL_KEY = "url";
    private static final String JSON_FAVORITED_KEY = "favorited";
    private static final String JSON_REPOSTED_KEY = "reposted";
    /**
     * Stays 0 when the JSON has no color; otherwise it holds the ARGB int returned by
     * Color.parseColor.
     */
    private int picturePrimaryColor = 0;
    private static final String JSON_TAGS_KEY = "tags";
    private static final String JSON_USER_KEY = "user";
    private static final String JSON_PICTURES_KEY = "pictures";
    private static final String JSON_SECTIONS_KEY = "sections";
    private static final String JSON_LISTEN_LATER_KEY = "is_listen_later";
    private static final String JSON_SOUNDEXCHANGE_SECTIONS = "soundexchange_sections";
    private static final String JSON_PICTURE_PRIMARY_COLOR = "picture_primary_color";

    private String key;
    private String description;
    private int playCount;
    private Date createdTime;
    private int audioLength;
    private String name;
    private String URL;
    private ArrayList<Tag> tags;
    private User user;
    private Pictures pictures;
    private ArrayList<Section> sections;
    private boolean favorited;
    private boolean reposted;
    private boolean listenLater;

    /**
     * True when the sections came from the soundexchange key. The serializer uses it to write that
     * key again.
     */
    private boolean revealSections;

    public Cloudcast(JsonObject cloudcastJSON) {
        JsonElement descriptionElement = cloudcastJSON.get(JSON_DESCRIPTION_KEY);
        // description, play_count, audio_length and the three flags fall back to "", 0 or false.
        // key, created_time, name, url, tags, user, pictures and the chosen sections array must be
        // present, or get returns null and the chained call throws.
        description = descriptionElement != null ? descriptionElement.getAsString() : "";
        JsonElement playCountElement = cloudcastJSON.get(JSON_PLAY_COUNT_KEY);
        playCount = playCountElement != null ? playCountElement.getAsInt() : 0;
        key = cloudcastJSON.get(JSON_KEY_KEY).getAsString();

        String createdTimeString = cloudcastJSON.get(JSON_CREATED_TIME_KEY).getAsString();

        // The single-letter d, H, m and s fields accept values with or without leading zeros, and
        // parsing is done in UTC. An unparsable string leaves createdTime null instead of failing
        // the whole object.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-d'T'H:m:s'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            createdTime = formatter.parse(createdTimeString);
        } catch (ParseException e) {
            createdTime = null;
        }
        audioLength = cloudcastJSON.has(JSON_AUDIO_LENGTH_KEY) ? cloudcastJSON.get(JSON_AUDIO_LENGTH_KEY).getAsInt() : 0;
        name = cloudcastJSON.get(JSON_NAME_KEY).getAsString();
        URL = cloudcastJSON.get(JSON_URL_KEY).getAsString();

        tags = new ArrayList<Tag>();
        JsonArray tagsJSON = cloudcastJSON.get(JSON_TAGS_KEY).getAsJsonArray();
        for (JsonElement jsonElement : tagsJSON) {
            // Each element is cast to JsonObject, so a non-object entry throws ClassCastException.
            tags.add(new Tag((JsonObject) jsonElement));
        }

        user = new User(cloudcastJSON.get(JSON_USER_KEY).getAsJsonObject());

        pictures = new Pictures(cloudcastJSON.get(JSON_PICTURES_KEY).getAsJsonObject(), key);

        sections = new ArrayList<Section>();

        if (cloudcastJSON.has(JSON_PICTURE_PRIMARY_COLOR)) {
            // The color arrives without "#", e.g. "336699". Color.parseColor accepts six digits
            // (RRGGBB, opaque) or eight (AARRGGBB) and throws on anything else.
            String colorHex = "#" + cloudcastJSON.get(JSON_PICTURE_PRIMARY_COLOR).getAsString();
            picturePrimaryColor = Color.parseColor(colorHex);
        }

        // If available, use soundexchange timestamps, else use normal timestamps.
        JsonArray sectionsJSON;
        if (cloudcastJSON.has(JSON_SOUNDEXCHANGE_SECTIONS)) {
            sectionsJSON = cloudcastJSON.get(JSON_SOUNDEXCHANGE_SECTIONS).getAsJsonArray();
            revealSections = true;
        } else {
            sectionsJSON = cloudcastJSON.get(JSON_SECTIONS_KEY).getAsJsonArray();
            revealSections = false;
        }
        for (JsonElement jsonElement : sectionsJSON) {
            sections.add(new Section((JsonObject) jsonElement));
        }
        // Sorted ascending by position, so isTimestamped and getSectionAtTime can treat the first
        // element as the earliest section.
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section lhs, Section rhs) {
                return lhs.getPosition() - rhs.getPosition();
            }
        });

        // A missing key means false for each of these three flags.
        favorited = cloudcastJSON.get(JSON_FAVORITED_KEY) == null ? false : cloudcastJSON.get(JSON_FAVORITED_KEY).getAsBoolean();
        reposted = cloudcastJSON.get(JSON_REPOSTED_KEY) == null ? false : cloudcastJSON.get(JSON_REPOSTED_KEY).getAsBoolean();
        listenLater = cloudcastJSON.get(JSON_LISTEN_LATER_KEY) == null ? false : cloudcastJSON.get(JSON_LISTEN_LATER_KEY).getAsBoolean();
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getURL() {
        return URL;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public User getUser() {
        return user;
    }

    public Pictures getPictures() {
        return pictures;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isReposted() {
        return reposted;
    }

    public void setReposted(boolean reposted) {
        this.reposted = reposted;
    }

    public boolean isListenLater() {
        return listenLater;
    }

    /**
     * FOLLOW changes the nested User rather than this object; any other value is ignored.
     */
    public void updateToggle(ApiToggleItem toggleItem, boolean active) {
        switch (toggleItem) {
            case REPOST:
                setReposted(active);
                break;
            case LISTEN_LATER:
                setListenLater(active);
                break;
            case FOLLOW:
                getUser().setFollowing(active);
                break;
            case FAVORITE:
                setFavorited(active);
                break;
            default:
                break;
        }
    }

    public void setListenLater(boolean listenLater) {
        this.listenLater = listenLater;
    }

    public boolean shouldRevealSections() { return revealSections; }

    /**
     * An empty list counts as untimestamped, and so does a negative start time on the first
     * section.
     */
    public boolean isTimestamped() {
        return (getSections().size() > 0) && (getSections().get(0).getStartTime() >= 0);
    }

    public int getPicturePrimaryColor() { return picturePrimaryColor; }

    /**
     * Walks from the last section back and returns the first one that starts at or before the
     * timestamp, which is the section playing at that moment. With starts of 0, 60000 and 120000,
     * a timestamp of 90000 skips the third section and returns the second. A timestamp below the
     * first start, or an untimestamped list, gives null.
     */
    public Section getSectionAtTime(int msTimestamp) {
        if (isTimestamped()) {
            for (int i = getSections().size() - 1; i >= 0; i--) {
                Section section = getSections().get(i);
                if (msTimestamp >= section.getStartTime()) {
                    return section;
                }
            }
        }
        return null;
    }


    /**
     * Compares every field except listenLater, picturePrimaryColor and revealSections, and handles
     * null on both sides for reference fields. Tags, user, pictures and sections compare through
     * their own equals.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Cloudcast) {
            Cloudcast cloudcast = (Cloudcast)object;
            boolean equal = true;
            equal &= (this.getCreatedTime() == null ? cloudcast.getCreatedTime() == null : this.getCreatedTime().equals(cloudcast.getCreatedTime()));
            equal &= this.getAudioLength() == cloudcast.getAudioLength();
            equal &= this.getPlayCount() == cloudcast.getPlayCount();
            equal &= this.getDescription() == null ? cloudcast.getDescription() == null : this.getDescription().equals(cloudcast.getDescription());
            equal &= this.getKey() == null ? cloudcast.getKey() == null : this.getKey().equals(cloudcast.getKey());
            equal &= this.getName() == null ? cloudcast.getName() == null : this.getName().equals(cloudcast.getName());
            equal &= this.getURL() == null ? cloudcast.getURL() == null : this.getURL().equals(cloudcast.getURL());
            equal &= this.getTags() == null ? cloudcast.getTags() == null : this.getTags().equals(cloudcast.getTags());
            equal &= this.getUser() == null ? cloudcast.getUser() == null : this.getUser().equals(cloudcast.getUser());
            equal &= this.getPictures() == null ? cloudcast.getPictures() == null : this.getPictures().equals(cloudcast.getPictures());
            equal &= this.getSections() == null ? cloudcast.getSections() == null : this.getSections().equals(cloudcast.getSections());
            equal &= this.isReposted() == cloudcast.isReposted();
            equal &= this.isFavorited() == cloudcast.isFavorited();
            return equal;
        } else {
            return false;
        }
    }

    @Override
    protected void handleUpdate(String param, boolean newValue) {
        if (param.equals("favorite")) {
            favorited = newValue;
        } else if (param.equals("repost")) {
            reposted = newValue;
        } else if (param.equals("listen-later")) {
            listenLater = newValue;
        }
    }

    public static class JSON implements JsonSerializer<Cloudcast> {
        @SuppressLint("SimpleDateFormat")
        @Override
        public JsonElement serialize(Cloudcast cloudcast, Type type,
                                     JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(JSON_DESCRIPTION_KEY, cloudcast.getDescription());
            jsonObject.addProperty(JSON_PLAY_COUNT_KEY, cloudcast.getPlayCount());
            jsonObject.addProperty(JSON_KEY_KEY, cloudcast.getKey());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-d'T'H:m:s'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A null createdTime is written as "", which the constructor cannot parse and turns
            // back into null.
            String createdTime = cloudcast.getCreatedTime() == null ? "" : formatter.format(cloudcast.getCreatedTime());
            jsonObject.addProperty(JSON_CREATED_TIME_KEY, createdTime);

            jsonObject.addProperty(JSON_AUDIO_LENGTH_KEY, cloudcast.getAudioLength());
            jsonObject.addProperty(JSON_NAME_KEY, cloudcast.getName());
            jsonObject.addProperty(JSON_URL_KEY, cloudcast.getURL());
            jsonObject.addProperty(JSON_FAVORITED_KEY, cloudcast.isFavorited());
            jsonObject.addProperty(JSON_REPOSTED_KEY, cloudcast.isReposted());
            jsonObject.addProperty(JSON_LISTEN_LATER_KEY, cloudcast.isListenLater());
            // Writes eight uppercase hex digits with alpha first, e.g. 0xFF336699 becomes
            // "FF336699", which the constructor reads back as "#FF336699". A missing color (0) is
            // written as "00000000" and is read back as 0.
            jsonObject.addProperty(JSON_PICTURE_PRIMARY_COLOR, String.format("%08X", cloudcast.getPicturePrimaryColor()));

            // Nested objects go through their own serializers. Registering them here means the tag
            // and section lists are serialized element by element with Tag.JSON and Section.JSON.
            Gson gson = new GsonBuilder().registerTypeAdapter(Tag.class, new Tag.JSON())
                    .registerTypeAdapter(Pictures.class, new Pictures.JSON())
                    .registerTypeAdapter(Section.class, new Section.JSON())
                    .registerTypeAdapter(User.class, new User.JSON())
                    .create();
            JsonElement userJsonElement = gson.toJsonTree(cloudcast.getUser());
            jsonObject.add(JSON_USER_KEY, userJsonElement);
            JsonElement picturesJsonElement = gson.toJsonTree(cloudcast.getPictures());
            jsonObject.add(JSON_PICTURES_KEY, picturesJsonElement);
            JsonElement tagsJsonElement = gson.toJsonTree(cloudcast.getTags());
            jsonObject.add(JSON_TAGS_KEY, tagsJsonElement);
            JsonElement sectionsJsonElement = gson.toJsonTree(cloudcast.getSections());
            jsonObject.add(JSON_SECTIONS_KEY, sectionsJsonElement);
            // Sections are always written under "sections". When they came from soundexchange data
            // they are also written under that key, so parsing the output takes the same branch
            // and keeps revealSections true.
            if (cloudcast.shouldRevealSections()) {
                jsonObject.add(JSON_SOUNDEXCHANGE_SECTIONS, sectionsJsonElement);
            }
            return jsonObject;
        }
    }

}
