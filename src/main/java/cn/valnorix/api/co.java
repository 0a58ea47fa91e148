package cn.valnorix.api;

public class co extends ApiDispatcher {
    private static final co instance = new co();

    public static co O000000o() {
        return instance;
    }

    public void O000000o(ResultCallback result, String method, Object params, String url) {
        request(result, method, params, url);
    }
}
