package cn.valnorix.api;

/**
 * The API dispatcher, also able to run a plain request (downloads).
 */
public class HttpClient extends ApiDispatcher {
    private static final HttpClient instance = new HttpClient();
    private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Builds the API service ahead of the first request.
     */
    public void prepare() {
        HttpConfig.getApiService();
    }

    public HttpCall newCall(HttpRequest request) {
        return new HttpCall(client.newCall(request.request));
    }
}
