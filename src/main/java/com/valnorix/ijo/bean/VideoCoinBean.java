/*
 * Wraps the single video_coin string; nothing here parses or validates it.
 */
package com.valnorix.ijo.bean;

/*获取开通视频聊天的金币*/
public class VideoCoinBean {
    private String video_coin;

    public String getVideo_coin() {
        return video_coin;
    }

    public void setVideo_coin(String video_coin) {
        this.video_coin = video_coin;
    }
}
