package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads a picture from a URL into an ImageView through Glide, under Glide's own names:
 * with(activity) / with(context), load(url), placeholder(res), into(view).
 */
public class GlideLoader {

    public static Manager with(Activity activity) {
        return new Manager(Glide.with(activity));
    }

    public static Manager with(Context context) {
        return new Manager(Glide.with(context));
    }

    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Request load(String url) {
            return new Request(manager.load(url));
        }
    }

    public static class Request {
        private DrawableRequestBuilder<String> request;

        Request(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        public Request placeholder(int placeholderId) {
            request = request.placeholder(placeholderId);
            return this;
        }

        public void into(ImageView view) {
            request.into(view);
        }
    }
}
