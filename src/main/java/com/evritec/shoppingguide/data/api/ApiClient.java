/*
 * Wraps HttpURLConnection calls for the rest of the app. get and post turn name/value pairs into a
 * form-encoded query and hand it to request, which runs the call on a shared daemon thread pool.
 * request then unwraps the JSON envelope and posts the outcome through deliver onto the main
 * looper. download uses the same pool to stream an address into a file with percent progress.
 * Callers supply the Gson Type of the envelope's data, so one client serves every bean type.
 */
package com.evritec.shoppingguide.data.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app1150767.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's API client. Requests run off the main thread; the answer's envelope (status, total,
 * page, size, server_time, cac_id, data) is checked, and its data, or the failure, is delivered on
 * the main thread. A non-zero status is a failure.
 */
public class ApiClient {
    /**
     * One Gson instance is shared by every request; a built Gson is safe to reuse across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * The cached pool starts a thread for each concurrent call and reuses idle ones; daemon
     * threads do not hold the JVM open while a request is pending.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "api");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * For get and post, exactly one of these runs per request, on the main thread; download calls
     * onSuccess once per chunk and then again with 100.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }

    /**
     * Each request URL is this resource's text with the path appended directly, with no separator
     * inserted.
     */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.api_base_url);
    }

    /**
     * params are read as name, value, name, value; e.g. ("uid","7","page","2") becomes
     * uid=7&page=2 after the path and a question mark.
     */
    public static <T> void get(Context context, String path, Type type, Callback<T> callback, String... params) {
        request(context, "GET", path, type, callback, params);
    }

    /**
     * The same pairs are sent as the form-encoded body instead of in the URL.
     */
    public static <T> void post(Context context, String path, Type type, Callback<T> callback, String... params) {
        request(context, "POST", path, type, callback, params);
    }

    /**
     * Downloads the address into the file, reporting the percent done on the main thread.
     */
    public static void download(final String address, final java.io.File file, final Callback<Integer> progress) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // This is -1 when the server sends no length, which makes every report inside
                    // the loop 0 until the final 100.
                    int length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new java.io.FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    long done = 0;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        // done is a long, so done * 100 cannot overflow for large files; e.g. 500
                        // of 2000 bytes reports 25.
                        deliver(main, progress, (int) (length > 0 ? done * 100 / length : 0), null);
                    }
                    out.close();
                    in.close();
                    // After the stream ends, 100 is sent even when the length was unknown.
                    deliver(main, progress, 100, null);
                } catch (IOException e) {
                    // A failure reaches onFailure with the exception text; data is null here.
                    deliver(main, progress, null, e.toString());
                }
            }
        });
    }

    private static <T> void request(Context context, final String method, String path, final Type type,
                                    final Callback<T> callback, String... params) {
        StringBuilder query = new StringBuilder();
        try {
            // The test i + 1 < length skips a trailing name with no value, so an odd count drops
            // its last element.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // Each name and value is URL-encoded as UTF-8, and a null value becomes an empty
                // one, giving "name=".
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always available, so this only turns the checked exception into an
            // unchecked one, thrown on the caller's thread.
            throw new IllegalArgumentException(e);
        }
        final String body = query.toString();
        // Only GET puts the query in the URL; POST keeps it for the body written below.
        final String url = getBaseUrl(context) + path + ("GET".equals(method) && body.length() > 0 ? "?" + body : "");
        // The handler is created on the calling thread but bound to the main looper, so callbacks
        // land on the UI thread whichever thread called get or post.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod(method);
                    if ("POST".equals(method)) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // Any code other than 200 becomes an exception and reaches the callback as
                    // "HTTP <code>" through the catch below.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, read);
                    }
                    in.close();
                    // The whole body is buffered before parsing; a body that is not a JSON object
                    // throws and ends in onFailure.
                    JsonObject envelope = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
                    // A missing status field also throws here and is reported as a failure.
                    int status = envelope.get("status").getAsInt();
                    if (status != 0) {
                        // The server's msg is shown when present, otherwise text such as "status
                        // 3".
                        String message = envelope.has("msg") ? envelope.get("msg").getAsString() : "status " + status;
                        deliver(main, callback, null, message);
                    } else {
                        // Only data is converted; total, page and the other envelope fields are
                        // not read.
                        T data = GSON.fromJson(envelope.get("data"), type);
                        deliver(main, callback, data, null);
                    }
                } catch (Exception e) {
                    // Catching Exception means parse and type errors are reported like IO errors
                    // instead of escaping the thread.
                    deliver(main, callback, null, e.toString());
                }
            }
        });
    }

    /**
     * A null callback means nothing is posted at all.
     */
    private static <T> void deliver(Handler main, final Callback<T> callback, final T data, final String error) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // The branch depends only on error, so onSuccess can receive null when the
                // envelope's data was null or absent.
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
