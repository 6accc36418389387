/*
 * Robolectric tests of the HTTP library's download and upload tasks, run directly by calling
 * run(), against a JDK HttpServer on the loopback address. The task helper records the success,
 * failure and cancel callbacks in calls, and every request the server receives increments
 * requests. serveSlowly sends headers, counts down answering, then waits on answer before sending
 * the body. cancelWhileAnswering uses answering to cancel a task in the middle of its transfer,
 * and the @After method counts down answer so any waiting handler finishes. A last test checks how
 * HttpUtils encodes query values.
 */
package com.velrivik.lib.httplib;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;
import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.lib.httplib.http.impl.HttpDownloadFileTask;
import com.velrivik.lib.httplib.http.impl.HttpUploadFileTask;
import com.velrivik.lib.httplib.httputils.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The HTTP library's file tasks run as the managers' pool runs them, against a small local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpFileTaskTest {
    /**
     * Ten bytes, so a response cut off after 5 bytes is easy to tell apart from the whole file.
     */
    private static final byte[] FILE = "0123456789".getBytes();
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Opened by the slow handler once it has sent its headers.
     */
    private final CountDownLatch answering = new CountDownLatch(1);
    private final CountDownLatch answer = new CountDownLatch(1);
    /** The task callbacks other than progress, in order. */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        // Frees any handler still waiting for its body before the server is stopped.
        answer.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves handler at a file URL on 127.0.0.1, counting the requests. */
    private String serve(HttpHandler handler) throws Exception {
        // Sets up the HttpClient singleton with the application context before any task uses it.
        HttpClient.instance().init(RuntimeEnvironment.getApplication(), false, null);
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own handler thread, so a waiting handler cannot
        // hold up another request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            handler.handle(ex);
        });
        server.start();
        // With a null file name, the download test expects the file saved as f.bin, the URL's last
        // segment.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
    }

    /** Sends the headers of the whole file, then its body once the test lets it. */
    private String serveSlowly() throws Exception {
        return serve(ex -> {
            // Announces a 10-byte body before sending any of it.
            ex.sendResponseHeaders(200, FILE.length);
            // Flushing pushes the status and headers to the client while the body is still held
            // back.
            ex.getResponseBody().flush();
            answering.countDown();
            try {
                // Waits at most 10 seconds; if interrupted, the handler returns without sending
                // the body.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            ex.getResponseBody().write(FILE);
            ex.close();
        });
    }

    private <T extends IHttpFileTask> T task(T task) {
        // Progress is ignored, so calls holds only the end events, in order.
        task.setGlobalCallback(new HttpFileCallback() {
            @Override
            public void onProgressUpdate(IHttpFileTask task) {
            }

            @Override
            public void onFailure(IHttpFileTask task) {
                calls.add("failure");
            }

            @Override
            public void onSuccess(IHttpFileTask task) {
                calls.add("success");
            }

            @Override
            public void onCancel(IHttpFileTask task) {
                calls.add("cancel");
            }
        });
        return task;
    }

    /** Runs the task on a thread of its own, cancels it once the server answers, and waits for it to end. */
    private void cancelWhileAnswering(IHttpFileTask task) throws Exception {
        // run() blocks while the body is held back, so it runs on its own thread and the test
        // thread can cancel it.
        Thread run = new Thread(task);
        run.start();
        // Cancelling only after the headers have arrived means the task is stopped partway through
        // its transfer.
        answering.await(10, TimeUnit.SECONDS);
        task.cancel();
        run.join(10_000);
    }

    @Test
    public void resumedDownloadFromServerWithoutRangesIsTheWholeFile() throws Exception {
        // the first answer breaks off halfway; the next ignores the Range and sends the whole file
        String url = serve(ex -> {
            ex.sendResponseHeaders(200, FILE.length);
            OutputStream body = ex.getResponseBody();
            // The first request sends 5 of the 10 announced bytes, so that run fails. The second
            // sends all 10 with status 200, not 206, so the resumed file must be "0123456789"
            // rather than the partial bytes with the full file appended.
            body.write(FILE, 0, requests.get() == 1 ? 5 : FILE.length);
            body.flush();
            ex.close();
        });
        File dir = Files.createTempDirectory("dl").toFile();
        HttpDownloadFileTask task = task(new HttpDownloadFileTask(url, dir.getPath(), null));
        task.run();
        // The task is set back to waiting, as a queued task would be, before it runs a second
        // time.
        task.setStatus(IHttpFileTask.STATUS_WAITE);
        task.run();
        assertEquals("[failure, success]", calls.toString());
        assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "f.bin").toPath())));
    }

    @Test
    public void cancelledDownloadIsReportedAsCancelled() throws Exception {
        String url = serveSlowly();
        String dir = Files.createTempDirectory("dl").toString();
        HttpDownloadFileTask queued = task(new HttpDownloadFileTask(url, dir, "queued"));
        queued.cancel();
        queued.run();
        // A task cancelled before run() never reaches the server.
        assertEquals(0, requests.get());

        cancelWhileAnswering(task(new HttpDownloadFileTask(url, dir, null)));
        // The only recorded callback comes from the task cancelled during its transfer, so the
        // task cancelled before it ran reported nothing.
        assertEquals("[cancel]", calls.toString());
    }

    @Test
    public void cancelledUploadIsReportedAsCancelled() throws Exception {
        String url = serveSlowly();
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), FILE);
        HttpUploadFileTask queued = task(new HttpUploadFileTask(url, file.getPath(), null));
        queued.cancel();
        queued.run();
        // The 10-byte temp file is never sent when the upload is cancelled before run().
        assertEquals(0, requests.get());

        cancelWhileAnswering(task(new HttpUploadFileTask(url, file.getPath(), null)));
        assertEquals("[cancel]", calls.toString());
    }

    @Test
    public void queryValuesAreEncoded() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "R&D room");
        params.put("id", "7");
        // "&" becomes %26 and the space %20 rather than "+", and the LinkedHashMap keeps the
        // parameters in insertion order.
        assertEquals("name=R%26D%20room&id=7", HttpUtils.getGetUrlParams(params));
    }
}
