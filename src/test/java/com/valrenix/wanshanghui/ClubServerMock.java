package com.valrenix.wanshanghui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.valrenix.wanshanghui.utils.Constant;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A MockWebServer that answers each path with the JSON body given for it, records the "data"
 * parameter of each request, and is the app's Constant.SERVER_URL while it runs.
 */
public class ClubServerMock extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> replies = new HashMap<String, String>();
    /**
     * Synchronized because dispatch runs on the server's threads while the test reads on its own.
     */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, String> data = Collections.synchronizedMap(new HashMap<String, String>());
    /** Every request's path with its query, in order (some requests send a query map, no "data"). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ClubServerMock start() throws IOException {
        server.setDispatcher(this);
        server.start();
        // Set last, so the app points at the server only once it listens. server.url("/") ends in
        // a slash.
        Constant.SERVER_URL = server.url("/").toString();
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public ClubServerMock reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String full = request.getPath();
        requests.add(full);
        String path = full.contains("?") ? full.substring(0, full.indexOf('?')) : full;
        // With a query, the parameters come from the query; otherwise they come from the body (a
        // form post). A request with neither gives "", which holds no "data".
        String params = full.contains("?") ? full.substring(full.indexOf('?') + 1) : request.getBody().readUtf8();
        paths.add(path);
        for (String pair : params.split("&")) {
            // Only the latest "data" per path is kept, because a later request to the path
            // overwrites it.
            if (pair.startsWith("data=")) {
                try {
                    data.put(path, URLDecoder.decode(pair.substring(5), "UTF-8"));
                } catch (Exception e) {
                    data.put(path, pair.substring(5));
                }
            }
        }
        String json = replies.get(path);
        // A path with no reply gets a 404, so the app sees a failed request.
        if (json == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
    }

    /**
     * A field of the "data" last sent to the path, or null.
     */
    public String field(String path, String name) {
        // Call only after the path has sent "data". For a path without it, Gson gives null here.
        JsonObject sent = new Gson().fromJson(data.get(path), JsonObject.class);
        return sent.has(name) ? sent.get(name).getAsString() : null;
    }

    /**
     * A query parameter of the last request to the path that had a query, or null.
     */
    public String lastQuery(String path, String name) {
        // Iterating a synchronizedList needs its lock, because dispatch may add to it meanwhile.
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).startsWith(path + "?")) {
                    return Uri.parse(requests.get(i)).getQueryParameter(name);
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds (requests answer on io threads).
     */
    public static void waitUntil(Callable<Boolean> condition) {
        // Ten seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling each round lets callbacks posted from io threads run before the check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails at once; it is not retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
