/*
 * Holds one song for the player: its file name, its path, and its length in ms.
 */
package zalvibex.download.video.audio;

public class Song
{
    
    String name, path;
    
    int duration; // ms
    
    public Song(String name, String path, int duration)
    {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }
    
    // The player's row text.
    @Override
    public String toString()
    {
        // Example: 125000 ms gives "2:05", since 125000 / 60000 is 2 and 125 % 60 is 5.
        return String.format( "%s  %d:%02d", name, duration / 60000, duration / 1000 % 60 );
    }
}
