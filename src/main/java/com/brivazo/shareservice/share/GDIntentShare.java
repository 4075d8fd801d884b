/*
 * Builds and fires an Intent that hands share content to another app. IntentBuilder collects the
 * title, text, image, link and tagged people. create() makes either an ACTION_SEND limited to a
 * package or an explicit launch of a named activity. createPinterest() makes a Pinterest web link
 * when link, text and image are all present, and otherwise falls back to create(). share() starts
 * the intent and returns one of the CODE_* values.
 */
package com.brivazo.shareservice.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brivazo.shareservice.utils.GDShareUtils;
import com.brivazo.shareservice.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class GDIntentShare {

    /**
     * Return values of share().
     */
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_NO_SUCH_APP = 2;

    private Context mContext;
    private String mPkg;
    private Intent mIntent;

    private GDIntentShare(Context context, String pkg, Intent intent) {
        this.mContext = context;
        this.mPkg = pkg;
        this.mIntent = intent;
    }

    /**
     * A null context gives CODE_ERROR. An empty package or an installed one gives a launch
     * attempt. Otherwise the result is CODE_NO_SUCH_APP.
     */
    public int share() {
        int status = CODE_NO_SUCH_APP;
        if (mContext == null) {
            status = CODE_ERROR;
        } else if (TextUtils.isEmpty(mPkg) || Utils.isPackageExist(mContext, mPkg)) {
            try {
                mContext.startActivity(mIntent);
                status = CODE_OK;
            } catch (Exception e) {
                status = CODE_ERROR;
            }
        } else {
            status = CODE_NO_SUCH_APP;
        }
        return status;
    }

    public static class IntentBuilder {

        private Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence imgUrl;
        private CharSequence linkUrl;
        private ArrayList<String> peopleIds;
        private String packageName;
        private String componentName;

        /**
         * The annotation is only a hint; create() still checks for an empty package name.
         */
        public IntentBuilder(@NonNull String packageName, @NonNull Context context) {
            this.packageName = packageName;
            this.context = context;
        }

        public IntentBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public IntentBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public IntentBuilder setImgUrl(CharSequence pathName) {
            this.imgUrl = pathName;
            return this;
        }

        public IntentBuilder setLinkUrl(CharSequence url) {
            this.linkUrl = url;
            return this;
        }

        public IntentBuilder setPeopleIds(ArrayList<String> ids) {
            this.peopleIds = ids;
            return this;
        }

        /**
         * Replaces the package name given to the constructor.
         */
        public IntentBuilder setPackageName(String pkgName) {
            this.packageName = pkgName;
            return this;
        }

        public IntentBuilder setComponentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public GDIntentShare create() {
            // Empty strings are rejected as well as null.
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("packageName cannot be null");
            }
            Intent intent = new Intent();

            // With no component, the intent is an implicit send limited to the package; with a
            // component, the named class is launched and no action is set.
            if (TextUtils.isEmpty(componentName)) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(packageName);
            } else {
                intent.setClassName(packageName, componentName);
            }

            // The content text wins and the title is used only when content is empty. For example,
            // title "Hi", empty content and link "L" give "Hi L".
            CharSequence text = null;
            if (!TextUtils.isEmpty(content)) {
                text = content;
            } else if (!TextUtils.isEmpty(title)) {
                text = title;
            }

            // The link is appended only when there is text; a link on its own goes only into the
            // "url" extra.
            if (!TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(linkUrl)) {
                    text = String.format("%s %s", text, linkUrl);
                }
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                // A saved picture goes through the app's file provider, so the target app may read
                // it; a web address (Facebook's own screen reads "imageUrl") keeps the file form.
                File image = new File(imgUrl.toString());
                intent.putExtra(Intent.EXTRA_STREAM, image.isFile() ? FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", image) : Uri.fromFile(image));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
            }

            // These raw fields go under the plain keys that GDFacebookShareActivity.getIntentData
            // reads, so the key names must match there.
            intent.putExtra("imageUrl", imgUrl);
            intent.putExtra("content", content);
            intent.putExtra("title", title);
            intent.putExtra("url", linkUrl);
            
            // An empty or null list is not added, so the receiver gets null for "peopleIds".
            if (null != peopleIds && peopleIds.size() > 0) {
                intent.putStringArrayListExtra("peopleIds", peopleIds);
            }

            // A non-Activity context has no task to start into, so the launch needs NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            return new GDIntentShare(context, packageName, intent);
        }

        public GDIntentShare createPinterest() {
            if (TextUtils.isEmpty(packageName)) {
                throw new IllegalArgumentException("packageName cannot be null");
            }

            GDIntentShare gdIntentShare;
            // All three values are needed to build the pin link; if any is empty, the builder
            // falls back to a normal send intent.
            if (!TextUtils.isEmpty(linkUrl) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(imgUrl)) {
                Intent intent;

                String url = linkUrl.toString();
                String urlEncoder = GDShareUtils.urlEncode(url);
                String image = imgUrl.toString();
                String imageEncoder = GDShareUtils.urlEncode(image);

                // Each value is encoded with GDShareUtils.urlEncode before it is placed as a query
                // parameter of the pin-create address.
                String link = String.format("https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                        urlEncoder,
                        imageEncoder,
                        GDShareUtils.urlEncode(content.toString()));

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // Limiting the intent to the package means share() returns CODE_NO_SUCH_APP when
                // that app is missing, instead of opening another app that handles the link.
                intent.setPackage(packageName);

                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                gdIntentShare = new GDIntentShare(context, packageName, intent);
            } else {
                gdIntentShare = create();
            }

            return gdIntentShare;
        }

    }

}
