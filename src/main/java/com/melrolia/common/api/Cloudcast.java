/*
 * Models one cloudcast built from a JSON object. The constructor reads the required fields and
 * fills defaults for optional ones. It also parses the creation time and sorts the sections by
 * position. The nested JSON serializer writes most of those fields back out through the nested
 * types' own serializers. The favorited, reposted and listen-later flags, and the user's follow
 * state, are changed later through the setters, updateToggle or the Syncable handleUpdate
 * override. getSectionAtTime and isTimestamped depend on the position order the constructor sets
 * up.
 */
package com.melrolia.common.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melrolia.cloudcast.data.Tag;
import com.melrolia.cloudcast.net.ApiToggleItem;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Cloudcast extends Syncable {
    private static final String JSON_AUDIO_LENGTH_KEY = "audio_length";
    private static final String JSON_CREATED_TIME_KEY = "created_time";
    private static final String JSON_DESCRIPTION_KEY = "description";
    private static final String JSON_FAVORITED_KEY = "favorited";
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_LISTEN_LATER_KEY = "is_listen_later";
    private static final String JSON_NAME_KEY = "name";
    private static final String JSON_PICTURES_KEY = "pictures";
    private static final String JSON_PICTURE_PRIMARY_COLOR = "picture_primary_color";
    private static final String JSON_PLAY_COUNT_KEY = "play_count";
    private static final String JSON_REPOSTED_KEY = "reposted";
    private static final String JSON_SECTIONS_KEY = "sections";
    private static final String JSON_SOUNDEXCHANGE_SECTIONS = "soundexchange_sections";
    private static final String JSON_TAGS_KEY = "tags";
    private static final String JSON_URL_KEY = "url";
    private static final String JSON_USER_KEY = "user";

    private int audioLength;
    private Date createdTime;
    private String description;
    private boolean favorited;
    private boolean listenLater;
    private String key;
    private String name;
    private Pictures pictures;
    private int picturePrimaryColor = 0;
    private int playCount;
    private boolean reposted;
    /**
     * True only when the JSON carried soundexchange_sections. The serializer never writes that
     * key, so a Cloudcast rebuilt from its serialized output has this false.
     */
    private boolean revealSections;
    /**
     * Kept in ascending position order by the constructor. getSections hands out this same list,
     * so a caller that reorders it changes what getSectionAtTime finds.
     */
    private ArrayList<Section> sections;
    private ArrayList<Tag> tags;
    private String URL;
    private User user;

    /**
     * Keys read with get(...).getAs... and no null check must be present: key, name, url, tags,
     * user, pictures, and sections when soundexchange_sections is absent. JsonObject.get returns
     * null for a missing key and the chained call then throws NullPointerException. description,
     * play_count, audio_length and the three flags fall back to an empty string, 0 or false.
     */
    public Cloudcast(JsonObject cloudcastJSON) {
        JsonElement element = cloudcastJSON.get(JSON_DESCRIPTION_KEY);
        this.description = element != null ? element.getAsString() : "";

        element = cloudcastJSON.get(JSON_PLAY_COUNT_KEY);
        this.playCount = element != null ? element.getAsInt() : 0;

        this.key = cloudcastJSON.get(JSON_KEY_KEY).getAsString();
        // Any failure here, including a missing created_time key, leaves createdTime null instead
        // of failing the constructor. For example, "2015-03-7T9:5:2Z" parses to 7 March 2015
        // 09:05:02 UTC.
        try {
            // Single-letter d, H, m and s accept one or two digits. 'Z' is matched as literal
            // text, so the time zone is set to UTC explicitly.
            String DATE_FORMAT = "yyyy-MM-d'T'H:m:s'Z'";
            String dateAsString = cloudcastJSON.get(JSON_CREATED_TIME_KEY).getAsString();
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.createdTime = dateFormat.parse(dateAsString);
        } catch (Exception e) {
            this.createdTime = null;
        }
        this.audioLength = cloudcastJSON.has(JSON_AUDIO_LENGTH_KEY) ? cloudcastJSON.get(JSON_AUDIO_LENGTH_KEY).getAsInt() : 0;
        this.name = cloudcastJSON.get(JSON_NAME_KEY).getAsString();
        this.URL = cloudcastJSON.get(JSON_URL_KEY).getAsString();
        this.tags = new ArrayList<>();
        for (JsonElement item : cloudcastJSON.get(JSON_TAGS_KEY).getAsJsonArray()) {
            this.tags.add(new Tag((JsonObject) item));
        }
        this.user = new User(cloudcastJSON.get(JSON_USER_KEY).getAsJsonObject());
        this.pictures = new Pictures(cloudcastJSON.get(JSON_PICTURES_KEY).getAsJsonObject(), key);

        this.sections = new ArrayList<>();

        if (cloudcastJSON.has(JSON_PICTURE_PRIMARY_COLOR)) {
            String htmlColorString = "#" + cloudcastJSON.get(JSON_PICTURE_PRIMARY_COLOR).getAsString();
        }

        JsonArray sections = null;
        // soundexchange_sections wins when both keys are present, and choosing it is what sets
        // revealSections.
        if (cloudcastJSON.has(JSON_SOUNDEXCHANGE_SECTIONS)) {
            sections = cloudcastJSON.get(JSON_SOUNDEXCHANGE_SECTIONS).getAsJsonArray();
            revealSections = true;
        } else {
            sections = cloudcastJSON.get(JSON_SECTIONS_KEY).getAsJsonArray();
            revealSections = false;
        }

        for (JsonElement item : sections) {
            this.sections.add(new Section((JsonObject) item));
        }
        // Sorts ascending by position: getSectionAtTime scans this order from its end and
        // isTimestamped looks at its first element.
        Collections.sort(this.sections, new Comparator<Section>() {
            @Override
            public int compare(Section lhs, Section rhs) {
                return lhs.getPosition() - rhs.getPosition();
            }

        });

        this.favorited = cloudcastJSON.get(JSON_FAVORITED_KEY) == null ? false : cloudcastJSON.get(JSON_FAVORITED_KEY).getAsBoolean();
        this.reposted = cloudcastJSON.get(JSON_REPOSTED_KEY) == null ? false : cloudcastJSON.get(JSON_REPOSTED_KEY).getAsBoolean();
        this.listenLater = cloudcastJSON.get(JSON_LISTEN_LATER_KEY) == null ? false : cloudcastJSON.get(JSON_LISTEN_LATER_KEY).getAsBoolean();
    }

    /**
     * Every comparison runs, since &= does not short-circuit. listenLater, revealSections and
     * picturePrimaryColor are not compared, so two objects that differ only in those are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Cloudcast))
            return false;
        Cloudcast other = (Cloudcast) o;

        boolean e = true;

        e &= this.createdTime == null ? other.createdTime == null : this.createdTime.equals(other.createdTime);
        e &= this.audioLength == other.audioLength;
        e &= this.playCount == other.playCount;
        e &= this.description == null ? other.description == null : this.description.equals(other.description);
        e &= this.key == null ? other.key == null : this.key.equals(other.key);
        e &= this.name == null ? other.name == null : this.name.equals(other.name);
        e &= this.URL == null ? other.URL == null : this.URL.equals(other.URL);
        e &= this.tags == null ? other.tags == null : this.tags.equals(other.tags);
        e &= this.user == null ? other.user == null : this.user.equals(other.user);
        e &= this.pictures == null ? other.pictures == null : this.pictures.equals(other.pictures);
        e &= this.sections == null ? other.sections == null : this.sections.equals(other.sections);
        e &= reposted == other.isReposted();
        e &= favorited == other.isFavorited();

        return e;
    }

    public int getAudioLength() {
        return this.audioLength;
    }

    public Date getCreatedTime() {
        return this.createdTime;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The primary color is not parsed from the JSON, so this is always 0.
     */
    public int getPicturePrimaryColor() {
        return this.picturePrimaryColor;
    }

    public Pictures getPictures() {
        return this.pictures;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    /**
     * Walks the sections from last to first and returns the first whose start time is at or below
     * progress. With start times 0, 60 and 120 and progress 90, it skips 120 and returns the 60
     * section. Returns null when the cloudcast is not timestamped or when progress is below every
     * start time.
     */
    public Section getSectionAtTime(int progress) {
        if (this.isTimestamped()) {
            for (int i = sections.size() - 1; i >= 0; i--) {
                Section s = sections.get(i);
                if (progress >= s.getStartTime()) {
                    return s;
                }
            }
        }
        return null;
    }

    public ArrayList<Section> getSections() {
        return this.sections;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public String getURL() {
        return this.URL;
    }

    public User getUser() {
        return this.user;
    }

    @Override
    protected void handleUpdate(String eventType, boolean active) {
        if (eventType.equals("favorite")) {
            this.favorited = active;
        } else if (eventType.equals("repost")) {
            this.reposted = active;
        } else if (eventType.equals("listen-later")) {
            this.listenLater = active;
        }
    }

    public boolean isFavorited() {
        return this.favorited;
    }

    public boolean isListenLater() {
        return this.listenLater;
    }

    public boolean isReposted() {
        return this.reposted;
    }

    /**
     * Only the first section's start time is checked. An empty list or a negative first start time
     * makes this false, which also makes getSectionAtTime return null.
     */
    public boolean isTimestamped() {
        return this.sections.size() > 0 && sections.get(0).getStartTime() >= 0;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setListenLater(boolean listenLater) {
        this.listenLater = listenLater;
    }

    public void setReposted(boolean reposted) {
        this.reposted = reposted;
    }

    public boolean shouldRevealSections() {
        return this.revealSections;
    }

    /**
     * FOLLOW changes the user's follow state, not a field of this object. A constant with no case
     * here leaves everything unchanged.
     */
    public void updateToggle(ApiToggleItem apiToggleItem, boolean active) {
        switch (apiToggleItem) {
            case REPOST:
                this.setReposted(active);
                break;
            case LISTEN_LATER:
                this.setListenLater(active);
                break;
            case FOLLOW:
                this.getUser().setFollowing(active);
                break;
            case FAVORITE:
                this.setFavorited(active);
                break;
        }
    }

    /**
     * Writes the keys the constructor reads, except that sections always go under sections, never
     * soundexchange_sections. is_listen_later and picture_primary_color are not written.
     */
    public static class JSON implements JsonSerializer<Cloudcast> {
        @Override
        public JsonElement serialize(Cloudcast cloudcast, Type typeOf, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty(JSON_DESCRIPTION_KEY, cloudcast.description);
            json.addProperty(JSON_PLAY_COUNT_KEY, cloudcast.playCount);
            json.addProperty(JSON_KEY_KEY, cloudcast.key);
            // Uses the same pattern as the constructor, so the written text parses back. 7 March
            // 2015 09:05:02 UTC is written as "2015-03-7T9:5:2Z", because single-letter fields
            // drop leading zeros.
            String DATE_FORMAT = "yyyy-MM-d'T'H:m:s'Z'";
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A null createdTime becomes JSON null. Reading that back, getAsString fails inside
            // the constructor's try and yields null again.
            json.addProperty(JSON_CREATED_TIME_KEY, cloudcast.createdTime != null ? dateFormat.format(cloudcast.createdTime) : null);
            json.addProperty(JSON_AUDIO_LENGTH_KEY, cloudcast.audioLength);
            json.addProperty(JSON_NAME_KEY, cloudcast.name);
            json.addProperty(JSON_URL_KEY, cloudcast.URL);
            json.addProperty(JSON_FAVORITED_KEY, cloudcast.isFavorited());
            json.addProperty(JSON_REPOSTED_KEY, cloudcast.isReposted());

            // A fresh Gson carrying the nested types' serializers is built on each call, so user,
            // pictures, tags and sections go through those serializers and not default reflection.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Tag.class, new Tag.JSON());
            builder.registerTypeAdapter(Pictures.class, new Pictures.JSON());
            builder.registerTypeAdapter(Section.class, new Section.JSON());
            builder.registerTypeAdapter(User.class, new User.JSON());
            Gson gson = builder.create();
            json.add(JSON_USER_KEY, gson.toJsonTree(cloudcast.user));
            json.add(JSON_PICTURES_KEY, gson.toJsonTree(cloudcast.pictures));
            json.add(JSON_TAGS_KEY, gson.toJsonTree(cloudcast.tags));
            json.add(JSON_SECTIONS_KEY, gson.toJsonTree(cloudcast.sections));

            return json;
        }

    }
}
