/*
 * Models one entry of a cloudcast's section list, parsed from a Gson JsonObject and written back
 * to JSON. The constructor reads the position, an optional start time and a section_type string
 * that picks the payload. For a track, the payload is a Track with a nested Artist, built from a
 * nested "track" object. For a chapter, it is a Chapter built from the same top-level object. The
 * static JSON serializer writes the keys the constructor reads, using the private TrackJSON so
 * only the listed track fields are written; SectionType's getSectionType string is what goes back
 * out as section_type.
 */
package com.melrolia.cloudcast.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class Section {

	private static final String JSON_TRACK_KEY = "track";
	private static final String JSON_CHAPTER_KEY = "chapter";
	private static final String JSON_POSITION_KEY = "position";
	private static final String JSON_START_TIME_KEY = "start_time";
	private static final String JSON_SECTION_TYPE_KEY = "section_type";

	/**
	 * Stays null when section_type is neither "track" nor "chapter", because neither constructor
	 * branch runs.
	 */
	private SectionType info;
	private int position;
	private int startTime;

	/**
	 * position and section_type are required: if either key is missing, JsonObject.get returns
	 * null and the following getAs call throws. A missing start_time becomes -1; for example
	 * {"section_type":"chapter","chapter":"Intro","position":2} gives position 2, start time -1
	 * and a Chapter named Intro.
	 */
	public Section(JsonObject json) {
		this.position = json.get(JSON_POSITION_KEY).getAsInt();
		this.startTime = json.has(JSON_START_TIME_KEY) ? json.get(JSON_START_TIME_KEY).getAsInt() : -1;
		String sectionType = json.get(JSON_SECTION_TYPE_KEY).getAsString();
		if (sectionType.equals("track")) {
			// Track and Chapter are inner classes, so they can only be created with an enclosing
			// Section instance, which the constructor supplies through the implicit this.
			this.info = new Track(json.get(JSON_TRACK_KEY).getAsJsonObject());
		} else if (sectionType.equals("chapter")) {
			// A chapter has no nested object: Chapter reads its name from the top-level "chapter"
			// key of this same JSON.
			this.info = new Chapter(json);
		}
	}

	/**
	 * Get the section information. This can be either a track or a chapter.
	 */
	public SectionType getInfo() {
		return info;
	}

	/**
	 * Get the position of this section within the cloudcast sections.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Get the start time of this section. This is when the section starts within the cloudcast.
	 */
	public int getStartTime() {
		return startTime;
	}

	/**
	 * Two sections are equal when their info objects are equal (or both null) and position and
	 * start time match; the info comparison dispatches to Track.equals or Chapter.equals.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Section) {
			final Section section = (Section) object;
			result = true;
			result &= getInfo() == null ? section.getInfo() == null : getInfo().equals(section.getInfo());
			result &= getPosition() == section.getPosition();
			result &= getStartTime() == section.getStartTime();
		}
		return result;
	}

	public class Track implements SectionType {

		private static final String JSON_ARTIST_KEY = "artist";
		private static final String JSON_KEY_KEY = "key";
		private static final String JSON_NAME_KEY = "name";
		private static final String JSON_SLUG_KEY = "slug";
		private static final String JSON_URL_KEY = "url";

		/**
		 * TrackJSON uses these to write the nested artist object with the same key names the
		 * Artist constructor reads.
		 */
		private static final String JSON_ARTIST_KEY_KEY = "key";
		private static final String JSON_ARTIST_NAME_KEY = "name";
		private static final String JSON_ARTIST_SLUG_KEY = "slug";
		private static final String JSON_ARTIST_URL_KEY = "url";

		private String URL;
		private Artist artist;
		private String name;
		private String key;
		private String slug;

		/**
		 * Every key here is required; a missing one makes json.get return null and the call
		 * throws, so artist is never left null by this constructor.
		 */
		public Track(JsonObject json) {
			this.URL = json.get(JSON_URL_KEY).getAsString();
			this.artist = new Artist(json.get(JSON_ARTIST_KEY).getAsJsonObject());
			this.name = json.get(JSON_NAME_KEY).getAsString();
			this.key = json.get(JSON_KEY_KEY).getAsString();
			this.slug = json.get(JSON_SLUG_KEY).getAsString();
		}

		@Override
		public String getSectionType() {
			return "track";
		}

		public String getURL() {
			return URL;
		}

		public Artist getArtist() {
			return artist;
		}

		public String getName() {
			return name;
		}

		public String getKey() {
			return key;
		}

		public String getSlug() {
			return slug;
		}

		/**
		 * Compares all five fields, including the artist through Artist.equals; a Chapter never
		 * equals a Track because of the instanceof check.
		 */
		@Override
		public boolean equals(Object object) {
			boolean result = false;
			if (object instanceof Track) {
				final Track track = (Track) object;
				result = true;
				result &= getURL() == null ? track.getURL() == null : getURL().equals(track.getURL());
				result &= getArtist() == null ? track.getArtist() == null : getArtist().equals(track.getArtist());
				result &= getName() == null ? track.getName() == null : getName().equals(track.getName());
				result &= getKey() == null ? track.getKey() == null : getKey().equals(track.getKey());
				result &= getSlug() == null ? track.getSlug() == null : getSlug().equals(track.getSlug());
			}
			return result;
		}

		/**
		 * Inner to Track, so an Artist needs an enclosing Track; here one is created only by the
		 * Track constructor.
		 */
		public class Artist {

			private String URL;
			private String name;
			private String key;
			private String slug;

			public Artist(JsonObject json) {
				URL = json.get(JSON_ARTIST_URL_KEY).getAsString();
				name = json.get(JSON_ARTIST_NAME_KEY).getAsString();
				key = json.get(JSON_ARTIST_KEY_KEY).getAsString();
				slug = json.get(JSON_ARTIST_SLUG_KEY).getAsString();
			}

			public String getURL() {
				return URL;
			}

			public String getName() {
				return name;
			}

			public String getKey() {
				return key;
			}

			public String getSlug() {
				return slug;
			}

			@Override
			public boolean equals(Object object) {
				boolean result = false;
				if (object instanceof Artist) {
					final Artist artist = (Artist) object;
					result = true;
					result &= getURL() == null ? artist.getURL() == null : getURL().equals(artist.getURL());
					result &= getName() == null ? artist.getName() == null : getName().equals(artist.getName());
					result &= getKey() == null ? artist.getKey() == null : getKey().equals(artist.getKey());
					result &= getSlug() == null ? artist.getSlug() == null : getSlug().equals(artist.getSlug());
				}
				return result;
			}
		}
	}

	public class Chapter implements SectionType {

		private static final String JSON_CHAPTER_NAME_KEY = "chapter";

		private String name;

		public Chapter(JsonObject json) {
			this.name = json.get(JSON_CHAPTER_KEY).getAsString();
		}

		@Override
		public String getSectionType() {
			return "chapter";
		}

		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object object) {
			boolean result = false;
			if (object instanceof Chapter) {
				final Chapter chapter = (Chapter) object;
				// Equality depends only on the name, with two null names counting as equal.
				result = getName() == null ? chapter.getName() == null : getName().equals(chapter.getName());
			}
			return result;
		}
	}

	public static class JSON implements JsonSerializer<Section> {

		public JsonElement serialize(Section section, Type type, JsonSerializationContext context) {
			// Each branch writes the payload in the shape the constructor expects: a track as a
			// nested object under "track", a chapter as a plain string under "chapter".
			final JsonObject result = new JsonObject();
			if (section.getInfo() instanceof Track) {
				// Don't use the implicit context here since this will add all
				// fields -- we only want a small number
				final Gson gson = new GsonBuilder().registerTypeAdapter(Track.class, new TrackJSON()).create();
				JsonElement element = gson.toJsonTree(section.getInfo());
				result.add(JSON_TRACK_KEY, element);
			} else if (section.getInfo() instanceof Chapter) {
				result.addProperty(JSON_CHAPTER_KEY, ((Chapter) section.getInfo()).getName());
			}
			// section_type is written only when there is info, so a section with no recognised
			// type is serialized without it and cannot be parsed back by the constructor, which
			// requires that key.
			if (section.getInfo() != null) {
				result.addProperty(JSON_SECTION_TYPE_KEY, section.getInfo().getSectionType());
			}
			result.addProperty(JSON_POSITION_KEY, section.getPosition());
			// start_time is always written, so a section parsed without a start time comes back
			// out with start_time -1 present.
			result.addProperty(JSON_START_TIME_KEY, section.getStartTime());
			return result;
		}
	}

	private static class TrackJSON implements JsonSerializer<Track> {

		/**
		 * Writes the artist as a nested object, then the four track fields; it calls methods on
		 * the artist directly, relying on the Track constructor always setting it.
		 */
		public JsonElement serialize(Track track, Type type, JsonSerializationContext context) {
			final JsonObject result = new JsonObject();
			final JsonObject artist = new JsonObject();
			Track.Artist trackArtist = track.getArtist();
			artist.addProperty(Track.JSON_ARTIST_URL_KEY, trackArtist.getURL());
			artist.addProperty(Track.JSON_ARTIST_NAME_KEY, trackArtist.getName());
			artist.addProperty(Track.JSON_ARTIST_KEY_KEY, trackArtist.getKey());
			artist.addProperty(Track.JSON_ARTIST_SLUG_KEY, trackArtist.getSlug());
			result.add(Track.JSON_ARTIST_KEY, artist);
			result.addProperty(Track.JSON_URL_KEY, track.getURL());
			result.addProperty(Track.JSON_NAME_KEY, track.getName());
			result.addProperty(Track.JSON_SLUG_KEY, track.getSlug());
			result.addProperty(Track.JSON_KEY_KEY, track.getKey());
			return result;
		}
	}

	/**
	 * Implemented by Track and Chapter; the returned string is written as section_type and matches
	 * the strings the Section constructor branches on.
	 */
	public interface SectionType {

		public String getSectionType();
	}
}
