package com.valnorix.ijo.bean;

import java.io.Serializable;

/**
 * 选取并压缩后的图片
 */
public class TImage implements Serializable {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }
}
