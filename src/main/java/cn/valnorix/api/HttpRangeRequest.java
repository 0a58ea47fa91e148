/*
 * Parses the header block of a raw HTTP GET request into the requested path and an optional
 * starting byte offset taken from a Range header. parse reads lines up to the first empty line, or
 * to the end of the stream, and joins them with newlines. The constructor then runs both regexes
 * over that text. A missing Range header gives offset 0 with partial false. A missing request line
 * throws IllegalArgumentException.
 */
package cn.valnorix.api;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HttpRangeRequest {
    /**
     * Captures only the start of the range: Range: bytes=1024- gives 1024; a number too big for a
     * long makes Long.parseLong throw.
     */
    private static final Pattern RANGE_PATTERN = Pattern.compile("[R,r]ange:[ ]?bytes=(\\d+)-");
    /**
     * Captures everything after the first slash up to HTTP, so GET /a/b.mp4 HTTP/1.1 yields
     * a/b.mp4.
     */
    private static final Pattern REQUEST_PATTERN = Pattern.compile("GET /(.*) HTTP");
    public boolean cancelled = false;
    public int retryCount = 4;
    public final long rangeOffset;
    public final boolean partial;
    public final String uri;

    public HttpRangeRequest(String request) {
        Preconditions.checkNotNull(request);
        long offset = parseRangeOffset(request);
        // -1 means there was no Range header; it is clamped to 0 here, while partial keeps the
        // distinction.
        this.rangeOffset = Math.max(0L, offset);
        this.partial = offset >= 0L;
        this.uri = parseUri(request);
    }

    public static HttpRangeRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder request = new StringBuilder();
        String line;
        // readLine returns null at the end of the stream, and isEmpty treats null like the blank
        // line, so either one ends the loop.
        while (!TextUtils.isEmpty(line = reader.readLine())) {
            request.append(line).append('\n');
        }
        return new HttpRangeRequest(request.toString());
    }

    private long parseRangeOffset(String request) {
        Matcher matcher = RANGE_PATTERN.matcher(request);
        return matcher.find() ? Long.parseLong(matcher.group(1)) : -1;
    }

    private String parseUri(String request) {
        Matcher matcher = REQUEST_PATTERN.matcher(request);
        if (matcher.find()) {
            return matcher.group(1);
        }
        throw new IllegalArgumentException("Invalid request `" + request + "`: url not found!");
    }

    @Override
    public String toString() {
        return "GetRequest{rangeOffset=" + this.rangeOffset + ", partial=" + this.partial +
                ", uri='" + this.uri + '\'' + '}';
    }
}
