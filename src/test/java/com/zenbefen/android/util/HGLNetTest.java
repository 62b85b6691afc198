package com.zenbefen.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * HGLNet against a tiny local HTTP server: results reach the listeners on the main thread,
 * every failure reaches the error listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HGLNetTest {

    private HttpServer server;
    private String base;
    private HGLNet net;
    private Context context;
    private final byte[] fileBytes = new byte[200 * 1024];

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < fileBytes.length; i++) {
            fileBytes[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 200, ("hello " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Test"))
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                reply(ex, 200, (ex.getRequestMethod() + "|" + type + "|" + new String(body, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/fail", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 500, "boom".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/file", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 200, fileBytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
        net = new HGLNet(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getAndPostReachSuccessListenerOnMainThread() throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "t1");
        headers.put("X-Empty", null);
        final AtomicReference<String> got = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        net.request(context, base + "/hello", 0, headers, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                got.set(response);
            }
        }, failOnError());
        await(got);
        assertEquals("hello GET t1", got.get());
        assertTrue(onMain.get());

        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "张三");
        params.put("count", 3);
        final AtomicReference<String> posted = new AtomicReference<>();
        final List<Integer> progress = new ArrayList<>();
        net.postWithProgress(context, base + "/echo", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                posted.set(response);
            }
        }, failOnError(), new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int p) {
                progress.add(p);
            }
        }, params);
        await(posted);
        assertTrue(posted.get(), posted.get().startsWith("POST|application/x-www-form-urlencoded|"));
        assertTrue(posted.get(), posted.get().contains("name=%E5%BC%A0%E4%B8%89"));
        assertTrue(posted.get(), posted.get().contains("count=3"));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        // a File value turns the form into multipart
        File upload = File.createTempFile("upload", ".txt");
        upload.deleteOnExit();
        Files.write(upload.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
        params.put("photos[0]", upload);
        final AtomicReference<String> uploaded = new AtomicReference<>();
        net.postWithProgress(context, base + "/echo", null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                uploaded.set(response);
            }
        }, failOnError(), null, params);
        await(uploaded);
        assertTrue(uploaded.get(), uploaded.get().startsWith("POST|multipart/form-data"));
        assertTrue(uploaded.get(), uploaded.get().contains("filename=\"" + upload.getName() + "\""));
        assertTrue(uploaded.get(), uploaded.get().contains("file-content"));
        assertTrue(uploaded.get(), uploaded.get().contains("张三"));
    }

    @Test
    public void everyFailureReachesErrorListener() throws IOException {
        // HTTP 500: the server's text is handed on
        assertEquals("boom", errorOf(base + "/fail"));

        // no server on this port
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        assertNotNull(errorOf("http://127.0.0.1:" + closedPort + "/x"));

        // malformed and empty urls
        assertNotNull(errorOf("http//no-scheme"));
        assertNotNull(errorOf(""));
    }

    @Test
    public void downLoadWritesTheFile() throws IOException {
        File dir = Files.createTempDirectory("hglnet").toFile();
        final AtomicReference<File> done = new AtomicReference<>();
        final AtomicReference<Long> total = new AtomicReference<>();
        final List<Integer> progress = new ArrayList<>();
        net.downLoad(context, base + "/file", new File(dir, "sub").getPath(), "a.bin", null,
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        done.set(file);
                    }
                }, failOnError(), new HGLNet.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int p) {
                        progress.add(p);
                    }
                }, new HGLNet.TotalFileResponseListener() {
                    @Override
                    public void totalFileResponse(long t) {
                        total.set(t);
                    }
                });
        await(done);
        assertEquals(new File(new File(dir, "sub"), "a.bin"), done.get());
        assertArrayEquals(fileBytes, Files.readAllBytes(done.get().toPath()));
        assertEquals(Long.valueOf(fileBytes.length), total.get());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));

        // a 500 on download is an error and leaves no file
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<File> none = new AtomicReference<>();
        net.downLoad(context, base + "/fail", dir.getPath(), "b.bin", null, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                none.set(file);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                error.set(e);
            }
        }, null, null);
        await(error);
        assertEquals("boom", error.get());
        assertNull(none.get());
        assertTrue(!new File(dir, "b.bin").exists());
    }

    private String errorOf(String url) {
        final AtomicReference<String> error = new AtomicReference<>();
        final AtomicReference<Boolean> onMain = new AtomicReference<>();
        net.request(context, url, 0, null, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                throw new AssertionError("success for " + url + ": " + response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String e) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                error.set(e);
            }
        });
        await(error);
        assertTrue(onMain.get());
        return error.get();
    }

    private static HGLNet.ErrorResponseListener failOnError() {
        return new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                throw new AssertionError("error: " + error);
            }
        };
    }

    /** idles the main looper until the value is set, for at most 10 s */
    private static void await(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ref.get() != null) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("no result in time");
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
