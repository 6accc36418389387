/*
 * Request body that streams a file to the sink in chunks of up to 2048 bytes and reports the
 * running total after each chunk to a callback. The content length is the file's current length on
 * disk, read again on every call.
 */
package com.velrivik.lib.httplib.http.impl;

import com.velrivik.lib.httplib.httputils.HttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

@Deprecated
public class ProgressRequestBody extends RequestBody {

    private File file;
    private ProgressUpdateCallback mCallback;
    private MediaType mMediaType;

    public ProgressRequestBody(File file, MediaType mediaType, ProgressUpdateCallback callback){
        this.file = file;
        this.mCallback = callback;
        this.mMediaType = mediaType;
    }

    @Override
    public MediaType contentType() {
        return mMediaType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            Buffer buffer = new Buffer();
            long total = 0;
            long read =0;
            // read returns -1 at end of file; each pass moves up to 2048 bytes from the file into
            // buffer and then all of them into the sink.
            while ((read = source.read(buffer, 2048)) != -1){
                sink.write(buffer, read);
                total += read;
                // If every read fills 2048 bytes, a 5000-byte file reports (2048,5000),
                // (4096,5000), (5000,5000).
                mCallback.onProgressUpdate(total, contentLength());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Rethrown so the HTTP call fails; the finally block still closes the source.
            throw e;
        }finally {
            HttpUtils.close(source);
        }

    }

    /**
     * Receives the bytes written so far and the total length, on the thread writing the body.
     */
    public interface ProgressUpdateCallback{
        public void onProgressUpdate(long read, long count);
    }
}
