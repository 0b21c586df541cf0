// Stand-in for vimeoextractor (the Vimeo config extractor library), written for this project: only the members the app calls.
package vimeoextractor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A video as Vimeo's player config describes it. */
public class VimeoVideo {

    private final Map<String, String> thumbs = new HashMap<>();
    private final Map<String, String> streams = new HashMap<>();

    VimeoVideo(JSONObject config) throws JSONException {
        JSONObject video = config.getJSONObject("video");
        JSONObject thumbsJson = video.getJSONObject("thumbs");
        for (Iterator<String> keys = thumbsJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            thumbs.put(key, thumbsJson.getString(key));
        }
        JSONArray progressive = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
        for (int i = 0; i < progressive.length(); i++) {
            JSONObject stream = progressive.getJSONObject(i);
            streams.put(stream.getString("quality"), stream.getString("url"));
        }
    }

    /** Thumbnail URL by size ("base", "640", "960", "1280", ...). */
    public Map<String, String> getThumbs() {
        return thumbs;
    }

    /** Progressive stream URL by quality ("360p", "540p", ...). */
    public Map<String, String> getStreams() {
        return streams;
    }
}
