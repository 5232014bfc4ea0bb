/* Stand-in for PhotoPicker (me.iwf.photopicker:PhotoPicker): a small working replacement written for this project; only the members the app calls. It opens the system picture picker. */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks a picture from the device's pictures through the system picker (ACTION_PICK, image/*).
 * The result comes back to onActivityResult with the given request code; its data Uri is the
 * picture (the system picker does not fill "SELECTED_PHOTOS").
 */
public class PhotoPicker {

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    /** The options are not kept: the system picker picks one picture whatever they say. */
    public static class PhotoPickerBuilder {

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            // The library's start launches its own PhotoPickerActivity and returns chosen file
            // paths; this launches the system picker, whose result is a content Uri.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
        }
    }
}
