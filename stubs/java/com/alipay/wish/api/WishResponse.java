// Stand-in for the face-verification SDK's screen-evidence result (see com.alipay.voice.api.VoiceFacade): a
// voice result that also carries the screen video.
package com.alipay.wish.api;

import com.alipay.voice.api.VoiceResponse;

public class WishResponse extends VoiceResponse {
    /** The screen video, Base64. */
    public String evidenceContent;
}
