/*
 * Holds one downloaded video for the gallery: its file name, its path, and a thumbnail bitmap that
 * may be null.
 */
package zalvibex.download.video.audio;

import android.graphics.Bitmap;

public class Movie
{
    
    String name, path;
    
    Bitmap thumbnail;
    
    public Movie(String name, Bitmap thumbnail, String path)
    {
        this.name = name;
        this.thumbnail = thumbnail;
        this.path = path;
    }
    
    // The gallery's row text.
    @Override
    public String toString()
    {
        return name;
    }
}
