// Stand-in for the face-verification SDK's "wish" (spoken consent) screen interface (Alipay ZOLOZ, a host
// service that can't run here; see com.alipay.face.api.ZIMFacade): the wishes and items it shows, the states
// its controller sets on it, the record button's callback, and the wish modes the app's texts follow.
package com.alipay.wish.api;

import com.alipay.face.api.IZimFragment;

import java.util.List;

public interface IZimWishFragment extends IZimFragment {

    void setWishTriggerCallBack(IWishCallBack callBack);

    void onWishContentUpdate(WishContent content);

    /** The wish at this index is now the one to speak. */
    void onSolraTo(int wishIndex);

    void onWishItemVerify(int itemIndex);

    void onWishItemCompleted(int itemIndex);

    void onWishItemReset();

    void onWishStatusEnable();

    void onWishStatusDisable();

    /** The record button: start and end of one spoken item. */
    interface IWishCallBack {
        boolean startRecordWish();

        boolean endRecordWish();
    }

    enum WishMode {
        FOLLOW_READ_MODE("readMode"),
        QA_MODE("qaMode"),
        CODE_MODE("codeMode"),
        REGISTER_MODE("registerMode");

        private final String type;

        WishMode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    class WishContent {
        private List<Wish> wishes;

        public List<Wish> getWishes() {
            return wishes;
        }

        public void setWishes(List<Wish> wishes) {
            this.wishes = wishes;
        }
    }

    class Wish {
        private String wishTitle;
        private WishMode wishMode;
        private List<Item> content;

        public String getWishTitle() {
            return wishTitle;
        }

        public void setWishTitle(String wishTitle) {
            this.wishTitle = wishTitle;
        }

        public WishMode getWishMode() {
            return wishMode;
        }

        public void setWishMode(WishMode wishMode) {
            this.wishMode = wishMode;
        }

        public List<Item> getContent() {
            return content;
        }

        public void setContent(List<Item> content) {
            this.content = content;
        }
    }

    class Item {
        private String answerType;
        private String question;
        private String answerTitle;
        private int time;

        public Item setAnswerType(String answerType) {
            this.answerType = answerType;
            return this;
        }

        public String getQuestion() {
            return question;
        }

        public Item setQuestion(String question) {
            this.question = question;
            return this;
        }

        public String getAnswerTitle() {
            return answerTitle;
        }

        public Item setAnswerTitle(String answerTitle) {
            this.answerTitle = answerTitle;
            return this;
        }

        public int getTime() {
            return time;
        }

        public Item setTime(int time) {
            this.time = time;
            return this;
        }
    }
}
