package smart.wifi.sony.remote.adapters;

/**
 * Held by BrowseGallerySony for the time the gallery is open.
 */
public class GallerySession {

    public GallerySession() {
    }
}
