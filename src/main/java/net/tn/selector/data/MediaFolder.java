/*
 * Groups an album's id, name, cover and media list, along with a selection flag, a reported media
 * count and a maximum count. mediaCount is stored separately and is not derived from the medias
 * list.
 */
package net.tn.selector.data;

import java.util.ArrayList;
import java.util.List;

/**
 *  folder of albums
 */
public class MediaFolder {
    private long albumId;
    private String albumName;

    private Media cover;
    private List<Media> medias;

    private boolean selected;
    // max count of medias by the given album
    private int maxCount;
    // media count
    private int mediaCount;

    @SuppressWarnings("unused")
    public MediaFolder(long albumId, String albumName) {
        this.albumId = albumId;
        this.albumName = albumName;
        medias = new ArrayList<>();
        selected = false;
    }



    public long getId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public Media getCover() {
        return cover;
    }

    public void setCover(Media cover) {
        this.cover = cover;
    }

    public List<Media> getMedias() {
        return medias;
    }

    @SuppressWarnings("WeakerAccess")
    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getCount() {
        return mediaCount;
    }

    public void setCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }



    /**
     * Compares the loaded list size with maxCount; with maxCount left at its default of 0 this is
     * always false.
     */
    public boolean canAddMedia() {
        return getMedias().size() < maxCount;
    }

}
