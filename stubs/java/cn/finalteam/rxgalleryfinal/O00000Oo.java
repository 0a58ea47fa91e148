// Stand-in for RxGalleryFinal's entry class (cn.finalteam.rxgalleryfinal, not served), as the app names it
// (O00000Oo). Only the members the app calls: the file of the last camera shot, which the app's MediaPicker
// sets before it opens the camera and the screens read back in onActivityResult.
package cn.finalteam.rxgalleryfinal;

import java.io.File;

public class O00000Oo {

    /** Path of the last camera shot. */
    public static String O00000Oo;

    /** File of the last camera shot. */
    public static File O000000o_3;
}
