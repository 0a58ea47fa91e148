// Stand-in for the face-verification SDK's "wish" (spoken consent) settings (see
// com.alipay.face.api.ZIMFacade): the sentences to speak and whether the screen is recorded too.
package com.alipay.face.config;

import java.util.List;

public class WishConfig {
    public List<WishContent> wishContent;
    public ControlConfig controlConfig;

    public static class WishContent {
        public String recognizeType;
        public String recognizeTypeName;
        public List<WishItem> content;
    }

    public static class WishItem {
        public String answerType;
        public String question;
        public String answerTitle;
        public int time;
    }

    public static class ControlConfig {
        public boolean screenEvidence;
    }
}
