package com.valnorix.app.utils;

import com.valnorix.ijo.bean.MyCustomeChatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shared instance created on first getInstance call through the holder class. The public
 * constructor still allows separate instances.
 */
public class PictureCache {

    public PictureCache() {
        indexMap = new LinkedHashMap<>();
        chatList = new ArrayList<>();
    }

    private static class SingletonHolder {
        private static final PictureCache instance = new PictureCache();
    }

    public static PictureCache getInstance() {
        return SingletonHolder.instance;
    }

    private HashMap<String, Integer> indexMap;
    private List<MyCustomeChatBean> chatList;

    public HashMap<String, Integer> getIndexMap() {
        return indexMap;
    }

    /**
     * Empties the current map, unless the caller passes that same map, before adopting the caller's
     * map as is. Anyone still holding a replaced old
     * map from getIndexMap sees it empty.
     */
    public void setIndexMap(HashMap<String, Integer> indexMap) {
        if (this.indexMap != indexMap) {
            this.indexMap.clear();
        }
        this.indexMap = indexMap;
    }

}
