package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads a picture from a URL into an ImageView through Glide, under the names some screens call:
 * O000000o(activity) / O00000Oo(context) = with, O000000o(url) = load, O00000oO(res) = placeholder,
 * O000000o(view) = into.
 */
public class OOOOOo0 {

    public static O000000o O000000o(Activity activity) {
        return new O000000o(Glide.with(activity));
    }

    public static O000000o O00000Oo(Context context) {
        return new O000000o(Glide.with(context));
    }

    public static class O000000o {
        private final RequestManager manager;

        O000000o(RequestManager manager) {
            this.manager = manager;
        }

        public O00000Oo O000000o(String url) {
            return new O00000Oo(manager.load(url));
        }
    }

    public static class O00000Oo {
        private DrawableRequestBuilder<String> request;

        O00000Oo(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        public O00000Oo O00000oO(int placeholderId) {
            request = request.placeholder(placeholderId);
            return this;
        }

        public void O000000o(ImageView view) {
            request.into(view);
        }
    }
}
