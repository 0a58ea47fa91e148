// Stand-in for SVGAPlayer's SVGACallback (not served): the callbacks the app implements.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
