// Stand-in for the photo editor SDK's configuration types.
package ly.img.android.sdk.configuration;

public abstract class AbstractConfig {

    /** An entry of the editor's sticker list. */
    public interface StickerConfigInterface {
    }
}
