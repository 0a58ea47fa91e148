package cn.net.shoot.sharetracesdk;

/**
 * Stand-in for ShareTrace's install data (install attribution host service, not served).
 */
public class AppData {
    private final String paramsData;

    AppData(String paramsData) {
        this.paramsData = paramsData;
    }

    public String getParamsData() {
        return paramsData;
    }
}
