package cn.valnorix.api;

import java.util.ArrayList;
import java.util.List;

/** The items an {@link AnimationView} starts with. */
public class AnimationDecoder {

    final List<AnimationTask> tasks = new ArrayList<>();
}
