package cn.valnorix.api;

import io.reactivex.functions.Consumer;

/** RxJava's Consumer under the name PermissionUtils uses for its permission results. */
public interface ValueConsumer<T> extends Consumer<T> {
}
