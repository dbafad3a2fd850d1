// Stand-in for the photo editor SDK's configuration: the one shared sticker list.
package ly.img.android.sdk.configuration;

import java.util.ArrayList;

public class PhotoEditorSdkConfig {

    private static final ArrayList<AbstractConfig.StickerConfigInterface> STICKERS = new ArrayList<>();

    public static ArrayList<AbstractConfig.StickerConfigInterface> getStickerConfig() {
        return STICKERS;
    }
}
