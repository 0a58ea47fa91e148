package cn.valnorix.api;

/** No items to start with: everything is added later. */
public class DefaultAnimationDecoder extends AnimationDecoder {
}
