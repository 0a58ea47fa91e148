package swb.ijp.html;

import html.image.ImageLoader;

/**
 * The image loader of {@link html.image.HtmlImageView} under the name the system message list uses.
 */
public interface HtmlImageLoader extends ImageLoader {
}
