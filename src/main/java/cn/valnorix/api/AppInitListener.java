package cn.valnorix.api;

import app.main.common.BaseApplication;

public interface AppInitListener {
    void init(BaseApplication appContext);
}
