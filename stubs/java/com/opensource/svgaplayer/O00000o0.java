// Stand-in for SVGAPlayer's SVGACallback (not served), under the obfuscated name the app calls:
// O000000o() = onFinished, O00000Oo() = onRepeat, O000000o(int, double) = onStep.
package com.opensource.svgaplayer;

public interface O00000o0 {
    void O000000o();

    void O00000Oo();

    void O000000o(int frame, double percentage);
}
