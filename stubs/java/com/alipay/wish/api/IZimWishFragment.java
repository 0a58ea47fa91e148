// Stand-in for the face-verification SDK's "wish" (spoken consent) screen interface (Alipay ZOLOZ, a host
// service that can't run here; see com.alipay.face.api.ZIMFacade): the wish modes the app's texts follow.
package com.alipay.wish.api;

public interface IZimWishFragment {

    enum WishMode {
        FOLLOW_READ_MODE,
        QA_MODE,
        CODE_MODE,
        REGISTER_MODE
    }
}
