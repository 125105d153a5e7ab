/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share target. share() hands the
 * parameters to ShareSDK, which records them as sent to the target app and reports the outcome to
 * the listener on a background thread, as the real SDK does.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    /** The action code reported for a share. */
    public static final int SHARE = 9;

    /** What is shared: title, text, links, image and share type, by name. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        final PlatformActionListener l = listener;
        new Thread() {
            @Override
            public void run() {
                ShareSDK.deliver(Platform.this, params, l);
            }
        }.start();
    }
}
