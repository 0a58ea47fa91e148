package cn.valnorix.api;

/** Gives an {@link AnimationView} its starting items when it is prepared. */
public abstract class AnimationFactory {

    protected abstract AnimationDecoder parse();
}
