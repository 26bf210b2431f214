package com.melrolia.common.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A single entry in a mix's timeline: its position, an optional start time, and either a Track or
 * a Chapter as its info.
 */
public class Section {

    private static final String JSON_CHAPTER_KEY = "chapter";
    private static final String JSON_POSITION_KEY = "position";
    private static final String JSON_SECTION_TYPE_KEY = "section_type";
    private static final String JSON_START_TIME_KEY = "start_time";
    private static final String JSON_TRACK_KEY = "track";
    private SectionType info;
    private int position;
    private int startTime;

    public Section(JsonObject jsonObject) {
        this.position = jsonObject.get("position").getAsInt();
        // start_time is optional. When it is absent the value is -1, and the serializer writes
        // that -1 back instead of leaving the key out.
        this.startTime = jsonObject.has(JSON_START_TIME_KEY) ? jsonObject.get(JSON_START_TIME_KEY).getAsInt() : -1;
        // section_type is required. Any value other than "track" or "chapter" leaves info null.
        String sectionType = jsonObject.get(JSON_SECTION_TYPE_KEY).getAsString();
        if (sectionType.equals("track")) {
            // A track's details sit in a nested "track" object.
            this.info = new Track(jsonObject.get(JSON_TRACK_KEY).getAsJsonObject());
        } else if (sectionType.equals("chapter")) {
            // A chapter's name is read from this same top-level object under "chapter", so the
            // whole object is passed in.
            this.info = new Chapter(jsonObject);
        }
    }

    public boolean equals(Object object) {
        if (!(object instanceof Section)) {
            return false;
        }
        Section section = (Section) object;
        // The non-short-circuit & runs all three comparisons but gives the same result as &&. A
        // null info matches only another null info.
        return ((this.info == null ? section.info == null : this.info.equals(section.info)) & (this.position == section.position)) & (this.startTime == section.startTime);
    }

    public SectionType getInfo() {
        return this.info;
    }

    public int getPosition() {
        return this.position;
    }

    public int getStartTime() {
        return this.startTime;
    }

    /**
     * Writes the same keys the constructor reads, so the output can be passed back to new Section.
     * Relies on info being set, which means the section type was track or chapter.
     */
    public static class JSON implements JsonSerializer<Section> {
        public JsonElement serialize(Section section, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonObject jsonObject = new JsonObject();
            if (section.info instanceof Track) {
                // A Gson built with TrackJSON writes the track with the explicit keys that Track
                // and Artist read.
                jsonObject.add(Section.JSON_TRACK_KEY, new GsonBuilder().registerTypeAdapter(Track.class, new TrackJSON()).create().toJsonTree(section.info));
            } else if (section.info instanceof Chapter) {
                jsonObject.addProperty(Section.JSON_CHAPTER_KEY, ((Chapter) section.info).name);
            }
            jsonObject.addProperty(Section.JSON_SECTION_TYPE_KEY, section.info.getSectionType());
            jsonObject.addProperty(Section.JSON_POSITION_KEY, section.position);
            jsonObject.addProperty(Section.JSON_START_TIME_KEY, section.startTime);
            return jsonObject;
        }
    }

    /**
     * Writes exactly the keys Track(JsonObject) and Artist(JsonObject) expect: url, name, key,
     * slug and a nested artist object.
     */
    private static class TrackJSON implements JsonSerializer<Track> {
        @Override 
        public JsonElement serialize(Track track, Type type, JsonSerializationContext jsonSerializationContext) {
            JsonObject trackJson = new JsonObject();
            JsonObject artistJson = new JsonObject();
            Track.Artist artist = track.artist;
            artistJson.addProperty("url", artist.URL);
            artistJson.addProperty("name", artist.name);
            artistJson.addProperty("key", artist.key);
            artistJson.addProperty("slug", artist.slug);
            trackJson.add(Track.JSON_ARTIST_KEY, artistJson);
            trackJson.addProperty("url", track.URL);
            trackJson.addProperty("name", track.name);
            trackJson.addProperty("slug", track.slug);
            trackJson.addProperty("key", track.key);
            return trackJson;
        }
    }

    /**
     * An inner class, so each Chapter needs an enclosing Section. The Section constructor creates
     * it from inside the instance.
     */
    public class Chapter implements SectionType {

        private static final String JSON_CHAPTER_NAME_KEY = "chapter";
        private String name;

        public Chapter(JsonObject jsonObject) {
            // The "chapter" key is required. If it is missing, get returns null and this line
            // throws NullPointerException.
            this.name = jsonObject.get(JSON_CHAPTER_NAME_KEY).getAsString();
        }

        public boolean equals(Object object) {
            if (!(object instanceof Chapter)) {
                return false;
            }
            Chapter chapter = (Chapter) object;
            return this.name == null ? chapter.name == null : this.name.equals(chapter.name);
        }

        public String getName() {
            return this.name;
        }

        @Override
        public String getSectionType() {
            return "chapter";
        }
    }

    /**
     * The string returned here matches the section_type value that chose the class in the Section
     * constructor.
     */
    public interface SectionType {
        String getSectionType();
    }

    public class Track implements SectionType {

        private static final String JSON_ARTIST_KEY = "artist";
        private static final String JSON_ARTIST_KEY_KEY = "key";
        private static final String JSON_ARTIST_NAME_KEY = "name";
        private static final String JSON_ARTIST_SLUG_KEY = "slug";
        private static final String JSON_ARTIST_URL_KEY = "url";
        private static final String JSON_KEY_KEY = "key";
        private static final String JSON_NAME_KEY = "name";
        private static final String JSON_SLUG_KEY = "slug";
        private static final String JSON_URL_KEY = "url";
        private Artist artist;
        private String key;
        private String name;
        private String slug;
        private String URL;

        /**
         * All five keys are required. A missing key makes get return null, and the call then
         * throws.
         */
        public Track(JsonObject object) {
            this.URL = object.get("url").getAsString();
            this.artist = new Artist(object.get(JSON_ARTIST_KEY).getAsJsonObject());
            this.name = object.get("name").getAsString();
            this.key = object.get("key").getAsString();
            this.slug = object.get("slug").getAsString();
        }

        /**
         * Null-safe comparison of URL, artist, name, key and slug. Every comparison runs, and all
         * of them must match.
         */
        public boolean equals(Object object) {
            if (!(object instanceof Track)) {
                return false;
            }
            Track track = (Track) object;
            boolean sameSlug = true;
            boolean equalThroughURL = this.URL == null ? track.URL == null : this.URL.equals(track.URL);
            boolean equalThroughArtist = equalThroughURL & (this.artist == null ? track.artist == null : this.artist.equals(track.artist));
            boolean equalThroughName = equalThroughArtist & (this.name == null ? track.name == null : this.name.equals(track.name));
            boolean equalThroughKey = equalThroughName & (this.key == null ? track.key == null : this.key.equals(track.key));
            if (this.slug == null) {
                if (track.slug != null) {
                    sameSlug = false;
                }
            } else if (!this.slug.equals(track.slug)) {
                sameSlug = false;
            }
            return equalThroughKey & sameSlug;
        }

        public Artist getArtist() {
            return this.artist;
        }

        public String getKey() {
            return this.key;
        }

        public String getName() {
            return this.name;
        }

        public String getSlug() {
            return this.slug;
        }

        public String getURL() {
            return this.URL;
        }

        @Override
        public String getSectionType() {
            return "track";
        }

        /**
         * Inner class of Track. All four keys are required in the same way as for Track.
         */
        public class Artist {

            private String key;
            private String name;
            private String slug;
            private String URL;

            public Artist(JsonObject jsonObject) {
                this.URL = jsonObject.get("url").getAsString();
                this.name = jsonObject.get("name").getAsString();
                this.key = jsonObject.get("key").getAsString();
                this.slug = jsonObject.get("slug").getAsString();
            }

            public boolean equals(Object object) {
                if (!(object instanceof Artist)) {
                    return false;
                }
                Artist artist = (Artist) object;
                boolean sameSlug = true;
                boolean equalThroughURL = this.URL == null ? artist.URL == null : this.URL.equals(artist.URL);
                boolean equalThroughName = equalThroughURL & (this.name == null ? artist.name == null : this.name.equals(artist.name));
                boolean equalThroughKey = equalThroughName & (this.key == null ? artist.key == null : this.key.equals(artist.key));
                if (this.slug == null) {
                    if (artist.slug != null) {
                        sameSlug = false;
                    }
                } else if (!this.slug.equals(artist.slug)) {
                    sameSlug = false;
                }
                return equalThroughKey & sameSlug;
            }

            public String getKey() {
                return this.key;
            }

            public String getName() {
                return this.name;
            }

            public String getSlug() {
                return this.slug;
            }

            public String getURL() {
                return this.URL;
            }
        }
    }
}
