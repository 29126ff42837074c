package garbeza.livmage.photo_editor.models;

/**
 * One effect: a bundled video name for the editor's list, or a raw video with its title for the
 * intro slider.
 */
public class EffectItem {

    private String videoName;
    private int videoPath;
    private String title;

    public EffectItem(String videoName) {
        this.videoName = videoName;
    }

    public EffectItem(int videoPath, String title) {
        this.videoPath = videoPath;
        this.title = title;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoPath() {
        return videoPath;
    }

    public String getTitle() {
        return title;
    }
}
