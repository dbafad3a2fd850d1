// Stand-in for the photo editor SDK's image sticker: name string, preview drawable and raw image.
package ly.img.android.sdk.configuration;

public class ImageStickerConfig implements AbstractConfig.StickerConfigInterface {

    public final int name;
    public final int drawable;
    public final int raw;

    public ImageStickerConfig(int name, int drawable, int raw) {
        this.name = name;
        this.drawable = drawable;
        this.raw = raw;
    }
}
