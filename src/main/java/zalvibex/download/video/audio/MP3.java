/*
 * Reuses the MP4 download screen and changes only the ending added to saved names.
 */
package zalvibex.download.video.audio;

/**
 * The MP4 screen, saving audio.
 */
public class MP3 extends MP4
{
    
    public MP3()
    {
        ending = ".mp3";
    }
}
